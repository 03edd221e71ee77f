package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTEnumTransactionStatus
import java.util.Date

/** A history entry's status with its date, and the name of the device that gave it once known. */
data class TransactionUpdate(
    val status: LTEnumTransactionStatus,
    val modificationDate: Date,
    val transactionOrigin: String? = null,
)
