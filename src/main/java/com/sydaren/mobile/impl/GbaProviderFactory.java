package com.sydaren.mobile.impl;

@lse
@y3g
@zl4
public final class GbaProviderFactory implements Provider3<ApiClientD> {

    public final ModuleProvider module;
    public final Provider2 provider;

    public GbaProviderFactory(ModuleProvider module, Provider2 provider) {
        this.module = module;
        this.provider = provider;
    }

    public static GbaProviderFactory create(ModuleProvider module, Provider2 provider) {
        return new GbaProviderFactory(module, provider);
    }

    public static ApiClientD provideGba(ModuleProvider module, Request2 request) {
        // A null from the module fails here instead of reaching later consumers.
        return Preconditions2.checkNotNull(module.provide(request));
    }

    @Override
    public ApiClientD get() {
        // The request is fetched from the provider on every get call, not once.
        return provideGba(this.module, (Request2) this.provider.get());
    }
}
