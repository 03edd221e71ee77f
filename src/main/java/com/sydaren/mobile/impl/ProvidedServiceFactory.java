/*
 * Supplies a ProvidedService by asking the held module on each get(); the result passes through
 * ProvidesPreconditions.checkNotNull before it is returned.
 */
package com.sydaren.mobile.impl;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ProvidedServiceFactory implements InstanceFactory<ProvidedService> {
  public ProvidedServiceModule module;

  public static ProvidedService provideService(ProvidedServiceModule instance) {
    return (ProvidedService) ProvidesPreconditions.checkNotNull(instance.provide());
  }

  @Override
  public ProvidedService get() {
    return provideService(module);
  }
}
