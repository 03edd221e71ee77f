/*
 * Builds and sends HTTP requests for a transaction-signing service, on top of ApiClient, OkHttp
 * and Moshi. The plain builder methods each return a RequestConfig with a method, a path made by
 * putting ids into a template read from StringTable, empty mutable query and header maps, and an
 * optional body. The suspend executors take one such config and run updateAuthParams or
 * prepareRequestConfig on it. They then append its path and query to the parsed baseUrl, fill two
 * headers with a default media type, and encode the body according to the first header's bare
 * media type. Each executor enqueues the call on a shared OkHttp client and suspends until the
 * call completes. It then sorts the response into redirect, informational, success, client-error
 * or server-error wrappers, and returns a value for a success while every other kind throws.
 */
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
import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ResponseClassifier
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.sydaren.mobile.impl.ApiResponse
import kotlin.NoWhenBranchMatchedException
import kotlin.io.createTempFile
import com.squareup.moshi.adapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Headers.Companion.headersOf
import java.io.IOException
import com.sydaren.mobile.impl.isClientError
import com.sydaren.mobile.impl.isInformational
import com.sydaren.mobile.api.generated.models.LTCertificateDataResponse
import com.sydaren.mobile.api.generated.models.LTSessionJWTData
import okhttp3.ResponseBody
import com.sydaren.mobile.api.generated.models.LTTransactionListResponse
import l.B

/**
 * The unchecked-cast suppression covers the casts used throughout the executors: request bodies
 * cast to Map for multipart and form encoding, and success data cast back to the declared model
 * types.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "USELESS_CAST")
class GROUPDorsaDexTransactionsApi(basePath: kotlin.String = defaultBasePath) : ApiClient(basePath) {
    /**
     * The companion holds the one default base path shared by all instances of this class.
     */
    companion object {
        /**
         * Base path read from a system property, with a built-in fallback value.
         */
        val defaultBasePath: String by lazy {
            // The property named by table entry 9498 is read, and entry 9499 is used when it is
            // unset. Because the delegate is lazy, the lookup happens once on first access, and a
            // property set after that point has no effect on later instances.
            System.getProperties().getProperty(StringTable.get(9498), StringTable.get(9499))
        }
    }

    /**
     * Builds a POST request that submits a transaction for signing.
     * @param ltVTSTransactionValidateRequest transaction data to process (optional)
     */
    fun createVtsValidation(userId: kotlin.String, instanceId: kotlin.String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest?) : RequestConfig<LTVTSTransactionValidateRequest?> {
        // The body is passed through unchanged, so a null argument produces a config with a null
        // body. The executor that uses this builder encodes that null according to the header
        // media type.
        val localVariableBody = ltVTSTransactionValidateRequest
        // The query and header maps start empty and stay mutable on purpose.
        // userUserIdDeviceInstanceIdRefreshSessionPost later writes its default headers straight
        // into this header map, so an immutable map here would throw at that point.
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // Each placeholder token from the table is replaced through String.replace, which swaps
        // every occurrence, and toString() on a String returns it unchanged. The ids go in
        // unencoded; OkHttp percent-encodes them when the path is appended, but a slash inside an
        // id splits it into extra path segments.
        val localVariableConfig = RequestConfig<LTVTSTransactionValidateRequest?>(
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
        // This builder has the same shape as createVtsValidation, with the transaction id as a
        // third placeholder and the optional validate request kept as the body.
        val localVariableBody = ltVTSTransactionValidateRequest
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // The method is DELETE, and it still carries a body. Any executor that uses this config
        // therefore passes the encoded body to OkHttp's delete(body).
        val localVariableConfig = RequestConfig<LTVTSTransactionValidateRequest?>(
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
        // The body is the optional validate request, unchanged. A null argument leaves the config
        // without a body value.
        val localVariableBody = ltVTSTransactionValidateRequest
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // The POST path takes three substitutions in the order userId, instanceId, transactionId.
        // Each replace works on the result of the previous one, so an id that happens to contain a
        // later placeholder token would itself be rewritten.
        val localVariableConfig = RequestConfig<LTVTSTransactionValidateRequest?>(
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
        // The body is the literal null, which is why the config type is RequestConfig<Unit?>.
        // Because the method is GET, no executor ever encodes a body from this config.
        val localVariableBody = null
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // This is a GET with both ids substituted into the path and no query parameters.
        val localVariableConfig = RequestConfig<Unit?>(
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
        // There is no body and no query, so the service provider id in the path is the only input.
        val localVariableBody = null
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // The single placeholder is replaced everywhere it occurs in the template.
        val localVariableConfig = RequestConfig<Unit?>(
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
        // The body is null because the request is a GET; all three inputs other than userId travel
        // as query parameters.
        val localVariableBody = null
        // Each query key maps to a one-element list. Executors add one URL parameter per list
        // element, so each of these three keys appears exactly once in the final URL.
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf<kotlin.String, List<kotlin.String>>()
            .apply {
                // The enum is rendered through its toString(), so the value sent is whatever
                // LTEnumDeviceType.toString() returns for the chosen constant.
                put(StringTable.get(32408), listOf(deviceType.toString()))
                // Booleans render as "true" or "false". For example, needBase64Image = true yields
                // the list ["true"] and the parameter value true.
                put(StringTable.get(32409), listOf(needBase64Image.toString()))
                // The third flag is rendered the same way. Insertion order into the map sets the
                // order the parameters are added to the URL, since mutableMapOf keeps insertion
                // order.
                put(StringTable.get(32410), listOf(any2PushCompatible.toString()))
            }
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()

        // Only userId is substituted here; the device type and flags are sent in the query rather
        // than in the path.
        val localVariableConfig = RequestConfig<Unit?>(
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
        // The optional OTP request is stored as the body. userUserIdAuthentificationValidatePost
        // always passes a non-null request, so its config never has a null body.
        val localVariableBody = ltAuthOTPValidateRequest
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // This is a POST with the user id as the only path substitution and no query.
        val localVariableConfig = RequestConfig<LTAuthOTPValidateRequest?>(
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
        // There is no body; both the user id and the deeplink id go into the path.
        val localVariableBody = null
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // Two replacements are made in sequence, first userId and then deeplinkid.
        val localVariableConfig = RequestConfig<Unit?>(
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
        // The three-factor request is the body as given, and it may be null.
        val localVariableBody = lt3FactorDataRequest
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // This is a POST with userId and instanceId substituted and no query parameters.
        val localVariableConfig = RequestConfig<LT3FactorDataRequest?>(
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
        // The body is optional, and this config is the one userUserIdDeviceInstanceIdBackupDelete
        // sends.
        val localVariableBody = ltVTSTransactionValidateRequest
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // The method is DELETE with a body, so the extension's requestBody helper encodes it and
        // passes it to delete(body).
        val localVariableConfig = RequestConfig<LTVTSTransactionValidateRequest?>(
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
        // The body is null because this is a GET; the backup mode travels as a query parameter.
        val localVariableBody = null
        // The query map is built with apply, so the key is already present when the config is
        // created.
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf<kotlin.String, List<kotlin.String>>()
            .apply {
                // The one value is the enum's toString() result wrapped in a single-element list,
                // producing one parameter in the URL.
                put(StringTable.get(32433), listOf(backupTransactionMode.toString()))
            }
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()

        // Both ids are substituted into the path; userUserIdDeviceInstanceIdBackupGet is the
        // executor that sends this config.
        val localVariableConfig = RequestConfig<Unit?>(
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
        // The optional validate request becomes the body; userUserIdDeviceInstanceIdBackupPost
        // sends this config and may pass null.
        val localVariableBody = ltVTSTransactionValidateRequest
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // This is a POST with two path substitutions and no query parameters.
        val localVariableConfig = RequestConfig<LTVTSTransactionValidateRequest?>(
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
        // There is no body or query; the path alone, built from the two ids, identifies the
        // request.
        val localVariableBody = null
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // This is a GET with userId and instanceId replaced in sequence.
        val localVariableConfig = RequestConfig<Unit?>(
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
        // The request object becomes the body as is; userUserIdDeviceInstanceIdCertificatePost
        // passes a non-null request here.
        val localVariableBody = ltVTSTransactionValidateRequest
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // This is a POST, so the certificate executor takes its POST branch when encoding the
        // body.
        val localVariableConfig = RequestConfig<LTVTSTransactionValidateRequest?>(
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
        // There is no body, and the method is GET.
        val localVariableBody = null
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // Both ids are substituted, in the order userId then instanceId.
        val localVariableConfig = RequestConfig<Unit?>(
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
        // The body is optional; userUserIdDeviceInstanceIdDeactivatePost sends this config through
        // ApiClient.request.
        val localVariableBody = ltVTSTransactionValidateRequest
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // Unlike most builders here, both ids pass through encodeURIComponent before substitution,
        // so the path already holds whatever that function returns for them when OkHttp appends
        // it.
        val localVariableConfig = RequestConfig<LTVTSTransactionValidateRequest?>(
            method = RequestMethod.POST,
            path = StringTable.get(32459).replace(StringTable.get(32460), encodeURIComponent(userId.toString())).replace(StringTable.get(32461), encodeURIComponent(instanceId.toString())),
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
        // There is no body for this DELETE, so the config type is RequestConfig<Unit?>.
        val localVariableBody = null
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // The DELETE has a null body. An executor that encodes a body for every DELETE would have
        // to handle null content for this config.
        val localVariableConfig = RequestConfig<Unit?>(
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
        // The notification settings object is the body; the extension
        // userUserIdDeviceInstanceIdNotificationsPost sends this config with a non-null value.
        val localVariableBody = ltNotificationSettings
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // This is a POST with both ids in the path and empty query and header maps, which the
        // extension later fills with defaults.
        val localVariableConfig = RequestConfig<LTNotificationSettings?>(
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
        // There is no body. userUserIdDeviceInstanceIdRefreshSessionGet builds its request from
        // this config.
        val localVariableBody = null
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        // This is a GET with two path substitutions, so the refresh-session executor's body
        // branches are never reached with it.
        val localVariableConfig = RequestConfig<Unit?>(
            method = RequestMethod.GET,
            path = StringTable.get(32474).replace(StringTable.get(32475), userId.toString()).replace(StringTable.get(32476), instanceId.toString()),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * @param userId user ID.
     * @param deviceType device type.
     * @param needBase64Image whether to return the image in base64 format.
     * @return LTTransactionPayloadDataResponse
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun userUserIdAuthentificationGetTransactionGet(userId: kotlin.String, deviceType: LTEnumDeviceType, needBase64Image: kotlin.Boolean, any2PushCompatible: kotlin.Boolean) : LTTransactionPayloadDataResponse {
        // The four table strings are read once per call. paramSeparator cuts parameters off a
        // media type, typeHeader names the header whose value picks the encoding, missingValue is
        // the fallback used in checks and messages, and defaultMediaType is both the header
        // default and the Moshi branch selector.
        val paramSeparator = StringTable.get(10541)
        val typeHeader = StringTable.get(10542)
        val missingValue = StringTable.get(10543)
        val defaultMediaType = StringTable.get(10544)

        // The config comes from getPendingTransactions, so this request is always a GET with three
        // query parameters and no body.
        val localVariableConfig = getPendingTransactions(userId = userId, deviceType = deviceType, needBase64Image = needBase64Image, any2PushCompatible = any2PushCompatible)

        // toHttpUrlOrNull returns null when baseUrl is not a valid http or https URL. checkNotNull
        // then throws IllegalStateException with the table message, and it smart-casts baseHttpUrl
        // to non-null for the builder below.
        val baseHttpUrl = this.baseUrl.toHttpUrlOrNull()
        checkNotNull(baseHttpUrl) { StringTable.get(10571) }
        // updateAuthParams runs on the config before its path, query and headers are read, so
        // anything it adds to them reaches the request built below.
        updateAuthParams(localVariableConfig)

        // trim('/') strips slashes at both ends, so a path "/a/b/" becomes "a/b" and
        // addPathSegments appends the two segments a and b, with no empty segment.
        val url = baseHttpUrl.newBuilder()
            .addPathSegments(localVariableConfig.path.trim('/'))
            .apply {
                // Every value in a list becomes its own query parameter. A key k with ["x", "y"]
                // would yield k=x&k=y; this endpoint's lists each hold one value.
                localVariableConfig.query.forEach { query -> query.value.forEach { addQueryParameter(query.key, it) } }
            }.build()

        // Missing headers default to the default media type
        val headers = localVariableConfig.headers
        // isNullOrEmpty treats an absent key and an empty value alike, and both are replaced with
        // the default media type. The map belongs to the config, so the default stays in
        // config.headers afterwards.
        if (headers[typeHeader].isNullOrEmpty()) {
            headers[typeHeader] = defaultMediaType
        }
        // A second header, named by table entry 10546, gets the same default. It is sent with the
        // request but is not read again in this method.
        val requiredHeader = StringTable.get(10546)
        if (headers[requiredHeader].isNullOrEmpty()) {
            headers[requiredHeader] = defaultMediaType
        }

        // After the defaults above neither header can be null or empty. These checks therefore
        // throw IllegalStateException only when a value equals missingValue exactly.
        if ((headers[typeHeader] ?: missingValue) == missingValue) {
            throw IllegalStateException(StringTable.get(10570))
        }

        // This check guards the second header the same way, with its own message.
        if ((headers[requiredHeader] ?: missingValue) == missingValue) {
            throw IllegalStateException(StringTable.get(10569))
        }

        // The cast cannot fail, because the check above left a non-null value. substringBefore
        // keeps the text before the first separator, or the whole value when there is none, and
        // lowercasing makes the comparisons below case-insensitive.
        val mediaType = (headers[typeHeader] as String).substringBefore(paramSeparator).lowercase(Locale.getDefault())

        // Builds the request body from the content according to the media type
        fun buildRequestBody(content: Any?, mediaType: String): RequestBody = when {
            // A File body is checked first, so a File never reaches the Map casts below. It is
            // streamed with the header's media type, whatever that type is.
            content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
            // Multipart encoding needs a Map body; any other content fails the cast with
            // ClassCastException. Each entry becomes one form part whose disposition header is
            // built from table strings and the key.
            mediaType == StringTable.get(10555) -> MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .apply {
                    (content as Map<String, Any?>).forEach { (key, value) ->
                        if (value is File) {
                            // For a File value the part header also carries the file name, closed
                            // with a quote, and the part's media type is guessed from the file. A
                            // type string that does not parse gives a null media type.
                            val partHeaders = Headers.headersOf(
                                StringTable.get(10557),
                                StringTable.get(10556) + key + StringTable.get(10549) + value.name + "\""
                            )
                            val fileMediaType = guessContentType(value).toMediaTypeOrNull()
                            addPart(partHeaders, value.asRequestBody(fileMediaType))
                        } else {
                            val partHeaders = Headers.headersOf(
                                StringTable.get(10557),
                                StringTable.get(10556) + key + "\""
                            )
                            // A non-file value is turned into text by parameterToString and sent
                            // as a part with no media type of its own.
                            addPart(partHeaders, parameterToString(value).toRequestBody(null))
                        }
                    }
                }.build()
            // Form encoding also needs a Map body. Each value goes through parameterToString and
            // is added under its key, in the map's iteration order.
            mediaType == StringTable.get(10554) -> FormBody.Builder()
                .apply {
                    (content as Map<String, Any?>).forEach { (key, value) ->
                        add(key, parameterToString(value))
                    }
                }.build()
            // The default media type is serialized with a Unit adapter, so content must be null or
            // Unit. This endpoint's config is a GET, so its own requests never take this branch.
            mediaType == defaultMediaType -> Serializer.moshi.adapter(Unit::class.java).toJson(content as Unit?).toRequestBody(mediaType.toMediaTypeOrNull())
            // One named media type is rejected with its own message, and every unlisted type is
            // rejected too. Both throw UnsupportedOperationException before any request is built.
            mediaType == StringTable.get(10553) -> throw UnsupportedOperationException(StringTable.get(10550))
            else -> throw UnsupportedOperationException(StringTable.get(10551))
        }

        // The exhaustive when covers every RequestMethod. A body is built only for DELETE, PATCH,
        // PUT and POST, at the moment the builder is created, so an encoding error surfaces here
        // rather than during the call.
        val request = when (localVariableConfig.method) {
            // This config is a GET, so in practice the GET branch on the next line is the one
            // taken and buildRequestBody is not called.
            RequestMethod.DELETE -> Request.Builder().url(url).delete(buildRequestBody(localVariableConfig.body, mediaType))
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            RequestMethod.PATCH -> Request.Builder().url(url).patch(buildRequestBody(localVariableConfig.body, mediaType))
            RequestMethod.PUT -> Request.Builder().url(url).put(buildRequestBody(localVariableConfig.body, mediaType))
            RequestMethod.POST -> Request.Builder().url(url).post(buildRequestBody(localVariableConfig.body, mediaType))
            // OPTIONS uses the generic method() call with a null body, with the method name taken
            // from the table.
            RequestMethod.OPTIONS -> Request.Builder().url(url).method(StringTable.get(10559), null)
        }
            .apply {
                // addHeader appends rather than replaces. The builder starts empty and map keys
                // are unique, so each header name is sent once, including both defaults written
                // above.
                headers.forEach { header -> addHeader(header.key, header.value) }
            }
            .build()

        // The call is created on ApiClient.clientLazy and enqueued. The coroutine resumes through
        // the ContinuationCallback, and if it is cancelled while waiting, invokeOnCancellation
        // cancels the OkHttp call.
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val call = ApiClient.clientLazy.newCall(request)
            // The cancel hook is registered before enqueue, so a cancellation that happens as soon
            // as the call starts still reaches the call.
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }

        // The response's header of the same name is reduced the same way. It is null when the
        // server sends no such header, and a non-empty success body then fails to decode below.
        val responseType = response.header(typeHeader)?.substringBefore(paramSeparator)?.lowercase(Locale.getDefault())

        val apiResponse = when {
            // Redirects are tested first and wrapped as ClientErrorResponse with the body text.
            // OkHttp's isRedirect covers 300, 301, 302, 303, 307 and 308, so a 304, for example,
            // falls through to the later checks.
            response.isRedirect -> com.sydaren.mobile.impl.ClientErrorResponse<LTTransactionPayloadDataResponse>(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap(),
            )
            // Informational responses are wrapped without any body text.
            com.sydaren.mobile.impl.ResponseClassifier.isInformational(response) -> com.sydaren.mobile.impl.InformationalResponse<LTTransactionPayloadDataResponse>(
                response.message,
                response.code,
                response.headers.toMultimap(),
            )
            // isSuccessful covers codes 200 to 299. body.string() reads the body once and closes
            // it, and ifEmpty turns an empty text into null, so an empty success body produces
            // null data without any parsing.
            response.isSuccessful ->
                com.sydaren.mobile.impl.SuccessResponse<LTTransactionPayloadDataResponse?>(
                    response.body?.string()?.ifEmpty { null }?.let { bodyContent ->
                        when (LTTransactionPayloadDataResponse::class.java) {
                            // This branch applies only when the declared result class is File. The
                            // text is then written to a temporary file, which is returned in place
                            // of a parsed model.
                            File::class.java -> {
                                // return tempFile
                                val tempFile =
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        // From API level 26 (O), java.nio Files.createTempFile is
                                        // used; older devices use kotlin.io.createTempFile. Both
                                        // take a table prefix and a null suffix.
                                        Files.createTempFile(StringTable.get(10561), null).toFile()
                                    } else {
                                        kotlin.io.createTempFile(StringTable.get(10562), null)
                                    }
                                // deleteOnExit removes the file when the JVM exits, so a caller
                                // that needs the file longer has to copy it.
                                tempFile.deleteOnExit()
                                // FileWriter writes with the platform default charset. close()
                                // flushes the buffered text, which has to happen before the file
                                // is handed back.
                                val writer = BufferedWriter(FileWriter(tempFile))
                                writer.write(bodyContent)
                                writer.close()
                                tempFile as LTTransactionPayloadDataResponse
                            }
                            else -> {
                                // Moshi parses the body only when the response's bare media type
                                // equals the default type. Any other type, including a missing
                                // header, throws UnsupportedOperationException even though the
                                // status was successful.
                                when (responseType) {
                                    defaultMediaType -> Serializer.moshi.adapter<LTTransactionPayloadDataResponse>(LTTransactionPayloadDataResponse::class.java).fromJson(bodyContent)
                                    else -> throw UnsupportedOperationException(StringTable.get(10563))
                                }
                            }
                        }
                    },
                    response.code,
                    response.headers.toMultimap()
                )
            // ResponseClassifier decides what counts as a client error, and its body text is kept
            // for the exception message. Every response left after that test becomes a
            // ServerErrorResponse.
            com.sydaren.mobile.impl.ResponseClassifier.isClientError(response) -> com.sydaren.mobile.impl.ClientErrorResponse<LTTransactionPayloadDataResponse>(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            else -> com.sydaren.mobile.impl.ServerErrorResponse<LTTransactionPayloadDataResponse>(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        }

        // Only the Success branch returns a value. Casting data to the non-null model throws when
        // the success body was empty and data is therefore null.
        val payload = when (apiResponse.responseType) {
            ResponseType.Success -> (apiResponse as com.sydaren.mobile.impl.SuccessResponse<*>).data as LTTransactionPayloadDataResponse
            // Informational and Redirection responses end in UnsupportedOperationException with
            // table messages.
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(10567))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(10566))
            ResponseType.ClientError -> {
                val localVarError = apiResponse as com.sydaren.mobile.impl.ClientErrorResponse<LTTransactionPayloadDataResponse>
                // The message is the table prefix, the code, a space, and then the body or
                // missingValue. For a 404 with body text "x" it ends in "404 x", and the wrapper
                // itself is attached to the exception.
                throw com.sydaren.mobile.api.generated.infrastructure.ClientException(StringTable.get(10565) + localVarError.code + ' ' + (localVarError.body ?: missingValue), localVarError.code, apiResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = apiResponse as com.sydaren.mobile.impl.ServerErrorResponse<LTTransactionPayloadDataResponse>
                // Server errors build the same message shape with a different prefix and throw
                // ServerException.
                throw com.sydaren.mobile.api.generated.infrastructure.ServerException(StringTable.get(10564) + localVarError.code + ' ' + (localVarError.body ?: missingValue), localVarError.code, apiResponse)
            }
        }

        // payload is non-null here, because every branch that cannot produce a value throws.
        return payload
    }

          /**
           * Sends [ltAuthOTPValidateRequest] for the given user and decodes the response.
           * @param userId  
           * @param ltAuthOTPValidateRequest  
           * @return LTActivationFirstPayloadResponse
          */
            suspend fun userUserIdAuthentificationValidatePost(userId: kotlin.String, ltAuthOTPValidateRequest: LTAuthOTPValidateRequest) : LTActivationFirstPayloadResponse {
            // All table strings are read up front. JSON_TYPE is the default for both headers, and
            // it also selects the Moshi encoding for the body and the Moshi decoding for the
            // response.
            val TYPE_SEPARATOR = StringTable.get(37026)
            val BODY_TYPE_HEADER = StringTable.get(37027)
            val MISSING_VALUE = StringTable.get(37028)
            val JSON_TYPE = StringTable.get(37029)
            // The last three values are compared with the request media type inside the body
            // branch; this method's POST config reaches them.
            val REQUIRED_HEADER = StringTable.get(37031)
            val UNSUPPORTED_TYPE = StringTable.get(37038)
            val FORM_TYPE = StringTable.get(37039)
            val MULTIPART_TYPE = StringTable.get(37040)
            // validateOtp gives a POST whose body is the non-null OTP request, so the JSON branch
            // below always has a value to serialize when the header keeps its default.
            val requestConfig: RequestConfig<LTAuthOTPValidateRequest?> = validateOtp(userId, ltAuthOTPValidateRequest)

            // A base URL that does not parse fails with IllegalStateException before
            // updateAuthParams or any header work runs.
            var url = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(37056))
                    // updateAuthParams runs before the path, query and headers are read.
                    updateAuthParams(requestConfig)

            // Slashes are trimmed at both ends and the path is split into segments. url is a var
            // because it is replaced below with the built URL that includes the query.
            var urlBuilder = url.newBuilder().addPathSegments(requestConfig.path.trim('/'))
            // Each list value becomes a separate query parameter. validateOtp leaves the query
            // empty, so this loop adds nothing for this endpoint.
            requestConfig.query.forEach { key, listValue ->
                listValue.forEach {
                    urlBuilder.addQueryParameter(key, it)
                }
            }
            // From here on url holds the full request URL.
            url = urlBuilder.build()

            // An absent or empty body-type header is set to JSON_TYPE in the config's own map.
            if (requestConfig.headers[BODY_TYPE_HEADER].isNullOrEmpty()) {
                requestConfig.headers[BODY_TYPE_HEADER] = JSON_TYPE
            }

            // The second required header gets the same default.
            if (requestConfig.headers[REQUIRED_HEADER].isNullOrEmpty()) {
                requestConfig.headers[REQUIRED_HEADER] = JSON_TYPE
            }

            // check throws IllegalStateException with the table message. After defaulting it fails
            // only when a header equals MISSING_VALUE exactly.
            check((requestConfig.headers[BODY_TYPE_HEADER] ?: MISSING_VALUE) != MISSING_VALUE) { StringTable.get(37055) }
            check((requestConfig.headers[REQUIRED_HEADER] ?: MISSING_VALUE) != MISSING_VALUE) { StringTable.get(37054) }

            // The builder is chosen by method. The request media type is computed only inside the
            // body-carrying branch, so GET, HEAD and OPTIONS never read it.
            val request: Request.Builder = when (requestConfig.method) {
                RequestMethod.GET -> Request.Builder().url(url)
                RequestMethod.POST, RequestMethod.PUT, RequestMethod.DELETE, RequestMethod.PATCH -> {
                    // The cast holds after the checks above. The value is cut at TYPE_SEPARATOR
                    // and lowercased before it is matched.
                    val mediaType: String =
                        (requestConfig.headers[BODY_TYPE_HEADER] as String).substringBefore(TYPE_SEPARATOR).lowercase(Locale.getDefault())

                    // A File body is streamed with the header media type. Any other body is
                    // encoded according to the media type, and the first three encodings need a
                    // Map or a model.
                    val requestBody: RequestBody = when(val body = requestConfig.body) {
                        is File -> {
                            body.asRequestBody(mediaType.toMediaTypeOrNull())
                        }
                        else -> {
                            when (mediaType) {
                                // Multipart needs the body to be a Map; the OTP model fails this
                                // cast with ClassCastException if the header selects multipart.
                                MULTIPART_TYPE -> {
                                    val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                                    (body as Map<kotlin.String, Any>).forEach { key, value ->
                                        when (value) {
                                            is File -> {
                                                // For a File value the part header adds the file
                                                // name between table strings and a closing quote.
                                                val partHeaders =
                                                    Headers.headersOf(StringTable.get(37042),
                                                                    StringTable.get(37041) + key + StringTable.get(37034) +
                                                                        value.name + "\"",
                                                )
                                                // fileContentType supplies the part type. A result
                                                // OkHttp cannot parse becomes a null media type, and
                                                // the part is still added.
                                                val fileMediaType = fileContentType(value).toMediaTypeOrNull()
                                                builder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                                            }
                                            else -> {
                                                val partHeaders =
                                                    Headers.headersOf(
                                                                    StringTable.get(37042),
                                                                    StringTable.get(37041) + key + "\"",
                                                )
                                                // A non-file value becomes text through
                                                // parameterToString and is sent with no part media
                                                // type.
                                                builder.addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                            }
                                        }
                                    }
                                    builder.build()
                                }
                                // Form encoding adds each key with its stringified value, in map
                                // order.
                                FORM_TYPE -> {
                                    val builder = FormBody.Builder()
                                    (body as Map<kotlin.String, Any>).forEach { key, value ->
                                        builder.add(key, parameterToString(value))
                                    }
                                    builder.build()
                                }
                                // The adapter is for LTAuthOTPValidateRequest, matching the body
                                // that validateOtp stores, and the text is sent with the request
                                // media type.
                                JSON_TYPE -> {
                                    val adapter = Serializer.moshi.adapter(LTAuthOTPValidateRequest::class.java)
                                    val json = adapter.toJson(body)
                                    json.toRequestBody(mediaType.toMediaTypeOrNull())
                                }

                                // One named media type is rejected with its own message, and every
                                // other unknown type is rejected with another.
                                UNSUPPORTED_TYPE -> throw UnsupportedOperationException(StringTable.get(37035))
                                else -> throw UnsupportedOperationException(StringTable.get(37036))
                            }
                        }
                    }
                    // The inner when repeats the method to pick the verb. Its else branch cannot
                    // be reached, because the outer branch admits only POST, PUT, DELETE and
                    // PATCH.
                    when(requestConfig.method) {
                        RequestMethod.POST -> Request.Builder().url(url).post(requestBody)
                        RequestMethod.PUT -> Request.Builder().url(url).put(requestBody)
                        RequestMethod.DELETE -> Request.Builder().url(url).delete(requestBody)
                        RequestMethod.PATCH -> Request.Builder().url(url).patch(requestBody)
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                // HEAD and GET send no body.
                RequestMethod.HEAD -> Request.Builder().url(url).head()
                // OPTIONS passes a null body to method(), with the name read from the table.
                RequestMethod.OPTIONS -> Request.Builder().url(url).method(StringTable.get(37044), null)
            }

            // Every header in the config is added, including both defaults, before the call is
            // created.
            requestConfig.headers.forEach { (k, v) ->
                request.addHeader(k, v)
            }



            // The call is created on ApiClient.client before suspending, and call2 receives the
            // Response it produces.
            val call = ApiClient.client.newCall(request.build())

            // invokeOnCancellation cancels the call if the coroutine is cancelled while the
            // request is in flight.
            val call2 = suspendCancellableCoroutine<Response> { continuation ->
                continuation.invokeOnCancellation {
                    call.cancel()
                }
                call.enqueue(ContinuationCallback(continuation))
            }
            // This is the response's bare media type. It is a different variable from the request
            // media type computed in the body branch, though it shares the name.
            val mediaType: String? =
                    call2.header(BODY_TYPE_HEADER)
                        ?.substringBefore(TYPE_SEPARATOR)
                        ?.lowercase(Locale.getDefault())
            
            // The order of checks is redirect, informational, success, client error and server
            // error. A redirect is wrapped as ClientErrorResponse with its body text, and an
            // informational response keeps no body.
            val response: ApiResponse<LTActivationFirstPayloadResponse?> = if (call2.isRedirect) ClientErrorResponse(call2.message, call2.body?.string(), call2.code, call2.headers.toMultimap())
                        else if (ResponseClassifier.isInformational(call2)) InformationalResponse(call2.message, call2.code, call2.headers.toMultimap())
                        else if (call2.isSuccessful) SuccessResponse(
                                   call2.body?.let {
                                    // the body can only be read once
                                    val bodyContent = it.string()
                                    // An empty body gives null data. A File result type writes the
                                    // text to a temporary file, and any other result type requires
                                    // the response media type to equal JSON_TYPE.
                                    if (bodyContent.isNotEmpty()) if(LTActivationFirstPayloadResponse::class.java == File::class.java) {
                                        // The temporary file is created with java.nio from API
                                        // level 26 on, and with kotlin.io before that.
                                        val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            Files.createTempFile(StringTable.get(37046), null).toFile()
                                        } else {
                                           createTempFile(StringTable.get(37047), null)
                                        }
                                        // The file is scheduled for deletion when the JVM exits.
                                        file.deleteOnExit()

                                        // The FileWriter is closed through the BufferedWriter,
                                        // which flushes the text before the file is returned.
                                        val fileStream = FileWriter(file)
                                        val bufferedFileStream = BufferedWriter(fileStream)
                                        bufferedFileStream.write(bodyContent)
                                        bufferedFileStream.close()
                                        file as LTActivationFirstPayloadResponse
                                   } else {
                                        // A non-empty success body whose media type is missing or
                                        // is not JSON_TYPE throws UnsupportedOperationException.
                                        when (mediaType) {
                                            JSON_TYPE -> {
                                                Serializer.moshi.adapter(LTActivationFirstPayloadResponse::class.java).fromJson(bodyContent)
                                            }
                                            else -> throw UnsupportedOperationException(StringTable.get(37048))
                                        }
                                    } else null },
                                    call2.code,
                                    call2.headers.toMultimap()
                                ) else if (ResponseClassifier.isClientError(call2)) ClientErrorResponse(call2.message, call2.body?.string(), call2.code, call2.headers.toMultimap()) else ServerErrorResponse(call2.message, call2.body?.string(), call2.code, call2.headers.toMultimap())

                // The when is the method's return value, so every branch other than Success must
                // throw.
                return when (response.responseType) {
                    // The cast to the non-null model throws if the success body was empty and data
                    // is null.
                    ResponseType.Success -> (response as SuccessResponse<*>).data as LTActivationFirstPayloadResponse
                    ResponseType.Informational ->
                        throw UnsupportedOperationException(StringTable.get(37052))
                    ResponseType.Redirection ->
                        throw UnsupportedOperationException(StringTable.get(37051))
                    ResponseType.ClientError -> {
                        val localVariableError = response as ClientErrorResponse<*>
                        // The message is the table prefix, the statusCode, a space, and the body
                        // or MISSING_VALUE. For a 401 with body "denied" it ends in "401 denied".
                        throw ClientException(StringTable.get(37050) +localVariableError.statusCode+" "+(localVariableError.body ?: MISSING_VALUE), localVariableError.statusCode, response)
                    }
                    ResponseType.ServerError -> {
                        val localVariableError = response as ServerErrorResponse<*>
                        // Server errors produce the same message shape with their own prefix and
                        // throw ServerException.
                        throw ServerException(StringTable.get(37049) +localVariableError.statusCode+" "+(localVariableError.body ?: MISSING_VALUE), localVariableError.statusCode, response)
                    }
                }
            }
    

    

    /**
     * The whole body runs on Dispatchers.IO. getBackupTransaction supplies a GET with the backup
     * mode as its one query parameter, so no request body is ever built for this call.
     */
    suspend fun userUserIdDeviceInstanceIdBackupGet(userId: kotlin.String, instanceId: kotlin.String, backupTransactionMode: LTEnumBackupTransactionMode): LTTransactionPayloadDataResponse = withContext(Dispatchers.IO) {

        // These entries are read with StringTable.lookup rather than get. ktorStore is both the
        // default header value and the response media type that is parsed with Moshi.
        val contentType = StringTable.lookup(5079)
        val versionSeparator = StringTable.lookup(5078)
        val errorMessage = StringTable.lookup(5080)
        val ktorStore = StringTable.lookup(5081)

        // The config is a GET with both ids substituted into the path.
        val localVariableConfig = getBackupTransaction(userId = userId, instanceId = instanceId, backupTransactionMode = backupTransactionMode)

        // The builder comes straight from the parsed URL, and a base URL that does not parse
        // throws IllegalStateException before updateAuthParams runs.
        val localVariableUrlBuilder = baseUrl.toHttpUrlOrNull()?.newBuilder() ?: throw IllegalStateException(StringTable.lookup(5108))
        // updateAuthParams is called after the builder exists but before the path, query and
        // headers are read, so its changes to the config still apply.
        updateAuthParams(localVariableConfig)
        // Slashes at both ends are trimmed before the path is split into segments.
        localVariableUrlBuilder.addPathSegments(localVariableConfig.path.trim('/'))

        // The backup-mode key holds one value, so exactly one query parameter is added.
        localVariableConfig.query.forEach { query ->
            query.value.forEach { queryValue ->
                localVariableUrlBuilder.addQueryParameter(query.key, queryValue)
            }
        }

        // The URL is final here; the header changes below do not touch it.
        val localVariableUrl = localVariableUrlBuilder.build()

        // An absent or empty header is set to ktorStore.
        if (localVariableConfig.headers[contentType].isNullOrEmpty()) {
            localVariableConfig.headers[contentType] = ktorStore
        }

        // The second required header, named by entry 5083, gets the same default.
        val localHeaderAccept = StringTable.lookup(5083)
        if (localVariableConfig.headers[localHeaderAccept].isNullOrEmpty()) {
            localVariableConfig.headers[localHeaderAccept] = ktorStore
        }

        // localVariableHeaders is the same map object as config.headers, so it already holds the
        // defaults.
        val localVariableHeaders = localVariableConfig.headers

        // After defaulting, these checks throw only for a value equal to errorMessage.
        if ((localVariableHeaders[contentType] ?: errorMessage) == errorMessage) {
            throw IllegalStateException(StringTable.lookup(5107))
        }

        if ((localVariableHeaders[localHeaderAccept] ?: errorMessage) == errorMessage) {
            throw IllegalStateException(StringTable.lookup(5106))
        }

        // The media type is the part before versionSeparator, lowercased; the whole value is used
        // when the separator is absent.
        val mediaType = (localVariableHeaders[contentType] as String).substringBefore(versionSeparator).lowercase(Locale.getDefault())
        // These three values are used only for comparisons inside serializedBody.
        val multipartFormData = StringTable.lookup(5092)
        val formUrlEncoded = StringTable.lookup(5091)
        val unsupportedMediaType = StringTable.lookup(5090)

        // Only the methods that carry a body build one, each time from the config's current body
        fun serializedBody(): RequestBody {
            // With this method's GET config, serializedBody is never called. Had it been, the null
            // body would fail the Map casts in the multipart and form branches.
            val localVariableBody: Any? = localVariableConfig.body
            return when {
                // A File body is streamed with the request media type.
                localVariableBody is File -> localVariableBody.asRequestBody(mediaType.toMediaTypeOrNull())
                // Multipart needs a Map body, and each entry becomes one part.
                mediaType == multipartFormData -> {
                    val multipartBody = localVariableBody.let {
                        MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                            (it as Map<String, Any>).forEach { (key, value) ->
                                if (value is File) {

                                    // A File entry gets a disposition header with key and file
                                    // name, plus a media type guessed from the file.
                                    val partHeaders = Headers.headersOf(StringTable.lookup(5094), StringTable.lookup(5093) + "${key}" + StringTable.lookup(5086) + "${value.name}" + "\"")
                                    val partContentType = guessContentType(value).toMediaTypeOrNull()
                                    addPart(partHeaders, value.asRequestBody(partContentType))
                                } else {
                                    // Non-file values are stringified with serializeValue here,
                                    // and sent with no part media type.
                                    addPart(Headers.headersOf(StringTable.lookup(5094), StringTable.lookup(5093) + "${key}" + "\""), serializeValue(value).toRequestBody(null))
                                }
                            }
                        }.build()
                    }

                    multipartBody
                }
                // Form encoding adds each entry as key and serializeValue text.
                mediaType == formUrlEncoded -> {
                    val formBody = localVariableBody.let {
                        FormBody.Builder().apply {
                            (it as Map<String, Any>).forEach { (key, value) ->
                                add(key, serializeValue(value))
                            }
                        }.build()
                    }

                    formBody
                }
                // The ktorStore type is encoded with a Unit adapter, so the body must be null or
                // Unit.
                mediaType == ktorStore -> {
                    Serializer.moshi.adapter(Unit::class.java).toJson(localVariableConfig.body).toRequestBody(mediaType.toMediaTypeOrNull())
                }
                // One named type is rejected, and every other unknown type throws a different
                // UnsupportedOperationException.
                mediaType == unsupportedMediaType -> {
                    throw UnsupportedOperationException(StringTable.lookup(5087))
                }
                else -> {
                    throw UnsupportedOperationException(StringTable.lookup(5088))
                }
            }
        }

        // Only DELETE, PATCH, PUT and POST call serializedBody; GET, which this config uses, takes
        // a URL-only builder.
        val localVariableRequest = when (localVariableConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(localVariableUrl).delete(serializedBody())
            RequestMethod.GET -> Request.Builder().url(localVariableUrl)
            RequestMethod.HEAD -> Request.Builder().url(localVariableUrl).head()
            RequestMethod.PATCH -> Request.Builder().url(localVariableUrl).patch(serializedBody())
            RequestMethod.PUT -> Request.Builder().url(localVariableUrl).put(serializedBody())
            RequestMethod.POST -> Request.Builder().url(localVariableUrl).post(serializedBody())
            // OPTIONS sends a null body with the method name taken from the table.
            RequestMethod.OPTIONS -> Request.Builder().url(localVariableUrl).method(StringTable.lookup(5096), null)
        }.apply {
            // Every config header, the defaults included, is added before build().
            localVariableHeaders.forEach { (key, value) -> addHeader(key, value) }
        }.build()

        // The call is enqueued on clientLazy, and cancelling the coroutine cancels it.
        val localVariableResponse: Response = suspendCancellableCoroutine { continuation ->
            val call = clientLazy.newCall(localVariableRequest)
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }


        // The response's header is reduced the same way. It is null when the header is missing,
        // and a non-empty success body then throws.
        val responseBodyContentType = localVariableResponse.header(contentType)?.substringBefore(versionSeparator)?.lowercase(Locale.getDefault())

        val apiResponse : ApiResponse<LTTransactionPayloadDataResponse?> = when {
            // Redirects are wrapped as ClientErrorResponse rather than given their own response kind.
            localVariableResponse.isRedirect -> ClientErrorResponse(
                localVariableResponse.message,
                localVariableResponse.body?.string(),
                localVariableResponse.code,
                localVariableResponse.headers.toMultimap()
            )
            // The isInformational() and isClientError() calls here are the extension functions
            // imported from com.sydaren.mobile.impl.
            localVariableResponse.isInformational() -> InformationalResponse(
                localVariableResponse.message,
                localVariableResponse.code,
                localVariableResponse.headers.toMultimap()
            )
            // For 2xx responses the body is read once with string(), which also closes it.
            localVariableResponse.isSuccessful -> SuccessResponse(
                localVariableResponse.body?.let {
                    val bodyContent = it.string()
                    // An empty text gives null data, and the Success cast below then throws.
                    if (bodyContent.isNotEmpty()) {
                        when {
                        (LTTransactionPayloadDataResponse::class.java as Class<*>) == File::class.java -> { // return type is File
                            val file =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // java.nio is used from API level 26; older devices fall back to
                                // kotlin.io.createTempFile.
                                Files.createTempFile(StringTable.lookup(5098), null).toFile()
                            } else {
                                kotlin.io.createTempFile(StringTable.lookup(5099), null)
                            }
    
                            // The file is deleted at JVM exit, and the text is written through a
                            // buffered writer that is closed, and so flushed, before returning.
                            file.deleteOnExit()
                            val fileWriter = FileWriter(file)
                            val bufferedWriter = BufferedWriter(fileWriter)
                            bufferedWriter.write(bodyContent)
                            bufferedWriter.close()
                            file as LTTransactionPayloadDataResponse
                        }
                        // A body whose media type equals ktorStore is decoded with Moshi's reified
                        // adapter<T>() extension. Any other type throws
                        // UnsupportedOperationException.
                        responseBodyContentType == ktorStore ->  Serializer.moshi.adapter<LTTransactionPayloadDataResponse>().fromJson(bodyContent)
                        else -> throw UnsupportedOperationException(StringTable.lookup(5100))
                        }
                    } else {
                        null
                    }
                },
                localVariableResponse.code,
                localVariableResponse.headers.toMultimap()
            )
            localVariableResponse.isClientError() -> ClientErrorResponse(
                localVariableResponse.message,
                localVariableResponse.body?.string(),
                localVariableResponse.code,
                localVariableResponse.headers.toMultimap())
            else -> ServerErrorResponse(
                localVariableResponse.message,
                localVariableResponse.body?.string(),
                localVariableResponse.code,
                localVariableResponse.headers.toMultimap()
            )
        }

        // The when is a statement, so the Success branch uses return@withContext to hand the data
        // out of the IO block, and every other branch throws.
        when (apiResponse.responseType) {
            // The cast to the non-null model throws when data is null from an empty body.
            ResponseType.Success -> return@withContext (apiResponse as SuccessResponse<*>).data as LTTransactionPayloadDataResponse
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.lookup(5104))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.lookup(5103))
            ResponseType.ClientError -> {
                val apiClientError = apiResponse as ClientErrorResponse<*>
                // The message is the prefix, the statusCode, a space, and then the body or
                // errorMessage.
                throw ClientException(StringTable.lookup(5102) + apiClientError.statusCode + " " + (apiClientError.body ?: errorMessage), apiClientError.statusCode, apiResponse)
            }
            ResponseType.ServerError -> {
                val apiServerError = apiResponse as ServerErrorResponse<*>
                // Server errors use the same message shape and throw ServerException.
                throw ServerException(StringTable.lookup(5101) + apiServerError.statusCode + " " + (apiServerError.body ?: errorMessage), apiServerError.statusCode, apiResponse)
            }
        }

    }

    /**
     * @param userId user identifier
     * @param instanceId device instance identifier
     * @param ltVTSTransactionValidateRequest  (optional)
     * @return LTTransactionPayloadDataResponse
     * @throws IllegalStateException If the request is not correctly configured
     * @throws UnsupportedOperationException If the API returns an informational or redirection response
     * @throws ClientException If the API returns a client error response
     * @throws ServerException If the API returns a server error response
     */
    @Suppress("UNCHECKED_CAST")
        @OptIn(ExperimentalStdlibApi::class)
        @Throws(IllegalStateException::class, IOException::class, UnsupportedOperationException::class, ClientException::class, ServerException::class)
        suspend fun userUserIdDeviceInstanceIdBackupPost(userId: kotlin.String, instanceId: kotlin.String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest?) : LTTransactionPayloadDataResponse = withContext(Dispatchers.IO) {
        // The variable named multipartBody holds the RequestConfig from submitVtsTransaction: a
        // POST whose body is the given request, which may be null.
        val multipartBody = submitVtsTransaction(userId, instanceId, ltVTSTransactionValidateRequest)
        // A base URL that does not parse throws before anything else.
        val url = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(11527))
        // updateAuthParams runs before the path, query and headers are used.
        updateAuthParams(multipartBody)
        val urlBuilder = url.newBuilder()
        // The path is trimmed at both ends and appended as segments.
        urlBuilder.addPathSegments(multipartBody.path.trim('/'))
        // Each query value is added separately; submitVtsTransaction leaves the query empty, so
        // none are added here.
        multipartBody.query.forEach { query ->
              query.value.forEach { queryValue ->
                  urlBuilder.addQueryParameter(query.key, queryValue)
              }
        }
        val requestUrl = urlBuilder.build()
        // headers is the config's own map, so the defaults below are written into the config.
        val headers = multipartBody.headers
        // Both header names are read from the table on every access, and entry 11500 is the
        // default for both. That same entry selects the JSON branch in requestBody.
        if (headers[StringTable.get(11498)].isNullOrEmpty()) {
            headers[StringTable.get(11498)] = StringTable.get(11500)
        }
        // The second header is defaulted to the same entry.
        if (headers[StringTable.get(11502)].isNullOrEmpty()) {
            headers[StringTable.get(11502)] = StringTable.get(11500)
        }
        // These checks throw IllegalStateException only when a value equals entry 11499 after
        // defaulting.
        if ((headers[StringTable.get(11498)] ?: StringTable.get(11499)) == StringTable.get(11499)) {
            throw IllegalStateException(StringTable.get(11526))
        }
        if ((headers[StringTable.get(11502)] ?: StringTable.get(11499)) == StringTable.get(11499)) {
            throw IllegalStateException(StringTable.get(11525))
        }
        // The cast holds because the check above ruled out null.
        val contentType = headers[StringTable.get(11498)] as String
        // The media type is cut at entry 11497 and lowercased.
        val mediaType = contentType.substringBefore(StringTable.get(11497)).lowercase(Locale.getDefault())

        // requestBody runs when the POST builder is created, and it picks the encoding from
        // mediaType in the enclosing scope.
        fun requestBody(content: kotlin.Any?) : RequestBody {
            // A File body is streamed with the request media type.
            val body = if (content is File) {
                content.asRequestBody(mediaType.toMediaTypeOrNull())
            } else if (mediaType == StringTable.get(11511)) {
                val multiPartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                (content as Map<String, Any?>).forEach { (key, value) ->
                    if (value is File) {
                        // File entries carry the key and file name in their part header, and their
                        // media type is guessed from the file.
                        val partHeaders = headersOf(StringTable.get(11513), StringTable.get(11512) + key + StringTable.get(11505) + value.name + "\"")
                        val fileMediaType = guessContentType(value).toMediaTypeOrNull()
                        multiPartBody.addPart(partHeaders, value.asRequestBody(fileMediaType))
                    } else {
                        val partHeaders = headersOf(StringTable.get(11513), StringTable.get(11512) + key + "\"")
                        // Other entries become text through parameterToString.
                        multiPartBody.addPart(partHeaders, parameterToString(value).toRequestBody(null))
                    }
                }
                multiPartBody.build()
            } else if (mediaType == StringTable.get(11510)) {
                val formBody = FormBody.Builder()
                (content as Map<String, Any?>).forEach{
                    param -> formBody.add(param.key, parameterToString(param.value))
                }
                formBody.build()
            } else if (mediaType == StringTable.get(11500)) {
                val adapter = Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java)
                // The cast accepts null, so an absent request reaches the adapter instead of
                // failing here.
                val body = adapter.toJson(content as LTVTSTransactionValidateRequest?)
                body.toRequestBody(mediaType.toMediaTypeOrNull())
            } else if (mediaType == StringTable.get(11509)) {
                throw UnsupportedOperationException(StringTable.get(11506))
            } else {
                throw UnsupportedOperationException(StringTable.get(11507))
            }
            return body
        }
        // For this config the POST branch is taken, and the encoded body is attached with post().
        val request = when (multipartBody.method) {
            RequestMethod.GET -> Request.Builder().url(requestUrl)
            RequestMethod.DELETE -> Request.Builder().url(requestUrl).delete(requestBody(multipartBody.body))
            RequestMethod.HEAD -> Request.Builder().url(requestUrl).head()
            // OPTIONS sends no body.
            RequestMethod.OPTIONS -> Request.Builder().url(requestUrl).method(StringTable.get(11515), null)
            RequestMethod.PATCH -> Request.Builder().url(requestUrl).patch(requestBody(multipartBody.body))
            RequestMethod.PUT -> Request.Builder().url(requestUrl).put(requestBody(multipartBody.body))
            RequestMethod.POST -> Request.Builder().url(requestUrl).post(requestBody(multipartBody.body))
        }.apply {
            // All config headers are added, the two defaults included.
            headers.forEach { header -> addHeader(header.key, header.value) }
        }.build()
        // The call is created on clientLazy, and cancelling the coroutine cancels it.
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val call = ApiClient.clientLazy.newCall(request)
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }
        // The response media type is null when the header is absent.
        val responseMediaType = response.header(StringTable.get(11498))?.substringBefore(StringTable.get(11497))?.lowercase(Locale.getDefault())
        // Redirects are reported as client errors
        val responseHandler = if (response.isRedirect) {
         ClientErrorResponse<LTTransactionPayloadDataResponse>(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        } else if (response.isInformational) {
         InformationalResponse<LTTransactionPayloadDataResponse>(response.message, response.code, response.headers.toMultimap())
        } else if (response.isSuccessful) {
         // string() consumes the body, so it is read once here and used for every branch below.
         val string: String? = response.body?.string()
         // A null or empty text produces null data without parsing.
         val bodyContent: LTTransactionPayloadDataResponse? = if (string == null || string.isEmpty()) {
            null
         } else if (LTTransactionPayloadDataResponse::class.java == File::class.java) {
            val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
             Files.createTempFile(StringTable.get(11517), null).toFile()
            } else {
               // The deprecation suppression covers kotlin.io.createTempFile on the path before
               // API level 26.
               @Suppress("DEPRECATION")
                    createTempFile(StringTable.get(11518), null)
            }
            // The file is deleted at JVM exit, and the writer is closed so that the text is
            // flushed.
            file.deleteOnExit()
            val out = BufferedWriter(FileWriter(file))
            out.write(string)
            out.close()
            file as LTTransactionPayloadDataResponse
         } else {
            // Only a response media type equal to entry 11500 is parsed with Moshi; any other type
            // throws.
            when (responseMediaType) {
                  StringTable.get(11500) ->
                     Serializer.moshi.adapter<LTTransactionPayloadDataResponse>().fromJson(string)
               else -> throw UnsupportedOperationException(StringTable.get(11519))
            }
         }
         // The wrapper keeps the code and headers alongside the parsed data.
         SuccessResponse<LTTransactionPayloadDataResponse?>(bodyContent, response.code, response.headers.toMultimap())
        } else if (response.isClientError) {
         ClientErrorResponse<LTTransactionPayloadDataResponse>(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        } else {
         ServerErrorResponse<LTTransactionPayloadDataResponse>(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        }
        // The when is the last expression in withContext, so the Success value becomes the
        // method's result.
        when (responseHandler.responseType) {
            // The cast to the non-null model throws for null data from an empty body.
            ResponseType.Success -> (responseHandler as SuccessResponse<LTTransactionPayloadDataResponse>).data as LTTransactionPayloadDataResponse
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(11523))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(11522))
            ResponseType.ClientError -> {
                val localVarError = responseHandler as ClientErrorResponse<LTTransactionPayloadDataResponse>
                // The message is built by template from the prefix, the code, a space, and the
                // body or entry 11499.
                throw ClientException("${StringTable.get(11521)}${localVarError.code} ${localVarError.body ?: StringTable.get(11499)}", localVarError.code, localVarError)
            }
            ResponseType.ServerError -> {
                val localVarError = responseHandler as ServerErrorResponse<LTTransactionPayloadDataResponse>
                // Server errors use the same template with their own prefix.
                throw ServerException("${StringTable.get(11520)}${localVarError.code} ${localVarError.body ?: StringTable.get(11499)}", localVarError.code, localVarError)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class, ClientException::class, ServerException::class)
    suspend fun userUserIdDeviceInstanceIdCertificatePost(
        userId: kotlin.String,
        instanceId: kotlin.String,
        ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest
    ): LTCertificateDataResponse {
        // Everything, including the parsing of the response, runs on Dispatchers.IO.
        return withContext(Dispatchers.IO) {
            // validateTransaction gives a POST with the validate request as its body.
            val localVariableConfig = validateTransaction(userId, instanceId, ltVTSTransactionValidateRequest)

            // parse the base URL
            val localBaseUrl =
                baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(777))

            // The named argument requestConfig is passed, and the auth step runs before the path,
            // query and headers are read.
            updateAuthParams(requestConfig = localVariableConfig)

            // take in a map of query params and add them to the url request builder
            val urlBuilder =
                localBaseUrl.newBuilder().addPathSegments(localVariableConfig.path.trimStart('/'))
            // Each query value becomes its own parameter; validateTransaction leaves the query
            // empty.
            localVariableConfig.query.forEach { query -> query.value.forEach { queryValue -> urlBuilder.addQueryParameter(query.key, queryValue) } }
            // trimStart drops only leading slashes, so a template ending in a slash keeps a
            // trailing empty segment in the URL.
            val url = urlBuilder.build()

            // prepare headers map
            var headers = localVariableConfig.headers

            // default the content type and accept headers when they are missing or empty
            if (headers[StringTable.get(748)].isNullOrEmpty()) {
                // Entry 750 is the default for both headers, and it also selects the Moshi branch
                // for the request body and the response.
                headers[StringTable.get(748)] = StringTable.get(750)
            }
            if (headers[StringTable.get(752)].isNullOrEmpty()) {
                // The second header, named by entry 752, gets the same default.
                headers[StringTable.get(752)] = StringTable.get(750)
            }

            // ensure that the content type and accept headers are set up
            if ((headers[StringTable.get(748)]
                    ?: StringTable.get(749)) == StringTable.get(749)
            ) {
                // After defaulting, this throws only when the value equals entry 749 exactly.
                throw IllegalStateException(StringTable.get(776))
            }
            if ((headers[StringTable.get(752)]
                    ?: StringTable.get(749)) == StringTable.get(749)
            ) {
                throw IllegalStateException(StringTable.get(775))
            }

            // The !! cannot fail after the checks above. The value is cut at entry 747 and
            // lowercased.
            val localContentType = headers[StringTable.get(748)]!!.substringBefore(StringTable.get(747)).lowercase(Locale.getDefault())

            // DELETE, PATCH, POST and PUT each repeat the same encoding block inline, so any
            // change to the encoding must be made in all four copies.
            val localRequestBuilder = when (localVariableConfig.method) {
                RequestMethod.DELETE -> {
                    // Casting to Any? lets the File test apply to a body typed as
                    // LTVTSTransactionValidateRequest.
                    Request.Builder().url(url).delete((localVariableConfig.body as Any?).let {
                        // A File is streamed as is; any other body is encoded according to the
                        // media type.
                        if (it is File) it.asRequestBody(localContentType.toMediaTypeOrNull()) else when (localContentType) {
                            // Multipart needs a Map body, and each entry becomes a part.
                            StringTable.get(761) -> {
                                val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                                (it as Map<String, Any>).forEach { entry ->
                                    val value = entry.value
                                    // A File value's part header takes its name through getName(),
                                    // and its type comes from fileContentType. Other values go
                                    // through serializeValue.
                                    when (value) {
                                        is File -> multipartBodyBuilder.addPart(
                                            Headers.headersOf(StringTable.get(763), StringTable.get(762) + entry.key + StringTable.get(755) + value.getName() + "\""),
                                            value.asRequestBody(fileContentType(value).toMediaTypeOrNull())
                                        )
                                        else -> multipartBodyBuilder.addPart(
                                            Headers.headersOf(StringTable.get(763), StringTable.get(762) + entry.key + "\""),
                                            serializeValue(value).toRequestBody(null)
                                        )
                                    }
                                }
                                // The builder is finished after all the entries have been added.
                                multipartBodyBuilder.build()
                            }
                            // Form encoding adds every entry with serializeValue text.
                            StringTable.get(760) -> {
                                val formBodyBuilder = FormBody.Builder()
                                (it as Map<String, Any>).forEach { entry ->
                                    formBodyBuilder.add(entry.key, serializeValue(entry.value))
                                }
                                formBodyBuilder.build()
                            }
                            // The default type serializes the validate request with Moshi.
                            StringTable.get(750) -> { Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java).toJson(it as LTVTSTransactionValidateRequest?).toRequestBody(localContentType.toMediaTypeOrNull()) }
                            // One named type is rejected with entry 756, and any other type with
                            // entry 757.
                            StringTable.get(759) -> throw UnsupportedOperationException(StringTable.get(756))
                            else -> throw UnsupportedOperationException(StringTable.get(757))
                        }
                    })
                }
                // GET, HEAD and OPTIONS attach no body.
                RequestMethod.GET -> {
                    Request.Builder().url(url)
                }
                RequestMethod.HEAD -> {
                    Request.Builder().url(url).head()
                }
                RequestMethod.OPTIONS -> {
                    // OPTIONS passes a null body to method().
                    Request.Builder().url(url).method(StringTable.get(765), null)
                }
                RequestMethod.PATCH -> {
                    // The PATCH encoding is identical to the DELETE branch.
                    Request.Builder().url(url).patch((localVariableConfig.body as Any?).let {
                        if (it is File) it.asRequestBody(localContentType.toMediaTypeOrNull()) else when (localContentType) {
                            StringTable.get(761) -> {
                                val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                                (it as Map<String, Any>).forEach { entry ->
                                    val value = entry.value
                                    when (value) {
                                        is File -> multipartBodyBuilder.addPart(
                                            Headers.headersOf(StringTable.get(763), StringTable.get(762) + entry.key + StringTable.get(755) + value.getName() + "\""),
                                            value.asRequestBody(fileContentType(value).toMediaTypeOrNull())
                                        )
                                        else -> multipartBodyBuilder.addPart(
                                            Headers.headersOf(StringTable.get(763), StringTable.get(762) + entry.key + "\""),
                                            serializeValue(value).toRequestBody(null)
                                        )
                                    }
                                }
                                multipartBodyBuilder.build()
                            }
                            StringTable.get(760) -> {
                                val formBodyBuilder = FormBody.Builder()
                                (it as Map<String, Any>).forEach { entry ->
                                    formBodyBuilder.add(entry.key, serializeValue(entry.value))
                                }
                                formBodyBuilder.build()
                            }
                            StringTable.get(750) -> { Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java).toJson(it as LTVTSTransactionValidateRequest?).toRequestBody(localContentType.toMediaTypeOrNull()) }
                            StringTable.get(759) -> throw UnsupportedOperationException(StringTable.get(756))
                            else -> throw UnsupportedOperationException(StringTable.get(757))
                        }
                    })
                }
                RequestMethod.POST -> {
                    // validateTransaction produces a POST, so this is the branch this method's own
                    // config takes.
                    Request.Builder().url(url).post((localVariableConfig.body as Any?).let {
                        if (it is File) it.asRequestBody(localContentType.toMediaTypeOrNull()) else when (localContentType) {
                            StringTable.get(761) -> {
                                val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                                (it as Map<String, Any>).forEach { entry ->
                                    val value = entry.value
                                    when (value) {
                                        is File -> multipartBodyBuilder.addPart(
                                            Headers.headersOf(StringTable.get(763), StringTable.get(762) + entry.key + StringTable.get(755) + value.getName() + "\""),
                                            value.asRequestBody(fileContentType(value).toMediaTypeOrNull())
                                        )
                                        else -> multipartBodyBuilder.addPart(
                                            Headers.headersOf(StringTable.get(763), StringTable.get(762) + entry.key + "\""),
                                            serializeValue(value).toRequestBody(null)
                                        )
                                    }
                                }
                                multipartBodyBuilder.build()
                            }
                            StringTable.get(760) -> {
                                val formBodyBuilder = FormBody.Builder()
                                (it as Map<String, Any>).forEach { entry ->
                                    formBodyBuilder.add(entry.key, serializeValue(entry.value))
                                }
                                formBodyBuilder.build()
                            }
                            StringTable.get(750) -> { Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java).toJson(it as LTVTSTransactionValidateRequest?).toRequestBody(localContentType.toMediaTypeOrNull()) }
                            StringTable.get(759) -> throw UnsupportedOperationException(StringTable.get(756))
                            else -> throw UnsupportedOperationException(StringTable.get(757))
                        }
                    })
                }
                RequestMethod.PUT -> {
                    // The PUT encoding is the same block again.
                    Request.Builder().url(url).put((localVariableConfig.body as Any?).let {
                        if (it is File) it.asRequestBody(localContentType.toMediaTypeOrNull()) else when (localContentType) {
                            StringTable.get(761) -> {
                                val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                                (it as Map<String, Any>).forEach { entry ->
                                    val value = entry.value
                                    when (value) {
                                        is File -> multipartBodyBuilder.addPart(
                                            Headers.headersOf(StringTable.get(763), StringTable.get(762) + entry.key + StringTable.get(755) + value.getName() + "\""),
                                            value.asRequestBody(fileContentType(value).toMediaTypeOrNull())
                                        )
                                        else -> multipartBodyBuilder.addPart(
                                            Headers.headersOf(StringTable.get(763), StringTable.get(762) + entry.key + "\""),
                                            serializeValue(value).toRequestBody(null)
                                        )
                                    }
                                }
                                multipartBodyBuilder.build()
                            }
                            StringTable.get(760) -> {
                                val formBodyBuilder = FormBody.Builder()
                                (it as Map<String, Any>).forEach { entry ->
                                    formBodyBuilder.add(entry.key, serializeValue(entry.value))
                                }
                                formBodyBuilder.build()
                            }
                            StringTable.get(750) -> { Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java).toJson(it as LTVTSTransactionValidateRequest?).toRequestBody(localContentType.toMediaTypeOrNull()) }
                            StringTable.get(759) -> throw UnsupportedOperationException(StringTable.get(756))
                            else -> throw UnsupportedOperationException(StringTable.get(757))
                        }
                    })
                }
            }

            // add headers
            headers.forEach { header -> localRequestBuilder.addHeader(header.key, header.value) }

            // The headers were added to the builder before this call to build().
            val request = localRequestBuilder.build()

            // enqueue the call and suspend until it completes; cancelling the coroutine cancels the call
            val response = suspendCancellableCoroutine<Response> { continuation ->
                val call = client.newCall(request)
                // Cancelling the coroutine cancels the call created on client.
                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(ContinuationCallback(continuation))
            }

            // The response media type is reduced like the request header, and it is null when
            // absent.
            val responseMediaType = response.header(StringTable.get(748))?.substringBefore(StringTable.get(747))?.lowercase(Locale.getDefault())

            // The order of checks is redirect, informational, success, client error and server
            // error. Redirects are wrapped with their body text as client errors.
            val apiResponse = when {
                response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                ResponseClassifier.isInformational(response) -> InformationalResponse(response.message, response.code, response.headers.toMultimap())
                // For 2xx responses the body is read once; string() closes it.
                response.isSuccessful -> SuccessResponse(response.body?.let { responseBody ->
                    val responseBodyText = responseBody.string()
                    // An empty text gives null data.
                    if (responseBodyText.isNotEmpty()) {
                        // The temporary-file branch runs only when the result class is File.
                        if (LTCertificateDataResponse::class.java == File::class.java) {
                            val tempFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Files.createTempFile(StringTable.get(767), null).toFile()
                            } else {
                                // Before API level 26, createTempFile is called with only a
                                // prefix.
                                createTempFile(StringTable.get(768))
                            }
                            tempFile.deleteOnExit()
                            // apply writes the text and then closes the writer, which flushes it
                            // to the file.
                            BufferedWriter(FileWriter(tempFile)).apply {
                                write(responseBodyText)
                                close()
                            }
                            tempFile as LTCertificateDataResponse
                        } else {
                            // Only a response media type equal to entry 750 is parsed; any other
                            // type throws UnsupportedOperationException.
                            when (responseMediaType) {
                                StringTable.get(750) -> {
                                    Serializer.moshi.adapter(LTCertificateDataResponse::class.java).fromJson(responseBodyText)
                                }
                                else -> throw UnsupportedOperationException(StringTable.get(769))
                            }
                        }
                    } else null
                }, response.code, response.headers.toMultimap())
                ResponseClassifier.isClientError(response) -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                else -> ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            }

            // return@withContext hands the when's value out of the IO block.
            return@withContext when (apiResponse.responseType) {
                // The cast to the non-null model throws when data is null.
                ResponseType.Success -> (apiResponse as SuccessResponse<*>).data as LTCertificateDataResponse
                ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(773))
                ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(772))
                ResponseType.ClientError -> {
                    val localVarError = apiResponse as ClientErrorResponse
                    // The message is the prefix, the statusCode, a quote-free char space, and then
                    // the body or entry 749.
                    throw ClientException(StringTable.get(771) + localVarError.statusCode + ' ' + (localVarError.body ?: StringTable.get(749)), localVarError.statusCode, apiResponse)
                }
                ResponseType.ServerError -> {
                    val localVarError = apiResponse as ServerErrorResponse
                    // Server errors use the same shape with their own prefix.
                    throw ServerException(StringTable.get(770) + localVarError.statusCode + ' ' + (localVarError.body ?: StringTable.get(749)), localVarError.statusCode, apiResponse)
                }
            }
        }
    }

        /**
         * The config comes from confirmTransaction, and ApiClient.request sends it. This method
         * only maps the response type, and a success returns Unit without reading data.
         */
        suspend fun userUserIdDeviceInstanceIdDeactivatePost(userId: kotlin.String, instanceId: kotlin.String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest): Unit = withContext(Dispatchers.IO) {
            // Named arguments pass the request to confirmTransaction, which URL-encodes both ids.
            val localVariableRequest =
                confirmTransaction(
                    userId = userId,
                    instanceId = instanceId,
                    ltVTSTransactionValidateRequest = ltVTSTransactionValidateRequest
                )

            // The type arguments give the request body type and Unit as the expected result type.
            val localVarResponse = request<LTVTSTransactionValidateRequest?, Unit>(
                    localVariableRequest
                )

                // The when is the block's last expression: Success yields Unit, and every other
                // type throws.
                when (localVarResponse.responseType) {
                    ResponseType.Success -> Unit
                    ResponseType.Informational -> throw UnsupportedOperationException(
                            StringTable.get(21483)
                    )
                    ResponseType.Redirection -> throw UnsupportedOperationException(
                            StringTable.get(21482)
                    )
                    ResponseType.ClientError -> {
                        val localVarError = localVarResponse as ClientErrorResponse<*>
                        // The message joins the prefix, the statusCode, a space, and then the body
                        // or entry 21459.
                        throw ClientException(
                                StringTable.get(21481) +
                                        localVarError.statusCode +
                                        " " +
                                        (localVarError.body ?: StringTable.get(21459)),
                                localVarError.statusCode,
                                localVarResponse
                        )
                    }
                    ResponseType.ServerError -> {
                        val localVarError = localVarResponse as ServerErrorResponse<*>
                        // Server errors use the same message shape with their own prefix.
                        throw ServerException(
                                StringTable.get(21480) +
                                        localVarError.statusCode +
                                        " " +
                                        (localVarError.body ?: StringTable.get(21459)),
                                localVarError.statusCode,
                                localVarResponse
                        )
                    }
                }
        }

    

    /**
     * This method has no withContext, so the setup runs on the caller's dispatcher until the call
     * suspends.
     */
    suspend fun userUserIdDeviceInstanceIdRefreshSessionGet(
        userId: String,
        instanceId: String
    ): LTTransactionPayloadDataResponse {
        // The config comes from getNotificationSettings, so the request is a GET to that builder's
        // path, with no body and no query.
        val requestConfig = getNotificationSettings(userId, instanceId)
        // The four table values are read before the URL is parsed; JSON is both the header default
        // and the Moshi selector.
        val PARAMETER_SEPARATOR = StringTable.get(43573)
        val CONTENT_TYPE = StringTable.get(43574)
        val EMPTY = StringTable.get(43575)
        val JSON = StringTable.get(43576)

        // A base URL that does not parse throws before updateAuthParams.
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(43603))

        // updateAuthParams runs before the path, query and headers are used.
        updateAuthParams(requestConfig)

        // The path is trimmed at both ends and split into segments.
        val urlBuilder = httpUrl.newBuilder()
            .addPathSegments(requestConfig.path.trim('/'))

        // query params
        requestConfig.query.forEach { query ->
            query.value.forEach { queryValue ->
                urlBuilder.addQueryParameter(query.key, queryValue)
            }
        }

        // The query is empty for this config, so the URL is the base URL plus the path.
        val url = urlBuilder.build()

        // An absent or empty header is set to JSON.
        if (requestConfig.headers[CONTENT_TYPE].isNullOrEmpty()) {
            requestConfig.headers[CONTENT_TYPE] = JSON
        }
        // The second header, named by entry 43578, gets the same default.
        val JSON_DEFAULT_HEADER = StringTable.get(43578)
        if (requestConfig.headers[JSON_DEFAULT_HEADER].isNullOrEmpty()) {
            requestConfig.headers[JSON_DEFAULT_HEADER] = JSON
        }

        // headers
        val headers = requestConfig.headers
        // These checks throw only when a value equals EMPTY after defaulting.
        if ((headers[CONTENT_TYPE] ?: EMPTY) == EMPTY) {
            throw IllegalStateException(StringTable.get(43602))
        }

        if ((headers[JSON_DEFAULT_HEADER] ?: EMPTY) == EMPTY) {
            throw IllegalStateException(StringTable.get(43601))
        }

        // The cast holds because the check above ruled out null.
        val contentType = headers[CONTENT_TYPE] as String
        // The media type is the part before PARAMETER_SEPARATOR, lowercased.
        val mediaType = contentType.substringBefore(PARAMETER_SEPARATOR).lowercase(Locale.getDefault())

        // Only POST, PUT, DELETE and PATCH build a body, each with its own copy of the same code.
        // This method's GET config goes straight to the URL-only builder.
        val request = when (requestConfig.method) {
            RequestMethod.GET -> {
                Request.Builder().url(url)
            }

            RequestMethod.HEAD -> {
                Request.Builder().url(url).head()
            }

            RequestMethod.POST -> {
                // These table values are local to the POST branch; the PUT, DELETE and PATCH
                // branches read the same entries again.
                val FILENAME_SEPARATOR = StringTable.get(43581)
                val REJECTED_MEDIA_TYPE = StringTable.get(43585)
                val FORM_URL_ENCODED = StringTable.get(43586)
                val MULTIPART_FORM_DATA_TYPE = StringTable.get(43587)
                val CONTENT_DISPOSITION = StringTable.get(43588)
                val FORM_FIELD = StringTable.get(43589)

                val body: Any? = requestConfig.body
                // A File body is streamed with the request media type.
                val postBody = if (body is File) {
                    body.asRequestBody(mediaType.toMediaTypeOrNull())
                } else {
                    when (mediaType) {
                        MULTIPART_FORM_DATA_TYPE -> {
                            // This statement acts as a smart cast for the rest of the block; a
                            // body that is not a Map throws ClassCastException here.
                            body as Map<String, Any>
                            val postBodyBuilder = MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                            body.forEach { (key, value) ->
                                if (value is File) {
                                    // The part header value is a template: FORM_FIELD, the key,
                                    // FILENAME_SEPARATOR, the file name and a closing quote.
                                    val partHeaders = Headers.headersOf(
                                        CONTENT_DISPOSITION,
                                        "$FORM_FIELD$key$FILENAME_SEPARATOR${value.name}\""
                                    )
                                    // contentTypeOf supplies the file part's media type; a result
                                    // that does not parse becomes null.
                                    val fileMediaType = contentTypeOf(value).toMediaTypeOrNull()
                                    postBodyBuilder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                                } else {
                                    val partHeaders = Headers.headersOf(
                                        CONTENT_DISPOSITION,
                                        "$FORM_FIELD$key\""
                                    )
                                    // A non-file value is sent as parameterToString text with no
                                    // part type.
                                    postBodyBuilder.addPart(
                                        partHeaders,
                                        parameterToString(value).toRequestBody(null)
                                    )
                                }
                            }
                            postBodyBuilder.build()
                        }
                        FORM_URL_ENCODED -> {
                            body as Map<String, Any>
                            // Form encoding adds each key and text pair in map order.
                            val formBuilder = FormBody.Builder()
                            body.forEach { (key, value) ->
                                formBuilder.add(key, parameterToString(value))
                            }
                            formBuilder.build()
                        }
                        // The JSON branch uses a Unit adapter, so the body must be null or Unit.
                        JSON -> {
                            val jsonRequestBodyAdapter = Serializer.moshi.adapter(Unit::class.java)
                            val jsonRequestBody = jsonRequestBodyAdapter.toJson(body as Unit?)
                            jsonRequestBody.toRequestBody(mediaType.toMediaTypeOrNull())
                        }
                        // One named type is rejected with its own message, and any unknown type
                        // throws with another.
                        REJECTED_MEDIA_TYPE -> {
                            throw UnsupportedOperationException(StringTable.get(43582))
                        }
                        else -> {
                            throw UnsupportedOperationException(StringTable.get(43583))
                        }
                    }
                }

                // The encoded body is attached with post().
                Request.Builder().url(url).post(postBody)
            }
            // PUT repeats the POST encoding and attaches it with put().
            RequestMethod.PUT -> {
                val FILENAME_SEPARATOR = StringTable.get(43581)
                val REJECTED_MEDIA_TYPE = StringTable.get(43585)
                val FORM_URL_ENCODED = StringTable.get(43586)
                val MULTIPART_FORM_DATA_TYPE = StringTable.get(43587)
                val CONTENT_DISPOSITION = StringTable.get(43588)
                val FORM_FIELD = StringTable.get(43589)

                val body: Any? = requestConfig.body
                val postBody = if (body is File) {
                    body.asRequestBody(mediaType.toMediaTypeOrNull())
                } else {
                    when (mediaType) {
                        MULTIPART_FORM_DATA_TYPE -> {
                            body as Map<String, Any>
                            val postBodyBuilder = MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                            body.forEach { (key, value) ->
                                if (value is File) {
                                    val partHeaders = Headers.headersOf(
                                        CONTENT_DISPOSITION,
                                        "$FORM_FIELD$key$FILENAME_SEPARATOR${value.name}\""
                                    )
                                    val fileMediaType = contentTypeOf(value).toMediaTypeOrNull()
                                    postBodyBuilder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                                } else {
                                    val partHeaders = Headers.headersOf(
                                        CONTENT_DISPOSITION,
                                        "$FORM_FIELD$key\""
                                    )
                                    postBodyBuilder.addPart(
                                        partHeaders,
                                        parameterToString(value).toRequestBody(null)
                                    )
                                }
                            }
                            postBodyBuilder.build()
                        }
                        FORM_URL_ENCODED -> {
                            body as Map<String, Any>
                            val formBuilder = FormBody.Builder()
                            body.forEach { (key, value) ->
                                formBuilder.add(key, parameterToString(value))
                            }
                            formBuilder.build()
                        }
                        JSON -> {
                            val jsonRequestBodyAdapter = Serializer.moshi.adapter(Unit::class.java)
                            val jsonRequestBody = jsonRequestBodyAdapter.toJson(body as Unit?)
                            jsonRequestBody.toRequestBody(mediaType.toMediaTypeOrNull())
                        }
                        REJECTED_MEDIA_TYPE -> {
                            throw UnsupportedOperationException(StringTable.get(43582))
                        }
                        else -> {
                            throw UnsupportedOperationException(StringTable.get(43583))
                        }
                    }
                }

                Request.Builder().url(url).put(postBody)
            }
            // DELETE repeats the same encoding and attaches it with delete().
            RequestMethod.DELETE -> {
                val FILENAME_SEPARATOR = StringTable.get(43581)
                val REJECTED_MEDIA_TYPE = StringTable.get(43585)
                val FORM_URL_ENCODED = StringTable.get(43586)
                val MULTIPART_FORM_DATA_TYPE = StringTable.get(43587)
                val CONTENT_DISPOSITION = StringTable.get(43588)
                val FORM_FIELD = StringTable.get(43589)

                val body: Any? = requestConfig.body
                val postBody = if (body is File) {
                    body.asRequestBody(mediaType.toMediaTypeOrNull())
                } else {
                    when (mediaType) {
                        MULTIPART_FORM_DATA_TYPE -> {
                            body as Map<String, Any>
                            val postBodyBuilder = MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                            body.forEach { (key, value) ->
                                if (value is File) {
                                    val partHeaders = Headers.headersOf(
                                        CONTENT_DISPOSITION,
                                        "$FORM_FIELD$key$FILENAME_SEPARATOR${value.name}\""
                                    )
                                    val fileMediaType = contentTypeOf(value).toMediaTypeOrNull()
                                    postBodyBuilder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                                } else {
                                    val partHeaders = Headers.headersOf(
                                        CONTENT_DISPOSITION,
                                        "$FORM_FIELD$key\""
                                    )
                                    postBodyBuilder.addPart(
                                        partHeaders,
                                        parameterToString(value).toRequestBody(null)
                                    )
                                }
                            }
                            postBodyBuilder.build()
                        }
                        FORM_URL_ENCODED -> {
                            body as Map<String, Any>
                            val formBuilder = FormBody.Builder()
                            body.forEach { (key, value) ->
                                formBuilder.add(key, parameterToString(value))
                            }
                            formBuilder.build()
                        }
                        JSON -> {
                            val jsonRequestBodyAdapter = Serializer.moshi.adapter(Unit::class.java)
                            val jsonRequestBody = jsonRequestBodyAdapter.toJson(body as Unit?)
                            jsonRequestBody.toRequestBody(mediaType.toMediaTypeOrNull())
                        }
                        REJECTED_MEDIA_TYPE -> {
                            throw UnsupportedOperationException(StringTable.get(43582))
                        }
                        else -> {
                            throw UnsupportedOperationException(StringTable.get(43583))
                        }
                    }
                }

                Request.Builder().url(url).delete(postBody)
            }
            // PATCH repeats the same encoding and attaches it with patch().
            RequestMethod.PATCH -> {
                val FILENAME_SEPARATOR = StringTable.get(43581)
                val REJECTED_MEDIA_TYPE = StringTable.get(43585)
                val FORM_URL_ENCODED = StringTable.get(43586)
                val MULTIPART_FORM_DATA_TYPE = StringTable.get(43587)
                val CONTENT_DISPOSITION = StringTable.get(43588)
                val FORM_FIELD = StringTable.get(43589)

                val body: Any? = requestConfig.body
                val postBody = if (body is File) {
                    body.asRequestBody(mediaType.toMediaTypeOrNull())
                } else {
                    when (mediaType) {
                        MULTIPART_FORM_DATA_TYPE -> {
                            body as Map<String, Any>
                            val postBodyBuilder = MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                            body.forEach { (key, value) ->
                                if (value is File) {
                                    val partHeaders = Headers.headersOf(
                                        CONTENT_DISPOSITION,
                                        "$FORM_FIELD$key$FILENAME_SEPARATOR${value.name}\""
                                    )
                                    val fileMediaType = contentTypeOf(value).toMediaTypeOrNull()
                                    postBodyBuilder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                                } else {
                                    val partHeaders = Headers.headersOf(
                                        CONTENT_DISPOSITION,
                                        "$FORM_FIELD$key\""
                                    )
                                    postBodyBuilder.addPart(
                                        partHeaders,
                                        parameterToString(value).toRequestBody(null)
                                    )
                                }
                            }
                            postBodyBuilder.build()
                        }
                        FORM_URL_ENCODED -> {
                            body as Map<String, Any>
                            val formBuilder = FormBody.Builder()
                            body.forEach { (key, value) ->
                                formBuilder.add(key, parameterToString(value))
                            }
                            formBuilder.build()
                        }
                        JSON -> {
                            val jsonRequestBodyAdapter = Serializer.moshi.adapter(Unit::class.java)
                            val jsonRequestBody = jsonRequestBodyAdapter.toJson(body as Unit?)
                            jsonRequestBody.toRequestBody(mediaType.toMediaTypeOrNull())
                        }
                        REJECTED_MEDIA_TYPE -> {
                            throw UnsupportedOperationException(StringTable.get(43582))
                        }
                        else -> {
                            throw UnsupportedOperationException(StringTable.get(43583))
                        }
                    }
                }

                Request.Builder().url(url).patch(postBody)
            }
            // OPTIONS sends a null body.
            RequestMethod.OPTIONS -> {
                val method = StringTable.get(43591)

                // The method name comes from entry 43591.
                Request.Builder().url(url).method(method, null)
            }
        }

        // headers
        headers.forEach { (name, value) ->
            request.addHeader(name, value)
        }

        // enqueue the call and suspend until its callback resumes the continuation
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val call = ApiClient.clientLazy.newCall(request.build())
            // Cancelling the coroutine cancels the call created on clientLazy.
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }

        // The response media type is null when the header is absent.
        val responseContentType = response.header(CONTENT_TYPE)?.substringBefore(PARAMETER_SEPARATOR)?.lowercase(Locale.getDefault())

        // The order of checks is redirect, informational, success, client error and server error.
        val apiResponse = when {
            // Redirects are wrapped as ClientErrorResponse with their body text.
            response.isRedirect -> ClientErrorResponse<LTTransactionPayloadDataResponse>(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
            ResponseClassifier.isInformational(response) -> {
                // Can't deserialize body since no body is present
                InformationalResponse<LTTransactionPayloadDataResponse>(
                    response.message,
                    response.code,
                    response.headers.toMultimap()
                )
            }
            // For 2xx responses the body is read once, and the wrapper is built from the result.
            response.isSuccessful -> {
                // A missing body gives null data without any read.
                val data = response.body?.let { responseBody ->
                    val responseBodyString = responseBody.string()

                    // An empty text also gives null data.
                    if (responseBodyString.isNotEmpty()) {
                        // The temporary-file branch runs only when the result class is File.
                        if (LTTransactionPayloadDataResponse::class.java == File::class.java) {
                            val filePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // use the Java nio API where available
                                Files.createTempFile(StringTable.get(43593), null).toFile()
                            } else {
                                // Before API level 26, kotlin.io.createTempFile is given a prefix
                                // with a null suffix and a null directory.
                                kotlin.io.createTempFile(StringTable.get(43594), null, null)
                            }
                            // run makes the file the receiver, so deleteOnExit and
                            // FileWriter(this) both act on it.
                            filePath.run {
                                deleteOnExit()

                                BufferedWriter(FileWriter(this)).apply {
                                    write(responseBodyString)
                                    close()
                                }
                            }

                            filePath as LTTransactionPayloadDataResponse
                        } else if (responseContentType == JSON) {
                            Serializer.moshi.adapter(LTTransactionPayloadDataResponse::class.java).fromJson(responseBodyString)
                        } else {
                            // Any other media type, including a missing one, throws even on a 2xx
                            // status.
                            throw UnsupportedOperationException(StringTable.get(43595))
                        }
                    } else {
                        null
                    }
                }
                // The wrapper keeps the code and headers next to the data.
                SuccessResponse(
                    data,
                    response.code,
                    response.headers.toMultimap()
                )
            }
            ResponseClassifier.isClientError(response) -> ClientErrorResponse<LTTransactionPayloadDataResponse>(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
            else -> ServerErrorResponse<LTTransactionPayloadDataResponse>(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
        }
        // The when is the return value, so every non-success branch throws.
        return when (apiResponse.responseType) {
            // The cast to the non-null model throws when data is null from an empty body.
            ResponseType.Success -> ((apiResponse) as SuccessResponse<*>).data as LTTransactionPayloadDataResponse
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(43599))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(43598))
            ResponseType.ClientError -> {
                val localVarError = apiResponse as ClientErrorResponse<*>
                // This message uses the wrapper's message rather than its body text, with EMPTY
                // when that is null.
                throw ClientException(
                    "${StringTable.get(43597)}${localVarError.code} ${localVarError.message ?: EMPTY}",
                    localVarError.code,
                    apiResponse
                )
            }
            ResponseType.ServerError -> {
                val localVarError = apiResponse as ServerErrorResponse<*>
                // Server errors use the same message shape with their own prefix.
                throw ServerException(
                    "${StringTable.get(43596)}${localVarError.code} ${localVarError.message ?: EMPTY}",
                    localVarError.code,
                    apiResponse
                )
            }
        }
    }

    /**
     * This method runs on Dispatchers.IO and returns LTSessionJWTData. Body encoding and response
     * decoding are handed to the private buildRequestBody and parseResponseBody.
     */
    suspend fun userUserIdDeviceInstanceIdRefreshSessionPost(
        userId: String, instanceId: String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest
    ): LTSessionJWTData = withContext(Dispatchers.IO) {
        // Entry 19417 is read as defaultMediaType; buildRequestBody and parseResponseBody compare
        // against the same entry.
        val mediaTypeDelimiter = StringTable.get(19414)
        val bodyTypeHeader = StringTable.get(19415)
        val missingValue = StringTable.get(19416)
        val defaultMediaType = StringTable.get(19417)

        // createVtsValidation gives a POST with the validate request as its body.
        val requestConfig = createVtsValidation(
            userId, instanceId, ltVTSTransactionValidateRequest
        )

        // A base URL that does not parse throws before the auth step.
        val baseHttpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(19444))
        // updateAuthParams runs before the path, query and headers are read.
        updateAuthParams(requestConfig)
        // trimStart drops only leading slashes, so a trailing slash in the template leaves a
        // trailing empty segment.
        val url = baseHttpUrl.newBuilder()
            .addPathSegments(requestConfig.path.trimStart('/'))
            .apply {
                // Each query value is added as its own parameter; the query is empty for this
                // config.
                requestConfig.query.forEach { query ->
                    query.value.forEach { queryValue -> addQueryParameter(query.key, queryValue) }
                }
            }.build()

        // Both required headers fall back to the default media type when not set
        if (requestConfig.headers[bodyTypeHeader].isNullOrEmpty()) {
            requestConfig.headers[bodyTypeHeader] = defaultMediaType
        }
        // The second required header is named by entry 19419.
        val requiredHeader = StringTable.get(19419)
        if (requestConfig.headers[requiredHeader].isNullOrEmpty()) {
            requestConfig.headers[requiredHeader] = defaultMediaType
        }
        val requestHeaders = requestConfig.headers
        // These checks throw only for a value equal to missingValue after defaulting.
        if ((requestHeaders[bodyTypeHeader] ?: missingValue) == missingValue) {
            throw IllegalStateException(StringTable.get(19443))
        }
        if ((requestHeaders[requiredHeader] ?: missingValue) == missingValue) {
            throw IllegalStateException(StringTable.get(19442))
        }

        // The cast holds after the checks. The value is cut at mediaTypeDelimiter and lowercased.
        val contentType = (requestHeaders[bodyTypeHeader] as String)
            .substringBefore(mediaTypeDelimiter)
            .lowercase(Locale.getDefault())

        // buildRequestBody is inferred with T = LTVTSTransactionValidateRequest from the config
        // body type, so its Moshi branch uses that model's adapter.
        val request = when (requestConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(url).delete(buildRequestBody(requestConfig.body, contentType))
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            RequestMethod.PATCH -> Request.Builder().url(url).patch(buildRequestBody(requestConfig.body, contentType))
            RequestMethod.PUT -> Request.Builder().url(url).put(buildRequestBody(requestConfig.body, contentType))
            RequestMethod.POST -> Request.Builder().url(url).post(buildRequestBody(requestConfig.body, contentType))
            // OPTIONS sends a null body with the method name taken from the table.
            RequestMethod.OPTIONS -> Request.Builder().url(url).method(StringTable.get(19432), null)
        }.apply {
            requestHeaders.forEach { header -> addHeader(header.key, header.value) }
        }.build()

        // Enqueue the call and cancel it if the coroutine is cancelled
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val call = ApiClient.client.newCall(request)
            // Cancelling the coroutine cancels the call created on client.
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }

        // The response media type is null when the header is missing.
        val responseMediaType = response.header(bodyTypeHeader)
            ?.substringBefore(mediaTypeDelimiter)
            ?.lowercase(Locale.getDefault())

        // Redirects are reported as client errors
        val localVarResponse: ApiResponse<LTSessionJWTData?> = when {
            response.isRedirect -> ClientErrorResponse(
                response.message, response.body?.string(), response.code, response.headers.toMultimap()
            )
            // isInformational and isClientError are used in property form here.
            response.isInformational -> InformationalResponse(
                response.message, response.code, response.headers.toMultimap()
            )
            // parseResponseBody returns null for a missing or empty body and throws for a non-JSON
            // media type, so a failure to decode surfaces here.
            response.isSuccessful -> SuccessResponse(
                parseResponseBody<LTSessionJWTData>(response.body, responseMediaType),
                response.code,
                response.headers.toMultimap()
            )
            // Any response not matched by the checks above becomes a ServerErrorResponse.
            response.isClientError -> ClientErrorResponse(
                response.message, response.body?.string(), response.code, response.headers.toMultimap()
            )
            else -> ServerErrorResponse(
                response.message, response.body?.string(), response.code, response.headers.toMultimap()
            )
        }

        // return@withContext hands the result out of the IO block.
        return@withContext when (localVarResponse.responseType) {
            // The cast to the non-null model throws when data is null.
            ResponseType.Success -> (localVarResponse as SuccessResponse<*>).data as LTSessionJWTData
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(19440))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(19439))
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientErrorResponse<*>
                // The message uses the wrapper's message, or missingValue when that is null.
                throw ClientException(
                    "${StringTable.get(19438)}${localVarError.statusCode} ${localVarError.message ?: missingValue}",
                    localVarError.statusCode,
                    localVarResponse
                )
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerErrorResponse<*>
                // Named arguments pass the message, statusCode and response to ServerException.
                throw ServerException(
                    message = "${StringTable.get(19437)}${localVarError.statusCode} ${localVarError.message ?: missingValue}",
                    statusCode = localVarError.statusCode,
                    response = localVarResponse
                )
            }
        }
    }

    // Encodes the request content according to the lowercased media type
    private inline fun <reified T : Any> buildRequestBody(content: T?, mediaType: String): RequestBody {
        // These values are read on every call. defaultMediaType reads entry 19417, the same entry
        // the caller uses as its header default, so a defaulted header selects the Moshi branch.
        val defaultMediaType = StringTable.get(19417)
        val partHeaderName = StringTable.get(19430)
        val partHeaderPrefix = StringTable.get(19429)
        val fileNamePart = StringTable.get(19422)
        // A File is checked first, so the Map casts below never see a File.
        return when {
            // A File body is streamed with the request media type.
            content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
            // Multipart needs a Map body, and each entry becomes one part.
            mediaType == StringTable.get(19428) -> MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .apply {
                    // The suppression covers the cast, which can check only that content is a Map
                    // and not its key and value types.
                    @Suppress("UNCHECKED_CAST")
                    (content as Map<String, Any?>).forEach { (name, value) ->
                        if (value is File) {
                            val partHeaders = Headers.headersOf(
                                partHeaderName, partHeaderPrefix + name + fileNamePart + value.name + "\""
                            )
                            // guessContentTypeFromFile picks the file part's type; a string that
                            // does not parse gives null.
                            val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                            addPart(partHeaders, value.asRequestBody(fileMediaType))
                        } else {
                            val partHeaders = Headers.headersOf(partHeaderName, partHeaderPrefix + name + "\"")
                            addPart(partHeaders, parameterToString(value).toRequestBody(null))
                        }
                    }
                }.build()
            // Form encoding adds each entry as name and parameterToString text.
            mediaType == StringTable.get(19427) -> FormBody.Builder()
                .apply {
                    @Suppress("UNCHECKED_CAST")
                    (content as Map<String, Any?>).forEach { (name, value) ->
                        add(name, parameterToString(value))
                    }
                }.build()
            // T::class.java needs T to be reified, which is why the function is inline. The
            // adapter matches the body's static type.
            mediaType == defaultMediaType -> Serializer.moshi.adapter(T::class.java).toJson(content)
                .toRequestBody(mediaType.toMediaTypeOrNull())
            // One named type is rejected with its own message, and any other unknown type throws.
            mediaType == StringTable.get(19426) -> throw UnsupportedOperationException(StringTable.get(19423))
            else -> throw UnsupportedOperationException(StringTable.get(19424))
        }
    }

    // Reads the response content, either into a temporary file or through the JSON adapter
    private inline fun <reified T : Any> parseResponseBody(body: ResponseBody?, mediaType: String?): T? {
        // A missing body produces null without any read.
        if (body == null) {
            return null
        }
        // string() reads the whole body and closes it, so the caller must not read it again.
        val bodyContent = body.string()
        // An empty text produces null.
        if (bodyContent.isEmpty()) {
            return null
        }
        // The temporary-file branch runs only when T is File.
        if (T::class.java == File::class.java) {
            val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Files.createTempFile(StringTable.get(19434), null).toFile()
            } else {
                createTempFile(StringTable.get(19435), null)
            }
            // The file is deleted at JVM exit, and closing the writer flushes the text into it.
            file.deleteOnExit()
            val bufferedWriter = BufferedWriter(FileWriter(file))
            bufferedWriter.write(bodyContent)
            bufferedWriter.close()
            return file as T
        }
        // Any media type other than entry 19417, including null from a missing header, throws
        // UnsupportedOperationException.
        if (mediaType != StringTable.get(19417)) {
            throw UnsupportedOperationException(StringTable.get(19436))
        }
        // Moshi's reified adapter<T>() builds the adapter from the Kotlin type; fromJson may still
        // return null.
        return Serializer.moshi.adapter<T>().fromJson(bodyContent)
    }

    /**
     * Delete transaction.
     *
     * @return LTTransactionListResponse
     */
    suspend fun userUserIdDeviceInstanceIdTransactionTransactionIdDelete(userId: kotlin.String, instanceId: kotlin.String, transactionId: kotlin.String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest) : LTTransactionListResponse {
        // The delimiter, header name, fallback and default media type are read once per call.
        val headerValueDelimiter = StringTable.get(855)
        val mediaTypeHeader = StringTable.get(856)
        val fallbackValue = StringTable.get(857)
        val defaultMediaType = StringTable.get(858)
        // The config comes from the overridable deleteTransactionRequestConfig rather than from
        // deleteTransaction, so a subclass can change its path, method or body.
        val localVariableConfig = deleteTransactionRequestConfig(userId = userId, instanceId = instanceId, transactionId = transactionId, ltVTSTransactionValidateRequest = ltVTSTransactionValidateRequest)
        // Here updateAuthParams runs before the base URL is parsed, the reverse of the other
        // executors. Both steps still finish before the request is built.
        updateAuthParams(localVariableConfig)

        // A base URL that does not parse throws; otherwise the path is trimmed at both ends and
        // appended.
        val url = (baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(885)))
            .newBuilder()
            .addPathSegments(localVariableConfig.path.trim('/'))
            .apply {
                // Each query value becomes its own parameter.
                localVariableConfig.query.forEach { query ->
                    query.value.forEach { queryValue ->
                        addQueryParameter(query.key, queryValue)
                    }
                }
            }.build()
        
        // Fill both media type headers with the default when missing or empty.
        if (localVariableConfig.headers[mediaTypeHeader].isNullOrEmpty()) {
            localVariableConfig.headers[mediaTypeHeader] = defaultMediaType
        }
        // The second header, named by entry 860, gets the same default.
        if (localVariableConfig.headers[StringTable.get(860)].isNullOrEmpty()) {
            localVariableConfig.headers[StringTable.get(860)] = defaultMediaType
        }
        // Both headers are required.
        val localVariableAccept = localVariableConfig.headers[mediaTypeHeader] ?: fallbackValue
        // localVariableAccept holds the value of mediaTypeHeader, and that value, not the
        // entry-860 header, decides how the body is encoded below.
        if (localVariableAccept == fallbackValue)
            throw IllegalStateException(StringTable.get(884))

        // The entry-860 header is checked for presence only; its value is not parsed.
        val localVariableContentType = localVariableConfig.headers[StringTable.get(860)] ?: fallbackValue
        if (localVariableContentType == fallbackValue) 
            throw IllegalStateException(StringTable.get(883))


        // substringBefore returns the whole value when the delimiter is absent, and the result is
        // lowercased.
        val localVariableContentTypeSubType = localVariableAccept
                .substringBefore(headerValueDelimiter)
                .lowercase(Locale.getDefault())
        // The body-carrying methods call the private requestBody. The default config is a DELETE,
        // so delete(body) is used.
        val localVariableRequest : Request = when (localVariableConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(url).delete(requestBody(localVariableConfig.body, localVariableContentTypeSubType))
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            RequestMethod.PATCH -> Request.Builder().url(url).patch(requestBody(localVariableConfig.body, localVariableContentTypeSubType))
            RequestMethod.PUT -> Request.Builder().url(url).put(requestBody(localVariableConfig.body, localVariableContentTypeSubType))
            RequestMethod.POST -> Request.Builder().url(url).post(requestBody(localVariableConfig.body, localVariableContentTypeSubType))
            RequestMethod.OPTIONS -> Request.Builder().url(url).method(StringTable.get(873), null)
        }.apply {
            localVariableConfig.headers.forEach { header ->
                addHeader(header.key, header.value)
            }
        }.build()

        // The call is created on client before suspending, so the cancel hook can reach it.
        val localVariableCall = client.newCall(localVariableRequest)
        // Cancelling the coroutine cancels that call.
        val localVariableResponse : Response = suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                localVariableCall.cancel()
            }
            localVariableCall.enqueue(ContinuationCallback(continuation))
        }

        // The response media type is null when the header is absent.
        val localVariableResponseContentType : String? = localVariableResponse.header(mediaTypeHeader)?.let {
            it.substringBefore(headerValueDelimiter)
            .lowercase(Locale.getDefault())
        }

        // The suppression covers the casts between the nullable wrapper types below.
        @Suppress("UNCHECKED_CAST")
        val localVariableValue : ApiResponse<LTTransactionListResponse?> = when {
            localVariableResponse.isRedirect -> ClientErrorResponse(
                        localVariableResponse.message,
                        localVariableResponse.body?.string(),
                        localVariableResponse.code,
                        localVariableResponse.headers.toMultimap())
            ResponseClassifier.isInformational(localVariableResponse) -> InformationalResponse(
                        localVariableResponse.message,
                        localVariableResponse.code,
                        localVariableResponse.headers.toMultimap())
            // For 2xx responses the body text is read once with string().
            localVariableResponse.isSuccessful -> SuccessResponse(
                        localVariableResponse.body?.string()?.let {
                            // null as? evaluates to null typed as the model, so an empty body
                            // gives null data.
                            if (it.isEmpty()) {
                                null as? LTTransactionListResponse
                            }
                            else when {
                                // The File branch runs only when the result class is File. Both
                                // SDK paths create the file, mark it for deletion at exit and
                                // write the text inside apply, so the file is the value.
                                LTTransactionListResponse::class.java == File::class.java -> (if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                    java.nio.file.Files.createTempFile(StringTable.get(875), null).toFile().apply {
                                        deleteOnExit()
                                        BufferedWriter(FileWriter(this)).apply {
                                            write(it as String)
                                            close()
                                        }
                                    }
                                } else {
                                    // Before API level 26 the same steps use
                                    // kotlin.io.createTempFile.
                                    kotlin.io.createTempFile(StringTable.get(876), null).apply {
                                        deleteOnExit()
                                        BufferedWriter(FileWriter(this)).apply {
                                            write(it as String)
                                            close()
                                        }
                                    }
                                }) as LTTransactionListResponse
                                // A non-empty body is parsed only when the response media type
                                // equals defaultMediaType.
                                localVariableResponseContentType == defaultMediaType -> Serializer.moshi.adapter(LTTransactionListResponse::class.java).fromJson(it) 
                                else -> throw UnsupportedOperationException(StringTable.get(877))
                            }
                        },
                        localVariableResponse.code,
                        localVariableResponse.headers.toMultimap())
            ResponseClassifier.isClientError(localVariableResponse) -> ClientErrorResponse(
                        localVariableResponse.message,
                        localVariableResponse.body?.string(),
                        localVariableResponse.code,
                        localVariableResponse.headers.toMultimap())
            else -> ServerErrorResponse(
                        localVariableResponse.message,
                        localVariableResponse.body?.string(),
                        localVariableResponse.code,
                        localVariableResponse.headers.toMultimap())
        }

        // The cast applies to the whole when. Every non-success branch throws, so it sees only the
        // success data, and it throws when that data is null.
        return when (localVariableValue.responseType) {
            // The data is returned without its own cast; the outer cast covers it.
            ResponseType.Success -> (localVariableValue as SuccessResponse<*>).data
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(881))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(880))
            ResponseType.ClientError -> {
                val localVariableError = localVariableValue as ClientErrorResponse<*>
                // The message uses the wrapper's message, or fallbackValue, after the code and a
                // space.
                throw ClientException(StringTable.get(879) + localVariableError.code + " " + (localVariableError.message ?: fallbackValue), localVariableError.code, localVariableValue)
            }
            ResponseType.ServerError -> {
                val localVariableError = localVariableValue as ServerErrorResponse<*>
                throw ServerException(StringTable.get(878) + localVariableError.code + " " + (localVariableError.message ?: fallbackValue), localVariableError.code, localVariableValue)
            }
        } as LTTransactionListResponse
    }

    /**
     * To be overridden
     */
    protected open fun deleteTransactionRequestConfig(userId: kotlin.String, instanceId: kotlin.String, transactionId: kotlin.String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest) : RequestConfig<LTVTSTransactionValidateRequest> {
        // Being protected open, this method lets a subclass supply its own config. This default
        // version keeps the non-null request as the body of a DELETE.
        val localVariableBody : LTVTSTransactionValidateRequest? = ltVTSTransactionValidateRequest
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // The path is built by concatenation, not by replacing placeholders. Entries 883, 884 and
        // 885 surround two copies of userId:instanceId and the transactionId, and a ':' plus entry
        // 886 end it; for u1, d2 and t3 this gives u1:d2, u1:d2, then t3:.
        return RequestConfig<LTVTSTransactionValidateRequest>(
            method = RequestMethod.DELETE,
            path = StringTable.get(883) + userId + ":" + instanceId + StringTable.get(884) + userId + ":" + instanceId + StringTable.get(885) + transactionId + ":" + StringTable.get(886),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody,
        )
    }

    /**
     * This is the body encoder for userUserIdDeviceInstanceIdTransactionTransactionIdDelete, and
     * it receives the media type already reduced by the caller.
     */
    private fun requestBody(content: Any?, mediaType: String): RequestBody =
        when {
            content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
            // Multipart casts to Map<*,*>, then casts each key to String, so a non-String key
            // throws ClassCastException.
            mediaType == StringTable.get(869) -> {
                (content as Map<*,*>).let { map ->
                    MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                        // Every entry becomes one part, in map order.
                        map.forEach { (key, value) ->
                            val name = (key as String)
                            // A File entry's header adds the file name, and its type is guessed
                            // from the file.
                            if (value is File) {
                                val partHeaders = headersOf(StringTable.get(871), StringTable.get(870) + name + StringTable.get(863) + value.name + "\"")
                                // The guessed type string is parsed on the next line, and it
                                // becomes null if it does not parse.
                                val fileMediaType = guessContentType(value)
                                addPart(partHeaders, value.asRequestBody(fileMediaType.toMediaTypeOrNull()))
                            } else {
                                addPart(
                                    headersOf(StringTable.get(871), StringTable.get(870) + name + "\""),
                                    parameterToString(value).toRequestBody(null)
                                )
                            }
                        }
                    }.build()
                }
            }
            // FormBody.Builder(null) passes a null charset, the same as the no-argument builder.
            mediaType == StringTable.get(868) -> {
                (content as Map<*,*>).let { map ->
                    FormBody.Builder(null).apply {
                        // Each key is cast to String, and each value becomes parameterToString
                        // text.
                        map.forEach { (key, value) ->
                            add(key as String, parameterToString(value))
                        }
                    }.build()
                }
            }
            // The default type serializes the validate request with Moshi; the cast accepts null.
            mediaType == StringTable.get(858) -> {
                val adapter = Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java)
                val tokenJsonString = adapter.toJson(content as LTVTSTransactionValidateRequest?)
                tokenJsonString.toRequestBody(mediaType.toMediaTypeOrNull())
            }
            // One named type is rejected with entry 864, and any other type with entry 865.
            mediaType == StringTable.get(867) -> throw UnsupportedOperationException(StringTable.get(864))
            else -> throw UnsupportedOperationException(StringTable.get(865))
        }

    /**
     *
     * Retrieve a list of transactions pending to be signed by the user
     * @param userId The authenticated user Id
     * @param instanceId Represents the ID of the registered device of the user
     * @return LTTransactionListResponse
     */
    @Throws(IllegalStateException::class, UnsupportedOperationException::class, ClientException::class, ServerException::class)
    suspend fun userUserIdDeviceInstanceIdTransactionsGet(
        userId: kotlin.String,
        instanceId: kotlin.String
    ): LTTransactionListResponse = withContext(Dispatchers.IO) {
        // getTransactionsRequestConfig supplies a GET with no body and requiresAuthentication =
        // false.
        val localVariableConfig = getTransactionsRequestConfig(userId = userId, instanceId = instanceId)

        // ApiClient.request sends the config and returns a typed ApiResponse; this method only
        // maps its responseType.
        val localVarResponse = request<Unit, LTTransactionListResponse>(
            localVariableConfig
        )

        // return@withContext hands the result out of the IO block.
        return@withContext when (localVarResponse.responseType) {
            // The cast to the non-null list model throws when data is null.
            ResponseType.Success -> (localVarResponse as SuccessResponse<*>).data as LTTransactionListResponse
            ResponseType.Informational -> throw UnsupportedOperationException(B.a(24529))
            ResponseType.Redirection -> throw UnsupportedOperationException(B.a(24528))
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientErrorResponse<*>
                // The message joins the B.a prefix, the statusCode, a space, and the wrapper's
                // message or a fallback.
                throw ClientException(B.a(24527) + localVarError.statusCode + " " + (localVarError.message ?: B.a(24505)), localVarError.statusCode, localVarResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerErrorResponse<*>
                throw ServerException(B.a(24526) + localVarError.statusCode + " " + (localVarError.message ?: B.a(24505)), localVarError.statusCode, localVarResponse)
            }
        }
    }


    /**
     * Unlike the other builders, this one uses a literal path template, and both ids go through
     * encodeURIComponent before substitution.
     */
    private fun getTransactionsRequestConfig(
        userId: kotlin.String,
        instanceId: kotlin.String
    ): RequestConfig<Unit> {
        // The body is null, matching the GET method.
        val localVariableBody: Unit? = null

        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // "{" + "userId" + "}" builds "{userId}", and every occurrence is replaced.
        // requiresAuthentication = false is set in this builder and in no other builder here.
        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = "/user/{userId}/device/{instanceId}/transactions".replace("{" + "userId" + "}", encodeURIComponent("$userId")).replace("{" + "instanceId" + "}", encodeURIComponent("$instanceId")),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody
        )

        return localVariableConfig
    }

}

/**
 * @throws UnsupportedOperationException If the API returns an informational or redirection response
 * @throws ClientException If the API returns a client error response
 * @throws ServerException If the API returns a server error response
 */
@OptIn(ExperimentalStdlibApi::class)
@Suppress("UNCHECKED_CAST", "RemoveRedundantQualifierName")
@Throws(IllegalStateException::class, IOException::class, UnsupportedOperationException::class, ClientException::class, ServerException::class)
suspend fun GROUPDorsaDexTransactionsApi.userUserIdDeviceInstanceIdBackupDelete(
    userId: kotlin.String,
    instanceId: kotlin.String,
    ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest
): Unit = withContext(Dispatchers.IO) {
    // As an extension, this function reaches baseUrl, removeVtsTransaction and the helper
    // functions through the receiver. Its strings are read with l.StringTable.decode.
    val parameterDelimiter = l.StringTable.decode(11050)
    val contentTypeKey = l.StringTable.decode(11051)
    val missingValue = l.StringTable.decode(11052)
    val jsonMediaType = l.StringTable.decode(11053)

    // The config is a DELETE whose body is the non-null validate request.
    val localVariableConfig: RequestConfig<LTVTSTransactionValidateRequest?> =
        removeVtsTransaction(userId, instanceId, ltVTSTransactionValidateRequest)

    // A base URL that does not parse throws IllegalStateException.
    val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(l.StringTable.decode(11079))

    // prepareRequestConfig is applied where the other methods call updateAuthParams, and it runs
    // before the path, query and headers are read.
    prepareRequestConfig(localVariableConfig)

    // trimStart drops only leading slashes before the path is split into segments.
    val url = httpUrl.newBuilder()
        .addPathSegments(localVariableConfig.path.trimStart('/'))
        .apply {
            localVariableConfig.query.forEach { query ->
                query.value.forEach { queryValue ->
                    addQueryParameter(query.key, queryValue)
                }
            }
        }.build()

    // missing type headers fall back to the JSON media type
    if (localVariableConfig.headers[contentTypeKey].isNullOrEmpty()) {
        localVariableConfig.headers[contentTypeKey] = jsonMediaType
    }
    // The second header, named by entry 11055, is defaulted the same way.
    val typeHeaderKey = l.StringTable.decode(11055)
    if (localVariableConfig.headers[typeHeaderKey].isNullOrEmpty()) {
        localVariableConfig.headers[typeHeaderKey] = jsonMediaType
    }
    // requestHeaders is the same map as config.headers, defaults included.
    val requestHeaders = localVariableConfig.headers

    // After defaulting, these checks throw only for a value equal to missingValue.
    if ((requestHeaders[contentTypeKey] ?: missingValue) == missingValue) {
        throw IllegalStateException(l.StringTable.decode(11078))
    }
    if ((requestHeaders[typeHeaderKey] ?: missingValue) == missingValue) {
        throw IllegalStateException(l.StringTable.decode(11077))
    }

    // The value is cut at parameterDelimiter and lowercased.
    val contentType = (requestHeaders[contentTypeKey] as String)
        .substringBefore(parameterDelimiter)
        .lowercase(Locale.getDefault())

    // These decoded values are used only inside requestBody.
    val fileNameInfix = l.StringTable.decode(11058)
    val rejectedTypeMessage = l.StringTable.decode(11059)
    val unsupportedTypeMessage = l.StringTable.decode(11060)
    val rejectedMediaType = l.StringTable.decode(11062)
    val formMediaType = l.StringTable.decode(11063)
    val multipartMediaType = l.StringTable.decode(11064)
    val partHeaderPrefix = l.StringTable.decode(11065)
    val partHeaderKey = l.StringTable.decode(11066)

    // builds the request body according to the request's media type
    fun requestBody(content: LTVTSTransactionValidateRequest?, mediaType: String): RequestBody {
        // The content is typed as the model, so it is widened to Any? for the File and Map tests.
        val value: Any? = content
        return when {
            // A File is streamed with the request media type.
            value is File -> value.asRequestBody(mediaType.toMediaTypeOrNull())
            // Multipart needs the body to be a Map, and each entry becomes a part.
            mediaType == multipartMediaType ->
                MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .apply {
                        (value as Map<String, Any?>).forEach { (key, part) ->
                            if (part is File) {
                                // A File part's header is a template of prefix, key, infix, file
                                // name and a closing quote.
                                val partHeaders = headersOf(partHeaderKey, "$partHeaderPrefix$key$fileNameInfix${part.name}\"")
                                val fileMediaType = guessContentType(part).toMediaTypeOrNull()
                                addPart(partHeaders, part.asRequestBody(fileMediaType))
                            } else {
                                addPart(
                                    headersOf(partHeaderKey, "$partHeaderPrefix$key\""),
                                    parameterToString(part).toRequestBody(null)
                                )
                            }
                        }
                    }.build()
            // Form encoding adds each entry as key and parameterToString text.
            mediaType == formMediaType ->
                FormBody.Builder().apply {
                    (value as Map<String, Any?>).forEach { (key, field) ->
                        add(key, parameterToString(field))
                    }
                }.build()
            // With the default JSON media type, the validate request is serialized with its Moshi
            // adapter.
            mediaType == jsonMediaType ->
                Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java).toJson(content)
                    .toRequestBody(mediaType.toMediaTypeOrNull())
            // One named type is rejected, and every other unknown type throws too.
            mediaType == rejectedMediaType -> throw UnsupportedOperationException(rejectedTypeMessage)
            else -> throw UnsupportedOperationException(unsupportedTypeMessage)
        }
    }

    // removeVtsTransaction produces a DELETE, so this method's own config takes delete(body).
    val request = when (localVariableConfig.method) {
        RequestMethod.DELETE -> Request.Builder().url(url).delete(requestBody(localVariableConfig.body, contentType))
        RequestMethod.GET -> Request.Builder().url(url)
        RequestMethod.HEAD -> Request.Builder().url(url).head()
        RequestMethod.PATCH -> Request.Builder().url(url).patch(requestBody(localVariableConfig.body, contentType))
        RequestMethod.PUT -> Request.Builder().url(url).put(requestBody(localVariableConfig.body, contentType))
        RequestMethod.POST -> Request.Builder().url(url).post(requestBody(localVariableConfig.body, contentType))
        RequestMethod.OPTIONS -> Request.Builder().url(url).method(l.StringTable.decode(11068), null)
    }.apply {
        requestHeaders.forEach { header -> addHeader(header.key, header.value) }
    }.build()

    // The call is created on ApiClient.client, and cancelling the coroutine cancels it.
    val response = suspendCancellableCoroutine<Response> { continuation ->
        val call = ApiClient.client.newCall(request)
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(ContinuationCallback(continuation))
    }

    // The response media type is null when the header is absent.
    val responseContentType = response.header(contentTypeKey)
        ?.substringBefore(parameterDelimiter)
        ?.lowercase(Locale.getDefault())

    // The order of checks is redirect, informational, success, client error and server error.
    val apiResponse: ApiResponse<Unit?> = when {
        response.isRedirect -> ClientErrorResponse<Unit?>(
            response.message,
            response.body?.string(),
            response.code,
            response.headers.toMultimap()
        )
        ResponseClassifier.isInformational(response) -> InformationalResponse<Unit?>(
            response.message,
            response.code,
            response.headers.toMultimap()
        )
        // For 2xx responses the body is read once, if it is present.
        response.isSuccessful -> {
            val body = response.body
            // A missing body gives null data.
            val data: Unit? = if (body != null) {
                val bodyContent = body.string()
                if (bodyContent.isEmpty()) {
                    null
                } else if ((Unit::class.java as Class<*>) == File::class.java) {
                    val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Files.createTempFile(l.StringTable.decode(11070), null).toFile()
                    } else {
                        @Suppress("DEPRECATION")
                        kotlin.io.createTempFile(l.StringTable.decode(11071), null)
                    }
                    file.deleteOnExit()
                    val writer = BufferedWriter(FileWriter(file))
                    writer.write(bodyContent)
                    writer.close()
                    // The cast exists only to satisfy the declared Unit type.
                    file as Unit
                } else if (responseContentType == jsonMediaType) {
                    // A non-empty JSON body is parsed with a Unit adapter, and the parsed value is
                    // then ignored.
                    Serializer.moshi.adapter<Unit>().fromJson(bodyContent)
                } else {
                    // A non-empty success body with any other or a missing media type throws, even
                    // though the request succeeded.
                    throw UnsupportedOperationException(l.StringTable.decode(11072))
                }
            } else {
                null
            }
            // The wrapper keeps the code and headers.
            SuccessResponse<Unit?>(data, response.code, response.headers.toMultimap())
        }
        ResponseClassifier.isClientError(response) -> ClientErrorResponse<Unit?>(
            response.message,
            response.body?.string(),
            response.code,
            response.headers.toMultimap()
        )
        else -> ServerErrorResponse<Unit?>(
            response.message,
            response.body?.string(),
            response.code,
            response.headers.toMultimap()
        )
    }

    when (apiResponse.responseType) {
        // Success yields Unit whatever data holds.
        ResponseType.Success -> Unit
        ResponseType.Informational -> throw UnsupportedOperationException(l.StringTable.decode(11076))
        ResponseType.Redirection -> throw UnsupportedOperationException(l.StringTable.decode(11075))
        ResponseType.ClientError -> {
            val localVarError = apiResponse as ClientErrorResponse<Unit?>
            // The message uses the wrapper's message, or missingValue when that is null.
            throw ClientException("${l.StringTable.decode(11074)}${localVarError.code} ${localVarError.message ?: missingValue}", localVarError.code, localVarError)
        }
        ResponseType.ServerError -> {
            val localVarError = apiResponse as ServerErrorResponse<Unit?>
            // Server errors use the same message shape with their own prefix.
            throw ServerException("${l.StringTable.decode(11073)}${localVarError.code} ${localVarError.message ?: missingValue}", localVarError.code, localVarError)
        }
    }
}

/**
 * This extension sends the updateNotificationSettings config, a POST carrying the settings, on
 * Dispatchers.IO and returns Unit on success.
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun GROUPDorsaDexTransactionsApi.userUserIdDeviceInstanceIdNotificationsPost(userId: String, instanceId: String, ltNotificationSettings: LTNotificationSettings): Unit = withContext(Dispatchers.IO) {

    // Named arguments pass the non-null settings as the body.
    val localVariableConfig = updateNotificationSettings(userId = userId, instanceId = instanceId, ltNotificationSettings = ltNotificationSettings)

    // A base URL that does not parse throws before the auth step.
    val baseHttpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(l.StringTable.get(35299))
    // updateAuthParams runs before the path, query and headers are read.
    updateAuthParams(localVariableConfig)
    // trimStart keeps any trailing slash, which becomes an empty last segment.
    val urlBuilder = baseHttpUrl.newBuilder().addPathSegments(localVariableConfig.path.trimStart('/'))
    // The entries are destructured into name and values, and each value becomes its own parameter.
    localVariableConfig.query.forEach { (name, values) ->
        values.forEach { urlBuilder.addQueryParameter(name, it) }
    }
    val url = urlBuilder.build()

    // Fill in missing header values with the default media type before validating them
    if (localVariableConfig.headers[l.StringTable.get(35271)].isNullOrEmpty()) {
        // Absent or empty values for both headers default to l.StringTable.get(35273), which selects
        // the serialization branch in requestBody.
        localVariableConfig.headers[l.StringTable.get(35271)] = l.StringTable.get(35273)
    }
    // The second header, named by entry 35275, is defaulted the same way.
    if (localVariableConfig.headers[l.StringTable.get(35275)].isNullOrEmpty()) {
        localVariableConfig.headers[l.StringTable.get(35275)] = l.StringTable.get(35273)
    }
    // headers is the config's own map, with both defaults already present.
    val headers = localVariableConfig.headers
    // The header counts as missing when it is absent or equals l.StringTable.get(35272). After the
    // defaults above, only that exact value is rejected here.
    if ((headers[l.StringTable.get(35271)] ?: l.StringTable.get(35272)) == l.StringTable.get(35272)) {
        throw IllegalStateException(l.StringTable.get(35298))
    }
    if ((headers[l.StringTable.get(35275)] ?: l.StringTable.get(35272)) == l.StringTable.get(35272)) {
        throw IllegalStateException(l.StringTable.get(35297))
    }
    // The cast holds because the check above rejected null. Everything from l.StringTable.get(35270)
    // on is dropped, and the rest is lowercased, so only the bare type is matched.
    val mediaType = (headers[l.StringTable.get(35271)] as String).substringBefore(l.StringTable.get(35270)).lowercase(Locale.getDefault())

    // The JSON branch casts the content to LTNotificationSettings?, matching the config body. The
    // multipart and form branches need a Map body.
    @Suppress("UNCHECKED_CAST")
    fun requestBody(content: Any?, mediaType: String): RequestBody = when {
        // A File is streamed with the request media type.
        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
        mediaType == l.StringTable.get(35284) -> MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            (content as Map<String, Any?>).forEach { (key, value) ->
                if (value is File) {
                    val partHeaders = Headers.headersOf(l.StringTable.get(35286), l.StringTable.get(35285) + key + l.StringTable.get(35278) + value.name + "\"")
                    // guessContentTypeFromFile supplies the file part's type; a string that does
                    // not parse becomes null.
                    val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                    addPart(partHeaders, value.asRequestBody(fileMediaType))
                } else {
                    addPart(Headers.headersOf(l.StringTable.get(35286), l.StringTable.get(35285) + key + "\""), parameterToString(value).toRequestBody(null))
                }
            }
        }.build()
        mediaType == l.StringTable.get(35283) -> FormBody.Builder().apply {
            (content as Map<String, Any?>).forEach { (key, value) ->
                add(key, parameterToString(value))
            }
        }.build()
        // With the default type, Moshi serializes the settings.
        mediaType == l.StringTable.get(35273) -> Serializer.moshi.adapter(LTNotificationSettings::class.java).toJson(content as LTNotificationSettings?).toRequestBody(mediaType.toMediaTypeOrNull())
        mediaType == l.StringTable.get(35282) -> throw UnsupportedOperationException(l.StringTable.get(35279))
        else -> throw UnsupportedOperationException(l.StringTable.get(35280))
    }

    // For this POST config, the POST branch encodes and attaches the body.
    val requestBuilder = when (localVariableConfig.method) {
        RequestMethod.DELETE -> Request.Builder().url(url).delete(requestBody(localVariableConfig.body, mediaType))
        RequestMethod.GET -> Request.Builder().url(url)
        RequestMethod.HEAD -> Request.Builder().url(url).head()
        RequestMethod.PATCH -> Request.Builder().url(url).patch(requestBody(localVariableConfig.body, mediaType))
        RequestMethod.PUT -> Request.Builder().url(url).put(requestBody(localVariableConfig.body, mediaType))
        RequestMethod.POST -> Request.Builder().url(url).post(requestBody(localVariableConfig.body, mediaType))
        RequestMethod.OPTIONS -> Request.Builder().url(url).method(l.StringTable.get(35288), null)
    }
    // Headers are added to the builder returned by the when, before build().
    headers.forEach { (name, value) -> requestBuilder.addHeader(name, value) }
    val request = requestBuilder.build()

    // Send the call asynchronously and suspend until OkHttp delivers the response
    val response: Response = suspendCancellableCoroutine { continuation ->
        val call = ApiClient.client.newCall(request)
        // Cancelling the coroutine cancels the call created on ApiClient.client.
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(ContinuationCallback(continuation))
    }

    // The response media type is null when the header is missing.
    val responseMediaType = response.header(l.StringTable.get(35271))?.substringBefore(l.StringTable.get(35270))?.lowercase(Locale.getDefault())

    // The order of checks is redirect, informational, success, client error and server error, with
    // property forms of isInformational and isClientError.
    val localVariableResponse: ApiResponse<Unit?> = when {
        response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        response.isInformational -> InformationalResponse(response.message, response.code, response.headers.toMultimap())
        // For 2xx responses the body is read once, if present.
        response.isSuccessful -> {
            val body = response.body
            val data: Unit? = if (body != null) {
                val bodyContent = body.string()
                if (bodyContent.isEmpty()) {
                    null
                } else if (Unit::class.java == File::class.java) {
                    val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Files.createTempFile(l.StringTable.get(35290), null).toFile()
                    } else {
                        createTempFile(l.StringTable.get(35291), null)
                    }
                    file.deleteOnExit()
                    val writer = BufferedWriter(FileWriter(file))
                    writer.write(bodyContent)
                    writer.close()
                    file as Unit
                } else if (responseMediaType == l.StringTable.get(35273)) {
                    Serializer.moshi.adapter<Unit>().fromJson(bodyContent)
                } else {
                    throw UnsupportedOperationException(l.StringTable.get(35292))
                }
            } else {
                null
            }
            // The wrapper's data is not used afterwards, since success yields Unit.
            SuccessResponse(data, response.code, response.headers.toMultimap())
        }
        response.isClientError -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        else -> ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
    }

    // Success returns Unit, and every other type throws.
    when (localVariableResponse.responseType) {
        ResponseType.Success -> Unit
        ResponseType.Informational -> throw UnsupportedOperationException(l.StringTable.get(35296))
        ResponseType.Redirection -> throw UnsupportedOperationException(l.StringTable.get(35295))
        ResponseType.ClientError -> {
            val localVarError = localVariableResponse as ClientErrorResponse<*>
            // The message joins the prefix, the code, a space, and the wrapper's message or entry
            // 35272.
            throw ClientException(l.StringTable.get(35294) + localVarError.code + " " + (localVarError.message ?: l.StringTable.get(35272)), localVarError.code, localVariableResponse)
        }
        ResponseType.ServerError -> {
            val localVarError = localVariableResponse as ServerErrorResponse<*>
            throw ServerException(l.StringTable.get(35293) + localVarError.code + " " + (localVarError.message ?: l.StringTable.get(35272)), localVarError.code, localVariableResponse)
        }
    }
}
