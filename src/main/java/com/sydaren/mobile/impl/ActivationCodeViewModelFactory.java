package com.sydaren.mobile.impl;

import android.content.ContextWrapper;

import com.sydaren.mobile.ui.flowlogin.activationcode.ActivationCodeViewModel;

@ScopeMarker
@DaggerFactoryMarker
@InjectQualifier
public final class ActivationCodeViewModelFactory implements Provider3 <ActivationCodeViewModel>
   {
   public final Provider2 contextProvider;
   public final Provider2 walletProvider;
   public final Provider2 builderProvider;
   public final Provider2 sessionProvider;
   public final Provider2 sharedPrefsProvider;

   public ActivationCodeViewModelFactory(Provider2 contextProvider,
                                         Provider2 walletProvider,
                                         Provider2 builderProvider,
                                         Provider2 sessionProvider,
                                         Provider2 sharedPrefsProvider)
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
      // Providers are read in constructor order and cast to the parameter types; a provider that
      // yields a different type throws ClassCastException.
      return newInstance((ContextWrapper) contextProvider.get(), (UnauthenticatedApi) walletProvider.get(),
            (BiometricHandler.BiometricCallbackHandler) builderProvider.get(), (p9) sessionProvider.get(),
            (RegexValidator) sharedPrefsProvider.get());
      }

   /**
    * Static factory that is equivalent to calling the constructor.
    */
   public static
   ActivationCodeViewModelFactory create(Provider2 contextProvider,
                                         Provider2 walletProvider,
                                         Provider2 builderProvider,
                                         Provider2 sessionProvider,
                                         Provider2 sharedPrefsProvider)
      {
      return new ActivationCodeViewModelFactory(
            contextProvider, walletProvider, builderProvider, sessionProvider, sharedPrefsProvider);
      }

   public static ActivationCodeViewModel newInstance(ContextWrapper context, UnauthenticatedApi wallet,
                                                     BiometricHandler.BiometricCallbackHandler biometricBuilder,
                                                     p9 session,
                                                     RegexValidator sharedPrefs)
      {
      return new ActivationCodeViewModel(context, wallet, biometricBuilder, session, sharedPrefs);
      }
   }
