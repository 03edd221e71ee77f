package com.sydaren.mobile.impl;

import android.content.ContextWrapper;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class CacheFactory implements Provider3<SecondFactorSmsViewModel> {

    public final Provider2 contextProvider;
    public final Provider2 repositoryProvider;
    public final Provider2 dispatcherProvider;
    public final Provider2 storageProvider;
    public final Provider2 settingsProvider;

    public CacheFactory(Provider2 contextProvider, Provider2 repositoryProvider, Provider2 dispatcherProvider, Provider2 storageProvider, Provider2 settingsProvider) {
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.storageProvider = storageProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public SecondFactorSmsViewModel get() {
        // Providers are read in constructor-parameter order. A provider that yields another type
        // fails here with ClassCastException.
        return newInstance((ContextWrapper) contextProvider.get(), (CountDownModel) repositoryProvider.get(),
                (UnauthenticatedApi) dispatcherProvider.get(), (SettingsProvider) storageProvider.get(),
                (LoginAuthFlow) settingsProvider.get());
    }

    public static CacheFactory create(Provider2 contextProvider, Provider2 repositoryProvider, Provider2 dispatcherProvider, Provider2 storageProvider, Provider2 settingsProvider) {
        return new CacheFactory(contextProvider, repositoryProvider, dispatcherProvider, storageProvider, settingsProvider);
    }

    /**
     * Direct construction with no providers, for callers that already hold the dependencies.
     */
    public static SecondFactorSmsViewModel newInstance(ContextWrapper context, CountDownModel repository, UnauthenticatedApi dispatcher, SettingsProvider storage, LoginAuthFlow settings) {
        return new SecondFactorSmsViewModel(context, repository, dispatcher, storage, settings);
    }
}
