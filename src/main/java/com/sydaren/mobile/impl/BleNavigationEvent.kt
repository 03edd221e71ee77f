package com.sydaren.mobile.impl

import kotlinx.coroutines.flow.Flow

/** Where the BLE second-factor step goes next. */
sealed class BleNavigationEvent {
    /** Back to the second factor, by security code. */
    object SecondFactor : BleNavigationEvent()

    /** The login flow goes on to [state]. */
    class Flow(val state: LoginFlowState) : BleNavigationEvent()
}

/** Hands each navigation event of the BLE step's states to [onNavigate] once. */
fun Flow<SecondFactorBLEState>.onNavigation(
    model: BaseViewModel<SecondFactorBLEState>,
    onNavigate: suspend (BleNavigationEvent) -> Unit,
): Flow<SecondFactorBLEState> = handleEvents(model) { event ->
    if (event is SecondFactorEvent.Navigate) onNavigate(BleNavigationEvent.Flow(event.state))
}
