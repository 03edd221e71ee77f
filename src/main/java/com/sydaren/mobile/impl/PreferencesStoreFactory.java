/*
 * Dagger factory that builds a new SmoothKillManager on each get call. The five providers are
 * stored in constructor order. get unpacks them in that same order as the dispatcher, secure
 * storage, shared preferences, backup service and checkable arguments of newInstance. Passing the
 * providers to create in any other order therefore shows up only as a ClassCastException when get
 * runs.
 */
package com.sydaren.mobile.impl;

import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Provider;
import android.content.SharedPreferences;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class PreferencesStoreFactory implements Factory<SmoothKillManager> {
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final Provider fourthProvider;
    public final Provider fifthProvider;

    public PreferencesStoreFactory(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, Provider fifthProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    public static PreferencesStoreFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5) {
        return new PreferencesStoreFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static SmoothKillManager newInstance(CoroutineDispatcher backgroundDispatcher, SecureStorage secureStorage2, SharedPreferences sharedPreferences, BackupService backupService, Checkable checkable) {
        return new SmoothKillManager( backgroundDispatcher, secureStorage2, sharedPreferences, backupService, checkable);
    }

    @Override
    public SmoothKillManager get() {
        // Every provider is asked again on each call, so nothing is cached here; each cast is
        // checked only at run time.
        return newInstance((CoroutineDispatcher) firstProvider.get(), (SecureStorage) secondProvider.get(), (SharedPreferences) thirdProvider.get(), (BackupService) fourthProvider.get(), (Checkable) fifthProvider.get());
    }
}
