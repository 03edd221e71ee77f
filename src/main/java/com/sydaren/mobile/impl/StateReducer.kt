package com.sydaren.mobile.impl

import com.sydaren.mobile.api.core.helper.LTErrorException
import com.sydaren.mobile.api.generated.models.LTError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * A view model that keeps one screen state: [reduce] gives the state as the screen shows it, and
 * [showError] puts a backend error into it.
 */
interface StateReducer<T> {
    fun reduce(state: T): T

    fun showError(ltError: LTError)

    /** Starts a new backup of the activation. */
    fun createBackup()
}

/** The value of a successful call; any other result ends the flow with its error. */
fun <S> dataFlow(call: suspend () -> ApiResult<S, *>): Flow<S> = flow {
    when (val result = call()) {
        is ApiResult.Success -> emit(result.value)
        is ApiResult.Failure -> throw LTErrorException(result.error)
        else -> throw LTErrorException(ApiResult.Error.Default)
    }
}

/** [flow] with its errors handed to [StateReducer.showError] instead of ending the collector. */
fun <T> StateReducer<*>.wrapFlow(flow: Flow<T>): Flow<T> =
    flow.catch { e -> showError((e as? LTErrorException)?.error ?: ApiResult.Error.Default) }
