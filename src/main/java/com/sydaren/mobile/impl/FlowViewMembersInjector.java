/*
 * Static helpers that each assign one dependency to a field of a DeviceInfoFragment: the
 * properties source, the event tracker, the secure storage or the view-model factory. Each helper
 * touches only its own field, so they can run in any order.
 */
package com.sydaren.mobile.impl;

@QualifierMetadata
@DaggerGenerated
public final class FlowViewMembersInjector implements MembersInjector<DeviceInfoFragment> {
  public static void injectDigipassProperties(DeviceInfoFragment instance, ResponseSource digipassProperties) {
    instance.digipassProperties = digipassProperties;
  }

  public static void injectEventTracker(DeviceInfoFragment instance, EventTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void injectSecureStorage(DeviceInfoFragment instance, SecureStorage secureStorage) {
    instance.secureStorage = secureStorage;
  }

  public static void injectViewModelFactory(DeviceInfoFragment instance, androidx.lifecycle.i0.c viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
