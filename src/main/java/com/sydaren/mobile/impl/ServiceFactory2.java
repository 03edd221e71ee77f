package com.sydaren.mobile.impl;

/**
 * Builds a new ServiceCoordinator on each get() call, pulling one value from each of the three
 * providers.
 */
@lse
@y3g
@zl4
public final class ServiceFactory2 implements Provider3<ServiceCoordinator> {
  public Provider2 lookupServiceProvider;

  public Provider2 exchangeServiceProvider;

  public Provider2 scopeProvider;

  @Override
  public ServiceCoordinator get() {
    return newInstance((LookupService) lookupServiceProvider.get(),
        (ExchangeService) exchangeServiceProvider.get(), (h94) scopeProvider.get());
  }

  public static ServiceCoordinator newInstance(LookupService lookupService,
      ExchangeService exchangeService, h94 scope) {
    return new ServiceCoordinator(lookupService, exchangeService, scope);
  }
}
