package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTEnumTransactionSensitivityLevel
import com.sydaren.mobile.api.generated.models.LTEnumTransactionStatus
import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse
import com.sydaren.mobile.transaction.model.Transaction

import java.time.ZoneId
import java.util.Date

data class TransactionHistoryDetailUiObj(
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
     * Recomputed on every read: modificationDate truncated to the start of its day in the device's
     * time zone, so all transactions of one day share it.
     */
    val formattedModificationDate: Date
        get() = Date.from(modificationDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
            .atStartOfDay(ZoneId.systemDefault()).toInstant())
}
