package com.sydaren.mobile.impl;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ServiceFactory7 implements Provider3<Service>
{
  public Provider2 serviceConfigProvider;

  public Provider2 requestQueueProvider;

  public Provider2 cameraMetadataProvider;

  public Provider2 serviceOptionsProvider;

  public static Service createService(ServiceConfig config, RequestQueue queue, CameraMetadata metadata, ServiceOptions options) {
    return (Service) Preconditions2.checkNotNull(ServiceModule.INSTANCE.createService(config, queue, metadata, options));
  }

  @Override
  public Service get() {
    // Each call reads all four providers in order and passes the results to createService. A value
    // of the wrong type fails its cast.
    return createService((ServiceConfig) serviceConfigProvider.get(), (RequestQueue) requestQueueProvider.get(), (CameraMetadata) cameraMetadataProvider.get(), (ServiceOptions) serviceOptionsProvider.get());
  }
}
