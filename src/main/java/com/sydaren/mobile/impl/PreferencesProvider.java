package com.sydaren.mobile.impl;

import android.content.Context;
import android.content.SharedPreferences;

@ScopeMarker
@InjectMarker
@FactoryMarker
public final class PreferencesProvider implements Provider3<BiometricHandler.BiometricCallbackHandler> {
  public final AppModule factory;

  public final Provider2 contextProvider;

  public final Provider2 preferencesProvider;

  public final Provider2 configProvider;

  public PreferencesProvider(AppModule factory, Provider2 contextProvider, Provider2 preferencesProvider, Provider2 configProvider) {
    this.factory = factory;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.configProvider = configProvider;
  }

  @Override
  public BiometricHandler.BiometricCallbackHandler get() {
    return provideSettings(factory, (Context) contextProvider.get(), (SharedPreferences) preferencesProvider.get(), (SecureStorage2) configProvider.get());
  }

  public static PreferencesProvider create(AppModule factory, Provider2 contextProvider, Provider2 preferencesProvider, Provider2 configProvider) {
    return new PreferencesProvider(factory, contextProvider, preferencesProvider, configProvider);
  }

  public static BiometricHandler.BiometricCallbackHandler provideSettings(AppModule instance, Context context, SharedPreferences sharedPreferences, SecureStorage2 secureStorage) {
    return (BiometricHandler.BiometricCallbackHandler) Preconditions2.checkNotNull(instance.createBiometricsHandler(context, sharedPreferences, secureStorage));
  }
}
