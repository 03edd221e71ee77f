/*
 * Sends a three-factor activation request through the device API client. It returns the activation
 * body on success and otherwise throws, with the exception chosen by the response category.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LT3FactorDataRequest
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse

private class ActivationRequestLambda(private val api: DeviceApiClient, private val firstKey: String, private val secondKey: String, private val request: LT3FactorDataRequest) {
    /**
     * Each invocation makes one suspending send. The when covers every ApiCategory, so the only
     * value ever returned is a success body.
     */
    suspend operator fun invoke(): LTActivationSuccesResponse {
        val response = api.send3FactorRequest(firstKey, secondKey, request)
        return when (response.category()) {
            // Both casts are unchecked, so a body of another type fails here with
            // ClassCastException.
            ApiCategory.Success -> (response as SuccessResponse<*>).body() as LTActivationSuccesResponse
            ApiCategory.Informational -> throw UnsupportedOperationException(dch.aa.b(26332))
            ApiCategory.Redirection -> throw UnsupportedOperationException(dch.aa.b(26331))
            ApiCategory.ClientError -> {
                val clientErrorResponse = response as ClientErrorResponse<*>
                // The message joins a prefix, the status code and the reason, with a fallback text
                // when reason is null. The raw response is passed into the exception.
                throw ClientException("${dch.aa.b(26330)}${clientErrorResponse.code()} ${clientErrorResponse.reason() ?: dch.aa.b(26326)}", clientErrorResponse.code(), response)
            }
            ApiCategory.ServerError -> {
                val serverErrorResponse = response as ServerErrorResponse<*>
                throw ServerException("${dch.aa.b(26328)}${serverErrorResponse.code()} ${serverErrorResponse.reason() ?: dch.aa.b(26326)} ${serverErrorResponse.detail()}", serverErrorResponse.code(), response)
            }
        }
    }
}
