package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.keyboard.numeric.NumericKeyPadBottomSheet

/** A step of removing this device from the account, as the security screen shows it. */
sealed class DeactivationState {
    data class Error(val error: LTError) : DeactivationState()

    /** The deactivation is [done], or stopped without being done. */
    data class Status(val done: Boolean) : DeactivationState()

    /** The PIN must be typed in [sheet] first. */
    data class Sheet(val sheet: NumericKeyPadBottomSheet) : DeactivationState()

    /** The server's deactivation transaction, to be confirmed and signed. */
    data class Transaction(val payload: LTTransactionPayloadDataResponse) : DeactivationState()
}

/** What the security screen does next while the device is being removed. */
sealed class DeactivationEvent {
    data class TransactionRequired(val payload: LTTransactionPayloadDataResponse) : DeactivationEvent()

    data class StateChanged(val state: DeactivationState) : DeactivationEvent()

    data class ConfirmationRequired(val sheet: NumericKeyPadBottomSheet) : DeactivationEvent()

    data class Error(val error: LTError) : DeactivationEvent()
}
