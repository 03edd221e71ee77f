/*
 * Runs the full start sequence: app setup, progress stage 3, clearing the stored language, then
 * secure storage initialization. If storage reports failure, it posts a StartFailedState with the
 * wrapped exception and stops there. Otherwise it starts the session, connection monitor and
 * worker queue, clears the repository, syncs against the cache directory and posts SyncedState
 * with the remember flag. Exceptions from any other step reach the caller.
 */
package com.sydaren.mobile.ui.start

import android.content.Context
import com.sydaren.mobile.error.exceptions.SDKLocalizedException
import com.sydaren.mobile.impl.AppInitializer
import com.sydaren.mobile.impl.KeyValueStore
import com.sydaren.mobile.impl.LanguageManager

internal suspend fun startupSequence(context: Context, viewModel: StartViewModel, remember: Boolean) {
    AppInitializer.setup(context,false)
    viewModel.progress.setStage(3)
    //Clear language storage
    LanguageManager.clearStoredLanguage()
    val initResult = viewModel.secureStorage.initialize()
    if(initResult is KeyValueStore.Outcome.Failure) {
        val error: SDKLocalizedException = SDKLocalizedException.wrap(initResult.exception)
        viewModel.stateLiveData.postValue(StartFailedState(error))
        return
    }
    viewModel.sessionManager.session.start()

    viewModel.progress.setRemembered(remember)
    viewModel.connectionMonitor.start()
    viewModel.workerQueue.start()
    viewModel.repository.clearAll()
    viewModel.syncer.sync(context.cacheDir.absolutePath)
    viewModel.stateLiveData.postValue(SyncedState(remember))
}
