/*
 * Supplies InjectedViewModelFactory instances for injection. get pulls the current map from
 * mapProvider and hands it to newInstance, so every call builds a new factory over the map of that
 * call. create and the constructor only store the provider.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Provider;
import java.util.Map;

@ScopeMarker
@QualifierMarker
@FactoryMarker
public final class InjectedViewModelFactoryFactory implements mo6<InjectedViewModelFactory> {
    public final Provider mapProvider;

    public InjectedViewModelFactoryFactory(Provider mapProvider) {
        this.mapProvider = mapProvider;
    }

    public static InjectedViewModelFactoryFactory create(Provider mapProvider) {
        return new InjectedViewModelFactoryFactory(mapProvider);
    }

    public static InjectedViewModelFactory newInstance(Map viewModels) {
        return new InjectedViewModelFactory(viewModels);
    }

    @Override
    public InjectedViewModelFactory get() {
        // The provider value is cast to a raw Map, and a value of another type fails here with
        // ClassCastException.
        return newInstance((Map) mapProvider.get());
    }
}
