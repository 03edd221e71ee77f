package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTCaptchatDataResponse
import com.sydaren.mobile.api.generated.models.LTError

/**
 * The result of a call of the activation service: the expected value, one of the answers that
 * lead the flow to another step, or an error.
 */
sealed class ApiResult3<out T> {
    data class Success<out T>(val data: T) : ApiResult3<T>()

    /** The server wants a captcha answered first. */
    data class CaptchaResult(val data: LTCaptchatDataResponse) : ApiResult3<Nothing>()

    /** The server names the next step of the flow; [data] is its answer (an LTNextStepResponse). */
    data class NextStep(val data: Any?) : ApiResult3<Nothing>()

    /** The device has to be activated before it goes on; [data] is the server's answer. */
    data class ActivationRequired(val data: Any?) : ApiResult3<Nothing>()

    data class Failure(val error: LTError) : ApiResult3<Nothing>()
}
