package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTTransactionListResponse
import com.sydaren.mobile.impl.ApiResult

class LTTransactionAPIConfirmTransactionBlock(
    private val ltTransactionApi: LtTransactionApi,
    private val otp: String,
    private val transactionId: String,
) {
    /**
     * The OTP goes in the xVTSTransactionValidate parameter. Cancelling sends it as
     * xVTSTransactionCancel instead.
     */
    suspend operator fun invoke(): ApiResult<LTTransactionListResponse, *> =
        ltTransactionApi.requestTransactionConfirm(
            xVTSTransactionValidate = otp,
            transactionId = transactionId,
        )
}
