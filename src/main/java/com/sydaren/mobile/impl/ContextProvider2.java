package com.sydaren.mobile.impl;

import android.content.Context;

@ModuleAnnotation
@ScopeAnnotation
@ProvidesAnnotation
public final class ContextProvider2 implements Provider2<Context> {
  public ProviderHandle provider;

  public static Context provideContext(RuntimeConfig.Environment provider) {
    return (Context)
        Preconditions2.checkNotNull(ConfigModule2.ConfigHolder.getContext(provider));
  }

  @Override public Context get() {
    // Resolves the context again on each call. A handle value of another type fails the cast.
    return provideContext((RuntimeConfig.Environment) provider.get());
  }
}
