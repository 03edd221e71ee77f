/*
 * Dagger factory for InjectedComponent. get fetches a ComponentDependency from the stored provider
 * on each call and passes it to newInstance, so each call returns a new component. create builds
 * the factory, and newInstance builds a component directly.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;
@DaggerFactoryMarker
@RetentionMarker
@GeneratedFactoryMarker
public final class ProviderFactory4 implements Factory<InjectedComponent> {
    public final Provider dependencyProvider;

    public ProviderFactory4(Provider dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }

    public static ProviderFactory4 create(Provider dependencyProvider) {
        return new ProviderFactory4(dependencyProvider);
    }

    public static InjectedComponent newInstance(ComponentDependency dependency) {
        return new InjectedComponent(dependency);
    }

    @Override
    public InjectedComponent get() {
        return newInstance((ComponentDependency)this.dependencyProvider.get());
    }
}
