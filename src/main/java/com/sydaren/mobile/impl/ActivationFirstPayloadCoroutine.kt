/*
 * Wraps the activation request call: requestActivationAsync sends the OTP validation request, and
 * the wrapped response is sorted by its responseType category. Only the success category returns a
 * value, the typed first-payload body. Client and server errors are rethrown with the status code
 * and the raw response attached.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.sydaren.mobile.api.generated.models.LTAuthOTPValidateRequest

/**
 * Sends the OTP validation request and returns the activation first payload.
 * Any response other than a success is turned into an exception.
 */
internal suspend fun ActivationClient.activationFirstPayload(
    transactionId: String,
    language: String,
    ltAuthOTPValidateRequest: LTAuthOTPValidateRequest,
): LTActivationFirstPayloadResponse {
    val rf = requestActivationAsync(transactionId, language, ltAuthOTPValidateRequest)
    return when (rf.responseType) {
        // Both casts rely on responseType matching the concrete response class, so a mismatch
        // fails with ClassCastException.
        ResponseType.Success -> (rf as SuccessResponse).body as LTActivationFirstPayloadResponse
        // Informational and redirection responses are not followed and abort the call.
        ResponseType.Informational -> throw UnsupportedOperationException(dch.aa.b(13214))
        ResponseType.Redirection -> throw UnsupportedOperationException(dch.aa.b(13213))
        ResponseType.ClientError -> {
            val clientError = rf as ClientErrorResponse<*>
            // The message joins prefix, status code and reasonPhrase, falling back to a fixed text
            // when reasonPhrase is null, e.g. 404 with no phrase.
            throw ClientException(
                "${dch.aa.b(13212)}${clientError.statusCode} ${clientError.reasonPhrase ?: dch.aa.b(13208)}",
                clientError.statusCode,
                rf
            )
        }
        ResponseType.ServerError -> {
            val serverError = rf as ServerErrorResponse<*>
            // Server errors also append details after the reason phrase.
            throw ServerException(
                "${dch.aa.b(13210)}${serverError.statusCode} ${serverError.reasonPhrase ?: dch.aa.b(13208)} ${serverError.details}",
                serverError.statusCode,
                rf
            )
        }
    }
}
