package com.sydaren.mobile.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;

/** Dagger factory for the welcome screen's view model: a new one per get(). */
public final class DeactivationViewModel_Factory implements Factory<DeactivationViewModel> {
    private final Provider<UserPrefs> userPrefsProvider;

    public DeactivationViewModel_Factory(Provider<UserPrefs> userPrefsProvider) {
        this.userPrefsProvider = userPrefsProvider;
    }

    @Override
    public DeactivationViewModel get() {
        return newInstance(userPrefsProvider.get());
    }

    public static DeactivationViewModel_Factory create(Provider<UserPrefs> userPrefsProvider) {
        return new DeactivationViewModel_Factory(userPrefsProvider);
    }

    public static DeactivationViewModel newInstance(UserPrefs userPrefs) {
        return new DeactivationViewModel(userPrefs);
    }
}
