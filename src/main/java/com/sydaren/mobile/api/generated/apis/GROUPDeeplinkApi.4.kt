package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.models.LT3FactorDataRequest
import com.sydaren.mobile.api.generated.models.LTActivationDataRequest
import com.sydaren.mobile.impl.RequestConfig
import strings.StringTable

/**
 * Each method only builds a RequestConfig and never sends it. Any base path given to the
 * constructor replaces the default for every request.
 */
class GROUPDeeplinkApi(basePath: kotlin.String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        /**
         * Evaluated once, on first access, so later changes to the system property are not seen.
         * When the property is unset, the second table entry is the default.
         */
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty(StringTable.get(36280), StringTable.get(36281))
        }
    }

    /**
     * Builds the GET request for a deeplink of a user.
     * @param userId The id of the user.
     * @param deeplinkid The id of the deeplink.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getDeeplink(userId: kotlin.String, deeplinkid: kotlin.String) : RequestConfig<Unit> {
        // Both maps start empty, so the config carries no headers and no query parameters from
        // here.
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableQuery: MutableMap<String, String> = mutableMapOf()
        // The path template's placeholders are replaced with the ids. String.replace substitutes
        // every occurrence of a placeholder, not just the first.
        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = StringTable.get(15293).replace(StringTable.get(15294), "$userId").replace(StringTable.get(15295), "$deeplinkid"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = null
        )

        return localVariableConfig
    }

    /**
     * Builds the POST request carrying factor data.
     * @param userId The id of the user.
     * @param instanceId The id of the instance the factor data belongs to.
     * @param lt3FactorDataRequest The factor data sent as body.
     */
    @Suppress("UNUSED_PARAMETER")
    fun postFactorData(userId: kotlin.String, instanceId: kotlin.String, lt3FactorDataRequest: LT3FactorDataRequest?) : RequestConfig<LT3FactorDataRequest> {
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableQuery: MutableMap<String, String> = mutableMapOf()
        // The body is nullable and is passed through as given, so a null request yields a POST
        // with a null body.
        val localVariableConfig = RequestConfig<LT3FactorDataRequest>(
            method = RequestMethod.POST,
            path = StringTable.get(15298).replace(StringTable.get(15299), "$userId").replace(StringTable.get(15300), "$instanceId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = lt3FactorDataRequest
        )

        return localVariableConfig
    }

    /**
     * Builds the POST request carrying activation data.
     * @param userId The id of the user.
     * @param instanceId The id of the instance the activation data belongs to.
     * @param ltActivationDataRequest The activation data sent as body.
     */
    @Suppress("UNUSED_PARAMETER")
    fun postActivationData(userId: kotlin.String, instanceId: kotlin.String, ltActivationDataRequest: LTActivationDataRequest?) : RequestConfig<LTActivationDataRequest> {
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableQuery: MutableMap<String, String> = mutableMapOf()
        // The body is nullable and passed through as given, as in postFactorData.
        val localVariableConfig = RequestConfig<LTActivationDataRequest>(
            method = RequestMethod.POST,
            path = StringTable.get(15303).replace(StringTable.get(15304), "$userId").replace(StringTable.get(15305), "$instanceId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = ltActivationDataRequest
        )

        return localVariableConfig
    }

    /**
     * Builds the GET request for the deeplink of a flow.
     * @param userId The id of the user.
     * @param instanceId The id of the instance.
     * @param flow The flow of the deeplink.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getDeeplinkFlow(userId: kotlin.String, instanceId: kotlin.String, flow: kotlin.String) : RequestConfig<Unit> {
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableQuery: MutableMap<String, String> = mutableMapOf()
        // Three placeholders are replaced in a fixed order: user, then instance, then flow.
        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = StringTable.get(15309).replace(StringTable.get(15310), "$userId").replace(StringTable.get(15311), "$instanceId").replace(StringTable.get(15312), "$flow"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = null
        )

        return localVariableConfig
    }

}
