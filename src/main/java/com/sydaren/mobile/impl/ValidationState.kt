package com.sydaren.mobile.impl

/** The outcome of the VTS step of the legacy online activation: the activation, the server's error, or a failure. */
sealed class ValidationState {
    class Success(val value: ReplacementResult) : ValidationState()

    class ApiFailure(val value: ApiError) : ValidationState()

    class Error(val value: Throwable) : ValidationState()
}
