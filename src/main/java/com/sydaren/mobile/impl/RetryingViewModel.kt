package com.sydaren.mobile.impl

import android.content.ContextWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * A [BaseViewModel3] whose screen shows one state at a time ([state], as [stateLiveData]) and can
 * ask to load again ([onRetry]).
 */
abstract class RetryingViewModel<T>(context: ContextWrapper) : BaseViewModel3<T>(context) {
    val state: EventLiveData<T> get() = events()
    fun stateLiveData(): EventLiveData<T> = events()

    /** True while a request runs. */
    val loading: EventLiveData<Boolean> get() = loadingState

    open fun onRetry() {}

    fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = launchRequest(scope, block)
    fun handleFailure(result: ApiResult<*, *>) = handleApiFailure(result)
}
