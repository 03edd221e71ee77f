/*
 * Builds a new androidx.camera.camera2.compat.quirk.a on every get call from the current values of
 * the metadata and characteristics providers, cast to CameraMetadata and
 * CameraCharacteristicsProvider. The static create does the construction and can be called
 * directly when both values are at hand.
 */
package com.sydaren.mobile.impl;

@ScopeInfo
@InjectQualifier
@GeneratedCode
public final class CameraQuirkFactory2 implements Provider3<androidx.camera.camera2.compat.quirk.a> {
  public ProviderHandle metadataProvider;

  public ProviderHandle characteristicsProvider;

  @Override
  public androidx.camera.camera2.compat.quirk.a get() {
    return create((CameraMetadata) metadataProvider.get(), (CameraCharacteristicsProvider) characteristicsProvider.get());
  }

  public static androidx.camera.camera2.compat.quirk.a create(CameraMetadata metadata,
      CameraCharacteristicsProvider characteristics) {
    return new androidx.camera.camera2.compat.quirk.a(metadata, characteristics);
  }
}
