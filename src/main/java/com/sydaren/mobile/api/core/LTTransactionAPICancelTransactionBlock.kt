package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTTransactionListResponse
import com.sydaren.mobile.impl.ApiResult

class LTTransactionAPICancelTransactionBlock(
    private val ltTransactionApi: LtTransactionApi,
    private val otp: String,
    private val transactionId: String,
) {
    /**
     * The OTP goes in the xVTSTransactionCancel parameter. Confirming sends it as
     * xVTSTransactionValidate instead.
     */
    suspend operator fun invoke(): ApiResult<LTTransactionListResponse, *> =
        ltTransactionApi.requestTransactionCancel(
            xVTSTransactionCancel = otp,
            transactionId = transactionId,
        )
}
