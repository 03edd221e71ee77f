/*
 * Fetches the first activation payload through the repository and either returns it or throws. The
 * when covers every responseType, and each branch casts the response to the class it expects for
 * that type, so a mismatch throws ClassCastException.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.sydaren.mobile.api.generated.models.LTAuthOTPValidateRequest

suspend fun ActivationFirstCall(
    repository: ActivationRepository,
    key: String,
    value: String,
    request: LTAuthOTPValidateRequest
): LTActivationFirstPayloadResponse {
    val response = repository.fetchActivationFirst(key, value, request)
    return when (response.responseType) {
        ResponseType.Success -> (response as SuccessResult<*>).body() as LTActivationFirstPayloadResponse
        ResponseType.Informational -> throw UnsupportedOperationException(StringTable.decode(25406))
        ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.decode(25405))
        // Both error branches put statusCode and the raw response on the exception and use the
        // same decoded fallback text when message is null; only the server branch appends detail.
        ResponseType.ClientError -> with(response as ClientErrorResponse<*>) {
            throw ClientException(
                "${StringTable.decode(25404)}$statusCode ${message ?: StringTable.decode(25400)}",
                statusCode,
                response
            )
        }

        ResponseType.ServerError -> with(response as ServerErrorResponse<*>) {
            throw ServerException(
                "${StringTable.decode(25402)}$statusCode ${message ?: StringTable.decode(25400)} $detail",
                statusCode,
                response
            )
        }
    }
}
