/*
 * Dagger factory for CrashReportingService. Each get call resolves all four providers afresh and
 * passes their values to the constructor through newInstance.
 */
package com.sydaren.mobile.impl;

import kotlinx.coroutines.CoroutineDispatcher;
import dagger.internal.Factory;
import dagger.internal.Provider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class CrashReporterFactory implements Factory<CrashReportingService> {
    public Provider<ApiClientG> apiClientProvider;
    public Provider<CoroutineDispatcher> dispatcherProvider;
    public Provider<EventTracker> eventTrackerProvider;
    public Provider<FirebaseCrashlytics> crashlyticsProvider;

    @Override
    public CrashReportingService get() {
        // Provider results are passed in constructor order: apiClient, dispatcher, eventTracker,
        // crashlytics.
        return newInstance(apiClientProvider.get(), dispatcherProvider.get(), eventTrackerProvider.get(), crashlyticsProvider.get());
    }

    public static CrashReportingService newInstance(ApiClientG apiClient, CoroutineDispatcher dispatcher, EventTracker eventTracker, FirebaseCrashlytics crashlytics) {
        return new CrashReportingService(apiClient, dispatcher, eventTracker, crashlytics);
    }
}
