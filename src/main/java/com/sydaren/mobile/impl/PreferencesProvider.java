/*
 * Dagger factory that builds a new BiometricHandler.BiometricCallbackHandler on each get call. get
 * pulls a Context, SharedPreferences and SecureStorage from the three providers and passes them to
 * provideSettings. provideSettings calls AppModule.createBiometricsHandler and checks its result
 * for null. create is a static alternative to the constructor.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
import android.content.Context;
import android.content.SharedPreferences;

@ScopeMarker
@InjectMarker
@FactoryMarker
public final class PreferencesProvider implements Factory<BiometricHandler.BiometricCallbackHandler> {
  public final AppModule factory;

  public final Provider contextProvider;

  public final Provider preferencesProvider;

  public final Provider configProvider;

  public PreferencesProvider(AppModule factory, Provider contextProvider, Provider preferencesProvider, Provider configProvider) {
    this.factory = factory;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.configProvider = configProvider;
  }

  @Override
  public BiometricHandler.BiometricCallbackHandler get() {
    // The providers are raw, so each value is cast, and a provider returning another type fails
    // here with ClassCastException.
    return provideSettings(factory, (Context) contextProvider.get(), (SharedPreferences) preferencesProvider.get(), (SecureStorage) configProvider.get());
  }

  public static PreferencesProvider create(AppModule factory, Provider contextProvider, Provider preferencesProvider, Provider configProvider) {
    return new PreferencesProvider(factory, contextProvider, preferencesProvider, configProvider);
  }

  public static BiometricHandler.BiometricCallbackHandler provideSettings(AppModule instance, Context context, SharedPreferences sharedPreferences, SecureStorage secureStorage) {
    // A null result from the module method throws NullPointerException rather than being handed to
    // the caller.
    return (BiometricHandler.BiometricCallbackHandler) Preconditions.checkNotNullFromProvides(instance.createBiometricsHandler(context, sharedPreferences, secureStorage));
  }
}
