/*
 * Dagger factory that builds an ActivationCodeViewModel from five raw providers. Nothing is
 * resolved when the factory is made. Each get() call pulls one value from every provider, casts it
 * to the constructor parameter at the same position, and builds a new view model through
 * newInstance. create is the static way to wrap the providers, and newInstance builds directly
 * from values a caller already holds.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;
import android.content.ContextWrapper;

import com.sydaren.mobile.ui.flowlogin.activationcode.ActivationCodeViewModel;

@ScopeMarker
@DaggerFactoryMarker
@InjectQualifier
public final class ActivationCodeViewModelFactory implements Factory <ActivationCodeViewModel>
   {
   /**
    * Providers are untyped, so a provider that supplies a value of the wrong type is only caught
    * by the casts in get(), as a ClassCastException, and not at construction.
    */
   public final Provider contextProvider;
   public final Provider walletProvider;
   public final Provider builderProvider;
   public final Provider sessionProvider;
   public final Provider sharedPrefsProvider;

   public ActivationCodeViewModelFactory(Provider contextProvider,
                                         Provider walletProvider,
                                         Provider builderProvider,
                                         Provider sessionProvider,
                                         Provider sharedPrefsProvider)
      {
      this.contextProvider = contextProvider;
      this.walletProvider = walletProvider;
      this.builderProvider = builderProvider;
      this.sessionProvider = sessionProvider;
      this.sharedPrefsProvider = sharedPrefsProvider;
      }

   @Override
   public ActivationCodeViewModel get()
      {
      // Casts follow the constructor order of newInstance: context, wallet, builder, session,
      // shared prefs. Each call resolves all five again and returns a new instance.
      return newInstance((ContextWrapper) contextProvider.get(), (UnauthenticatedApi) walletProvider.get(),
            (BiometricHandler.BiometricCallbackHandler) builderProvider.get(), (p9) sessionProvider.get(),
            (RegexValidator) sharedPrefsProvider.get());
      }

   public static
   ActivationCodeViewModelFactory create(Provider contextProvider,
                                         Provider walletProvider,
                                         Provider builderProvider,
                                         Provider sessionProvider,
                                         Provider sharedPrefsProvider)
      {
      // Only stores the providers; the first value is pulled when get() is called.
      return new ActivationCodeViewModelFactory(
            contextProvider, walletProvider, builderProvider, sessionProvider, sharedPrefsProvider);
      }

   public static ActivationCodeViewModel newInstance(ContextWrapper context, UnauthenticatedApi wallet,
                                                     BiometricHandler.BiometricCallbackHandler biometricBuilder,
                                                     p9 session,
                                                     RegexValidator sharedPrefs)
      {
      // Skips the providers entirely, so it is the path for callers that already have every
      // dependency.
      return new ActivationCodeViewModel(context, wallet, biometricBuilder, session, sharedPrefs);
      }
   }
