package com.sydaren.mobile.impl;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class VwFactory implements Provider3<VwService> {

    @Override
    public VwService get() {
        // Each call builds a new VwService. All three providers must be set first and return the
        // cast types, or this throws.
        return newInstance((ServiceConfig) sourceProvider.get(), (ConfigSource) configProvider.get(), (Deferred) clockProvider.get());
    }

    public static VwService newInstance(ServiceConfig serviceConfig, ConfigSource configSource, Deferred clock) {
        return new VwService(serviceConfig, configSource, clock);
    }

    public Provider2 sourceProvider;
    public Provider2 configProvider;
    public Provider2 clockProvider;
}
