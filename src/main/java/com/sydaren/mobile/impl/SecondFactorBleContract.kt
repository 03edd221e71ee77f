package com.sydaren.mobile.impl

import com.sydaren.mobile.api.core.model.TransactionAssociation

/** What the BLE second-factor screen asks of its view model; [S] is the screen state. */
interface SecondFactorBleContract<S> {
    fun resetState(state: S): S
    fun clearState()
    fun requestPermissions(permissions: Map<String, Boolean>)
    fun restartTransaction()
    fun onBleError(bleError: BleError)
    fun startTransaction(transactionAssociation: TransactionAssociation)
}

/** A screen state that carries a loading flag, a flow error and one pending event. */
interface SecondFactorUiStateBle<E : SessionItem> : EventChannel<E> {
    val isLoading: Boolean
    val event: E?
}

/** The one-shot events of the BLE second-factor screen. */
sealed class SecondFactorEvent : SessionItem() {
    class None : SecondFactorEvent()

    /** The login flow goes on to [state]. */
    data class Navigate(val state: LoginFlowState) : SecondFactorEvent()
}

/** What the BLE second-factor screen shows. */
sealed class SecondFactorUiData {
    object Default : SecondFactorUiData()
    object Scanning : SecondFactorUiData()
    object Pairing : SecondFactorUiData()
    object Connected : SecondFactorUiData()
    object Disconnected : SecondFactorUiData()
    object Processing : SecondFactorUiData()
}

/** The BLE error a second-factor state holds until the screen has shown it. */
typealias BleErrorInfo = BleError
