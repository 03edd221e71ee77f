package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.models.LT3FactorDataRequest
import com.sydaren.mobile.api.generated.models.LTActivationDataRequest
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
import com.sydaren.mobile.impl.RequestConfig
import l.B

/**
 * Only builds RequestConfig values for the inherited ApiClient; nothing here sends a request.
 */
class GROUPSessionApi(basePath: kotlin.String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        /**
         * The system property is read once, on first access of defaultBasePath, and falls back to
         * the built-in default when it is unset. Later changes to the property are not seen.
         */
        private val defaultBasePathLazy = lazy { System.getProperties().getProperty(B.a(925), B.a(926)) }
        val defaultBasePath: String by defaultBasePathLazy
    }

    /**
     * Builds a POST request carrying an [LT3FactorDataRequest], with the user id and
     * instance id substituted into the path template.
     * @param userId
     * @param instanceId
     * @param lt3FactorDataRequest
     * @return the request configuration
     */
    @Suppress("UNCHECKED_CAST")
    fun postThreeFactorDataRequestConfig(userId: kotlin.String, instanceId: kotlin.String, lt3FactorDataRequest: LT3FactorDataRequest?) : RequestConfig<LT3FactorDataRequest?> {
        // A null body is passed through as it is; nothing here checks it.
        val localVariableBody = lt3FactorDataRequest

        // A fresh empty query map and header map are made on every call, so changes made to one
        // request's maps never reach another.
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, String> = mutableMapOf()
        // Each replace swaps every occurrence of its placeholder, userId first and then
        // instanceId. The ids go in as given, with no percent-encoding.
        return RequestConfig<LT3FactorDataRequest?>(
            method = RequestMethod.POST,
            path = B.a(36574).replace(B.a(36575), userId.toString()).replace(B.a(36576), instanceId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )
    }

    /**
     * Builds a POST request carrying an [LTActivationDataRequest], with the user id and
     * instance id substituted into the path template.
     * @param userId
     * @param instanceId
     * @param ltActivationDataRequest
     * @return the request configuration
     */
    @Suppress("UNCHECKED_CAST")
    fun postActivationDataRequestConfig(userId: kotlin.String, instanceId: kotlin.String, ltActivationDataRequest: LTActivationDataRequest?) : RequestConfig<LTActivationDataRequest?> {
        val localVariableBody = ltActivationDataRequest

        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, String> = mutableMapOf()
        return RequestConfig<LTActivationDataRequest?>(
            method = RequestMethod.POST,
            path = B.a(36579).replace(B.a(36580), userId.toString()).replace(B.a(36581), instanceId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )
    }

    /**
     * Builds a GET request without a body, with the user id and instance id substituted
     * into the path template.
     * @param userId
     * @param instanceId
     * @return the request configuration
     */
    @Suppress("UNCHECKED_CAST")
    fun getInstanceRequestConfig(userId: kotlin.String, instanceId: kotlin.String) : RequestConfig<kotlin.Unit?> {
        // Plain null has type Nothing?, which fits the RequestConfig<Unit?> return type, so the
        // GET carries no body.
        val localVariableBody = null

        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, String> = mutableMapOf()
        return RequestConfig<kotlin.Unit?>(
            method = RequestMethod.GET,
            path = B.a(36584).replace(B.a(36585), userId.toString()).replace(B.a(36586), instanceId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )
    }

    /**
     * Builds a POST request carrying an [LTVTSTransactionValidateRequest], with the user id
     * and instance id substituted into the path template.
     * @param userId
     * @param instanceId
     * @param ltVTSTransactionValidateRequest
     * @return the request configuration
     */
    @Suppress("UNCHECKED_CAST")
    fun postTransactionValidateRequestConfig(userId: kotlin.String, instanceId: kotlin.String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest?) : RequestConfig<LTVTSTransactionValidateRequest?> {
        val localVariableBody = ltVTSTransactionValidateRequest

        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, String> = mutableMapOf()
        return RequestConfig<LTVTSTransactionValidateRequest?>(
            method = RequestMethod.POST,
            path = B.a(36589).replace(B.a(36590), userId.toString()).replace(B.a(36591), instanceId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )
    }
}
