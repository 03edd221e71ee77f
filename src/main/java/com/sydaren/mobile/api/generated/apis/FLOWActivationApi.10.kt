package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.impl.ActivationStatus
import com.sydaren.mobile.impl.RequestConfig
import l.StringTable

public class FLOWActivationApi : ApiClient() {

    /**
     * Builds the GET request for the activation endpoint of the given user.
     *
     * @param userId substituted into the path template
     * @return RequestConfig
     */
    public fun getActivationStatus(userId: kotlin.String) : RequestConfig<ActivationStatus> {
        // The query and header maps stay empty but are still passed.
        val localVariableQuery: MutableMap<String, kotlin.String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // Every occurrence of the placeholder in the path template is replaced with userId, and
        // the body is null because this is a GET.
        val localVariableConfig = RequestConfig<ActivationStatus>(
            method = RequestMethod.GET,
            path = StringTable.get(7718).replace(StringTable.get(7719), "$userId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            body = null
        )

        // This only builds the request and sends nothing.
        return localVariableConfig
    }
}
