package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTTransactionListResponse
import com.sydaren.mobile.impl.ApiResult

class LTTransactionAPIConfirmTransactionBlock(
    private val ltTransactionApi: LtTransactionApi,
    private val otp: String,
    private val transactionId: String,
) {
    /**
     * The OTP goes to confirmTransaction; cancelling sends the same OTP to cancelTransaction.
     */
    suspend operator fun invoke(): ApiResult<LTTransactionListResponse, *> =
        ltTransactionApi.confirmTransaction(
            otp = otp,
            transactionId = transactionId,
        )
}
