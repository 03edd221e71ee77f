/*
 * Builds a SecondFactorSmsViewModel from five providers held in final fields. get() asks each
 * provider for one value, casts each value to the constructor parameter at the same position and
 * passes them to newInstance, which calls the constructor. create is a static shortcut for the
 * constructor.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;
import android.content.ContextWrapper;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class CacheFactory implements Factory<SecondFactorSmsViewModel> {

    public final Provider contextProvider;
    public final Provider repositoryProvider;
    public final Provider dispatcherProvider;
    public final Provider storageProvider;
    public final Provider settingsProvider;

    public CacheFactory(Provider contextProvider, Provider repositoryProvider, Provider dispatcherProvider, Provider storageProvider, Provider settingsProvider) {
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.storageProvider = storageProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public SecondFactorSmsViewModel get() {
        // The casts depend on the providers being passed in constructor parameter order. A
        // provider that yields another type fails here with ClassCastException.
        return newInstance((ContextWrapper) contextProvider.get(), (CountDownModel) repositoryProvider.get(),
                (UnauthenticatedApi) dispatcherProvider.get(), (SettingsProvider) storageProvider.get(),
                (LoginAuthFlow) settingsProvider.get());
    }

    public static CacheFactory create(Provider contextProvider, Provider repositoryProvider, Provider dispatcherProvider, Provider storageProvider, Provider settingsProvider) {
        return new CacheFactory(contextProvider, repositoryProvider, dispatcherProvider, storageProvider, settingsProvider);
    }

    public static SecondFactorSmsViewModel newInstance(ContextWrapper context, CountDownModel repository, UnauthenticatedApi dispatcher, SettingsProvider storage, LoginAuthFlow settings) {
        return new SecondFactorSmsViewModel(context, repository, dispatcher, storage, settings);
    }
}
