package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.models.LTValidateSessionKeyRequest
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.Nullable
import com.sydaren.mobile.impl.RequestConfig
import strings.StringTable

class FLOWActivationApi : ApiClient() {

    // Builds the POST request that validates a session key.
    @NotNull
    fun validateSessionKey(@Nullable ltValidateSessionKeyRequest: LTValidateSessionKeyRequest?): RequestConfig<LTValidateSessionKeyRequest> {
        // A null request is not rejected here; it becomes the body unchanged.
        val localVariableBody: LTValidateSessionKeyRequest? = ltValidateSessionKeyRequest
        // Query and headers start empty and this method adds nothing to either.
        val localVariableQuery: kotlin.collections.MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: kotlin.collections.MutableMap<kotlin.String, String> = mutableMapOf()
        // This only describes the call; nothing is sent here, and the path comes from StringTable.
        val localVariableConfig = RequestConfig<LTValidateSessionKeyRequest>(
            method = RequestMethod.POST,
            path = StringTable.getString(7710),
            headers = localVariableHeaders,
            query = localVariableQuery,
            body = localVariableBody
        )
        return localVariableConfig
    }
}
