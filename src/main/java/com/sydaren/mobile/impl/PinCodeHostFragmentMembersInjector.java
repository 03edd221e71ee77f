/*
 * Static injection helpers for PinCodeHostFragment. injectFactory stores an EventTracker in the
 * eventTracker field, and injectViewModelFactory stores a ViewModelProvider.Factory in
 * viewModelFactory. Each writes exactly one field on the given instance.
 */
package com.sydaren.mobile.impl;

import androidx.lifecycle.ViewModelProvider;

@GeneratedFactoryMarker
@DaggerFactoryMarker
public final class PinCodeHostFragmentMembersInjector implements MembersInjector<PinCodeHostFragment> {

  public static void injectFactory(PinCodeHostFragment instance, EventTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void injectViewModelFactory(
      PinCodeHostFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
