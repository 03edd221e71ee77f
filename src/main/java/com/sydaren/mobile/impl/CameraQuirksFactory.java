/*
 * Supplies a CameraQuirks by reading quirks, settings and zoom source from three providers on each
 * get() and passing them, in that order, to the shared CameraQuirks.Factory instance.
 */
package com.sydaren.mobile.impl;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class CameraQuirksFactory implements InstanceFactory<CameraQuirks> {
  public InstanceProvider quirksProvider;

  public InstanceProvider settingsProvider;

  public InstanceProvider zoomSourceProvider;

  public static CameraQuirks provideQuirks(androidx.camera.camera2.compat.quirk.a quirks, CameraSettings settings, CameraZoomSource zoomSource) {
    // The provided object goes through ProvidesPreconditions.checkNotNull before it is returned.
    return (CameraQuirks) ProvidesPreconditions.checkNotNull(CameraQuirks.Factory.instance.provide(
            quirks,
            settings,
            zoomSource
    ));
  }

  @Override
  public CameraQuirks get() {
    return provideQuirks((androidx.camera.camera2.compat.quirk.a) quirksProvider.get(), (CameraSettings) settingsProvider.get(), (CameraZoomSource) zoomSourceProvider.get());
  }
}
