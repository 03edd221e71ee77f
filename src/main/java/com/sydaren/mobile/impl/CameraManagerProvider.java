/*
 * Supplies a CameraManager on each get call by reading a Context from contextProvider and passing
 * it to provideCameraManager. That method looks the manager up through ConfigModule2.ConfigHolder
 * and checks that it is non-null.
 */
package com.sydaren.mobile.impl;

import android.content.Context;
import android.hardware.camera2.CameraManager;

@ScopeInfo
@InjectQualifier
@GeneratedCode
public final class CameraManagerProvider implements Provider3<CameraManager> {
  public ProviderHandle contextProvider;

  @Override
  public CameraManager get() {
    return provideCameraManager((Context) contextProvider.get());
  }

  public static CameraManager provideCameraManager(Context context) {
    return (CameraManager) Preconditions2.checkNotNull(ConfigModule2.ConfigHolder.getCameraManager(context));
  }
}
