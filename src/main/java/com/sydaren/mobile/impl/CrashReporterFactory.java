package com.sydaren.mobile.impl;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class CrashReporterFactory implements Factory<CrashReportingService> {
    /**
     * The providers are public fields set by no constructor. All four must be assigned before
     * get(), or it throws NullPointerException.
     */
    public Provider2<ApiClientG> apiClientProvider;
    public Provider2<BackgroundDispatcher> dispatcherProvider;
    public Provider2<EventTracker> eventTrackerProvider;
    public Provider2<FirebaseCrashlytics> crashlyticsProvider;

    @Override
    public CrashReportingService get() {
        // Each call creates a new service from fresh provider values.
        return newInstance(apiClientProvider.get(), dispatcherProvider.get(), eventTrackerProvider.get(), crashlyticsProvider.get());
    }

    public static CrashReportingService newInstance(ApiClientG apiClient, BackgroundDispatcher dispatcher, EventTracker eventTracker, FirebaseCrashlytics crashlytics) {
        return new CrashReportingService(apiClient, dispatcher, eventTracker, crashlytics);
    }
}
