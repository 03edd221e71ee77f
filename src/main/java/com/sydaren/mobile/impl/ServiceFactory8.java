/*
 * Creates a new IdentityAttributeViewModel2 on each get() call. The four providers stored by the
 * constructor are read in order, and their values are cast to a repository, an API, a UI generator
 * and a CoroutineDispatcher. These go to provide(), which calls the view model's constructor.
 * Nothing is cached, so two get() calls return two distinct view models.
 */
package com.sydaren.mobile.impl;

import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Provider;
@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ServiceFactory8 implements Factory<IdentityAttributeViewModel2> {
  public final Provider cachedIdentityRepositoryProvider;

  public final Provider identityDumpApiProvider;

  public final Provider attributeUIGeneratorProvider;

  /**
   * Supplies the CoroutineDispatcher handed to the view model; get() itself runs on the caller's
   * thread and does not use it.
   */
  public final Provider backgroundDispatcherProvider;

  /**
   * All four parameters share the Provider type, so swapped arguments compile. The order must
   * match provide(), or get() fails on its casts.
   */
  public ServiceFactory8(Provider cachedIdentityRepositoryProvider,
      Provider identityDumpApiProvider, Provider attributeUIGeneratorProvider,
      Provider backgroundDispatcherProvider) {  this.cachedIdentityRepositoryProvider = cachedIdentityRepositoryProvider;
    this.identityDumpApiProvider = identityDumpApiProvider;
    this.attributeUIGeneratorProvider = attributeUIGeneratorProvider;
    this.backgroundDispatcherProvider = backgroundDispatcherProvider;
  }

  public static ServiceFactory8 create(
      Provider cachedIdentityRepositoryProvider,
      Provider identityDumpApiProvider, Provider attributeUIGeneratorProvider,
      Provider backgroundDispatcherProvider) {
    return new ServiceFactory8(cachedIdentityRepositoryProvider, identityDumpApiProvider, attributeUIGeneratorProvider, backgroundDispatcherProvider);
  }

  /**
   * Static route for callers that already hold the four dependencies; unlike get(), no casts
   * happen, so a type mismatch is caught at compile time.
   */
  public static IdentityAttributeViewModel2 provide(CachedIdentityRepository cachedIdentityRepository, IdentityDumpApi identityDumpApi,
      AttributeUIGenerator attributeUIGenerator, CoroutineDispatcher backgroundDispatcher) {
    return new IdentityAttributeViewModel2(cachedIdentityRepository, identityDumpApi, attributeUIGenerator, backgroundDispatcher);  }

  @Override
  public IdentityAttributeViewModel2 get() {
    // Each provider is called once per get(), left to right; a wrongly bound provider throws
    // ClassCastException here.
    return provide((CachedIdentityRepository) cachedIdentityRepositoryProvider.get(), (IdentityDumpApi) identityDumpApiProvider.get(), (AttributeUIGenerator) attributeUIGeneratorProvider.get(), (CoroutineDispatcher) backgroundDispatcherProvider.get());  }
}
