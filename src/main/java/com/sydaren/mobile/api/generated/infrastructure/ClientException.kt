package com.sydaren.mobile.api.generated.infrastructure

import com.sydaren.mobile.impl.Tagged

/**
 * Client returned an error response. Call [response] to get the actual response.
 *
 * @param message - Payload that contains information about the error.
 * @param statusCode - HTTP error response code, -1 if unknown
 * @param response - Optional [Tagged] that represents the response in failure as optional data
 */
open class ClientException(
    message: String? = null,
    val statusCode: Int = -1,
    val response: Tagged? = null
) : RuntimeException(message) {
    /**
     * Empty companion object lets callers add extension functions on ClientException itself.
     */
    companion object
}
