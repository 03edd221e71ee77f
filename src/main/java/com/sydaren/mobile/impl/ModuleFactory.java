/*
 * Dagger factory that builds a GeofenceMatcher by taking a ModuleConfig from the provider and
 * passing it to the module's provideGeofenceMatcher. No result is cached here, so each get call
 * asks the module again.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ModuleFactory implements Factory<GeofenceMatcher> {
  public final ModuleDefinition module;
  public final Provider provider;

  public ModuleFactory(ModuleDefinition module, Provider provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ModuleFactory create(ModuleDefinition module, Provider provider) {
    return new ModuleFactory(module, provider);
  }

  public static GeofenceMatcher provideInstance(ModuleDefinition module, ModuleConfig config) {
    // checkNotNullFromProvides throws NullPointerException if the provides method returns null.
    return (GeofenceMatcher) Preconditions.checkNotNullFromProvides(module.provideGeofenceMatcher(config));
  }

  @Override
  public GeofenceMatcher get() {
    // The provider is queried on every call, so a changing ModuleConfig yields matchers built from
    // its latest value.
    return provideInstance(module, (ModuleConfig) provider.get());
  }
}
