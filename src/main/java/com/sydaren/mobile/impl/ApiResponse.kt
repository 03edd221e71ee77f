package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ResponseType

/**
 * A response of the generated API clients, sorted into its HTTP status class. The clients throw
 * ClientException/ServerException with it attached, so callers can read the status and the body.
 */
abstract class ApiResponse<T>(val responseType: ResponseType) : Tagged {
    abstract val statusCode: Int
    abstract val headers: Map<String, List<String>>

    /** The HTTP status code under the name most callers use. */
    val code: Int get() = statusCode
}
