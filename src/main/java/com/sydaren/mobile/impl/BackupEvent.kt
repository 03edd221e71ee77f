package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse

/** What the backup flow tells its screen: a transaction to sign, a result, or an error. */
sealed class BackupEvent {
    /** The server's backup transaction, to be confirmed and signed. */
    data class ShowTransaction(val payload: LTTransactionPayloadDataResponse) : BackupEvent()

    data class TransactionRequired(val payload: LTTransactionPayloadDataResponse) : BackupEvent()

    data class Error(val error: LTError) : BackupEvent()

    object Created : BackupEvent()

    object Deleted : BackupEvent()

    object Restored : BackupEvent()

    /** The delete transaction, shown while the backup is being deleted. */
    data class UiStateDeleting(val payload: LTTransactionPayloadDataResponse) : BackupEvent()

    data class UiStateError(val error: LTError) : BackupEvent()

    /** The backup was stored on the server side; the dates were updated. */
    class UiStateSynced : BackupEvent()

    /** The backup was deleted. */
    class UiStateDone : BackupEvent()

    /** The backup was created and stored on the device. */
    class UiStateNone : BackupEvent()
}
