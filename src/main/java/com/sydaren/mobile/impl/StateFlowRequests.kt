package com.sydaren.mobile.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

/** The state of a [BaseViewModel], as its screen-state view models update it. */
val <S> BaseViewModel<S>.mutableState: MutableStateFlow<S> get() = stateFlow

/** Puts [error] into the state for the screen to show. */
fun <S : EventChannel<*>> BaseViewModel<S>.showError(error: FlowError) {
    stateFlow.update { reduce(it).apply { setError(error) } }
}

/** The API failure that a request flow ends with. */
class ApiFailureException(val flowError: FlowError) : Exception(flowError.error.toString())

/** A flow of the value of one API call; a failure ends the flow with [ApiFailureException]. */
fun <T> requestFlow(call: suspend () -> ApiResult<T, *>): Flow<T> = flow {
    when (val result = call()) {
        is ApiResult.Success -> emit(result.value)
        else -> throw ApiFailureException(FlowError(result.ltError()))
    }
}

/** Runs [request] with the loading flag set; a failure goes into the state's error and ends the flow empty. */
fun <S : EventChannel<*>, T> BaseViewModel<S>.wrapRequest(request: Flow<T>): Flow<T> = request
    .onStart { stateFlow.update { reduce(it).apply { setLoading(true) } } }
    .onCompletion { stateFlow.update { reduce(it).apply { setLoading(false) } } }
    .catch { e -> if (e is ApiFailureException) showError(e.flowError) else throw e }

/** Hands each state's error to [onError] once, clearing it from the state. */
fun <S : EventChannel<*>> Flow<S>.handleErrors(model: BaseViewModel<S>, onError: suspend (FlowError) -> Unit): Flow<S> =
    onEach { state ->
        val error = state.error ?: return@onEach
        model.stateFlow.update { model.reduce(it).apply { setError(null) } }
        onError(error)
    }

/** Hands each state's event to [onEvent] once: the state gives it up when it is taken. */
fun <E : SessionItem, S : EventChannel<E>> Flow<S>.handleEvents(model: BaseViewModel<S>, onEvent: suspend (E) -> Unit): Flow<S> =
    onEach { state ->
        val event = state.consumeEvent() ?: return@onEach
        onEvent(event)
    }
