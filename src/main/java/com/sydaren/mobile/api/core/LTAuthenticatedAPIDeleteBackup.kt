/*
 * Passes the OTP and transaction id straight to deleteBackup and hands back its Boolean ApiResult
 * untouched.
 */
package com.sydaren.mobile.api.core

import com.sydaren.mobile.impl.ApiResult

suspend fun AuthenticatedApi.deleteBackupRequest(
    otp: String,
    transactionId: String,
): ApiResult<Boolean, *> {
    return deleteBackup(
        otp,
        transactionId
    )
}
