/*
 * Assigns fields on a TransactionHistoryFilterDialog: injectSavedState stores its argument in
 * viewModelFactory and injectFactory stores its argument in eventTracker.
 */
package com.sydaren.mobile.impl;

@InjectionMetadata
@DaggerGenerated
public final class FragmentMembersInjector implements MembersInjector<TransactionHistoryFilterDialog> {
  public static void injectSavedState(TransactionHistoryFilterDialog instance,
      androidx.lifecycle.i0.c savedState) {
    instance.viewModelFactory = savedState;
  }

  public static void injectFactory(TransactionHistoryFilterDialog instance, EventTracker factory) {
    instance.eventTracker = factory;
  }
}
