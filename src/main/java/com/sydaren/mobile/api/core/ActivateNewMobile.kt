package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.api.generated.models.LTNextStepResponse
import com.sydaren.mobile.impl.ApiResult

/**
 * Public entry point. It forwards all three arguments unchanged and in order to
 * the member activateNewMobile.
 */
public suspend fun LTUnauthenticatedAPI.activateNewMobile(
    activationOtp: String,
    deviceName: String,
    replacementDeviceIds: List<String>,
): ApiResult<LTActivationSuccesResponse, LTNextStepResponse> =
    activateNewMobile(activationOtp, deviceName, replacementDeviceIds)
