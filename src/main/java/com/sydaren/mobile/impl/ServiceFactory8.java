package com.sydaren.mobile.impl;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ServiceFactory8 implements Provider3<IdentityAttributeViewModel2> {
  public final Provider2 cachedIdentityRepositoryProvider;

  public final Provider2 identityDumpApiProvider;

  public final Provider2 attributeUIGeneratorProvider;

  public final Provider2 backgroundDispatcherProvider;

  /**
   * All four parameters share the Provider2 type, so swapped arguments compile. The order must
   * match provide(), or get() fails on its casts.
   */
  public ServiceFactory8(Provider2 cachedIdentityRepositoryProvider,
      Provider2 identityDumpApiProvider, Provider2 attributeUIGeneratorProvider,
      Provider2 backgroundDispatcherProvider) {  this.cachedIdentityRepositoryProvider = cachedIdentityRepositoryProvider;
    this.identityDumpApiProvider = identityDumpApiProvider;
    this.attributeUIGeneratorProvider = attributeUIGeneratorProvider;
    this.backgroundDispatcherProvider = backgroundDispatcherProvider;
  }

  public static ServiceFactory8 create(
      Provider2 cachedIdentityRepositoryProvider,
      Provider2 identityDumpApiProvider, Provider2 attributeUIGeneratorProvider,
      Provider2 backgroundDispatcherProvider) {
    return new ServiceFactory8(cachedIdentityRepositoryProvider, identityDumpApiProvider, attributeUIGeneratorProvider, backgroundDispatcherProvider);
  }

  public static IdentityAttributeViewModel2 provide(CachedIdentityRepository cachedIdentityRepository, IdentityDumpApi identityDumpApi,
      AttributeUIGenerator attributeUIGenerator, BackgroundDispatcher backgroundDispatcher) {
    return new IdentityAttributeViewModel2(cachedIdentityRepository, identityDumpApi, attributeUIGenerator, backgroundDispatcher);  }

  @Override
  public IdentityAttributeViewModel2 get() {
    // A provider of another type fails here with ClassCastException, at call time rather than at
    // construction.
    return provide((CachedIdentityRepository) cachedIdentityRepositoryProvider.get(), (IdentityDumpApi) identityDumpApiProvider.get(), (AttributeUIGenerator) attributeUIGeneratorProvider.get(), (BackgroundDispatcher) backgroundDispatcherProvider.get());  }
}
