/*
 * Validates a second factor through LTUnauthenticatedAPI, sending the auth type, OTP, transaction
 * id and backup restoration codes.
 */
package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.sydaren.mobile.api.generated.models.LTBackupRestorationCodesRequest
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.api.generated.models.LTNextStepResponse
import com.sydaren.mobile.impl.ApiResult

/**
 * otp and transactionId are both Strings, so swapping them still compiles.
 */
public suspend fun LTUnauthenticatedAPI.validate2ndFactor(
    authType: LTEnumAuthType,
    otp: String,
    transactionId: String,
    backupData: LTBackupRestorationCodesRequest,
): ApiResult<LTActivationFirstPayloadResponse, LTNextStepResponse> =
    validate2ndFactor(authType, otp, transactionId, backupData)
