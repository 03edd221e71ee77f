/*
 * Dagger factory that builds a DeviceNameViewModel from five dependencies: a context, an
 * unauthenticated API, a login flow manager, a login flow navigator and device info. create wraps
 * the five providers, and each get call resolves them and hands the values to newInstance.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;
import android.content.ContextWrapper;

import com.sydaren.mobile.device.DeviceInfo;
import com.sydaren.mobile.ui.flowlogin.devicename.DeviceNameViewModel;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class DeviceNameViewModelFactory implements Factory<DeviceNameViewModel> {
  public final Provider<ContextWrapper> contextProvider;

  public final Provider<UnauthenticatedApi> unauthenticatedApiProvider;

  public final Provider<LoginFlowManager> loginFlowManagerProvider;

  public final Provider<LoginFlowNavigator> loginFlowNavigatorProvider;

  public final Provider<DeviceInfo> deviceInfoProvider;

  public DeviceNameViewModelFactory(Provider<ContextWrapper> contextProvider,
      Provider<UnauthenticatedApi> unauthenticatedApiProvider, Provider<LoginFlowManager> loginFlowManagerProvider,
      Provider<LoginFlowNavigator> loginFlowNavigatorProvider, Provider<DeviceInfo> deviceInfoProvider) {
    this.contextProvider = contextProvider;
    this.unauthenticatedApiProvider = unauthenticatedApiProvider;
    this.loginFlowManagerProvider = loginFlowManagerProvider;
    this.loginFlowNavigatorProvider = loginFlowNavigatorProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public DeviceNameViewModel get() {
    // The providers are read in constructor-argument order on every call, and a new view model is
    // built each time; this factory keeps no instance, so any reuse depends on how the providers
    // themselves are scoped.
    return newInstance(contextProvider.get(), unauthenticatedApiProvider.get(), loginFlowManagerProvider.get(), loginFlowNavigatorProvider.get(), deviceInfoProvider.get());
  }

  public static DeviceNameViewModelFactory create(Provider<ContextWrapper> contextProvider,
      Provider<UnauthenticatedApi> unauthenticatedApiProvider, Provider<LoginFlowManager> loginFlowManagerProvider,
      Provider<LoginFlowNavigator> loginFlowNavigatorProvider, Provider<DeviceInfo> deviceInfoProvider) {
    return new DeviceNameViewModelFactory(contextProvider, unauthenticatedApiProvider, loginFlowManagerProvider, loginFlowNavigatorProvider, deviceInfoProvider);
  }

  /**
   * newInstance skips the providers, so code that already holds the five dependencies can build
   * the view model directly.
   */
  public static DeviceNameViewModel newInstance(ContextWrapper context, UnauthenticatedApi unauthenticatedApi,
      LoginFlowManager loginFlowManager, LoginFlowNavigator loginFlowNavigator, DeviceInfo deviceInfo) {
    return new DeviceNameViewModel(context, unauthenticatedApi, loginFlowManager, loginFlowNavigator, deviceInfo);
  }
}
