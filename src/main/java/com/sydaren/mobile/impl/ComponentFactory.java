/*
 * Dagger factory that builds an ApiClientA by resolving a Request2 from its provider and passing
 * it to the module's provideClient.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
@InjectQualifier
@DaggerFactoryMarker
@GeneratedMarker
public final class ComponentFactory implements Factory<ApiClientA> {
    public final ModuleProvider component;
    public final Provider<Request2> parameterProvider;

    public ComponentFactory(ModuleProvider component, Provider<Request2> parameterProvider) {
        this.component = component;
        this.parameterProvider = parameterProvider;
    }

    public static ComponentFactory create(ModuleProvider component, Provider<Request2> parameterProvider) {
        return new ComponentFactory(component, parameterProvider);
    }

    public static ApiClientA provide(ModuleProvider component, Request2 parameter) {
        // checkNotNullFromProvides throws when the module returns null, so any client returned
        // here is non-null.
        return (ApiClientA) Preconditions.checkNotNullFromProvides(component.provideClient(parameter));
    }

    @Override
    public ApiClientA get() {
        // Each call resolves a new Request2 from the provider and asks the module again; nothing
        // is cached here.
        return provide(this.component, this.parameterProvider.get());
    }
}
