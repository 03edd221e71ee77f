/*
 * Dagger factory that builds a Service from four injected dependencies. get pulls one value from
 * each provider field, casts it to its expected type and passes all four to the static
 * createService, which delegates to ServiceModule.INSTANCE. All four provider fields must be set
 * before get is called.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ServiceFactory7 implements Factory<Service>
{
  public Provider serviceConfigProvider;

  public Provider requestQueueProvider;

  public Provider cameraMetadataProvider;

  public Provider serviceOptionsProvider;

  public static Service createService(ServiceConfig config, RequestQueue queue, CameraMetadata metadata, ServiceOptions options) {
    // checkNotNullFromProvides throws if the module method returns null, so this never yields
    // null.
    return (Service) Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.createService(config, queue, metadata, options));
  }

  @Override
  public Service get() {
    return createService((ServiceConfig) serviceConfigProvider.get(), (RequestQueue) requestQueueProvider.get(), (CameraMetadata) cameraMetadataProvider.get(), (ServiceOptions) serviceOptionsProvider.get());
  }
}
