/*
 * Calls the activation endpoint and turns the response into either the success body or a thrown
 * exception, chosen by the response family. A success returns the body cast to
 * LTActivationSuccesResponse. Informational and redirection responses throw
 * UnsupportedOperationException. Client and server errors throw ClientException or ServerException
 * with the status code and the raw response attached.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTActivationDataRequest
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse

private suspend fun MobileApiClient.runSuspend(
    activationId: String,
    activationToken: String,
    ltActivationDataRequest: LTActivationDataRequest
): LTActivationSuccesResponse {
    val localVarResponse =
        activate(activationId, activationToken, ltActivationDataRequest)

    // Used as an expression with no else branch, so the compiler requires these branches to cover
    // every ResponseCategory.
    return when (localVarResponse.family()) {
        ResponseCategory.Success -> (localVarResponse as SuccessResult).body() as LTActivationSuccesResponse
        ResponseCategory.Informational -> throw UnsupportedOperationException(dch.aa.b(
            32408
        ))
        ResponseCategory.Redirection -> throw UnsupportedOperationException(dch.aa.b(
            32407
        ))
        ResponseCategory.ClientError -> {
            val localVarError = localVarResponse as ClientErrorResponse<*>
            // The message joins a looked-up text, the status code and the server message, or a
            // fallback text when that message is null.
            throw ClientException(
                "${dch.aa.b(
                    32406
                )}${localVarError.code()} ${localVarError.message() ?: dch.aa.b(
                    32402)}",
                localVarError.code(),
                localVarResponse
            )
        }
        ResponseCategory.ServerError -> {
            val localVarError = localVarResponse as ServerErrorResponse<*>
            // Unlike the client-error branch, this message also appends the error body.
            throw ServerException(
                "${dch.aa.b(
                    32404
                )}${localVarError.code()} ${localVarError.message() ?: dch.aa.b(
                    32402)} ${localVarError.body()}",
                localVarError.code(),
                localVarResponse
            )
        }
    }
}
