/*
 * Sends one activation request through the api and turns the categorized response into the success
 * payload or a thrown exception. Success data is cast and returned, informational and redirection
 * responses throw UnsupportedOperationException, and client and server errors throw
 * ClientException or ServerException carrying the status code and the whole response.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTActivationDataRequest
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse

internal class ActivationRequestCoroutine(private val api: ActivationApi, private val activationId: String, private val activationKey: String, private val activationRequest: LTActivationDataRequest) {

    suspend fun run(): LTActivationSuccesResponse {
        val response = api.requestActivation(activationId, activationKey, activationRequest)
        return when (response.responseType()) {
            ResponseCategory.Success -> {
                // Both casts rely on responseType() agreeing with the concrete response class; a
                // mismatch ends in ClassCastException instead of a typed error.
                val successResponse = (response as SuccessResult<*>).data()
                successResponse as LTActivationSuccesResponse
            }

            ResponseCategory.Informational -> throw UnsupportedOperationException(StringTable.StringLookup.resolve(45443))
            ResponseCategory.Redirection -> throw UnsupportedOperationException(StringTable.StringLookup.resolve(45442))
            ResponseCategory.ClientError -> {
                val error = (response as ClientErrorResponse<*, *>)
                // The message is a looked-up prefix, the status code, and then the error message,
                // or a looked-up fallback when message() is null.
                throw ClientException(StringTable.StringLookup.resolve(45441) + "${error.statusCode()} ${error.message() ?: StringTable.StringLookup.resolve(45437)}", error.statusCode(), response)
            }

            ResponseCategory.ServerError -> {
                val error = (response as ServerErrorResponse<*>)
                // Unlike the client branch, the server error message also appends the response
                // body.
                throw ServerException(StringTable.StringLookup.resolve(45439) + "${error.statusCode()} ${error.message() ?: StringTable.StringLookup.resolve(45437)} ${error.body()}", error.statusCode(), response)
            }
        }
    }
}
