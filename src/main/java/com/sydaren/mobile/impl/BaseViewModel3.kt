package com.sydaren.mobile.impl

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.ViewModel
import com.sydaren.mobile.api.core.model.LTErrorManuallyThrown
import com.sydaren.mobile.api.generated.models.LTError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Base of the view models that call the backend: [events] carries the screen's one-shot results,
 * [loadingState] the progress indicator, and [onError] receives the backend's errors.
 */
abstract class BaseViewModel3<T>(val context: ContextWrapper) : ViewModel() {
    private val liveEvents = EventLiveData<T>()
    val loadingState = EventLiveData(false)

    fun events(): EventLiveData<T> = liveEvents
    fun liveState(): EventLiveData<T> = liveEvents
    fun mutableState(): EventLiveData<T> = liveEvents

    fun appContext(): Context = context.applicationContext ?: context

    open fun onError(ltError: LTError) {}

    /**
     * Runs [block] in [scope] with [loadingState] on; an exception other than cancellation ends in
     * [onError] with the unknown error.
     */
    fun launchRequest(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch {
        loadingState.value = true
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            onError(LTErrorManuallyThrown.UNKNOWN_ERROR.toLtError())
        } finally {
            loadingState.value = false
        }
    }

    /** A result that is not the expected value: its error goes to [onError]. */
    fun handleApiFailure(result: ApiResult<*, *>) {
        if (result !is ApiResult.Success) onError(result.ltError())
    }
}

/** The error a result that is not the expected value stands for. */
fun ApiResult<*, *>.ltError(): LTError = when (this) {
    is ApiResult.Failure -> error
    ApiResult.DeviceNotValid -> LTErrorManuallyThrown.DEVICE_NOT_VALID_ANYMORE.toLtError()
    ApiResult.Unauthorized -> LTErrorManuallyThrown.CREDENTIALS_ISSUE.toLtError()
    else -> LTErrorManuallyThrown.UNKNOWN_ERROR.toLtError()
}
