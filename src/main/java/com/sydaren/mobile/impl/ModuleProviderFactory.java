/*
 * Dagger factory that builds an ApiClientG on each get() by taking a Request2 from
 * dependencyProvider and passing it to the module's provideApiClient.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
@lse
@y3g
@zl4
public final class ModuleProviderFactory implements Factory<ApiClientG> {
  public final ModuleProvider module;

  public final Provider dependencyProvider;

  public ModuleProviderFactory(ModuleProvider module, Provider dependencyProvider) {
    this.module = module;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public ApiClientG get() {
    // The raw Provider's result is cast, so a wrong type fails with ClassCastException.
    return provideResult(module, (Request2) dependencyProvider.get());
  }

  public static ModuleProviderFactory create(ModuleProvider module,
      Provider dependencyProvider) {
    return new ModuleProviderFactory(module, dependencyProvider);
  }

  public static ApiClientG provideResult(ModuleProvider instance, Request2 dependency) {
    // A null from provideApiClient makes checkNotNullFromProvides throw instead of returning null.
    return (ApiClientG) Preconditions.checkNotNullFromProvides(instance.provideApiClient(dependency));
  }
}
