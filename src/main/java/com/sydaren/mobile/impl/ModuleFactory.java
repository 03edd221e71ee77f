package com.sydaren.mobile.impl;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ModuleFactory implements Provider3<GeofenceMatcher> {
  public final ModuleDefinition module;
  public final Provider2 provider;

  public ModuleFactory(ModuleDefinition module, Provider2 provider) {
    this.module = module;
    this.provider = provider;
  }

  public static ModuleFactory create(ModuleDefinition module, Provider2 provider) {
    return new ModuleFactory(module, provider);
  }

  public static GeofenceMatcher provideInstance(ModuleDefinition module, ModuleConfig config) {
    return (GeofenceMatcher) Preconditions2.checkNotNull(module.provideGeofenceMatcher(config));
  }

  @Override
  public GeofenceMatcher get() {
    // Every get reads the config from provider and calls the module again; no instance is cached
    // here.
    return provideInstance(module, (ModuleConfig) provider.get());
  }
}
