package com.sydaren.mobile.impl;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class TripleDependencyFactory implements Provider3<App2AppTransactionHandler> {

    public final Provider2 repositoryProvider;

    public final Provider2 jwtProcessorProvider;

    public final Provider2 eventTrackerProvider;

    public TripleDependencyFactory(Provider2 repositoryProvider, Provider2 jwtProcessorProvider, Provider2 eventTrackerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.jwtProcessorProvider = jwtProcessorProvider;
        this.eventTrackerProvider = eventTrackerProvider;
    }

    @Override
    public App2AppTransactionHandler get() {
        // Each call builds a new handler from fresh provider values. A provider of the wrong type
        // throws ClassCastException.
        return newInstance((TransactionsRepository) repositoryProvider.get(), (JwtProcessor) jwtProcessorProvider.get(), (EventTracker) eventTrackerProvider.get());
    }

    public static TripleDependencyFactory create(Provider2 repositoryProvider, Provider2 jwtProcessorProvider, Provider2 eventTrackerProvider) {
        return new TripleDependencyFactory(repositoryProvider, jwtProcessorProvider, eventTrackerProvider);
    }

    /**
     * Builds the handler directly when the caller already holds the three dependencies.
     */
    public static App2AppTransactionHandler newInstance(TransactionsRepository repository, JwtProcessor jwtProcessor, EventTracker eventTracker) {
        return new App2AppTransactionHandler(repository, jwtProcessor, eventTracker);
    }
}
