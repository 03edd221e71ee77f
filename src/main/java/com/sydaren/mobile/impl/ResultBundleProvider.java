package com.sydaren.mobile.impl;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ResultBundleProvider implements Provider3<ResultBundle> {
    public final Provider2 idpEngineProvider;
    public final Provider2 apiClientProvider;
    public final Provider2 ssoWebViewEngineProvider;

    /**
     * The parameters come in a different order from the fields: apiClient, then idpEngine, then
     * ssoWebViewEngine.
     */
    public ResultBundleProvider(Provider2 apiClientProvider2, Provider2 idpEngineProvider2, Provider2 ssoWebViewEngineProvider2) {
        this.apiClientProvider = apiClientProvider2;
        this.idpEngineProvider = idpEngineProvider2;
        this.ssoWebViewEngineProvider = ssoWebViewEngineProvider2;
    }

    @Override
    public ResultBundle get() {
        // Each get pulls new values from all three providers. The casts must match what each
        // provider supplies, or a ClassCastException is thrown.
        return build((ApiClientG) this.apiClientProvider.get(), (ngk) this.idpEngineProvider.get(), (w07) this.ssoWebViewEngineProvider.get());
    }

    public static ResultBundleProvider of(Provider2 apiClientProvider2, Provider2 idpEngineProvider2, Provider2 ssoWebViewEngineProvider2) {
        return new ResultBundleProvider(apiClientProvider2, idpEngineProvider2, ssoWebViewEngineProvider2);
    }

    public static ResultBundle build(ApiClientG apiClient, ngk idpEngine, w07 ssoWebViewEngine) {
        return new ResultBundle(apiClient, idpEngine, ssoWebViewEngine);
    }
}
