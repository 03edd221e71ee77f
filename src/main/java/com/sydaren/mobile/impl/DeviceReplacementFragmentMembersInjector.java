/*
 * Static helpers that inject a DeviceReplacementFragment by assigning its viewModelFactory and
 * eventTracker fields directly.
 */
package com.sydaren.mobile.impl;

import com.sydaren.mobile.ui.flowlogin.devicereplacement.DeviceReplacementFragment;

@QualifierMetadata
@DaggerGenerated
public final class DeviceReplacementFragmentMembersInjector implements MembersInjector<DeviceReplacementFragment> {
    /**
     * Overwrites the field with no checks, so passing null leaves the fragment without a factory.
     */
    public static void injectViewModelFactory(DeviceReplacementFragment deviceReplacementFragment, androidx.lifecycle.i0.c viewModelFactory) {
        deviceReplacementFragment.viewModelFactory = viewModelFactory;
    }

    public static void injectEventTracker(DeviceReplacementFragment deviceReplacementFragment, EventTracker eventTracker) {
        deviceReplacementFragment.eventTracker = eventTracker;
    }
}
