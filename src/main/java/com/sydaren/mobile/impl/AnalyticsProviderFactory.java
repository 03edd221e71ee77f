/*
 * Dagger-style factory that yields an EventTracker by fetching a FirebaseAnalytics instance from
 * its provider and handing it to the module's provideEventTracker. The instance get method and the
 * static provideAnalytics share one path, so callers holding a module and an analytics object can
 * skip the factory.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Preconditions;
import dagger.internal.Provider;
import com.google.firebase.analytics.FirebaseAnalytics;

@ScopeMeta
@QualifierMeta
@FactoryGenerated
public final class AnalyticsProviderFactory implements ProvidingFactory<EventTracker> {
    public final Provider analyticsProvider;
    public final AnalyticsModule module;

    public AnalyticsProviderFactory(AnalyticsModule analyticsModule, Provider provider2) {
        this.module = analyticsModule;
        this.analyticsProvider = provider2;
    }

    public static AnalyticsProviderFactory create(AnalyticsModule analyticsModule, Provider provider2) {
        return new AnalyticsProviderFactory(analyticsModule, provider2);
    }

    public static EventTracker provideAnalytics(AnalyticsModule analyticsModule, FirebaseAnalytics firebaseAnalytics) {
        // checkNotNullFromProvides throws if the module returns null, so a null tracker never
        // reaches code that injects it.
        return (EventTracker) Preconditions.checkNotNullFromProvides(analyticsModule.provideEventTracker(firebaseAnalytics));
    }

    @Override
    public EventTracker get() {
        // The provider is asked again on every get call, and its result is cast to
        // FirebaseAnalytics.
        return provideAnalytics(this.module, (FirebaseAnalytics) this.analyticsProvider.get());
    }
}
