/*
 * Sends the request that fetchFlow builds for a user, device instance and flow, then maps the
 * response type to a plain return or a thrown exception.
 */
package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.ServerException

import strings.StringTable

/**
 * Returns only on Success; every other response type throws, so callers must be ready for
 * ClientException, ServerException or UnsupportedOperationException.
 */
internal suspend fun GROUPAntiphishingApi.userUserIdDeviceInstanceIdResendFlowGet(userId: kotlin.String, instanceId: kotlin.String, flow: kotlin.String): Unit {
    val localVariableConfig = fetchFlow(userId = userId, instanceId = instanceId, flow = flow)

    // Both type arguments are Unit, so no response body is decoded.
    val localVariableResponse = request<Unit, Unit>(
        requestConfig = localVariableConfig
    )

    when (localVariableResponse.responseType) {
        ResponseType.Success -> return Unit
        ResponseType.Informational -> throw UnsupportedOperationException(StringTable.lookup(6333))
        ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.lookup(6332))
        // The message joins a table prefix, the status code and the response message, falling back
        // to entry 6309 when that message is null.
        ResponseType.ClientError -> {
            val localVarError = localVariableResponse as com.sydaren.mobile.impl.ClientErrorResponse<*>
            throw ClientException("${StringTable.lookup(6331)}${localVarError.statusCode} ${localVarError.message ?: StringTable.lookup(6309)}", localVarError.statusCode, localVarError)
        }
        ResponseType.ServerError -> {
            // Built the same way as the client-error case.
            val localVarError = localVariableResponse as com.sydaren.mobile.impl.ServerErrorResponse<*>
            throw ServerException("${StringTable.lookup(6330)}${localVarError.statusCode} ${localVarError.message ?: StringTable.lookup(6309)}", localVarError.statusCode, localVarError)
        }
    }
}
