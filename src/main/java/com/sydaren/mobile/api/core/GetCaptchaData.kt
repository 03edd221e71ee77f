package com.sydaren.mobile.api.core

import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.sydaren.mobile.api.generated.models.LTCaptchatDataResponse
import com.sydaren.mobile.impl.ApiResult

/**
 * This delegates to getCaptchatData. Its result type matches checkActivationCode.
 */
public suspend fun LTUnauthenticatedAPI.getCaptchaData(): ApiResult<LTActivationFirstPayloadResponse, LTCaptchatDataResponse> =
    getCaptchatData()
