/*
 * Suspending extension that passes an OTP and transaction id straight to the API's createBackup.
 */
package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.ApiResult

suspend fun AuthenticatedApi.createBackupRequest(
    otp: String,
    transactionId: String,
): ApiResult<LTTransactionPayloadDataResponse, *> {
    // The ApiResult, whose error type is left open, is returned as is.
    return createBackup(
        otp,
        transactionId
    )
}
