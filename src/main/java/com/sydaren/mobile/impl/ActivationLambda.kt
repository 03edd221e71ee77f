/*
 * Sends one activation request through DeviceApiClient with the stored id, code and request body,
 * and sorts the result by HTTP status family. A success returns its data cast to
 * LTActivationSuccesResponse. Informational and redirection results throw
 * UnsupportedOperationException. Client and server errors throw the generated ClientException or
 * ServerException, carrying the status code and the whole result.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTActivationDataRequest
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse

internal class ActivationLambda(private val service: DeviceApiClient, private val activationId: String, private val activationCode: String, private val request: LTActivationDataRequest) {

    suspend operator fun invoke(scope: AsyncScope): LTActivationSuccesResponse {
        val result = service.sendActivationRequest(activationId, activationCode, request)
        // Stands in for the response message in either error text when message() returns null.
        val defaultMessage = StringTable.StringDecoder.decode(24611)
        return when (result.responseType()) {
            // If the success data is some other model, the cast throws ClassCastException instead
            // of returning.
            HttpStatusFamily.Success -> (result as ApiSuccess<*>).data() as LTActivationSuccesResponse
            HttpStatusFamily.Informational -> throw UnsupportedOperationException(StringTable.StringDecoder.decode(24617))
            HttpStatusFamily.Redirection -> throw UnsupportedOperationException(StringTable.StringDecoder.decode(24616))
            HttpStatusFamily.ClientError -> {
                val response = result as ClientErrorResponse<*>
                throw ClientException("${StringTable.StringDecoder.decode(24615)}${response.statusCode()} ${response.message() ?: defaultMessage}", response.statusCode(), result)
            }
            HttpStatusFamily.ServerError -> {
                val response = result as ServerErrorResponse<*>
                // Only the server-error text also appends the response body after the message.
                throw ServerException("${StringTable.StringDecoder.decode(24613)}${response.statusCode()} ${response.message() ?: defaultMessage} ${response.body()}", response.statusCode(), result)
            }
        }
    }
}
