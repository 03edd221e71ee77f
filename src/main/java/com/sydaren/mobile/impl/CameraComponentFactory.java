/*
 * Creates CameraComponent instances from nine injected dependencies. get() reads one value from
 * each held provider, casts it to the matching constructor parameter type and passes the values in
 * a fixed order to newInstance, which calls the CameraComponent constructor. newInstance can also
 * be called directly when all nine dependencies are already at hand. The fields are raw providers,
 * so a provider that returns the wrong type is only caught by a ClassCastException inside get().
 */
package com.sydaren.mobile.impl;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class CameraComponentFactory implements Provider3<CameraComponent> {
  /**
   * Each provider field must be assigned before get() is called, or that call fails with a
   * NullPointerException.
   */
  public Provider2 componentObjectProvider;

  public Provider2 sessionConfigProvider;

  public Provider2 cameraCoordinatorProvider;

  public Provider2 deviceQuirksProvider;

  public Provider2 displayInfoProvider;

  public Provider2 keepAliveExecutorProvider;

  public Provider2 useCaseAdapterProvider;

  public Provider2 openCameraScopeProvider;

  public Provider2 initJobProvider;

  @Override
  public CameraComponent get() {
    // Every provider is queried once per call, and the providers decide whether the same value is
    // shared. The casts must stay in the same order as the newInstance parameters.
    return newInstance(
        (ComponentObject) componentObjectProvider.get(),
        (SessionConfigSource) sessionConfigProvider.get(),
        (CameraCoordination) cameraCoordinatorProvider.get(),
        (androidx.camera.camera2.compat.quirk.a) deviceQuirksProvider.get(),
        (DisplayInfoSource) displayInfoProvider.get(),
        (KeepAliveExecutor) keepAliveExecutorProvider.get(),
        (UseCaseAdapterSource) useCaseAdapterProvider.get(),
        (OpenCameraScope) openCameraScopeProvider.get(),
        (DeviceInitJob) initJobProvider.get());
  }

  public static CameraComponent newInstance(
      ComponentObject lifecycleOwner,
      SessionConfigSource sessionConfig,
      CameraCoordination cameraCoordinator,
      androidx.camera.camera2.compat.quirk.a deviceQuirks,
      DisplayInfoSource displayInfoManager,
      KeepAliveExecutor sessionKeepAliveExecutor,
      UseCaseAdapterSource useCaseAdapterFactory,
      OpenCameraScope openCameraScope,
      DeviceInitJob cameraDeviceInitializationJob) {
    return new CameraComponent(
        lifecycleOwner,
        sessionConfig,
        cameraCoordinator,
        deviceQuirks,
        displayInfoManager,
        sessionKeepAliveExecutor,
        useCaseAdapterFactory,
        openCameraScope,
        cameraDeviceInitializationJob);
  }
}
