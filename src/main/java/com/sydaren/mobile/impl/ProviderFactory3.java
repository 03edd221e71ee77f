package com.sydaren.mobile.impl;

@lse
@y3g
@zl4
public final class ProviderFactory3 implements mo6<LabelProvider2> {
    public final SecurityNetworkFactory component;
    public final jpe provider;

    public ProviderFactory3(SecurityNetworkFactory securitySearchInitializationFactory, jpe provider2) {
        this.component = securitySearchInitializationFactory;
        this.provider = provider2;
    }

    /**
     * Only stores the arguments; nothing is built until get().
     */
    public static ProviderFactory3 create(SecurityNetworkFactory securitySearchInitializationFactory, jpe provider2) {
        return new ProviderFactory3(securitySearchInitializationFactory, provider2);
    }

    public static LabelProvider2 provide(SecurityNetworkFactory securitySearchInitializationFactory, UserAgentInterceptor userAgent) {
        return (LabelProvider2) pce.d(securitySearchInitializationFactory.asInterceptor(userAgent));
    }

    @Override
    public LabelProvider2 get() {
        // Every get() takes a new value from provider and builds a new LabelProvider2; nothing is
        // cached here.
        return provide(this.component, (UserAgentInterceptor) this.provider.get());
    }
}
