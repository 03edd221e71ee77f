package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.models.LT3FactorDataRequest
import com.sydaren.mobile.api.generated.models.LTAuthOTPValidateRequest
import com.sydaren.mobile.api.generated.models.LTEnumBackupTransactionMode
import com.sydaren.mobile.api.generated.models.LTEnumDeviceType
import com.sydaren.mobile.api.generated.models.LTNotificationSettings
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
import com.sydaren.mobile.impl.RequestConfig
import strings.StringTable

/**
 * Each method here only builds a RequestConfig describing one call; nothing in this class sends
 * it. Every path is a template read from StringTable, and the arguments are swapped in for its
 * tokens one after another.
 */
class GROUPDorsaDexTransactionsApi(basePath: kotlin.String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        /**
         * Base path read from a system property, with a built-in fallback value.
         */
        val defaultBasePath: String by lazy {
            // lazy evaluates this once, on first access, and caches it, so changing the system
            // property afterwards has no effect. getProperty returns the second argument only when
            // the property is unset. A basePath passed to the constructor bypasses this value
            // entirely.
            System.getProperties().getProperty(StringTable.get(9498), StringTable.get(9499))
        }
    }

    /**
     * Builds a POST request that submits a transaction for signing.
     * @param ltVTSTransactionValidateRequest transaction data to process (optional)
     */
    fun createVtsValidation(userId: kotlin.String, instanceId: kotlin.String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest?) : RequestConfig<LTVTSTransactionValidateRequest?> {
        // The request object is passed through as given, so a null argument leaves the config with
        // a null body rather than an empty object.
        val localVariableBody = ltVTSTransactionValidateRequest
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        // The map starts empty and mutable; this method adds no headers itself.
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // Each replace swaps every occurrence of its token, and the next call also scans text
        // inserted by the previous one. A userId that contains the instanceId token's text would
        // be rewritten as well. Values are inserted exactly as toString gives them, with no
        // encoding here, and an empty id leaves nothing where its token stood.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = StringTable.get(32382).replace(StringTable.get(32383), userId.toString()).replace(StringTable.get(32384), instanceId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * Builds a DELETE request for a single transaction.
     * @param ltVTSTransactionValidateRequest transaction data to process (optional)
     */
    fun deleteTransaction(userId: kotlin.String, instanceId: kotlin.String, transactionId: kotlin.String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest?) : RequestConfig<LTVTSTransactionValidateRequest?> {
        // Unlike deleteInstance, this DELETE carries a body, and that body may be null.
        val localVariableBody = ltVTSTransactionValidateRequest
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // The substitutions run in the order userId, instanceId, transactionId. The order only
        // matters if one value contains another token's text.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.DELETE,
            path = StringTable.get(32388).replace(StringTable.get(32389), userId.toString()).replace(StringTable.get(32390), instanceId.toString()).replace(StringTable.get(32391), transactionId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * Builds a POST request that signs a single transaction.
     * @param ltVTSTransactionValidateRequest processed validation data (optional)
     */
    fun signTransaction(userId: kotlin.String, instanceId: kotlin.String, transactionId: kotlin.String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest?) : RequestConfig<LTVTSTransactionValidateRequest?> {
        // Passed through unchanged; null yields a POST with no body.
        val localVariableBody = ltVTSTransactionValidateRequest
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = StringTable.get(32395).replace(StringTable.get(32396), userId.toString()).replace(StringTable.get(32397), instanceId.toString()).replace(StringTable.get(32398), transactionId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * Builds a GET request for instance details.
     */
    fun getInstanceDetails(userId: kotlin.String, instanceId: kotlin.String) : RequestConfig<Unit?> {
        // A null body gives the config the type RequestConfig<Unit?>, so this GET never carries a
        // payload.
        val localVariableBody = null
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = StringTable.get(32401).replace(StringTable.get(32402), userId.toString()).replace(StringTable.get(32403), instanceId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * Builds a GET request for the details of a service provider.
     * @param spID service provider ID
     */
    fun getServiceProvider(spID: kotlin.String) : RequestConfig<Unit?> {
        val localVariableBody = null
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = StringTable.get(32405).replace(StringTable.get(32406), spID.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * Builds a GET request for the transactions of a user.
     * @param deviceType device type, sent as a query parameter
     * @param needBase64Image sent as a query parameter
     * @param any2PushCompatible sent as a query parameter
     */
    fun getPendingTransactions(userId: kotlin.String, deviceType: LTEnumDeviceType, needBase64Image: kotlin.Boolean, any2PushCompatible: kotlin.Boolean) : RequestConfig<Unit?> {
        val localVariableBody = null
        // mutableMapOf builds a LinkedHashMap, so the three parameters keep the order in which
        // they are put. Each key maps to a one-element list, and put replaces rather than appends,
        // so distinct keys are required for all three to survive.
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf<kotlin.String, List<kotlin.String>>()
            .apply {
                // The enum is sent as whatever its toString returns, so renaming an enum constant
                // can change the value sent.
                put(StringTable.get(32408), listOf(deviceType.toString()))
                // A Boolean's toString is always "true" or "false", lowercase.
                put(StringTable.get(32409), listOf(needBase64Image.toString()))
                put(StringTable.get(32410), listOf(any2PushCompatible.toString()))
            }
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()

        // Only userId goes into the path; the other three arguments travel solely as query
        // parameters.
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = StringTable.get(32411).replace(StringTable.get(32412), userId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * Builds a POST request that validates a one-time password.
     * @param ltAuthOTPValidateRequest validation request (optional)
     */
    fun validateOtp(userId: kotlin.String, ltAuthOTPValidateRequest: LTAuthOTPValidateRequest?) : RequestConfig<LTAuthOTPValidateRequest?> {
        // Passed through unchanged; a null argument produces a POST with no body.
        val localVariableBody = ltAuthOTPValidateRequest
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = StringTable.get(32414).replace(StringTable.get(32415), userId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * Builds a GET request for a deeplink transaction.
     * @param deeplinkid deeplink ID to check
     */
    fun getDeeplinkTransaction(userId: kotlin.String, deeplinkid: kotlin.String) : RequestConfig<Unit?> {
        val localVariableBody = null
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = StringTable.get(32418).replace(StringTable.get(32419), userId.toString()).replace(StringTable.get(32420), deeplinkid.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * Builds a POST request that sends three-factor authentication data.
     * @param lt3FactorDataRequest three-factor data to process (optional)
     */
    fun sendThreeFactorData(userId: kotlin.String, instanceId: kotlin.String, lt3FactorDataRequest: LT3FactorDataRequest?) : RequestConfig<LT3FactorDataRequest?> {
        // Passed through unchanged; null yields a POST with no body.
        val localVariableBody = lt3FactorDataRequest
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = StringTable.get(32423).replace(StringTable.get(32424), userId.toString()).replace(StringTable.get(32425), instanceId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * Builds a DELETE request for a transaction.
     * @param ltVTSTransactionValidateRequest transaction data to process (optional)
     */
    fun removeVtsTransaction(userId: kotlin.String, instanceId: kotlin.String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest?) : RequestConfig<LTVTSTransactionValidateRequest?> {
        // This DELETE carries a request body, which may be null. It differs from deleteTransaction
        // in taking no transactionId and in using its own path template.
        val localVariableBody = ltVTSTransactionValidateRequest
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = RequestConfig(
            method = RequestMethod.DELETE,
            path = StringTable.get(32428).replace(StringTable.get(32429), userId.toString()).replace(StringTable.get(32430), instanceId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * Builds a GET request for the backup transaction of an instance.
     * @param backupTransactionMode backup mode, sent as a query parameter
     */
    fun getBackupTransaction(userId: kotlin.String, instanceId: kotlin.String, backupTransactionMode: LTEnumBackupTransactionMode) : RequestConfig<Unit?> {
        val localVariableBody = null
        // A single query entry whose value is a one-element list holding the enum's toString
        // result.
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf<kotlin.String, List<kotlin.String>>()
            .apply {
                put(StringTable.get(32433), listOf(backupTransactionMode.toString()))
            }
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()

        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = StringTable.get(32434).replace(StringTable.get(32435), userId.toString()).replace(StringTable.get(32436), instanceId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * Builds a POST request that submits a transaction for signing.
     * @param ltVTSTransactionValidateRequest transaction data to process (optional)
     */
    fun submitVtsTransaction(userId: kotlin.String, instanceId: kotlin.String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest?) : RequestConfig<LTVTSTransactionValidateRequest?> {
        // This takes the same arguments and HTTP method as createVtsValidation. The two differ
        // only in which StringTable entry supplies the path template.
        val localVariableBody = ltVTSTransactionValidateRequest
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = StringTable.get(32439).replace(StringTable.get(32440), userId.toString()).replace(StringTable.get(32441), instanceId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * Builds a GET request for the status of a transaction.
     */
    fun getTransactionStatus(userId: kotlin.String, instanceId: kotlin.String) : RequestConfig<Unit?> {
        // This has the same shape as getInstanceStatus: a GET with no body, no query and two path
        // tokens. Only the template entry tells them apart.
        val localVariableBody = null
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = StringTable.get(32444).replace(StringTable.get(32445), userId.toString()).replace(StringTable.get(32446), instanceId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * Builds a POST request that validates a transaction.
     * @param ltVTSTransactionValidateRequest validated transaction data (optional)
     */
    fun validateTransaction(userId: kotlin.String, instanceId: kotlin.String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest?) : RequestConfig<LTVTSTransactionValidateRequest?> {
        // Passed through unchanged; null yields a POST with no body.
        val localVariableBody = ltVTSTransactionValidateRequest
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = StringTable.get(32449).replace(StringTable.get(32450), userId.toString()).replace(StringTable.get(32451), instanceId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * Builds a GET request for the status of an instance.
     */
    fun getInstanceStatus(userId: kotlin.String, instanceId: kotlin.String) : RequestConfig<Unit?> {
        val localVariableBody = null
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = StringTable.get(32454).replace(StringTable.get(32455), userId.toString()).replace(StringTable.get(32456), instanceId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * Builds a POST request that confirms a transaction.
     * @param ltVTSTransactionValidateRequest confirmation data (optional)
     */
    fun confirmTransaction(userId: kotlin.String, instanceId: kotlin.String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest?) : RequestConfig<LTVTSTransactionValidateRequest?> {
        // Passed through unchanged; null yields a POST with no body.
        val localVariableBody = ltVTSTransactionValidateRequest
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = StringTable.get(32459).replace(StringTable.get(32460), userId.toString()).replace(StringTable.get(32461), instanceId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * Builds a DELETE request for an instance.
     */
    fun deleteInstance(userId: kotlin.String, instanceId: kotlin.String) : RequestConfig<Unit?> {
        // No body is sent, unlike deleteTransaction and removeVtsTransaction.
        val localVariableBody = null
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = RequestConfig(
            method = RequestMethod.DELETE,
            path = StringTable.get(32464).replace(StringTable.get(32465), userId.toString()).replace(StringTable.get(32466), instanceId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * Builds a POST request that updates the notification settings.
     * @param ltNotificationSettings push token info (optional)
     */
    fun updateNotificationSettings(userId: kotlin.String, instanceId: kotlin.String, ltNotificationSettings: LTNotificationSettings?) : RequestConfig<LTNotificationSettings?> {
        // The settings object is sent as given; null produces a POST with no body rather than an
        // object with cleared settings.
        val localVariableBody = ltNotificationSettings
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = RequestConfig(
            method = RequestMethod.POST,
            path = StringTable.get(32469).replace(StringTable.get(32470), userId.toString()).replace(StringTable.get(32471), instanceId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * Builds a GET request for the notification settings.
     */
    fun getNotificationSettings(userId: kotlin.String, instanceId: kotlin.String) : RequestConfig<Unit?> {
        // This is the read counterpart of updateNotificationSettings: the same two path tokens,
        // but with its own template entry and no body.
        val localVariableBody = null
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableConfig = RequestConfig(
            method = RequestMethod.GET,
            path = StringTable.get(32474).replace(StringTable.get(32475), userId.toString()).replace(StringTable.get(32476), instanceId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        return localVariableConfig
    }
}
