package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTTransactionListResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.RequestConfig
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import l.B

class GROUPAny2PushApi(baseUrl: kotlin.String) : ApiClient(baseUrl) {

    /**
     * Get list of transactions
     * @param userId User unique identifier.
     * @param instanceId Application instance identifier.
     * @return LTTransactionListResponse
     */
     suspend fun userUserIdDeviceInstanceIdTransactionsGet(userId: kotlin.String, instanceId: kotlin.String) : LTTransactionListResponse = withContext(Dispatchers.IO) {
        val localVariableConfig = userUserIdDeviceInstanceIdTransactionsGetRequestConfig(userId = userId, instanceId = instanceId)

        // Runs inside withContext(Dispatchers.IO), so the network call stays off the caller's
        // dispatcher; Unit marks a request without a body.
        val localVarResponse = request<Unit, LTTransactionListResponse>(
            localVariableConfig
        )

        // Only Success returns; 1xx and 3xx responses are not followed and throw instead.
        return@withContext when (localVarResponse.responseType) {
            // The response data is untyped, so it is cast to the type requested from request().
            ResponseType.Success -> (localVarResponse as SuccessResponse<*>).data as LTTransactionListResponse
            ResponseType.Informational -> throw UnsupportedOperationException(B.a(38527))
            ResponseType.Redirection -> throw UnsupportedOperationException(B.a(38526))
            ResponseType.ClientError -> {
                localVarResponse as ClientErrorResponse<*>
                // Status code and the response object go into the exception so callers can branch
                // on them; the elvis keeps the message well-formed when the body is null.
                throw ClientException("${B.a(38525)}${localVarResponse.statusCode} ${localVarResponse.body ?: B.a(38503)}", localVarResponse.statusCode, localVarResponse)
            }
            ResponseType.ServerError -> {
                localVarResponse as ServerErrorResponse<*>
                throw ServerException("${B.a(38524)}${localVarResponse.statusCode} ${localVarResponse.body ?: B.a(38503)}", localVarResponse.statusCode, localVarResponse)
            }
        }
    }

    /**
     * @param userId User unique identifier.
     * @param instanceId Application instance identifier.
     * @return RequestConfig
     */
    private fun userUserIdDeviceInstanceIdTransactionsGetRequestConfig(userId: kotlin.String, instanceId: kotlin.String) : RequestConfig<Unit> {
        val localVariableBody = null
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        // Asks for JSON, the format LTTransactionListResponse is read from.
        localVariableHeaders["Accept"] = "application/json"

        return RequestConfig(
            method = RequestMethod.GET,
            path = "/user/{userId}/device/{instanceId}/transactions".replace("{" + "userId" + "}", "$userId").replace("{" + "instanceId" + "}", "$instanceId"),
            query = localVariableQuery,
            body = localVariableBody,
            headers = localVariableHeaders
        )
    }


}
