package com.sydaren.mobile.impl

import com.sydaren.mobile.api.core.model.LTErrorManuallyThrown
import com.sydaren.mobile.api.generated.models.LTError

/**
 * What a call through the LT API clients gives: the expected value [S], an alternative answer [A]
 * that the server may send instead (a captcha, a next step, ...), or a failure.
 */
sealed class ApiResult<out S, out A> {
    data class Success<out S>(val value: S) : ApiResult<S, Nothing>() {
        fun data(): S = value
    }

    /** Not the expected value: an alternative answer ([data]) or an error. */
    sealed class Failure<out A> : ApiResult<Nothing, A>() {
        abstract val error: LTError
        open val data: A? get() = null
    }

    data class Alternative<out A>(val value: A) : Failure<A>() {
        override val error: LTError get() = Error.Default
        override val data: A get() = value
    }

    data class Error(override val error: LTError) : Failure<Nothing>() {
        companion object {
            /** The error given when the server's error body cannot be read. */
            val Default: LTError = LTErrorManuallyThrown.UNKNOWN_ERROR.toLtError()
            val Unspecified = Error(Default)
        }
    }

    /** The server refused the credentials (401) on a call that needs none. */
    object Unauthorized : ApiResult<Nothing, Nothing>()

    /** The server's host could not be resolved. */
    object NoConnection : ApiResult<Nothing, Nothing>()

    object DeviceNotValid : ApiResult<Nothing, Nothing>()

    object Unknown : ApiResult<Nothing, Nothing>()
}
