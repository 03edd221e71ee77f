/*
 * Builds a request config from the user id, instance id and flow, sends it on Dispatchers.IO, and
 * turns the response type into Unit on success or an exception for every other response type.
 */
package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ServerErrorResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import l.StringTable

/**
 * Calls the resend endpoint for the given flow of a user's device instance.
 *
 * @throws UnsupportedOperationException on informational or redirection responses
 * @throws ClientException on a client error response
 * @throws ServerException on a server error response
 */
suspend fun GROUPDeeplinkApi.userUserIdDeviceInstanceIdResendFlowGet(userId: String, instanceId: String, flow: String) : Unit = withContext(Dispatchers.IO) {
    // The three arguments go to getDeeplinkFlow unchanged; withContext means the caller suspends
    // while this runs on the IO dispatcher.
    val localVariableConfig = getDeeplinkFlow(userId, instanceId, flow)

    val localVarResponse = request<Unit, Unit>(
        localVariableConfig
    )

    // This when has no else branch, so it compiles only while these five cases cover all of
    // ResponseType.
    return@withContext when (localVarResponse.responseType) {
        ResponseType.Success -> Unit
        ResponseType.Informational -> throw UnsupportedOperationException(StringTable.a(28))
        ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.a(27))
        ResponseType.ClientError -> {
            // The cast relies on a ClientError type arriving as a ClientErrorResponse; any other
            // object throws ClassCastException here instead of ClientException.
            val localVarError = localVarResponse as ClientErrorResponse<*>
            // The message joins a prefix, the status code and the error message, using a fallback
            // string when message is null; the response is attached to the exception for callers.
            throw ClientException(StringTable.a(26) + localVarError.statusCode + " " + (localVarError.message ?: StringTable.a(4)), localVarError.statusCode, localVarResponse)
        }
        ResponseType.ServerError -> {
            val localVarError = localVarResponse as ServerErrorResponse<*>
            // This works the same way as the client branch but throws ServerException.
            throw ServerException(StringTable.a(25) + localVarError.statusCode + " " + (localVarError.message ?: StringTable.a(4)), localVarError.statusCode, localVarResponse)
        }
    }
}
