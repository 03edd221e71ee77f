/*
 * Dagger factory for FeatureViewModel with sixteen providers, one for each constructor argument.
 * get pulls a value from every provider in constructor parameter order and passes them to create.
 * Each call therefore builds a new view model and asks every provider again; whether the providers
 * hand back shared instances is up to them.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;
@InjectQualifier
@DaggerFactoryMarker
@GeneratedMarker
public final class RcFactory implements Factory<FeatureViewModel> {
    /**
     * No constructor sets these provider fields, so they stay null until assigned from outside,
     * and get fails on the first one left unset.
     */
    public Provider<NavigationKind.Builder> builderProvider;
    public Provider<CameraMetadata> cameraMetadataProvider;
    public Provider<ProfileService> profileServiceProvider;
    public Provider<SessionService> sessionServiceProvider;
    public Provider<TextResolver> textResolverProvider;
    public Provider<ThreadDispatcher> threadDispatcherProvider;
    public Provider<FeatureConfig> featureConfigProvider;
    public Provider<RequestTracker> requestTrackerProvider;
    public Provider<RequestQueue> requestQueueProvider;
    public Provider<EventTracker> analyticsTrackerProvider;
    public Provider<FeatureStateMapper> stateMapperProvider;
    public Provider<FeatureNavigator> navigatorProvider;
    public Provider<FeatureErrorMapper> errorMapperProvider;
    public Provider<SettingsService> settingsServiceProvider;
    public Provider<AppScope> appScopeProvider;
    public Provider<ResourceResolver> resourceResolverProvider;

    /**
     * Forwards ready values in the same order to FeatureViewModel's constructor. Adding a
     * dependency means changing the field list, this parameter list and get together.
     */
    public static FeatureViewModel create(NavigationKind.Builder builder, CameraMetadata cameraMetadata, ProfileService profileService, SessionService sessionService, TextResolver textResolver, ThreadDispatcher threadDispatcher, FeatureConfig featureConfig, RequestTracker requestTracker, RequestQueue requestQueue, EventTracker analyticsTracker, FeatureStateMapper stateMapper, FeatureNavigator navigator, FeatureErrorMapper errorMapper, SettingsService settingsService, AppScope appScope, ResourceResolver resourceResolver) {
        return new FeatureViewModel(builder, cameraMetadata, profileService, sessionService, textResolver, threadDispatcher, featureConfig, requestTracker, requestQueue, analyticsTracker, stateMapper, navigator, errorMapper, settingsService, appScope, resourceResolver);
    }

    @Override
    public FeatureViewModel get() {
        return create(this.builderProvider.get(), this.cameraMetadataProvider.get(), this.profileServiceProvider.get(), this.sessionServiceProvider.get(), this.textResolverProvider.get(), this.threadDispatcherProvider.get(), this.featureConfigProvider.get(), this.requestTrackerProvider.get(), this.requestQueueProvider.get(), this.analyticsTrackerProvider.get(), this.stateMapperProvider.get(), this.navigatorProvider.get(), this.errorMapperProvider.get(), this.settingsServiceProvider.get(), this.appScopeProvider.get(), this.resourceResolverProvider.get());
    }
}
