/*
 * Dagger-style factory for IdentityAttributesViewModel. It holds nine providers, and on each get()
 * it pulls one value from every provider, casts each to its expected type and passes them to
 * newInstance. newInstance constructs a new view model on every call with no caching, so any
 * scoping has to come from the component that uses this factory. The constructor arguments are
 * positional and must follow the view model constructor's order. The fields are declared in a
 * different order, so a maintainer adding or reordering dependencies has to update the constructor
 * mapping, create(), get() and newInstance together.
 */
package com.sydaren.mobile.impl;

import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Provider;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

@ScopeMarker
@QualifierMarker
@GeneratedMarker
public final class SessionStoreFactory implements Factory<IdentityAttributesViewModel> {
    public final Provider appBlockedHostProvider;
    public final Provider identityDumpApiProvider;
    public final Provider transactionsRepositoryProvider;
    public final Provider preferencesProvider;
    public final Provider attributeUIGeneratorProvider;
    public final Provider identityServiceProvider;
    public final Provider cachedIdentityRepositoryProvider;
    public final Provider dispatcherProvider;
    public final Provider wrapperProvider;

    @Override
    public IdentityAttributesViewModel get() {
        return newInstance((IdentityDumpApi) this.identityDumpApiProvider.get(), (AttributeUIGenerator) this.attributeUIGeneratorProvider.get(), (CachedIdentityRepository) this.cachedIdentityRepositoryProvider.get(), (TransactionsRepository) this.transactionsRepositoryProvider.get(), (IdentityService) this.identityServiceProvider.get(), (AppBlockedHost) this.appBlockedHostProvider.get(), (CoroutineDispatcher) this.dispatcherProvider.get(), (SharedPreferences) this.preferencesProvider.get(), (ContextWrapper) this.wrapperProvider.get());
    }

    /**
     * Mapping by position: provider is the identity dump API, provider2 the attribute UI
     * generator, provider3 the cached identity repository, provider4 transactions, provider5 the
     * identity service, provider6 the blocked host, provider7 the dispatcher, provider8
     * preferences and provider9 the context wrapper. A mismatch shows up only as a
     * ClassCastException when get() runs.
     */
    public SessionStoreFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9) {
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

    /**
     * Static entry point that only forwards to the constructor, keeping the same positional
     * argument order.
     */
    public static SessionStoreFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider provider6, Provider provider7, Provider provider8, Provider provider9) {
        return new SessionStoreFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    public static IdentityAttributesViewModel newInstance(IdentityDumpApi identityDumpApi, AttributeUIGenerator attributeUIGenerator, CachedIdentityRepository cachedIdentityRepository, TransactionsRepository transactionsRepository, IdentityService identityService, AppBlockedHost appBlockedHost, CoroutineDispatcher backgroundDispatcher, SharedPreferences sharedPreferences, ContextWrapper contextWrapper) {
        return new IdentityAttributesViewModel(identityDumpApi, attributeUIGenerator, cachedIdentityRepository, transactionsRepository, identityService, appBlockedHost, backgroundDispatcher, sharedPreferences, contextWrapper);
    }
}
