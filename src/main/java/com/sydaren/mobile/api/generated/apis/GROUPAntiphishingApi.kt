package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.models.LT3FactorDataRequest
import com.sydaren.mobile.api.generated.models.LTActivationDataRequest
import com.sydaren.mobile.api.generated.models.LTAuthOTPValidateRequest
import com.sydaren.mobile.impl.RequestConfig
import strings.StringTable
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each method only builds a RequestConfig for the caller to execute; nothing here sends a request.
 */
class GROUPAntiphishingApi(basePath: kotlin.String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        // Base path read from a system property, with a built-in fallback
        val defaultBasePath: String by lazy {
            // The lazy delegate reads the property once, on first use, so later changes to it are
            // not seen by this value.
            System.getProperties().getProperty(StringTable.lookup(43676), StringTable.lookup(43677))
        }
    }

    /**
     * Builds a POST request carrying the 3-factor data of a user's app instance.
     *
     * @param userId The user Id of the current User
     * @param instanceId The id of the App instance
     * @param lt3FactorDataRequest 
     * @return RequestConfig
     */
    fun postLt3FactorData(userId: kotlin.String, instanceId: kotlin.String, lt3FactorDataRequest: LT3FactorDataRequest?) : RequestConfig<LT3FactorDataRequest> {
        // Placeholders are substituted in order, and replace() swaps every occurrence, so a userId
        // containing the instance placeholder text would also be altered by the second call.
        val path = StringTable.lookup(6266).replace(StringTable.lookup(6267), encodeURIComponent(userId.toString())).replace(StringTable.lookup(6268), encodeURIComponent(instanceId.toString()))

        // Query and header maps are new and mutable on every call, so a caller can add entries to
        // one config without affecting another.
        val localVariableQuery: MutableMap<kotlin.String, List<String>> = mutableMapOf<kotlin.String, List<String>>()
        
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // A null request is passed through unchanged, giving a POST config with a null body.
        val localVariableBody =  lt3FactorDataRequest
        val localVariableConfig = RequestConfig<LT3FactorDataRequest>(
            method = RequestMethod.POST,
            path = path,
            headers = localVariableHeaders,
            query = localVariableQuery,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * Builds a POST request carrying the activation data of a user's app instance.
     *
     * @param userId The user Id of the current User
     * @param instanceId The id of the App instance
     * @param ltActivationDataRequest 
     * @return RequestConfig
     */
    fun postActivationData(userId: kotlin.String, instanceId: kotlin.String, ltActivationDataRequest: LTActivationDataRequest?) : RequestConfig<LTActivationDataRequest> {
        val path = StringTable.lookup(6271).replace(StringTable.lookup(6272), userId.toString()).replace(StringTable.lookup(6273), instanceId.toString())

        val localVariableQuery: MutableMap<kotlin.String, List<String>> = mutableMapOf<kotlin.String, List<String>>()
        
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        val localVariableBody =  ltActivationDataRequest
        val localVariableConfig = RequestConfig<LTActivationDataRequest>(
            method = RequestMethod.POST,
            path = path,
            headers = localVariableHeaders,
            query = localVariableQuery,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * Builds a GET request fetching the given flow for a user's app instance.
     *
     * @param userId The user Id of the current User
     * @param instanceId The id of the App instance
     * @param flow The flow to fetch
     * @return RequestConfig
     */
    fun fetchFlow(userId: kotlin.String, instanceId: kotlin.String, flow: kotlin.String) : RequestConfig<Unit> {
        // Three substitutions run in order (user, instance, flow), and each value is inserted
        // into the path percent-encoded.
        val path = StringTable.lookup(6277).replace(StringTable.lookup(6278), encodeURIComponent(userId.toString())).replace(StringTable.lookup(6279), encodeURIComponent(instanceId.toString())).replace(StringTable.lookup(6280), encodeURIComponent(flow.toString()))

        val localVariableQuery: MutableMap<kotlin.String, List<String>> = mutableMapOf<kotlin.String, List<String>>()
        
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // GET carries no payload, so the body is always null and the type is Unit.
        return RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = path,
            headers = localVariableHeaders,
            query = localVariableQuery,
            body = null
        )
    }

    /**
     * Builds a POST request carrying the OTP validation data of a user's app instance.
     *
     * @param userId The user Id of the current User
     * @param instanceId The id of the App instance
     * @param ltAuthOTPValidateRequest 
     * @return RequestConfig
     */
    fun postAuthOtpValidate(userId: kotlin.String, instanceId: kotlin.String, ltAuthOTPValidateRequest: LTAuthOTPValidateRequest?) : RequestConfig<LTAuthOTPValidateRequest> {
        val path = StringTable.lookup(6283).replace(StringTable.lookup(6284), userId.toString()).replace(StringTable.lookup(6285), instanceId.toString())

        val localVariableQuery: MutableMap<kotlin.String, List<String>> = mutableMapOf<kotlin.String, List<String>>()
        
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // The body may be null here as well; no validation of the OTP data happens before building
        // the config.
        val localVariableBody =  ltAuthOTPValidateRequest
        val localVariableConfig = RequestConfig<LTAuthOTPValidateRequest>(
            method = RequestMethod.POST,
            path = path,
            headers = localVariableHeaders,
            query = localVariableQuery,
            body = localVariableBody
        )

        return localVariableConfig
    }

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
