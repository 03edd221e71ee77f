package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.MultiValueMap
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.models.LT3FactorDataRequest
import com.sydaren.mobile.api.generated.models.LTActivationDataRequest
import com.sydaren.mobile.impl.RequestConfig
import l.B

@Suppress(
    "ClassName",
    "RedundantExplicitType",
    "TooManyFunctions",
    "RedundantNullableReturnType",
    "RedundantModalityModifier",
    "LocalVariableName",
    "EnumEntryName"
)
/**
 * Each method here only builds a RequestConfig and sends nothing. The caller must execute it
 * against the base path.
 */
class GROUPActivate3FactorApi(basePath: kotlin.String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        /**
         * Read once on first access and cached for the process, so later changes to the system
         * property have no effect. If the property is unset, the second argument is used as the
         * default.
         */
        val defaultBasePath: kotlin.String by lazy {
            System.getProperties().getProperty(B.a(23906), B.a(23907))
        }
    }

    /**
    * @param userId String 
    * @param deeplinkid String 
    * @return [RequestConfig]
    */
    @Suppress("UNCHECKED_CAST")
    open fun fetchDeeplink(userId: kotlin.String, deeplinkid: kotlin.String): RequestConfig<Unit> {
        // The query and headers are left empty, so the path and the body carry everything this
        // request sends.
        val localVariableQuery: MultiValueMap = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()

        // The placeholders are replaced in order and case-sensitively. Each argument is inserted
        // as-is, with no encoding.
        val localVariableConfig = RequestConfig(
                RequestMethod.GET,
                B.a(40696).replace(B.a(40697), "$userId", false).replace(B.a(40698), "$deeplinkid", false),
                query = localVariableQuery,
                headers = localVariableHeaders,
                body = null
        )

        

        return localVariableConfig
    }

    /**
    * @param userId String 
    * @param instanceId String 
    * @param lT3FactorDataRequest LT3FactorDataRequest  (optional)
    * @return [RequestConfig]
    */
    @Suppress("UNCHECKED_CAST")
    open fun submit3FactorData(userId: kotlin.String, instanceId: kotlin.String, lT3FactorDataRequest: LT3FactorDataRequest?): RequestConfig<LT3FactorDataRequest?> {
        // A null request is passed through, giving a POST with no body.
        val localVariableBody = lT3FactorDataRequest
        val localVariableQuery: MultiValueMap = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()

        val localVariableConfig = RequestConfig(
                RequestMethod.POST,
                B.a(40701).replace(B.a(40702), "$userId", false).replace(B.a(40703), "$instanceId", false),
                query = localVariableQuery,
                headers = localVariableHeaders,
                body = localVariableBody
        )

        

        return localVariableConfig
    }

    /**
    * @param userId String 
    * @param instanceId String 
    * @param ltActivationDataRequest LTActivationDataRequest  (optional)
    * @return [RequestConfig]
    */
    @Suppress("UNCHECKED_CAST")
    open fun submitActivationData(userId: kotlin.String, instanceId: kotlin.String, ltActivationDataRequest: LTActivationDataRequest?): RequestConfig<LTActivationDataRequest?> {
        val localVariableBody = ltActivationDataRequest
        val localVariableQuery: MultiValueMap = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()

        val localVariableConfig = RequestConfig(
                RequestMethod.POST,
                B.a(40706).replace(B.a(40707), "$userId", false).replace(B.a(40708), "$instanceId", false),
                query = localVariableQuery,
                headers = localVariableHeaders,
                body = localVariableBody
        )

        

        return localVariableConfig
    }

    /**
    * @param userId String 
    * @param instanceId String 
    * @param flow String 
    * @return [RequestConfig]
    */
    @Suppress("UNCHECKED_CAST")
    open fun getFlowStatus(userId: kotlin.String, instanceId: kotlin.String, flow: kotlin.String): RequestConfig<Unit> {
        val localVariableQuery: MultiValueMap = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()

        // There are three substitutions here. The flow value is placed into the path in the same
        // way as the ids.
        val localVariableConfig = RequestConfig(
                RequestMethod.GET,
                B.a(40712).replace(B.a(40713), "$userId", false).replace(B.a(40714), "$instanceId", false).replace(B.a(40715), "$flow", false),
                query = localVariableQuery,
                headers = localVariableHeaders,
                body = null
        )

        

        return localVariableConfig
    }

}
