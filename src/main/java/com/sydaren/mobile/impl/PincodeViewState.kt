package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse

/** A step of removing this device, as the security screen shows it. */
sealed class PincodeViewState {
    /** The server's deactivation transaction, to be confirmed and signed. */
    data class PayloadLoaded(val payload: LTTransactionPayloadDataResponse) : PincodeViewState()

    /** Without a server transaction the PIN is typed in [dialog] instead. */
    data class ShowKeypad(val dialog: NumericPadDialogFragment) : PincodeViewState()

    /** The device is removed; [synced] when the server took part. */
    data class Completed(val synced: Boolean) : PincodeViewState()

    data class Error(val ltError: LTError) : PincodeViewState()
}
