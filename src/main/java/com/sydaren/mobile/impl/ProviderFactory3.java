/*
 * Produces a LabelProvider2 by passing a UserAgentInterceptor from the provider to
 * component.asInterceptor. Preconditions.checkNotNullFromProvides checks the result for null.
 * create and the constructor only store the two dependencies, and no work happens until get is
 * called.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Preconditions;
import dagger.internal.Provider;
@lse
@y3g
@zl4
public final class ProviderFactory3 implements mo6<LabelProvider2> {
    public final SecurityNetworkFactory component;
    public final Provider provider;

    public ProviderFactory3(SecurityNetworkFactory securitySearchInitializationFactory, Provider provider2) {
        this.component = securitySearchInitializationFactory;
        this.provider = provider2;
    }

    public static ProviderFactory3 create(SecurityNetworkFactory securitySearchInitializationFactory, Provider provider2) {
        return new ProviderFactory3(securitySearchInitializationFactory, provider2);
    }

    public static LabelProvider2 provide(SecurityNetworkFactory securitySearchInitializationFactory, UserAgentInterceptor userAgent) {
        // The null check runs before the cast, so a null from asInterceptor fails here instead of
        // reaching the caller.
        return (LabelProvider2) Preconditions.checkNotNullFromProvides(securitySearchInitializationFactory.asInterceptor(userAgent));
    }

    @Override
    public LabelProvider2 get() {
        // The provider is queried again on every get, so whether the interceptor is shared or
        // fresh depends on that Provider.
        return provide(this.component, (UserAgentInterceptor) this.provider.get());
    }
}
