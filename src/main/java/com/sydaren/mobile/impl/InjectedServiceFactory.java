/*
 * Builds an InjectedService from the ServiceDependency obtained from the provider handle; callers
 * can also use create directly with a dependency they already hold.
 */
package com.sydaren.mobile.impl;

@ProvidesAnnotation
@ModuleAnnotation
@ModuleMarker
public final class InjectedServiceFactory implements InstanceFactory<InjectedService> {
  public ProviderHandle provider;

  @Override
  public InjectedService get() {
    return create((ServiceDependency) provider.get());
  }

  public static InjectedService create(ServiceDependency dependency) {
    return new InjectedService(dependency);
  }
}
