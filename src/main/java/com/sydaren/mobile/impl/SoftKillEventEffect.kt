package com.sydaren.mobile.impl

/**
 * Initializes the soft-kill view model from the route data and tracks the screen.
 *
 * @param viewModel soft-kill view model that drives the screen state.
 * @param route soft-kill destination containing support level and app version.
 * @param eventTracker tracker used for screen analytics.
 */
internal suspend fun SoftKillEventEffect(
    viewModel: ResultBundle,
    route: ScreenRoute.SoftkillScreenRoute,
    eventTracker: EventTracker,
) {
    // The view model must be initialised from the route before the screen is tracked. The caller's
    // key makes this run once per route.
    viewModel.init(
        supportLevel = route.level,
        remoteVersion = route.appVersion,
    )
    ScreenTracker.track(eventTracker, ScreenNames.Startup.screen)
}
