package com.sydaren.mobile.impl;

@ScopeMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ServiceFactory implements PropertyDelegate<TransactionSignViewModel> {
   public final Provider2 cachedIdentityRepositoryProvider;
   public final Provider2 identityServiceProvider;
   public final Provider2 identityDataSourceProvider;
   public final Provider2 attributeUIGeneratorProvider;
   public final Provider2 transactionHandlerProvider;
   public final Provider2 backgroundDispatcherProvider;
   public final Provider2 configViewModelProvider;

   public ServiceFactory(Provider2 cachedIdentityRepositoryProvider, Provider2 identityServiceProvider, Provider2 identityDataSourceProvider, Provider2 attributeUIGeneratorProvider, Provider2 transactionHandlerProvider, Provider2 backgroundDispatcherProvider, Provider2 configViewModelProvider) {
      this.cachedIdentityRepositoryProvider = cachedIdentityRepositoryProvider;
      this.identityServiceProvider = identityServiceProvider;
      this.identityDataSourceProvider = identityDataSourceProvider;
      this.attributeUIGeneratorProvider = attributeUIGeneratorProvider;
      this.transactionHandlerProvider = transactionHandlerProvider;
      this.backgroundDispatcherProvider = backgroundDispatcherProvider;
      this.configViewModelProvider = configViewModelProvider;
   }

   /**
    * Stores the providers without resolving them. Nothing is created until get() is called.
    */
   public static ServiceFactory create(Provider2 cachedIdentityRepositoryProvider, Provider2 identityServiceProvider, Provider2 identityDataSourceProvider, Provider2 attributeUIGeneratorProvider, Provider2 transactionHandlerProvider, Provider2 backgroundDispatcherProvider, Provider2 configViewModelProvider) {
      return new ServiceFactory(cachedIdentityRepositoryProvider, identityServiceProvider, identityDataSourceProvider, attributeUIGeneratorProvider, transactionHandlerProvider, backgroundDispatcherProvider, configViewModelProvider);
   }

   /**
    * Builds the view model directly from already-resolved dependencies, without going through any
    * provider.
    */
   public static TransactionSignViewModel newInstance(CachedIdentityRepository cachedIdentityRepository, IdentityService identityService, IdentityDataSource identityDataSource, AttributeUIGenerator attributeUIGenerator, TransactionHandler transactionHandler, BackgroundDispatcher backgroundDispatcher, ConfigViewModel configViewModel) {
      return new TransactionSignViewModel(cachedIdentityRepository, identityService, identityDataSource, attributeUIGenerator, transactionHandler, backgroundDispatcher, configViewModel);
   }

   @Override
   public TransactionSignViewModel get() {
      // All seven providers are queried on every call. Whether they return shared instances is up
      // to each provider.
      return newInstance((CachedIdentityRepository)this.cachedIdentityRepositoryProvider.get(), (IdentityService)this.identityServiceProvider.get(), (IdentityDataSource)this.identityDataSourceProvider.get(), (AttributeUIGenerator)this.attributeUIGeneratorProvider.get(), (TransactionHandler)this.transactionHandlerProvider.get(), (BackgroundDispatcher)this.backgroundDispatcherProvider.get(), (ConfigViewModel)this.configViewModelProvider.get());
   }
}
