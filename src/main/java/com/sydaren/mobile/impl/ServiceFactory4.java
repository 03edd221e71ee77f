/*
 * Builds a new BackupSecretViewModel on every get call from the five providers held in its fields.
 * get reads each provider once and casts the values, in constructor order, to ContextWrapper,
 * ViewModel, UnauthenticatedApi, LoginAuthFlow and BackupService. It then hands them to
 * newInstance, which calls the view model constructor. create is a static shortcut to the
 * constructor, and newInstance can be used directly when the dependencies are already at hand.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Factory;
import android.content.ContextWrapper;

@ScopeInfo
@InjectQualifier
@GeneratedCode
public final class ServiceFactory4 implements Factory<BackupSecretViewModel> {
  public final ProviderHandle contextProvider;

  public final ProviderHandle appScopeProvider;

  public final ProviderHandle repositoryProvider;

  public final ProviderHandle storeProvider;

  public final ProviderHandle keyProvider;

  public ServiceFactory4(ProviderHandle contextProvider, ProviderHandle appScopeProvider,
      ProviderHandle repositoryProvider, ProviderHandle storeProvider,
      ProviderHandle keyProvider) {
    this.contextProvider = contextProvider;
    this.appScopeProvider = appScopeProvider;
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
    this.keyProvider = keyProvider;
  }

  @Override
  public BackupSecretViewModel get() {
    // A provider that returns a value of the wrong type makes this fail with ClassCastException
    // before the view model is built.
    return newInstance((ContextWrapper) contextProvider.get(), (ViewModel) appScopeProvider.get(),
        (UnauthenticatedApi) repositoryProvider.get(), (LoginAuthFlow) storeProvider.get(),
        (BackupService) keyProvider.get());
  }

  public static ServiceFactory4 create(ProviderHandle contextProvider,
      ProviderHandle appScopeProvider, ProviderHandle repositoryProvider,
      ProviderHandle storeProvider, ProviderHandle keyProvider) {
    return new ServiceFactory4(contextProvider, appScopeProvider, repositoryProvider, storeProvider, keyProvider);
  }

  public static BackupSecretViewModel newInstance(ContextWrapper context, ViewModel appScope,
      UnauthenticatedApi repository, LoginAuthFlow store, BackupService key) {
    return new BackupSecretViewModel(context, appScope, repository, store, key);
  }
}
