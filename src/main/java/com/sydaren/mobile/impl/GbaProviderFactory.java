/*
 * Dagger factory for ApiClientD: get pulls a Request2 from the injected provider and hands it to
 * module.provide, while create and the constructor only store the two inputs.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
@lse
@y3g
@zl4
public final class GbaProviderFactory implements Factory<ApiClientD> {

    public final ModuleProvider module;
    public final Provider provider;

    public GbaProviderFactory(ModuleProvider module, Provider provider) {
        this.module = module;
        this.provider = provider;
    }

    public static GbaProviderFactory create(ModuleProvider module, Provider provider) {
        return new GbaProviderFactory(module, provider);
    }

    public static ApiClientD provideGba(ModuleProvider module, Request2 request) {
        // checkNotNullFromProvides throws a NullPointerException when provide returns null.
        return Preconditions.checkNotNullFromProvides(module.provide(request));
    }

    @Override
    public ApiClientD get() {
        return provideGba(this.module, (Request2) this.provider.get());
    }
}
