package com.sydaren.mobile.impl;

/**
 * Every get() builds a new FeatureViewModel. The sixteen providers are read in
 * constructor-argument order, and any provider field left unset throws NullPointerException.
 */
@InjectQualifier
@DaggerFactoryMarker
@GeneratedMarker
public final class RcFactory implements Provider3<FeatureViewModel> {
    public Provider2<NavigationKind.Builder> builderProvider;
    public Provider2<CameraMetadata> cameraMetadataProvider;
    public Provider2<ProfileService> profileServiceProvider;
    public Provider2<SessionService> sessionServiceProvider;
    public Provider2<TextResolver> textResolverProvider;
    public Provider2<ThreadDispatcher> threadDispatcherProvider;
    public Provider2<FeatureConfig> featureConfigProvider;
    public Provider2<RequestTracker> requestTrackerProvider;
    public Provider2<RequestQueue> requestQueueProvider;
    public Provider2<AnalyticsTracker> analyticsTrackerProvider;
    public Provider2<FeatureStateMapper> stateMapperProvider;
    public Provider2<FeatureNavigator> navigatorProvider;
    public Provider2<FeatureErrorMapper> errorMapperProvider;
    public Provider2<SettingsService> settingsServiceProvider;
    public Provider2<AppScope> appScopeProvider;
    public Provider2<ResourceResolver> resourceResolverProvider;

    /**
     * Static so callers that already hold the dependencies can build the view model without
     * providers. Argument order must match FeatureViewModel's constructor.
     */
    public static FeatureViewModel create(NavigationKind.Builder builder, CameraMetadata cameraMetadata, ProfileService profileService, SessionService sessionService, TextResolver textResolver, ThreadDispatcher threadDispatcher, FeatureConfig featureConfig, RequestTracker requestTracker, RequestQueue requestQueue, AnalyticsTracker analyticsTracker, FeatureStateMapper stateMapper, FeatureNavigator navigator, FeatureErrorMapper errorMapper, SettingsService settingsService, AppScope appScope, ResourceResolver resourceResolver) {
        return new FeatureViewModel(builder, cameraMetadata, profileService, sessionService, textResolver, threadDispatcher, featureConfig, requestTracker, requestQueue, analyticsTracker, stateMapper, navigator, errorMapper, settingsService, appScope, resourceResolver);
    }

    @Override
    public FeatureViewModel get() {
        return create(this.builderProvider.get(), this.cameraMetadataProvider.get(), this.profileServiceProvider.get(), this.sessionServiceProvider.get(), this.textResolverProvider.get(), this.threadDispatcherProvider.get(), this.featureConfigProvider.get(), this.requestTrackerProvider.get(), this.requestQueueProvider.get(), this.analyticsTrackerProvider.get(), this.stateMapperProvider.get(), this.navigatorProvider.get(), this.errorMapperProvider.get(), this.settingsServiceProvider.get(), this.appScopeProvider.get(), this.resourceResolverProvider.get());
    }
}
