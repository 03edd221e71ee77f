/*
 * Dagger factory that builds a ResultBundle from the values of the apiClient, idpEngine and
 * ssoWebViewEngine providers. get casts each provider's value and passes all three to the static
 * build.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;
@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ResultBundleProvider implements Factory<ResultBundle> {
    public final Provider idpEngineProvider;
    public final Provider apiClientProvider;
    public final Provider ssoWebViewEngineProvider;

    /**
     * Parameter order is apiClient, idpEngine, ssoWebViewEngine, the same order as of and build;
     * passing the providers in another order can make the casts in get throw ClassCastException.
     */
    public ResultBundleProvider(Provider apiClientProvider2, Provider idpEngineProvider2, Provider ssoWebViewEngineProvider2) {
        this.apiClientProvider = apiClientProvider2;
        this.idpEngineProvider = idpEngineProvider2;
        this.ssoWebViewEngineProvider = ssoWebViewEngineProvider2;
    }

    @Override
    public ResultBundle get() {
        // Each call pulls values from the providers again and returns a new ResultBundle; nothing
        // is cached here.
        return build((ApiClientG) this.apiClientProvider.get(), (ngk) this.idpEngineProvider.get(), (w07) this.ssoWebViewEngineProvider.get());
    }

    public static ResultBundleProvider of(Provider apiClientProvider2, Provider idpEngineProvider2, Provider ssoWebViewEngineProvider2) {
        return new ResultBundleProvider(apiClientProvider2, idpEngineProvider2, ssoWebViewEngineProvider2);
    }

    /**
     * Lets callers build a bundle directly, without going through the providers.
     */
    public static ResultBundle build(ApiClientG apiClient, ngk idpEngine, w07 ssoWebViewEngine) {
        return new ResultBundle(apiClient, idpEngine, ssoWebViewEngine);
    }
}
