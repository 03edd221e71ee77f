/*
 * Dagger factory that constructs a new App2AppTransactionHandler from three providers on every get
 * call. Each call asks every provider again, so whether the repository, JWT processor and event
 * tracker are shared depends on those providers' own scoping. newInstance does the same
 * construction for callers that already hold the three objects.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;
@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class TripleDependencyFactory implements Factory<App2AppTransactionHandler> {

    public final Provider repositoryProvider;

    public final Provider jwtProcessorProvider;

    public final Provider eventTrackerProvider;

    public TripleDependencyFactory(Provider repositoryProvider, Provider jwtProcessorProvider, Provider eventTrackerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.jwtProcessorProvider = jwtProcessorProvider;
        this.eventTrackerProvider = eventTrackerProvider;
    }

    @Override
    public App2AppTransactionHandler get() {
        // The raw Providers are cast to the expected types here. A provider of the wrong type
        // fails with ClassCastException on this call, not when the factory is created.
        return newInstance((TransactionsRepository) repositoryProvider.get(), (JwtProcessor) jwtProcessorProvider.get(), (EventTracker) eventTrackerProvider.get());
    }

    public static TripleDependencyFactory create(Provider repositoryProvider, Provider jwtProcessorProvider, Provider eventTrackerProvider) {
        return new TripleDependencyFactory(repositoryProvider, jwtProcessorProvider, eventTrackerProvider);
    }

    public static App2AppTransactionHandler newInstance(TransactionsRepository repository, JwtProcessor jwtProcessor, EventTracker eventTracker) {
        return new App2AppTransactionHandler(repository, jwtProcessor, eventTracker);
    }
}
