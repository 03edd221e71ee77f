/*
 * Wraps the checkActivationCode call on LTUnauthenticatedAPI, passing the activation code and
 * captcha entry through unchanged.
 */
package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.sydaren.mobile.api.generated.models.LTCaptchatDataResponse
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.CaptchaUserCode

/**
 * Kotlin resolves a matching member over this extension.
 */
public suspend fun LTUnauthenticatedAPI.checkActivationCode(
    activationCode: String,
    captcha: CaptchaUserCode,
): ApiResult<LTActivationFirstPayloadResponse, LTCaptchatDataResponse> =
    checkActivationCode(activationCode, captcha)
