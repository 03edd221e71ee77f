/*
 * Dagger factory for ScoreGenerator. get reads a CoroutineDispatcher and a ClockConfig from their
 * providers and passes them to build together with the held ScoreGeneratorFactory. build hands
 * creation to that factory. The factory instance is fixed at construction and reused on every
 * call, while the two providers are queried each time.
 */
package com.sydaren.mobile.impl;

import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ScoreGeneratorProvider implements Factory<ScoreGenerator> {
    public final Provider clockProvider;
    public final Provider dispatcherProvider;
    public final ScoreGeneratorFactory factory;

    /**
     * Argument order (factory, dispatcher, clock) differs from field order; of takes the same
     * order as this constructor.
     */
    public ScoreGeneratorProvider(ScoreGeneratorFactory factory2, Provider dispatcherProvider2, Provider clockProvider2) {
        this.factory = factory2;
        this.dispatcherProvider = dispatcherProvider2;
        this.clockProvider = clockProvider2;
    }

    @Override
    public ScoreGenerator get() {
        return build(this.factory, (CoroutineDispatcher) this.dispatcherProvider.get(), (ClockConfig) this.clockProvider.get());
    }

    public static ScoreGeneratorProvider of(ScoreGeneratorFactory factory2, Provider dispatcherProvider2, Provider clockProvider2) {
        return new ScoreGeneratorProvider(factory2, dispatcherProvider2, clockProvider2);
    }

    public static ScoreGenerator build(ScoreGeneratorFactory instance, CoroutineDispatcher coroutineContextProvider, ClockConfig timeProvider) {
        // A null from instance.create becomes a NullPointerException from Dagger's check rather
        // than a null ScoreGenerator.
        return (ScoreGenerator) Preconditions.checkNotNullFromProvides(instance.create(coroutineContextProvider, timeProvider));
    }
}
