package com.sydaren.mobile.impl

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * A base ViewModel that manages a loading state which the UI can observe.
 *
 * Every change of the loading state is posted to the main thread through a [Handler]:
 * - Showing the loading state is applied after 1ms.
 * - Hiding the loading state is applied after 400ms if [shouldDelayHide] returns `true`,
 *   otherwise after 1ms.
 * - A newer change cancels a change that is still pending.
 *
 * **Usage Example:**
 * ```
 * class MyViewModel : LoadingViewModel() {
 *
 *     fun fetchData() {
 *         viewModelScope.runWithLoading {
 *             // load data
 *         }
 *     }
 *
 *     override fun shouldDelayHide(): Boolean = true
 * }
 * ```
 */
@ComposeViewAnnotation
abstract class LoadingViewModel : ViewModel(), oxk {

    /**
     * Starts as false, so observers see "not loading" before any call to setLoading.
     */
    private val loadingState = ofc<Boolean>().apply { n(false) }
    private var pendingRunnable: Runnable? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Sets the loading state.
     *
     * @param isLoadingNow The loading state to set:
     *                  - `true`: applied after 1ms.
     *                  - `false`: applied after 400ms if [shouldDelayHide] returns `true`, otherwise after 1ms.
     */
    fun setLoading(isLoadingNow: Boolean) {
        // Cancel any pending update to avoid conflicts
        pendingRunnable?.let { handler.removeCallbacks(it) }

        // Create a task to apply the desired loading state
        val task = Runnable {
            // Writes through getLoadingState() so that a subclass override receives the update
            // instead of the private field.
            getLoadingState().n(isLoadingNow)
            pendingRunnable = null
        }

        // Store and execute the task:
        pendingRunnable = task
        // Only hiding can wait 400ms. A setLoading(true) within that window cancels the pending
        // hide, so the indicator never blinks off and on.
        val delay = if (isLoadingNow || !shouldDelayHide()) 1L else 400L
        handler.postDelayed(task, delay)
    }

    /**
     * Determines whether hiding the loading state is delayed.
     *
     * @return `true` to delay hiding by 400ms, `false` to hide after 1ms
     */
    abstract fun shouldDelayHide(): Boolean

    open fun getLoadingState(): ofc<Boolean> = loadingState

    fun CoroutineScope.runWithLoading(block: suspend CoroutineScope.() -> Unit) {
        launch {
            setLoading(true)
            try {
                block()
            } finally {
                setLoading(false)
            }
        }
    }

    /**
     * Each call starts another collector in viewModelScope. Cancel the returned Job to stop it
     * earlier than onCleared.
     */
    fun Flow<Boolean>.observeLoading(): Job {
        return viewModelScope.launch {
            this@observeLoading.collect { isLoading -> setLoading(isLoading) }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }
}
