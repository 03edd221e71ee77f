package com.sydaren.mobile.impl;

import android.content.ContextWrapper;
import android.content.SharedPreferences;

@ScopeMarker
@QualifierMarker
@GeneratedMarker
public final class SessionStoreFactory implements Provider3<IdentityAttributesViewModel> {
    public final Provider2 appBlockedHostProvider;
    public final Provider2 identityDumpApiProvider;
    public final Provider2 transactionsRepositoryProvider;
    public final Provider2 preferencesProvider;
    public final Provider2 attributeUIGeneratorProvider;
    public final Provider2 identityServiceProvider;
    public final Provider2 cachedIdentityRepositoryProvider;
    public final Provider2 dispatcherProvider;
    public final Provider2 wrapperProvider;

    @Override
    public IdentityAttributesViewModel get() {
        return newInstance((IdentityDumpApi) this.identityDumpApiProvider.get(), (AttributeUIGenerator) this.attributeUIGeneratorProvider.get(), (CachedIdentityRepository) this.cachedIdentityRepositoryProvider.get(), (TransactionsRepository) this.transactionsRepositoryProvider.get(), (IdentityService) this.identityServiceProvider.get(), (AppBlockedHost) this.appBlockedHostProvider.get(), (BackgroundDispatcher) this.dispatcherProvider.get(), (SharedPreferences) this.preferencesProvider.get(), (ContextWrapper) this.wrapperProvider.get());
    }

    public SessionStoreFactory(Provider2 provider, Provider2 provider2, Provider2 provider3, Provider2 provider4, Provider2 provider5, Provider2 provider6, Provider2 provider7, Provider2 provider8, Provider2 provider9) {
        this.identityDumpApiProvider = provider;
        this.attributeUIGeneratorProvider = provider2;
        this.cachedIdentityRepositoryProvider = provider3;
        this.transactionsRepositoryProvider = provider4;
        this.identityServiceProvider = provider5;
        this.appBlockedHostProvider = provider6;
        this.dispatcherProvider = provider7;
        this.preferencesProvider = provider8;
        this.wrapperProvider = provider9;
    }

    public static SessionStoreFactory create(Provider2 provider, Provider2 provider2, Provider2 provider3, Provider2 provider4, Provider2 provider5, Provider2 provider6, Provider2 provider7, Provider2 provider8, Provider2 provider9) {
        return new SessionStoreFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    public static IdentityAttributesViewModel newInstance(IdentityDumpApi identityDumpApi, AttributeUIGenerator attributeUIGenerator, CachedIdentityRepository cachedIdentityRepository, TransactionsRepository transactionsRepository, IdentityService identityService, AppBlockedHost appBlockedHost, BackgroundDispatcher backgroundDispatcher, SharedPreferences sharedPreferences, ContextWrapper contextWrapper) {
        return new IdentityAttributesViewModel(identityDumpApi, attributeUIGenerator, cachedIdentityRepository, transactionsRepository, identityService, appBlockedHost, backgroundDispatcher, sharedPreferences, contextWrapper);
    }
}
