/*
 * Declares the navigation host for the given controller and start route, registering a soft-kill
 * screen and a backup-mandatory screen group that share one view-model factory and event tracker.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost

@Composable
fun AppNavGraph(
    navController: NavHostController,
    startDestination: ScreenRoute,
    viewModelFactory: ViewModelProvider.Factory,
    eventTracker: EventTracker,
    navigate: (Int) -> Unit,
    popBackStack: () -> Unit,
) {
    NavHost(
        navController = navController,
        startDestination = startDestination,
    ) {
        // Closing this screen only pops the back stack; it reports no code through navigate.
        softKillScreen(
            factory = viewModelFactory,
            eventTracker = eventTracker,
            onClose = popBackStack
        )

        // Only the backup-mandatory group finishes with a result code.
        addBackupMandatoryScreen(
            factory = viewModelFactory,
            eventTracker = eventTracker,
            onFinishWithResult = navigate
        )
    }
}
