/*
 * Fetches one response and turns its status family into either a plain return, on success, or a
 * thrown exception.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException

internal suspend fun handleResponse(
    repository: ResponseRepository,
    devicePayload: String,
    requestId: String,
    mode: ResponseRepository.Mode,
) {
    // Nothing here catches errors, so any exception from fetchResponse reaches the caller
    // unchanged.
    val response = repository.fetchResponse(devicePayload, requestId, mode)
    return when (response.responseType) {
        HttpStatusFamily.Success -> Unit
        // Informational and Redirection results are not treated as success; both throw.
        HttpStatusFamily.Informational -> throw UnsupportedOperationException(dch.aa.b(31687))
        HttpStatusFamily.Redirection -> throw UnsupportedOperationException(dch.aa.b(31686))
        HttpStatusFamily.ClientError -> {
            // The cast assumes a ClientError response is a ClientErrorResponse; any other type
            // throws ClassCastException.
            val exceptionResponse = response as ClientErrorResponse<*>
            // A null message falls back to a fixed text, and the exception keeps the status code
            // and the whole response.
            throw ClientException("${dch.aa.b(31685)}${exceptionResponse.statusCode} ${exceptionResponse.message ?: dch.aa.b(31681)}", exceptionResponse.statusCode, exceptionResponse)
        }
        HttpStatusFamily.ServerError -> {
            val exceptionResponse = response as ServerErrorResponse<*>
            // Unlike the client case, this message also includes the response body.
            throw ServerException("${dch.aa.b(31683)}${exceptionResponse.statusCode} ${exceptionResponse.message ?: dch.aa.b(31681)} ${exceptionResponse.body}", exceptionResponse.statusCode, exceptionResponse)
        }
    }
}
