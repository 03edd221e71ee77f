package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ServerErrorResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import strings.StringTable

class GROUPDorsaDexTransactionsApi : ApiClient() {

        /**
         * Runs on Dispatchers.IO, so callers may invoke it from the main thread. It returns
         * normally only on a success response and throws for every other response type.
         */
        suspend fun userUserIdDeviceInstanceIdDeactivatePost(userId: kotlin.String, instanceId: kotlin.String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest): Unit = withContext(Dispatchers.IO) {
            val localVariableRequest =
                userUserIdDeviceInstanceIdDeactivatePostRequestConfig(
                    userId = userId,
                    instanceId = instanceId,
                    ltVTSTransactionValidateRequest = ltVTSTransactionValidateRequest
                )

            // The response type is Unit, so any success body is discarded.
            val localVarResponse = request<LTVTSTransactionValidateRequest, Unit>(
                    localVariableRequest
                )

                when (localVarResponse.responseType) {
                    ResponseType.Success -> Unit
                    // Informational and redirect responses are not followed or retried. They
                    // surface as UnsupportedOperationException.
                    ResponseType.Informational -> throw UnsupportedOperationException(
                            StringTable.get(21483)
                    )
                    ResponseType.Redirection -> throw UnsupportedOperationException(
                            StringTable.get(21482)
                    )
                    ResponseType.ClientError -> {
                        // The cast relies on ClientError responses being ClientErrorResponse
                        // instances. Any other class here would throw ClassCastException instead.
                        val localVarError = localVarResponse as ClientErrorResponse<*>
                        // The message joins the status code with the body, or with a fixed
                        // fallback when the body is null. The full response is kept on the
                        // exception.
                        throw ClientException(
                                StringTable.get(21481) +
                                        localVarError.statusCode +
                                        " " +
                                        (localVarError.body ?: StringTable.get(21459)),
                                localVarError.statusCode,
                                localVarResponse
                        )
                    }
                    ResponseType.ServerError -> {
                        val localVarError = localVarResponse as ServerErrorResponse<*>
                        throw ServerException(
                                StringTable.get(21480) +
                                        localVarError.statusCode +
                                        " " +
                                        (localVarError.body ?: StringTable.get(21459)),
                                localVarError.statusCode,
                                localVarResponse
                        )
                    }
                }
        }

    
}
