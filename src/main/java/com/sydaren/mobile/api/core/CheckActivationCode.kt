package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.sydaren.mobile.api.generated.models.LTCaptchatDataResponse
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.Captcha

/**
 * This shares its result type with getCaptchaData, so the same handling code can process both
 * results.
 */
public suspend fun LTUnauthenticatedAPI.checkActivationCode(
    activationCode: String,
    captcha: Captcha,
): ApiResult<LTActivationFirstPayloadResponse, LTCaptchatDataResponse> =
    checkActivationCodeCall(activationCode, captcha)
