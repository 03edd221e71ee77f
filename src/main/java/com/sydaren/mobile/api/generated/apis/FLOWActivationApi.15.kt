package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.models.LTIdentifyLicenceRequest
import com.sydaren.mobile.impl.RequestConfig
import l.StringTable

class FLOWActivationApi(basePath: String = Companion.getBasePath()): ApiClient(basePath) {


    /**
     * Builds the POST request config for the identification step.
     * @param userId substituted into the path
     * @param instanceId substituted into the path
     * @param ltIdentifyLicenceRequest request body, may be null
     * @return [LTIdentifyLicenceRequest]
     */
    fun identifyLicence(userId: kotlin.String, instanceId: kotlin.String, ltIdentifyLicenceRequest: LTIdentifyLicenceRequest?) : RequestConfig<LTIdentifyLicenceRequest?> {
        // A null body is passed through unchanged.
        val localVariableBody: LTIdentifyLicenceRequest? = ltIdentifyLicenceRequest
        // The query and header maps start empty but stay mutable.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // The path template and both placeholder markers come from StringTable. Each marker is
        // replaced by its argument, userId first and then instanceId.
        val localVariableConfig = RequestConfig<LTIdentifyLicenceRequest?>(
            method = RequestMethod.POST,
            path = StringTable.get(7730).replace(StringTable.get(7731), "${userId}").replace(StringTable.get(7732), "${instanceId}"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        // Only the request description is returned; nothing is sent here.
        return localVariableConfig
    }
    companion object {
        fun getBasePath(): kotlin.String {
            // Every default-constructed client reads this shared value.
            return getDefaultBasePathLazy().value
        }
    }
}
