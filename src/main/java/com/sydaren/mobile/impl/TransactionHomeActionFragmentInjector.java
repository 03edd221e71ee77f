/*
 * Dagger member-injection helpers for TransactionHomeActionFragment. Each static method writes one
 * dependency straight into the matching field of the given fragment. None of them checks for null,
 * and the four calls need no set order.
 */
package com.sydaren.mobile.impl;

import com.sydaren.mobile.ui.fragments.main.transaction.TransactionHomeActionFragment;

@DaggerFactoryMarker
@GeneratedFactoryMarker
public final class TransactionHomeActionFragmentInjector implements InstanceInjector<TransactionHomeActionFragment> {
    public static void injectSession(TransactionHomeActionFragment instance, EventTracker session) {
        instance.session = session;
    }

    public static void injectCache(TransactionHomeActionFragment instance, MainNavigator cache) {
        instance.cache = cache;
    }

    public static void injectPreferences(TransactionHomeActionFragment instance, LockoutPolicy preferences) {
        instance.preferences = preferences;
    }

    public static void injectViewModelFactory(TransactionHomeActionFragment instance, androidx.lifecycle.i0.c viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
