package com.sydaren.mobile.impl

import com.sydaren.viewmodel.ble.util.BLEServiceType

/** What the BLE transaction screen shows (BleTransactionViewModel2). */
data class BleTransactionState(
    val transactionStatus: TransactionStatus? = null,
    val error: UiMessage? = null,
    val screen: ScreenState? = null,
    val canConnect: Boolean = false,
) {
    /** Where the search for the nearby device stands. */
    sealed class ScreenState {
        object Scanning : ScreenState()
        object Connecting : ScreenState()
        object InRange : ScreenState()
        object OutOfRange : ScreenState()
    }

    companion object {
        fun initialState() = BleTransactionState()
    }
}

/** How the exchange with the nearby device stands. */
sealed class TransactionStatus {
    class NotActivated : TransactionStatus()
    class Reset : TransactionStatus()
    class CriteriaNotValid : TransactionStatus()

    /** The device sent [value]: the transaction to sign. */
    data class ReadValue(val value: String) : TransactionStatus()
}

/** A message the BLE transaction screen shows once. */
sealed class UiMessage {
    class Failure : UiMessage()
    class WriteSuccess : UiMessage()
    data class Ble(val error: BleError, val type: BLEServiceType) : UiMessage()
}
