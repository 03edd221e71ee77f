package com.sydaren.mobile.impl

/** An error answered by the backend, by its error code (see errorHandler.OnlineError). */
data class ApiError(val code: String?)
