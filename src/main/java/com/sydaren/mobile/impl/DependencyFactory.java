/*
 * Builds a UrlSchemeRouter from an App2AppUriProcessor and an App2AppTransactionHandler for
 * Dagger. get pulls a value from each provider on every call and passes both to newInstance, which
 * constructs a new router each time. create is the static way to make the factory.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Provider;
@lse
@y3g
@zl4
public final class DependencyFactory implements mo6<UrlSchemeRouter> {
  public final Provider<App2AppUriProcessor> firstProvider;

  public final Provider<App2AppTransactionHandler> secondProvider;

  public DependencyFactory(Provider<App2AppUriProcessor> firstProvider,
      Provider<App2AppTransactionHandler> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public UrlSchemeRouter get() {
    return newInstance(firstProvider.get(), secondProvider.get());
  }

  public static DependencyFactory create(Provider<App2AppUriProcessor> firstProvider,
      Provider<App2AppTransactionHandler> secondProvider) {
    return new DependencyFactory(firstProvider, secondProvider);
  }

  public static UrlSchemeRouter newInstance(App2AppUriProcessor first,
      App2AppTransactionHandler second) {
    return new UrlSchemeRouter(first, second);
  }
}
