package com.sydaren.mobile.impl;

import android.content.SharedPreferences;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class PreferencesStoreFactory implements Provider3<SmoothKillManager> {
    /**
     * Providers map by position to the newInstance arguments: dispatcher, secure storage,
     * preferences, backup service, checkable.
     */
    public final Provider2 firstProvider;
    public final Provider2 secondProvider;
    public final Provider2 thirdProvider;
    public final Provider2 fourthProvider;
    public final Provider2 fifthProvider;

    public PreferencesStoreFactory(Provider2 firstProvider, Provider2 secondProvider, Provider2 thirdProvider, Provider2 fourthProvider, Provider2 fifthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    public static PreferencesStoreFactory create(Provider2 provider, Provider2 provider2, Provider2 provider3, Provider2 provider4, Provider2 provider5) {
        return new PreferencesStoreFactory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * Builds without providers, for callers that already hold the dependencies.
     */
    public static SmoothKillManager newInstance(BackgroundDispatcher backgroundDispatcher, SecureStorage2 secureStorage2, SharedPreferences sharedPreferences, BackupService backupService, Checkable checkable) {
        return new SmoothKillManager( backgroundDispatcher, secureStorage2, sharedPreferences, backupService, checkable);
    }

    @Override
    public SmoothKillManager get() {
        // Each call resolves all five providers and builds a new SmoothKillManager; a provider of
        // the wrong type fails the cast.
        return newInstance((BackgroundDispatcher) firstProvider.get(), (SecureStorage2) secondProvider.get(), (SharedPreferences) thirdProvider.get(), (BackupService) fourthProvider.get(), (Checkable) fifthProvider.get());
    }
}
