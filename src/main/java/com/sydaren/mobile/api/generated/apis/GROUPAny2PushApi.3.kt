package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.models.LTNotificationSettings
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
import com.sydaren.mobile.impl.RequestConfig
import strings.StringTable

/**
 * Each method only builds a RequestConfig and sends nothing. Sending it, relative to basePath, is
 * left to the caller.
 */
class GROUPAny2PushApi(
    basePath: kotlin.String = defaultBasePath,
) : ApiClient(baseUrl = basePath) {

    @Suppress("unused")
    companion object {

        /**
         * Read once, on first use, and then cached. A later change to the system property does not
         * alter the value, or any client built with the default.
         */
        val defaultBasePath: kotlin.String by lazy {
            // Falls back to the second argument when the property is not set.
            System.getProperties().getProperty(StringTable.get(31475), StringTable.get(31476))
        }
    }

    /**
     * Builds a DELETE request for the given user and instance.
     */
    @Suppress("UNCHECKED_CAST")
    fun deleteInstance(
        userId: kotlin.String,
        instanceId: kotlin.String,
    ): RequestConfig<Unit?> {
        // New maps are created on every call, so no two requests built here share header or query
        // maps.
        val localVariableHeaders: kotlin.collections.MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableQuery: kotlin.collections.MutableMap<kotlin.String, kotlin.String> = mutableMapOf()

        return RequestConfig(
            method = RequestMethod.DELETE,
            path = StringTable.get(8207).replace(StringTable.get(8208), userId)
                .replace(StringTable.get(8209), instanceId),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = null
        )
    }

    /**
     * Builds a POST request carrying the given notification settings.
     */
    @Suppress("UNCHECKED_CAST")
    fun setNotificationSettings(
        userId: kotlin.String,
        instanceId: kotlin.String,
        ltNotificationSettings: LTNotificationSettings?,
    ): RequestConfig<LTNotificationSettings> {
        val localVariableHeaders: kotlin.collections.MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableQuery: kotlin.collections.MutableMap<kotlin.String, kotlin.String> = mutableMapOf()

        return RequestConfig(
            method = RequestMethod.POST,
            path = StringTable.get(8212).replace(StringTable.get(8213), userId)
                .replace(StringTable.get(8214), instanceId),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = ltNotificationSettings
        )
    }

    /**
     * Builds a DELETE request for the given transaction.
     */
    @Suppress("UNCHECKED_CAST")
    fun deleteTransaction(
        userId: kotlin.String,
        instanceId: kotlin.String,
        transactionId: kotlin.String,
        ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest?,
    ): RequestConfig<LTVTSTransactionValidateRequest> {
        val localVariableHeaders: kotlin.collections.MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableQuery: kotlin.collections.MutableMap<kotlin.String, kotlin.String> = mutableMapOf()

        // This DELETE carries a request body, which most DELETE calls here do not.
        return RequestConfig(
            method = RequestMethod.DELETE,
            path = StringTable.get(8218).replace(StringTable.get(8219), userId)
                .replace(StringTable.get(8220), instanceId)
                .replace(StringTable.get(8221), transactionId),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = ltVTSTransactionValidateRequest
        )
    }

    /**
     * Builds a POST request for the given transaction.
     */
    @Suppress("UNCHECKED_CAST")
    fun validateTransaction(
        userId: kotlin.String,
        instanceId: kotlin.String,
        transactionId: kotlin.String,
        ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest?,
    ): RequestConfig<LTVTSTransactionValidateRequest> {
        val localVariableHeaders: kotlin.collections.MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableQuery: kotlin.collections.MutableMap<kotlin.String, kotlin.String> = mutableMapOf()

        // This uses the same path placeholders and body type as deleteTransaction. Only the method
        // differs, so an edit to one of the two usually needs to be made in the other as well.
        return RequestConfig(
            method = RequestMethod.POST,
            path = StringTable.get(8225).replace(StringTable.get(8226), userId)
                .replace(StringTable.get(8227), instanceId)
                .replace(StringTable.get(8228), transactionId),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = ltVTSTransactionValidateRequest
        )
    }

    /**
     * Builds a GET request for the given user and instance.
     */
    @Suppress("UNCHECKED_CAST")
    fun getInstance(
        userId: kotlin.String,
        instanceId: kotlin.String,
    ): RequestConfig<Unit?> {
        val localVariableHeaders: kotlin.collections.MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableQuery: kotlin.collections.MutableMap<kotlin.String, kotlin.String> = mutableMapOf()

        return RequestConfig(
            method = RequestMethod.GET,
            path = StringTable.get(8231).replace(StringTable.get(8232), userId)
                .replace(StringTable.get(8233), instanceId),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = null
        )
    }
}
