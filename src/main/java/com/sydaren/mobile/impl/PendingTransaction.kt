package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTEnumBackupTransactionMode

/** The backup transaction waiting for the user's signature, and what it does. */
data class PendingTransaction(val mode: LTEnumBackupTransactionMode, val transactionId: String)
