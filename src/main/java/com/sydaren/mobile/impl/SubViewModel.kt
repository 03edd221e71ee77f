/*
 * Keeps session state, including the loaded spConfiguration, in the state flow inherited from
 * BaseViewModel. applyInitialConfig either puts a given response into that state or falls back to
 * scheduleReady, which resets the state and sets the ready flag later on the main thread.
 * loadConfig picks one flow for each case, collects it in viewModelScope and turns any failure
 * into a failed event. onError and onCleared overwrite the state directly.
 */
package com.sydaren.mobile.impl

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.api.core.LtTransactionApi
import com.sydaren.mobile.api.core.model.LtApiResponseException
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SubViewModel(private val ltTransactionAPI: LtTransactionApi) :
    BaseViewModel<SessionState>(SessionState.initial()) {

    private val handler = Handler(Looper.getMainLooper())
    private var ready = false

    val isReady: Boolean get() = ready

    /**
     * Returns a shallow copy, which onError mutates inside its update.
     */
    override fun reduce(state: SessionState): SessionState = state.copy()

    /**
     * Resets the state.
     * Ready is set after a short delay.
     */
    fun scheduleReady() {
        stateFlow.update { SessionState.initial() }
        // isReady stays false until this posted task runs, 200 ms later on the main looper.
        handler.postDelayed({ ready = true }, 200)
    }

    /**
     * Applies the given config, or resets the state when there is none.
     */
    fun applyInitialConfig(withInitialSpConfig: LTSPConfigurationResponse?) {
        if (withInitialSpConfig != null) {
            stateFlow.update {
                it.copy(spConfiguration = ConfigResult(response = withInitialSpConfig), loading = false)
            }
        } else {
            scheduleReady()
        }
    }

    fun loadConfig(clientId: String?) {
        // This is null before any response has loaded, and null never equals a non-null clientId,
        // so a fetch follows.
        val currentConfigId = stateFlow.value.spConfiguration.response?.id

        // A null clientId clears the config and leaves loading alone, while an id equal to the
        // loaded one skips the network.
        val targetFlow: Flow<Unit> = if (clientId == null) {
            flow {
                stateFlow.update { it.copy(spConfiguration = ConfigResult()) }
                emit(Unit)
            }
        } else if (currentConfigId == clientId) {
            flow {
                emit(Unit)
            }
        } else {
            // Fetch exceptions and non-success results both throw here and end up in the catch
            // below.
            unwrapSuccess(resultFlow { ltTransactionAPI.fetchSPDetails(clientId) })
                .onEach { config ->
                    if (config.id == clientId) {
                        stateFlow.update {
                            it.copy(spConfiguration = ConfigResult(response = config), loading = false)
                        }
                    }
                }
                .map { Unit }
        }

        viewModelScope.launch {
            targetFlow
                .catch {
                    stateFlow.update {
                        it.copy(event = ConfigEvent.ConfigLoadedEvent.failed)
                    }
                }
                .collect()
        }
    }

    public override fun onCleared() {
        stateFlow.update { SessionState.initial() }
        super.onCleared()
    }

    fun onError(ltError: LTError) {
        stateFlow.update {
            // The mutation acts on the copy from reduce, not on the state object held before
            // the update.
            reduce(it).apply {
                error = ltError
                spConfiguration = ConfigResult()
            }
        }
    }
}

/** One call's result as a flow of one value. */
private fun <T> resultFlow(call: suspend () -> ApiResult<T, Any>): Flow<ApiResult<T, Any>> = flow { emit(call()) }

/** The values of successful results; any other result fails the flow. */
private fun <T> unwrapSuccess(results: Flow<ApiResult<T, Any>>): Flow<T> =
    results.map { if (it is ApiResult.Success) it.value else throw LtApiResponseException(it) }
