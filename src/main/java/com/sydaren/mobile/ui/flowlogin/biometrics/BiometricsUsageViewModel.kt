/*
 * Runs the screen that decides whether login uses biometrics. A toggle in promptActive, true by
 * default, records whether to show the prompt. Continuing either emits ShowPrompt carrying the
 * handler, or disables biometrics and emits Proceed. Declining disables the handler and clears the
 * toggle, while authenticating enables it and emits Proceed. setArgs should come before start,
 * because start reads the flow type from the args to pick the state id that getUiState exposes.
 */
package com.sydaren.mobile.ui.flowlogin.biometrics

import com.sydaren.mobile.impl.BaseViewModel
import com.sydaren.mobile.impl.BiometricHandler
import com.sydaren.mobile.impl.BiometricsUsageArgs
import com.sydaren.mobile.impl.KeepClass
import com.sydaren.mobile.impl.MutableLiveState
import com.sydaren.mobile.impl.UiState2
import com.sydaren.mobile.impl.ViewState
import com.sydaren.mobile.impl.toEvent
import com.sydaren.mobile.shared.model.LoginFlowType
import kotlinx.coroutines.flow.asStateFlow

@KeepClass
class BiometricsUsageViewModel(
    private val biometricsHandler: BiometricHandler.BiometricCallbackHandler,
) : BaseViewModel<ViewState<BiometricsUsageViewModel.UsageState>>() {
    private var args: BiometricsUsageArgs? = null
    /**
     * True only until the first start() finishes, and copied into UiState2.initial.
     */
    private var firstAttempt = true
    private val usageStateFlow = UiState2.createStateFlow()
    private val uiState = usageStateFlow.asStateFlow()
    private val promptActive = MutableLiveState(true)

    fun onBiometricsDeclined() {
        biometricsHandler.disable()
        promptActive.value = false
    }

    fun onBiometricsAuthenticated() {
        biometricsHandler.enable()
        promptActive.value = true
        events.value = UsageState.Proceed.toEvent()
    }

    /**
     * Returns the holder itself, so callers can write the toggle that onContinueClicked reads.
     */
    fun promptActiveState(): MutableLiveState<Boolean> = promptActive

    fun onContinueClicked() {
        // Any value other than true, including null, turns biometrics off and proceeds without a prompt.
        when (promptActive.value) {
            // The event carries the handler so the receiver has what it needs to show the prompt.
            true -> events.value = UsageState.ShowPrompt(biometricsHandler).toEvent()
            else -> {
                biometricsHandler.disable()
                events.value = UsageState.Proceed.toEvent()
            }
        }
    }

    fun setArgs(args: BiometricsUsageArgs) {
        this.args = args
    }

    fun start() {
        // Loading goes out on events before the state flow is changed.
        events.value = UsageState.Loading.toEvent()
        // Retry until the new state is swapped in atomically.
        while (true) {
            val current = usageStateFlow.value
            // Activation gives 2 and anything else gives 3; if args were never set, the flow type
            // is null, so the id is 3.
            val next = UiState2(
                stateId = when (args?.loginFlowData?.getFlowType()) {
                    is LoginFlowType.Activation -> 2
                    else -> 3
                },
                initial = firstAttempt
            )
            if (usageStateFlow.compareAndSet(current, next)) break
        }
        // The flag is cleared after the swap, so any later start() yields initial = false.
        firstAttempt = false
    }
    fun getUiState() = uiState

    @KeepClass
    sealed class UsageState {
        @KeepClass
        data object Proceed : UsageState()
        @KeepClass
        data object Loading : UsageState()
        @KeepClass
        class ShowPrompt(val handler: BiometricHandler.BiometricCallbackHandler) : UsageState()
    }
}
