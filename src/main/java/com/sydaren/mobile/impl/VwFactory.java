/*
 * Dagger factory that builds a fresh VwService on every get call, pulling its three constructor
 * arguments from the provider fields.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;
@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class VwFactory implements Factory<VwService> {

    @Override
    public VwService get() {
        // The raw providers are cast here, so a provider of the wrong type fails with
        // ClassCastException. All three providers must be set before this call.
        return newInstance((ServiceConfig) sourceProvider.get(), (ConfigSource) configProvider.get(), (Deferred) clockProvider.get());
    }

    /**
     * Builds a VwService directly from the given values, without going through any provider.
     */
    public static VwService newInstance(ServiceConfig serviceConfig, ConfigSource configSource, Deferred clock) {
        return new VwService(serviceConfig, configSource, clock);
    }

    public Provider sourceProvider;
    public Provider configProvider;
    public Provider clockProvider;
}
