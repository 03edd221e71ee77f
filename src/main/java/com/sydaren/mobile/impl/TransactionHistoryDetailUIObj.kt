package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTEnumTransactionSensitivityLevel
import com.sydaren.mobile.api.generated.models.LTEnumTransactionStatus
import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse
import com.sydaren.mobile.transaction.model.Transaction

import java.util.Date

data class TransactionHistoryDetailUIObj(
    val identifier: String,
    val transactionId: String,
    val decodedTransaction: Transaction? = null,
    val spConfiguration: LTSPConfigurationResponse? = null,
    val status: LTEnumTransactionStatus,
    var deviceId: String? = null,
    val modificationDate: Date,
    val level: LTEnumTransactionSensitivityLevel,
    var reason: String? = null,
) {

    /**
     * Recomputed on every read by passing modificationDate through asDateValue and normalized,
     * then converting back.
     */
    val formattedModificationDate: Date
        get() = modificationDate.asDateValue().normalized().toDate()
}
