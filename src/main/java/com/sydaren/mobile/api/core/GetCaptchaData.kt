package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.sydaren.mobile.api.generated.models.LTCaptchatDataResponse
import com.sydaren.mobile.impl.ApiResult

/**
 * This delegates to refreshCaptchaActivationCode. Its result type matches checkActivationCode.
 */
public suspend fun LTUnauthenticatedAPI.getCaptchaData(): ApiResult<LTActivationFirstPayloadResponse, LTCaptchatDataResponse> =
    refreshCaptchaActivationCode()
