/*
 * Runs one ApiRepository request with fixed values and options, then turns the response type into
 * normal completion or an exception. Callers therefore only handle failures through
 * ClientException, ServerException or UnsupportedOperationException.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException

internal class ResponseErrorMapper(
    private val repository: ApiRepository,
    private val primaryValue: String,
    private val secondaryValue: String,
    private val dispatcherOptions: ApiRepository.RequestOptions?
) {
    // Completes on success and throws for every other response type
    suspend fun map() {
        val response = repository.execute(primaryValue, secondaryValue, dispatcherOptions)
        // The when is used as an expression with no else branch, so it must cover every
        // ResponseType, and a new value would not compile here.
        return when (response.responseType) {
            ResponseType.Success -> Unit
            ResponseType.Informational -> throw UnsupportedOperationException(dch.aa.b(28484))
            ResponseType.Redirection -> throw UnsupportedOperationException(dch.aa.b(28483))
            ResponseType.ClientError -> {
                // The cast assumes a ClientError type always comes with a ClientErrorResponse; the
                // thrown exception keeps the code and the full response.
                val error = response as ClientErrorResponse<*>
                throw ClientException(
                    "${dch.aa.b(28482)}${error.code} ${error.message ?: dch.aa.b(28478)}",
                    error.code,
                    response
                )
            }
            ResponseType.ServerError -> {
                val error = response as ServerErrorResponse<*>
                // Built like the client case, but the message also appends error.details.
                throw ServerException(
                    "${dch.aa.b(28480)}${error.code} ${error.message ?: dch.aa.b(28478)} ${error.details}",
                    error.code,
                    response
                )
            }
        }
    }
}
