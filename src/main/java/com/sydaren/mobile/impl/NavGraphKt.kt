package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable

@Composable
fun AppNavGraph(
    navController: rqc,
    startDestination: ScreenRoute,
    viewModelFactory: androidx.lifecycle.i0.c,
    abiAnalytics: EventTracker,
    onBackupGeneratedListener: Consumer3,
    cameraActivityScope: NullaryFunction,
) {
    // startDestination must be one of the routes registered by the two calls below.
    NavHost(
        navController = navController,
        startDestination = startDestination,
    ) {
        addScreens(
            viewModelFactory = viewModelFactory,
            abiAnalytics = abiAnalytics,
            cameraActivityScope = cameraActivityScope
        )

        // Only the backup-mandatory group receives onBackupGeneratedListener.
        addBackupMandatoryScreen(
            viewModelFactory = viewModelFactory,
            abiAnalytics = abiAnalytics,
            onBackupGenerated = onBackupGeneratedListener
        )
    }
}
