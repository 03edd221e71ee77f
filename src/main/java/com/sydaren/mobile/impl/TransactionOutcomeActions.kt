package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTEnumTransactionStatus
import java.util.Date

/** What the history detail tells its outcome row. */
interface TransactionOutcomeActions {
    fun updateStatus(status: LTEnumTransactionStatus, modificationDate: Date, deviceId: String?)
}
