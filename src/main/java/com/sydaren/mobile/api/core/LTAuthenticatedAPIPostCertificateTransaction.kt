/*
 * Forwards the OTP and transaction id to postCertificateTransaction and returns its certificate
 * data result unchanged.
 */
package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTCertificateDataResponse
import com.sydaren.mobile.impl.ApiResult

suspend fun AuthenticatedApi.postCertificateTransactionRequest(
    otp: String,
    transactionId: String,
): ApiResult<LTCertificateDataResponse, *> {
    // Arguments are positional, so the OTP must stay first and the transaction id second.
    return postCertificateTransaction(
        otp,
        transactionId
    )
}
