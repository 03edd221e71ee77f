/*
 * Fetches the transaction payload for one user alias and session ID through MobileApiClient, then
 * returns the LTTransactionPayloadDataResponse or throws.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse

internal class TransactionPayloadLambda2(
    private val service: MobileApiClient,
    private val userAlias: String,
    private val sessionId: String,
) {
    suspend operator fun invoke(): LTTransactionPayloadDataResponse {
        val response = service.fetchTransactionPayload(userAlias, sessionId)
        // Only Success returns a value. Informational and redirection responses throw
        // UnsupportedOperationException. Client and server errors throw ClientException or
        // ServerException with the status code and the response, using fallback text when
        // reasonPhrase is null; the server message also appends detail.
        return when (response.family) {
            // If data holds another type, the cast throws ClassCastException.
            HttpStatusFamily.Success -> (response as ApiSuccess<*>).data as LTTransactionPayloadDataResponse
            HttpStatusFamily.Informational -> throw UnsupportedOperationException(StringTable.StringLookup.lookup(30748))
            HttpStatusFamily.Redirection -> throw UnsupportedOperationException(StringTable.StringLookup.lookup(30747))
            HttpStatusFamily.ClientError -> {
                val clientError = response as ClientErrorResponse<*>
                throw ClientException(StringTable.StringLookup.lookup(30746) + clientError.statusCode + ' ' + (clientError.reasonPhrase ?: StringTable.StringLookup.lookup(30742)), clientError.statusCode, response)
            }
            HttpStatusFamily.ServerError -> {
                val serverError = response as ServerErrorResponse<*>
                throw ServerException(StringTable.StringLookup.lookup(30744) + serverError.statusCode + ' ' + (serverError.reasonPhrase ?: StringTable.StringLookup.lookup(30742)) + ' ' + serverError.detail, serverError.statusCode, response)
            }
        }
    }
}
