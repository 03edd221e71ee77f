/*
 * Dagger factory for App2AppViewModel that keeps four providers. On each get() it asks every
 * provider for its current value, casts each one to the type the constructor needs and builds a
 * new view model through newInstance. create() and the constructor are two equivalent ways to set
 * it up.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;
import android.content.ContextWrapper;

import com.sydaren.mobile.ui.app2app.App2AppViewModel;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class App2AppViewModelFactory implements Factory<App2AppViewModel> {

    /**
     * Providers are raw types, so one that yields the wrong type fails with a ClassCastException
     * only when get() runs.
     */
    public final Provider contextProvider;

    public final Provider checkableProvider;

    public final Provider urlSchemeRouterProvider;

    public final Provider eventTrackerProvider;

    public App2AppViewModelFactory(Provider contextProvider, Provider checkableProvider,
                                   Provider urlSchemeRouterProvider,
                                   Provider eventTrackerProvider) {
        this.contextProvider = contextProvider;
        this.checkableProvider = checkableProvider;
        this.urlSchemeRouterProvider = urlSchemeRouterProvider;
        this.eventTrackerProvider = eventTrackerProvider;
    }

    public static App2AppViewModelFactory create(Provider contextProvider,
                                                 Provider checkableProvider,
                                                 Provider urlSchemeRouterProvider,
                                                 Provider eventTrackerProvider) {
        return new App2AppViewModelFactory(contextProvider, checkableProvider, urlSchemeRouterProvider, eventTrackerProvider);
    }

    /**
     * Builds the view model straight from dependencies that are already resolved, in the same
     * order get() passes them.
     */
    public static App2AppViewModel newInstance(ContextWrapper context, Checkable packageManagerWrapper,
                                               UrlSchemeRouter urlSchemeRouter,
                                               EventTracker eventTracker) {
        return new App2AppViewModel(context, packageManagerWrapper, urlSchemeRouter, eventTracker);
    }

    @Override
    public App2AppViewModel get() {
        return newInstance((ContextWrapper) contextProvider.get(), (Checkable) checkableProvider.get(),
                (UrlSchemeRouter) urlSchemeRouterProvider.get(), (EventTracker) eventTrackerProvider.get());
    }
}
