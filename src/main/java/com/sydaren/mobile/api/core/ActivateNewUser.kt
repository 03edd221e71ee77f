package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.api.generated.models.LTNextStepResponse
import com.sydaren.mobile.impl.ApiResult

/**
 * All four parameters are Strings, so a reordered call still compiles. Keep the order
 * the member activateNewUser receives.
 */
public suspend fun LTUnauthenticatedAPI.activateNewUser(
    activationOtp: String,
    termsAndConditionsVersionShown: String,
    newPassword: String,
    deviceName: String,
): ApiResult<LTActivationSuccesResponse, LTNextStepResponse> =
    activateNewUser(activationOtp, termsAndConditionsVersionShown, newPassword, deviceName)
