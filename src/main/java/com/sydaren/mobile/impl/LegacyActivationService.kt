package com.sydaren.mobile.impl

import com.sydaren.mobile.api.core.model.ResentFactorType
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

/**
 * The activation calls of the legacy online activation steps, awaited as RxJava results. (The
 * coroutine client in ActivationService.kt is another generation with other calls.)
 */
interface ActivationService {
    fun requestSmsOtp(request: ActivationRequest): Single<ServiceResponse<Boolean>>
}

/** The legacy calls over the LT client of the login flow, which keeps the user and device ids. */
class LtActivationService(private val api: UnauthenticatedApi) : ActivationService {
    override fun requestSmsOtp(request: ActivationRequest) = rxSingle { api.resendFactor(ResentFactorType.SMS).toResponse() }
}

/** One answer of the legacy activation calls: [data], or the backend's [error]. */
class ServiceResponse<T>(val data: T?, val error: ApiError?, val isSuccessful: Boolean)

/** A failure keeps the server's error code; a lost connection and the like carry no error. */
fun <T : Any> ApiResult<T, *>.toResponse(): ServiceResponse<T> = when (this) {
    is ApiResult.Success -> ServiceResponse(value, null, true)
    is ApiResult.Failure -> ServiceResponse(null, ApiError(error.code.toString()), false)
    else -> ServiceResponse(null, null, false)
}

