/*
 * Dagger factory whose get() reads the lookup, exchange and scope providers in that order and
 * builds a new ServiceCoordinator on each call.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;
@lse
@y3g
@zl4
public final class ServiceFactory2 implements Factory<ServiceCoordinator> {
  /**
   * None of the three providers is set in this class; all must be non-null before get() runs.
   */
  public Provider lookupServiceProvider;

  public Provider exchangeServiceProvider;

  public Provider scopeProvider;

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
