/*
 * Assigns dependencies directly into WalletFragment fields, one static method per field. Method
 * names do not always match the field they fill; for example, injectNavigator fills eventTracker.
 */
package com.sydaren.mobile.impl;

@ScopeMarker
@FactoryMarker
public final class WalletFragmentMembersInjector implements MembersInjector1<WalletFragment> {

  public static void injectNavigator(WalletFragment instance, EventTracker navigator) {
    instance.eventTracker = navigator;
  }public static void injectDispatcher(WalletFragment instance, MainNavigator dispatcher) {
    instance.navigator = dispatcher;
  }public static void injectViewModelFactory(WalletFragment instance, androidx.lifecycle.i0.c viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }}
