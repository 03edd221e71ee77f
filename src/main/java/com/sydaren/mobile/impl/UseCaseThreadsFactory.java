/*
 * Supplies UseCaseThreads built by ThreadingModule.INSTANCE from a ThreadPoolSource and an
 * ExecutorHandlerPair, both read from provider handles.
 */
package com.sydaren.mobile.impl;

@ProvidesAnnotation
@ModuleAnnotation
@ModuleMarker
public final class UseCaseThreadsFactory implements InstanceFactory<UseCaseThreads> {
  public ProviderHandle threadPoolSourceProvider;
  public ProviderHandle executorHandlerPairProvider;

  @Override
  public UseCaseThreads get() {
    return provideUseCaseThreads((ThreadPoolSource) threadPoolSourceProvider.get(),
        (ExecutorHandlerPair) executorHandlerPairProvider.get());
  }

  public static UseCaseThreads provideUseCaseThreads(ThreadPoolSource threadPoolSource,
      ExecutorHandlerPair executorHandlerPair) {
    // The module's result goes through ProvisionChecks.checkNotNull before the cast, the same step
    // ModuleConfigFactory applies to its config.
    return (UseCaseThreads) ProvisionChecks.checkNotNull(
        ThreadingModule.INSTANCE.provideUseCaseThreads(threadPoolSource, executorHandlerPair));
  }
}
