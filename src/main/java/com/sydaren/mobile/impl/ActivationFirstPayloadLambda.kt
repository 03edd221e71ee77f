/*
 * Sends an activation code through UserDeviceApi and turns the categorized HTTP response into
 * either the typed first-payload response or a thrown exception. Only the success branch returns.
 * Informational and redirection responses throw UnsupportedOperationException, client errors throw
 * ClientException and server errors throw ServerException, each carrying the status code and the
 * raw response.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTActivationCodeRequest
import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse

internal suspend fun ActivationFirstPayloadLambda(
    service: UserDeviceApi,
    userId: String,
    deviceId: String,
    xLogoId: String,
    body: LTActivationCodeRequest,
): LTActivationFirstPayloadResponse {
    val response = service.sendActivationCode(userId, deviceId, xLogoId, body)
    return when (response.responseType) {
        // The body is cast unchecked to the expected model, so a body of another type fails here
        // with a cast exception.
        ResponseCategory.Success -> (response as HttpSuccessfulResponse<*>).body() as LTActivationFirstPayloadResponse
        ResponseCategory.Informational -> throw UnsupportedOperationException(StringTable.StringLookup.decode(
                    1963))
        ResponseCategory.Redirection -> throw UnsupportedOperationException(StringTable.StringLookup.decode(
                    1962))
        ResponseCategory.ClientError -> {
            response as ClientErrorResponse<*>
            // The fallback text is used only when the response has no message, and unlike the
            // server branch, no error body is appended.
            throw ClientException(StringTable.StringLookup.decode(1961) + response.statusCode + " " + (response.message ?: StringTable.StringLookup.decode(
                            1957)), response.statusCode, response)
        }
        ResponseCategory.ServerError -> {
            response as ServerErrorResponse<*>
            throw ServerException(StringTable.StringLookup.decode(1959) + response.statusCode + " " + (response.message ?: StringTable.StringLookup.decode(
                            1957)) + " " + response.errorBody(), response.statusCode, response)
        }
    }
}
