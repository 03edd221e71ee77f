/*
 * Drives a loading flag that views observe, switching it from coroutines, Rx Singles or a Boolean
 * Flow. Every path goes through setLoading, which posts the change on a Handler and first cancels
 * any change still pending, so only the last request in a burst reaches the flag. Hiding can wait
 * 400 ms, so a show arriving within that window cancels the hide.
 */
package com.sydaren.mobile.mvvm

import android.os.Handler
import androidx.annotation.CallSuper
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.impl.BaseViewModel
import com.sydaren.mobile.impl.EventLiveData
import com.sydaren.mobile.impl.LoadingStateProvider
import io.reactivex.Single
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

abstract class LoadingViewModel<T: Any> : BaseViewModel<T>(), LoadingStateProvider, CoroutineScope {
    override val coroutineContext: CoroutineContext get() = viewModelScope.coroutineContext

    // When true, hiding the loader is posted with a 400 ms delay instead of 1 ms
    abstract fun shouldDelayHide(): Boolean

    private var pendingHide: Runnable? = null
    /**
     * Uses the looper of the thread that builds the view model, and the posted runnables run
     * there.
     */
    private val handler = Handler()

    protected val loadingState = EventLiveData(false)
    fun setLoading(loading: Boolean) {
        // Example: setLoading(false) queues a 400 ms hide, then setLoading(true) at 100 ms removes
        // it, so the flag stays true.
        pendingHide?.let {
            handler.removeCallbacks(it)
        }

        val runnable = Runnable {
            observeLoadingState().value = loading
            pendingHide = null
        }
        pendingHide = runnable
        val delay = if (loading || !shouldDelayHide()) 1L else 400L
        handler.postDelayed(runnable, delay)
    }

    fun CoroutineScope.launchLoading(
        block: suspend CoroutineScope.() -> Unit
    ) {
        // setLoading(false) runs however block ends, failure and cancellation included.
        launch {
            setLoading(true)
            try {
                block()
            } finally {
                setLoading(false)
            }
        }
    }

    /** Shows the loader while the call runs; a failure goes to [onError] and gives null. */
    protected suspend fun <D, R> Single<D>.collectLoading(onError: (Throwable) -> Unit, block: suspend (D) -> R): R? = try {
        setLoading(true)
        block(await())
    } catch (e: Exception) {
        onError(e)
        null
    } finally {
        setLoading(false)
    }

    override fun observeLoadingState(): EventLiveData<Boolean> = loadingState

    fun Flow<Boolean>.mapToLocalLoader(): Job {
        // Each emitted value becomes one setLoading call, and cancelling the returned Job stops
        // the mirroring.
        return viewModelScope.launch {
            this@mapToLocalLoader.collect {
                this@LoadingViewModel.setLoading(it)
            }
        }
    }

    @CallSuper
    override fun onCleared() {
        super.onCleared()
    }
}
