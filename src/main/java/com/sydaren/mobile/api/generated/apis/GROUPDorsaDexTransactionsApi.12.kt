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

class GROUPDorsaDexTransactionsApi : ApiClient() {

    /**
     *
     * Retrieve a list of transactions pending to be signed by the user
     * @param userId The authenticated user Id
     * @param instanceId Represents the ID of the registered device of the user
     * @return LTTransactionListResponse
     */
    @Throws(IllegalStateException::class, UnsupportedOperationException::class, ClientException::class, ServerException::class)
    suspend fun userUserIdDeviceInstanceIdTransactionsGet(
        userId: kotlin.String,
        instanceId: kotlin.String
    ): LTTransactionListResponse = withContext(Dispatchers.IO) {
        // Runs on Dispatchers.IO so the blocking network request never runs on the caller's
        // thread.
        val localVariableConfig = getInstanceDetails(userId = userId, instanceId = instanceId)

        val localVarResponse = request<Unit, LTTransactionListResponse>(
            localVariableConfig
        )

        // Only Success returns a value; every other response type throws, so callers never see a
        // partial result.
        return@withContext when (localVarResponse.responseType) {
            // An unchecked cast: a null or differently typed payload throws here instead of being
            // returned.
            ResponseType.Success -> (localVarResponse as SuccessResponse<*>).data as LTTransactionListResponse
            ResponseType.Informational -> throw UnsupportedOperationException(B.a(24529))
            ResponseType.Redirection -> throw UnsupportedOperationException(B.a(24528))
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientErrorResponse<*>
                // The status code is kept on the exception so callers can branch on it; a null
                // message falls back to a fixed text.
                throw ClientException(B.a(24527) + localVarError.statusCode + " " + (localVarError.message ?: B.a(24505)), localVarError.statusCode, localVarResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerErrorResponse<*>
                throw ServerException(B.a(24526) + localVarError.statusCode + " " + (localVarError.message ?: B.a(24505)), localVarError.statusCode, localVarResponse)
            }
        }
    }


    private fun getInstanceDetails(
        userId: kotlin.String,
        instanceId: kotlin.String
    ): RequestConfig<Unit> {
        val localVariableBody: Unit? = null

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = "/user/{userId}/device/{instanceId}/transactions".replace("{" + "userId" + "}", "$userId").replace("{" + "instanceId" + "}", "$instanceId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody
        )

        return localVariableConfig
    }

}
