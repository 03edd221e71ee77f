/*
 * Suspending extension that forwards the OTP and transaction id to deactivateDevice and returns
 * its Boolean result unchanged.
 */
package com.sydaren.mobile.api.core

import com.sydaren.mobile.impl.ApiResult

suspend fun AuthenticatedApi.deactivateDeviceRequest(
    otp: String,
    transactionId: String,
): ApiResult<Boolean, *> {
    return deactivateDevice(
        otp,
        transactionId
    )
}
