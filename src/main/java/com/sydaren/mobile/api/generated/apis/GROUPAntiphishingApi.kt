package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LT3FactorDataRequest
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import strings.StringTable

/**
 * Each call switches to Dispatchers.IO, so callers may suspend from any coroutine context.
 */
class GROUPAntiphishingApi(
) : ApiClient() {

    /**
    * Posts the 3-factor data of the given user's device instance.
    * @return LTActivationSuccesResponse
    */
    
    suspend fun userUserIdDeviceInstanceId3factorPost(userId: kotlin.String, instanceId: kotlin.String, lt3FactorDataRequest: LT3FactorDataRequest): LTActivationSuccesResponse = withContext(Dispatchers.IO) {
        
        val localVariableConfig = postLt3FactorData(userId, instanceId, lt3FactorDataRequest)

        // Only a Success response is cast to the expected success model.
        val localVariableResponse = request<LT3FactorDataRequest, LTActivationSuccesResponse>(localVariableConfig)

        when (localVariableResponse.responseType) {
            ResponseType.Success -> (localVariableResponse as SuccessResponse<*>).data as LTActivationSuccesResponse
            // 1xx and 3xx responses are not followed or retried; they end the call with
            // UnsupportedOperationException instead of a result.
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(43933))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(43932))
            ResponseType.ClientError -> {
                localVariableResponse as ClientErrorResponse<*>
                // A null error body is replaced by fixed fallback text in the message; the status
                // code and the full response also go into the exception.
                throw ClientException("${StringTable.get(43931)}${localVariableResponse.statusCode} ${localVariableResponse.body ?: StringTable.get(43909)}", localVariableResponse.statusCode, localVariableResponse)
            }
            ResponseType.ServerError -> {
                localVariableResponse as ServerErrorResponse<*>
                throw ServerException("${StringTable.get(43930)}${localVariableResponse.statusCode} ${localVariableResponse.body ?: StringTable.get(43909)}", localVariableResponse.statusCode, localVariableResponse)
            }
        }
    }

}
