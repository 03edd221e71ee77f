/*
 * Builds TransactionSignViewModel instances for dependency injection from seven providers. Each
 * get() call asks every provider for a value and casts it to the matching constructor parameter
 * type. It then passes the seven values in a fixed order through newInstance. create and the
 * constructor only store the providers, so no dependency is fetched until get() runs.
 */
package com.sydaren.mobile.impl;

import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Provider;
@ScopeMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ServiceFactory implements PropertyDelegate<TransactionSignViewModel> {
   /**
    * These are raw providers, so one that yields the wrong type fails with a ClassCastException
    * only when get() casts its value.
    */
   public final Provider cachedIdentityRepositoryProvider;
   public final Provider identityServiceProvider;
   public final Provider identityDataSourceProvider;
   public final Provider attributeUIGeneratorProvider;
   public final Provider transactionHandlerProvider;
   public final Provider backgroundDispatcherProvider;
   public final Provider configViewModelProvider;

   public ServiceFactory(Provider cachedIdentityRepositoryProvider, Provider identityServiceProvider, Provider identityDataSourceProvider, Provider attributeUIGeneratorProvider, Provider transactionHandlerProvider, Provider backgroundDispatcherProvider, Provider configViewModelProvider) {
      this.cachedIdentityRepositoryProvider = cachedIdentityRepositoryProvider;
      this.identityServiceProvider = identityServiceProvider;
      this.identityDataSourceProvider = identityDataSourceProvider;
      this.attributeUIGeneratorProvider = attributeUIGeneratorProvider;
      this.transactionHandlerProvider = transactionHandlerProvider;
      this.backgroundDispatcherProvider = backgroundDispatcherProvider;
      this.configViewModelProvider = configViewModelProvider;
   }

   /**
    * Static equivalent of the constructor; nothing is resolved or checked here.
    */
   public static ServiceFactory create(Provider cachedIdentityRepositoryProvider, Provider identityServiceProvider, Provider identityDataSourceProvider, Provider attributeUIGeneratorProvider, Provider transactionHandlerProvider, Provider backgroundDispatcherProvider, Provider configViewModelProvider) {
      return new ServiceFactory(cachedIdentityRepositoryProvider, identityServiceProvider, identityDataSourceProvider, attributeUIGeneratorProvider, transactionHandlerProvider, backgroundDispatcherProvider, configViewModelProvider);
   }

   /**
    * Builds the view model directly from dependencies that are already resolved, in the
    * constructor's parameter order. get() delegates to this method.
    */
   public static TransactionSignViewModel newInstance(CachedIdentityRepository cachedIdentityRepository, IdentityService identityService, IdentityDataSource identityDataSource, AttributeUIGenerator attributeUIGenerator, TransactionHandler transactionHandler, CoroutineDispatcher backgroundDispatcher, ConfigViewModel configViewModel) {
      return new TransactionSignViewModel(cachedIdentityRepository, identityService, identityDataSource, attributeUIGenerator, transactionHandler, backgroundDispatcher, configViewModel);
   }

   /**
    * Every call fetches all seven dependencies again. Whether two view models share an instance
    * therefore depends on each provider's own scoping.
    */
   @Override
   public TransactionSignViewModel get() {
      return newInstance((CachedIdentityRepository)this.cachedIdentityRepositoryProvider.get(), (IdentityService)this.identityServiceProvider.get(), (IdentityDataSource)this.identityDataSourceProvider.get(), (AttributeUIGenerator)this.attributeUIGeneratorProvider.get(), (TransactionHandler)this.transactionHandlerProvider.get(), (CoroutineDispatcher)this.backgroundDispatcherProvider.get(), (ConfigViewModel)this.configViewModelProvider.get());
   }
}
