/*
 * Sets the event tracker and ViewModel factory on an EmailVerificationFragment through static
 * helpers. Each helper assigns one field directly, with no checks.
 */
package com.sydaren.mobile.impl;

import com.sydaren.mobile.ui.flowlogin.emailverification.EmailVerificationFragment;

@DaggerFactoryMarker
@GeneratedFactoryMarker
public final class EmailVerificationFragmentInjector
        implements MembersInjector<EmailVerificationFragment> {

    /**
     * Overwrites any tracker already set on the fragment.
     */
    public static void injectEventTracker(
            EmailVerificationFragment instance, EventTracker eventTracker) {
        instance.eventTracker = eventTracker;
    }

    public static void injectViewModelFactory(
            EmailVerificationFragment instance,
            androidx.lifecycle.ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
