/*
 * Static helpers that assign an event tracker and a ViewModel factory directly to fields of the
 * given SMS link verification fragment, one field per call.
 */
package com.sydaren.mobile.impl;

import androidx.lifecycle.ViewModelProvider;

import com.sydaren.mobile.ui.flowlogin.smslinkverification.SMSLinkVerificationFragment;

@DaggerFactoryMarker
@GeneratedFactoryMarker
public final class SmsLinkVerificationFragmentInjector implements MembersInjector<SMSLinkVerificationFragment> {

    public static void injectHelper(SMSLinkVerificationFragment instance, EventTracker eventTracker) {
        instance.eventTracker = eventTracker;
    }

    public static void injectViewModelFactory(SMSLinkVerificationFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
