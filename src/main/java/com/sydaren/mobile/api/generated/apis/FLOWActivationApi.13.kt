package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.models.LTActivationDataRequest
import com.sydaren.mobile.impl.RequestConfig
import strings.StringTable

public class FLOWActivationApi(basePath: String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        @JvmStatic
        val defaultBasePath: String by lazy {
            // Resolved once, on first access, from the system property named by
            // ApiClient.baseUrlKey, falling back to the literal URL; later changes to that
            // property are not picked up.
            System.getProperties().getProperty(ApiClient.baseUrlKey, "https://api.example/flow/v1/")
        }
    }


    /**
     * Builds the POST request that sends the activation data for a user's instance.
     * @param userId String - The user id
     * @param instanceId String - The instance id
     * @param ltActivationDataRequest The activation data sent as the request body, may be null
     * @return the request configuration
     */
    fun buildActivationRequest(userId: String, instanceId: String, ltActivationDataRequest: LTActivationDataRequest?) : RequestConfig<LTActivationDataRequest?> {
        // A null request is passed through as a null body.
        val localVariableBody = ltActivationDataRequest
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // The path template comes from the string table, and its two placeholders are replaced
        // with userId and instanceId as given.
        return RequestConfig(
                method = RequestMethod.POST,
                path = StringTable.get(7725).replace(StringTable.get(7726), "$userId").replace(StringTable.get(7727), "$instanceId"),
                query = localVariableQuery,
                headers = localVariableHeaders,
                body = localVariableBody
        )
    }

}
