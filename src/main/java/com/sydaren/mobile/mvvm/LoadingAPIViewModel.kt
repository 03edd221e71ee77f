/*
 * Base view model that ties API calls to a loading indicator and turns API failures into a single
 * showError call. Coroutine work started with launchLoading and flows wrapped with handleLTApi
 * both set loading when they start and clear it when they end. Failures reach handleApiResult,
 * which maps each ApiResult failure kind to an LTError. The private loading field is separate from
 * the indicator: it only answers shouldDelayHide and is changed through setDelayHide.
 */
package com.sydaren.mobile.mvvm

import android.os.Handler
import android.os.Looper
import com.sydaren.mobile.api.core.model.LTErrorManuallyThrown
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.error.exceptions.LtApiResponseException
import android.content.ContextWrapper
import com.sydaren.mobile.impl.ApiResult
import androidx.annotation.CallSuper
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

abstract class LoadingAPIViewModel<T : Any> (context: ContextWrapper): LoadingViewModel<T>() {

    /**
     * Starts as true, so shouldDelayHide reports true until setDelayHide(false) is called.
     */
    private var loading = true
    val mainHandler = Handler(Looper.getMainLooper())

    val appContext = context

    override fun shouldDelayHide(): Boolean {
        return loading
    }

    abstract fun showError(error: LTError)

    open fun setDelayHide(delayHide: Boolean) {
        loading = delayHide
    }

    /**
     * Unknown and any other case, including a success passed here, show the generic unknown error.
     */
    fun handleApiResult(result: ApiResult<*, *>) {
        when (result) {
            is ApiResult.Failure -> showError(result.error)
            ApiResult.DeviceNotValid -> showError(LTErrorManuallyThrown.DEVICE_NOT_VALID_ANYMORE.toLtError())
            ApiResult.Unknown -> showError(LTErrorManuallyThrown.UNKNOWN_ERROR.toLtError())
            else -> showError(LTErrorManuallyThrown.UNKNOWN_ERROR.toLtError())
        }
    }

    fun <R> Flow<R>.handleLTApi(): Flow<R> {
        return this
            .catch { throwable ->
                if (throwable is LtApiResponseException) {
                    handleApiResult(throwable.response)
                } else {
                    showError(LTErrorManuallyThrown.UNKNOWN_ERROR.toLtError())
                }
            }
            .onStart { setLoading(true) }
            .onCompletion { setLoading(false) }
    }

    /** Runs [block], which calls [api], in the view model's scope with the loader shown. */
    fun launchLoading(api: Any, block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch {
            setLoading(true)
            // Loading is cleared however block ends, failure and cancellation included.
            try {
                block()
            } finally {
                setLoading(false)
            }
        }
    }

    @CallSuper
    override fun onCleared() {
        super.onCleared()
    }
}
