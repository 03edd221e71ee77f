/*
 * Runs app setup, marks progress stage 2 and initializes secure storage. Any exception is
 * swallowed, and the storage outcome is not checked.
 */
package com.sydaren.mobile.ui.start

import android.content.Context
import com.sydaren.mobile.impl.AppInitializer

internal suspend fun startupFallback(context: Context, viewModel: StartViewModel) {
    try {
        AppInitializer.setup(context,false)
        viewModel.progress.setStage(2)

        viewModel.secureStorage.initialize()
    } catch (ex: Exception) {
        // Failures are ignored here
    }
}
