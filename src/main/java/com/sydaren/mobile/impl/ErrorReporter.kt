package com.sydaren.mobile.impl

import com.sydaren.mobile.api.core.model.LTErrorManuallyThrown
import com.sydaren.mobile.error.exceptions.LtApiResponseException

/**
 * Raises an app-side error as the exception that the API flows catch (LtApiResponseException
 * around a failed result), so it ends where a backend error ends.
 */
object ErrorReporter {
    @JvmStatic
    fun report(errorCode: LTErrorManuallyThrown): Nothing =
        throw LtApiResponseException(ApiResult.Error(errorCode.toLtError()))

    @JvmStatic fun throwError(errorCode: LTErrorManuallyThrown): Nothing = report(errorCode)
}
