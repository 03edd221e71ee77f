/*
 * Provider that resolves a Context from the environment returned by its single handle, through
 * ConfigModule2.ConfigHolder; a null Context fails Dagger's not-null check.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Preconditions;
import dagger.internal.Provider;
import android.content.Context;

@ModuleAnnotation
@ScopeAnnotation
@ProvidesAnnotation
public final class ContextProvider2 implements Provider<Context> {
  public ProviderHandle provider;

  public static Context provideContext(RuntimeConfig.Environment provider) {
    return (Context)
        Preconditions.checkNotNullFromProvides(ConfigModule2.ConfigHolder.getContext(provider));
  }

  @Override public Context get() {
    return provideContext((RuntimeConfig.Environment) provider.get());
  }
}
