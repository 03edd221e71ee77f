package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTTransactionListResponse
import com.sydaren.mobile.impl.ApiResult

class LTTransactionAPICancelTransactionBlock(
    private val ltTransactionApi: LtTransactionApi,
    private val otp: String,
    private val transactionId: String,
) {
    /**
     * The OTP goes to cancelTransaction; confirming sends the same OTP to confirmTransaction.
     */
    suspend operator fun invoke(): ApiResult<LTTransactionListResponse, *> =
        ltTransactionApi.cancelTransaction(
            otp = otp,
            transactionId = transactionId,
        )
}
