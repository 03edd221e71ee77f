/*
 * Static injection helpers for SignTransactionDialog. injectFactory stores an EventTracker in the
 * eventTracker field, and injectViewModelFactory stores a ViewModelProvider.Factory in
 * viewModelFactory. Each writes exactly one field on the given instance.
 */
package com.sydaren.mobile.impl;

import androidx.lifecycle.ViewModelProvider;

@GeneratedFactoryMarker
@DaggerFactoryMarker
public final class SignTransactionDialogMembersInjector implements MembersInjector<SignTransactionDialog> {

    public static void injectFactory(SignTransactionDialog instance, EventTracker eventTracker) {
        instance.eventTracker = eventTracker;
    }

    public static void injectViewModelFactory(
            SignTransactionDialog instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
