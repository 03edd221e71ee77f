/*
 * Builds and runs HTTP calls against a base URL. Each builder method turns ids, query flags and an
 * optional model body into a RequestConfig whose path comes from the B string table, with
 * placeholders replaced by the ids. Each suspend method passes its builder's config to the
 * inherited request on Dispatchers.IO, then maps the typed response to a return value or an
 * exception. userStartPost does not go through request; it drives OkHttp itself: it resolves the
 * base URL, fills default headers, encodes the body by content type, enqueues the call and
 * classifies the raw response before applying the same mapping. Builders keep no shared state and
 * create fresh maps on each call.
 */
package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LT3FactorDataRequest
import com.sydaren.mobile.api.generated.models.LTActivationDataRequest
import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.api.generated.models.LTAuthOTPValidateRequest
import com.sydaren.mobile.api.generated.models.LTAuthenticationRequest
import com.sydaren.mobile.api.generated.models.LTEnumDeviceType
import com.sydaren.mobile.api.generated.models.LTIdentifyLicenceRequest
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.api.generated.models.LTValidateSessionKeyRequest
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.RequestConfig
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import l.B
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.squareup.moshi.adapter
import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.models.LTAuthenticationResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ResponseClassifier
import l.StringTable
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale
import kotlin.io.createTempFile
import kotlin.reflect.typeOf
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.FormBody
import okhttp3.Headers.Companion.headersOf
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * basePath is handed straight to ApiClient; userStartPost later reads baseUrl from the superclass
 * rather than from this parameter, so any difference between the two comes from ApiClient.
 */
class FLOWAssociationApi(basePath: kotlin.String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        /**
         * Resolved once, on first access, from the "basePath" system property, with a fixed URL as
         * the fallback; changing the property after that first read has no effect on this value or
         * on later instances that use the default.
         */
        val defaultBasePath: String by lazy {
            System.getProperty("basePath", "https://api.example")
        }
    }

    /**
     * Validates the OTP for the given user.
     * @param userId  
     * @param ltAuthOTPValidateRequest optional request body
     * @return LTActivationFirstPayloadResponse
     */

     suspend fun userUserIdAuthentificationValidatePost(userId: kotlin.String, ltAuthOTPValidateRequest: LTAuthOTPValidateRequest?) : LTActivationFirstPayloadResponse {
         // The builder and the inherited request both run on Dispatchers.IO, and the caller stays
         // suspended until the response has been mapped to a value or an exception.
         return withContext(Dispatchers.IO) {
                 val localVariableConfig = buildUserAuthOtpValidateRequest(userId, ltAuthOTPValidateRequest = ltAuthOTPValidateRequest)

                 val response = request<LTAuthOTPValidateRequest, LTActivationFirstPayloadResponse>(
                         localVariableConfig
                 )

                 // This when is used as an expression and has no else branch, so it must cover
                 // every ResponseType; adding a value to ResponseType breaks compilation here and
                 // in each sibling method until a branch is added.
                 return@withContext when (response.responseType) {
                     // The data is cast without a check, so a null data or a model of another type
                     // throws at this point instead of returning.
                     ResponseType.Success -> (response as SuccessResponse<*>).data as LTActivationFirstPayloadResponse
                     // Informational and redirection responses are not turned into values; both
                     // abort with UnsupportedOperationException, each carrying its own table text.
                     ResponseType.Informational -> throw UnsupportedOperationException(B.a(24905))
                     ResponseType.Redirection -> throw UnsupportedOperationException(B.a(24904))
                     ResponseType.ClientError -> {
                         val localVarError = response as ClientErrorResponse<*>
                         // The message is the table prefix, then the status code, a space and the
                         // server message; for status 404 with a null message the text ends in
                         // "404 " with a trailing space. The wrapped response goes along, so
                         // callers can read its body.
                         throw ClientException("${B.a(24903)}${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVarError)
                     }
                     ResponseType.ServerError -> {
                         val localVarError = response as ServerErrorResponse<*>
                         // Built the same way as the client error, so a 503 with message "Busy"
                         // produces text ending in "503 Busy".
                         throw ServerException("${B.a(24902)}${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVarError)
                     }
                 }
         }
                  

     }

    /**
     * Builds the POST request for [userUserIdAuthentificationValidatePost].
     * @param userId  
     * @param ltAuthOTPValidateRequest optional request body
     * @return Request to be executed as RequestConfig<LTAuthOTPValidateRequest>
     */
    fun buildUserAuthOtpValidateRequest(userId: kotlin.String, ltAuthOTPValidateRequest: LTAuthOTPValidateRequest?): RequestConfig<LTAuthOTPValidateRequest> {
        // The body is passed through unchanged and may be null; nothing here checks its content.
        val localVariableBody = ltAuthOTPValidateRequest
        // Fresh mutable maps on every call let a caller, or the code executing the config, add
        // query entries or headers without touching other configs.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // Every occurrence of the B.a(41385) text within the B.a(41384) text is replaced by
        // userId, percent-encoded so that a slash stays inside its segment.
        val localVariableRequestConfig = RequestConfig<LTAuthOTPValidateRequest>(
                method = RequestMethod.POST,
                path = B.a(41384).replace(B.a(41385), encodeURIComponent(userId.toString())),
                query = localVariableQuery,
                headers = localVariableHeaders,
                body = localVariableBody
        )
        return localVariableRequestConfig
    }

    /**
     * Builds the POST request for [userUserIdDeviceInstanceIdValidateSmsPost].
     * @param userId  
     * @param instanceId  
     * @param ltAuthOTPValidateRequest optional request body
     * @return Request to be executed as RequestConfig<LTAuthOTPValidateRequest>
     */
    fun buildDeviceAuthOtpValidateRequest(userId: kotlin.String, instanceId: kotlin.String, ltAuthOTPValidateRequest: LTAuthOTPValidateRequest?): RequestConfig<LTAuthOTPValidateRequest> {
        // Same body and map handling as buildUserAuthOtpValidateRequest; the difference lies only
        // in the path, which takes two ids.
        val localVariableBody = ltAuthOTPValidateRequest
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // The userId replace runs before the instanceId replace. If userId itself contains the
        // text matched by B.a(41374), that part of userId is rewritten as well. Both ids are
        // inserted percent-encoded.
        val localVariableRequestConfig = RequestConfig<LTAuthOTPValidateRequest>(
                method = RequestMethod.POST,
                path = B.a(41372).replace(B.a(41373), encodeURIComponent(userId.toString())).replace(B.a(41374), encodeURIComponent(instanceId.toString())),
                query = localVariableQuery,
                headers = localVariableHeaders,
                body = localVariableBody
        )
        return localVariableRequestConfig
    }

    /**
     * Builds the POST request that validates a session key.
     * @param ltValidateSessionKeyRequest optional request body
     * @return Request to be executed as RequestConfig<LTValidateSessionKeyRequest>
     */
    fun buildValidateSessionKeyRequest(ltValidateSessionKeyRequest: LTValidateSessionKeyRequest?): RequestConfig<LTValidateSessionKeyRequest> {
        val localVariableBody = ltValidateSessionKeyRequest
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // The path is a single table entry with no placeholders, so this config has no inputs
        // other than the optional body.
        val localVariableRequestConfig = RequestConfig<LTValidateSessionKeyRequest>(
                method = RequestMethod.POST,
                path = B.a(41375),
                query = localVariableQuery,
                headers = localVariableHeaders,
                body = localVariableBody
        )
        return localVariableRequestConfig
    }

    /**
     * Builds the POST request for an authentication.
     * @param ltAuthenticationRequest optional request body
     * @return Request to be executed as RequestConfig<LTAuthenticationRequest>
     */
    fun buildAuthenticationRequest(ltAuthenticationRequest: LTAuthenticationRequest?): RequestConfig<LTAuthenticationRequest> {
        val localVariableBody = ltAuthenticationRequest
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // userStartPost executes this config. It starts with POST and an empty header map, which
        // userStartPost then fills with its default headers.
        val localVariableRequestConfig = RequestConfig<LTAuthenticationRequest>(
                method = RequestMethod.POST,
                path = B.a(41376),
                query = localVariableQuery,
                headers = localVariableHeaders,
                body = localVariableBody
        )
        return localVariableRequestConfig
    }

    /**
     * Fetches the transaction payload of the given user.
     * @param userId  
     * @param deviceType  
     * @param needBase64Image  
     * @param any2PushCompatible  
     * @return LTTransactionPayloadDataResponse
     */

     suspend fun userUserIdAuthentificationGetTransactionGet(userId: kotlin.String, deviceType: LTEnumDeviceType, needBase64Image: kotlin.Boolean, any2PushCompatible: kotlin.Boolean) : LTTransactionPayloadDataResponse {
         // Same dispatch-and-map flow as userUserIdAuthentificationValidatePost, but with no
         // request body and a transaction payload model as the result.
         return withContext(Dispatchers.IO) {
                 val localVariableConfig = buildGetTransactionRequest(userId, deviceType, needBase64Image, any2PushCompatible)

                 // The request type argument is Unit because the GET config carries a null body.
                 val response = request<Unit, LTTransactionPayloadDataResponse>(
                         localVariableConfig
                 )

                 // Same five-way mapping as the other calls, each with its own message prefixes
                 // from the table.
                 return@withContext when (response.responseType) {
                     ResponseType.Success -> (response as SuccessResponse<*>).data as LTTransactionPayloadDataResponse
                     ResponseType.Informational -> throw UnsupportedOperationException(B.a(21092))
                     ResponseType.Redirection -> throw UnsupportedOperationException(B.a(21091))
                     ResponseType.ClientError -> {
                         val localVarError = response as ClientErrorResponse<*>
                         throw ClientException("${B.a(21090)}${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVarError)
                     }
                     ResponseType.ServerError -> {
                         val localVarError = response as ServerErrorResponse<*>
                         throw ServerException("${B.a(21089)}${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVarError)
                     }
                 }
         }
                  

     }

    /**
     * Builds the GET request for [userUserIdAuthentificationGetTransactionGet].
     * @param userId  
     * @param deviceType  
     * @param needBase64Image  
     * @param any2PushCompatible  
     * @return Request to be executed as RequestConfig<Unit>
     */
    fun buildGetTransactionRequest(userId: kotlin.String, deviceType: LTEnumDeviceType, needBase64Image: kotlin.Boolean, any2PushCompatible: kotlin.Boolean): RequestConfig<Unit> {
        // The null literal has type Nothing?, which fits the Unit body type, so no body is sent.
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        // deviceType is sent as whatever its toString() returns. Each key is set once with a
        // single-element list, so assigning a key again would replace its value.
        localVariableQuery[B.a(41378)] = listOf(deviceType.toString())
        // Booleans interpolate as "true" or "false", so needBase64Image = true sends the single
        // value "true".
        localVariableQuery[B.a(41379)] = listOf("${needBase64Image}")
        localVariableQuery[B.a(41380)] = listOf("${any2PushCompatible}")
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // userId replaces every occurrence of the B.a(41382) text in the path, percent-encoded.
        val localVariableRequestConfig = RequestConfig<Unit>(
                method = RequestMethod.GET,
                path = B.a(41381).replace(B.a(41382), encodeURIComponent(userId.toString())),
                query = localVariableQuery,
                headers = localVariableHeaders,
                body = localVariableBody
        )
        return localVariableRequestConfig
    }

    /**
     * Fetches the transaction payload behind a deeplink of the given user.
     * @param userId  
     * @param deeplinkid  
     * @return LTTransactionPayloadDataResponse
     */

     suspend fun userUserIdDeeplinkDeeplinkidTransactionGet(userId: kotlin.String, deeplinkid: kotlin.String) : LTTransactionPayloadDataResponse {
         // Runs buildDeeplinkTransactionRequest and maps the result exactly as
         // userUserIdAuthentificationGetTransactionGet does.
         return withContext(Dispatchers.IO) {
                 val localVariableConfig = buildDeeplinkTransactionRequest(userId, deeplinkid)

                 val response = request<Unit, LTTransactionPayloadDataResponse>(
                         localVariableConfig
                 )

                 // The Success branch casts the data to the transaction payload model; every other
                 // response type throws with the table texts for this call.
                 return@withContext when (response.responseType) {
                     ResponseType.Success -> (response as SuccessResponse<*>).data as LTTransactionPayloadDataResponse
                     ResponseType.Informational -> throw UnsupportedOperationException(B.a(9280))
                     ResponseType.Redirection -> throw UnsupportedOperationException(B.a(9279))
                     ResponseType.ClientError -> {
                         val localVarError = response as ClientErrorResponse<*>
                         throw ClientException("${B.a(9278)}${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVarError)
                     }
                     ResponseType.ServerError -> {
                         val localVarError = response as ServerErrorResponse<*>
                         throw ServerException("${B.a(9277)}${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVarError)
                     }
                 }
         }
                  

     }

    /**
     * Builds the GET request for [userUserIdDeeplinkDeeplinkidTransactionGet].
     * @param userId  
     * @param deeplinkid  
     * @return Request to be executed as RequestConfig<Unit>
     */
    fun buildDeeplinkTransactionRequest(userId: kotlin.String, deeplinkid: kotlin.String): RequestConfig<Unit> {
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // userId is replaced first and deeplinkid second, both percent-encoded. A userId value
        // that contains the deeplinkid placeholder text would therefore be rewritten too.
        val localVariableRequestConfig = RequestConfig<Unit>(
                method = RequestMethod.GET,
                path = B.a(41388).replace(B.a(41389), encodeURIComponent(userId.toString())).replace(B.a(41390), encodeURIComponent(deeplinkid.toString())),
                query = localVariableQuery,
                headers = localVariableHeaders,
                body = localVariableBody
        )
        return localVariableRequestConfig
    }

    /**
     * Sends the 3-factor request of the given user and device instance.
     * @param userId  
     * @param instanceId  
     * @param lt3FactorDataRequest optional request body
     * @return LTActivationSuccesResponse
     */

     suspend fun userUserIdDeviceInstanceId3factorPost(userId: kotlin.String, instanceId: kotlin.String, lt3FactorDataRequest: LT3FactorDataRequest?) : LTActivationSuccesResponse {
         // Sends the optional 3-factor body through build3FactorRequest and returns the activation
         // success model on a success response.
         return withContext(Dispatchers.IO) {
                 val localVariableConfig = build3FactorRequest(userId, instanceId, lt3FactorDataRequest = lt3FactorDataRequest)

                 val response = request<LT3FactorDataRequest, LTActivationSuccesResponse>(
                         localVariableConfig
                 )

                 // Client and server errors are raised with the status code and the wrapped
                 // response, as in the other calls.
                 return@withContext when (response.responseType) {
                     ResponseType.Success -> (response as SuccessResponse<*>).data as LTActivationSuccesResponse
                     ResponseType.Informational -> throw UnsupportedOperationException(B.a(31603))
                     ResponseType.Redirection -> throw UnsupportedOperationException(B.a(31602))
                     ResponseType.ClientError -> {
                         val localVarError = response as ClientErrorResponse<*>
                         throw ClientException("${B.a(31601)}${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVarError)
                     }
                     ResponseType.ServerError -> {
                         val localVarError = response as ServerErrorResponse<*>
                         throw ServerException("${B.a(31600)}${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVarError)
                     }
                 }
         }
                  

     }

    /**
     * Builds the POST request for [userUserIdDeviceInstanceId3factorPost].
     * @param userId  
     * @param instanceId  
     * @param lt3FactorDataRequest optional request body
     * @return Request to be executed as RequestConfig<LT3FactorDataRequest>
     */
    fun build3FactorRequest(userId: kotlin.String, instanceId: kotlin.String, lt3FactorDataRequest: LT3FactorDataRequest?): RequestConfig<LT3FactorDataRequest> {
        val localVariableBody = lt3FactorDataRequest
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // Same two-step replace as buildDeviceAuthOtpValidateRequest: userId goes in before
        // instanceId, both through encodeURIComponent.
        val localVariableRequestConfig = RequestConfig<LT3FactorDataRequest>(
                method = RequestMethod.POST,
                path = B.a(41393).replace(B.a(41394), encodeURIComponent(userId.toString())).replace(B.a(41395), encodeURIComponent(instanceId.toString())),
                query = localVariableQuery,
                headers = localVariableHeaders,
                body = localVariableBody
        )
        return localVariableRequestConfig
    }

    /**
     * Builds the POST request carrying activation data for the given user and device instance.
     * @param userId  
     * @param instanceId  
     * @param ltActivationDataRequest optional request body
     * @return Request to be executed as RequestConfig<LTActivationDataRequest>
     */
    fun buildActivationRequest(userId: kotlin.String, instanceId: kotlin.String, ltActivationDataRequest: LTActivationDataRequest?): RequestConfig<LTActivationDataRequest> {
        val localVariableBody = ltActivationDataRequest
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // Unlike the builders above, userId and instanceId are inserted as given, without
        // encodeURIComponent, so any reserved characters in them reach the path unchanged.
        val localVariableRequestConfig = RequestConfig<LTActivationDataRequest>(
                method = RequestMethod.POST,
                path = B.a(41398).replace(B.a(41399), userId.toString()).replace(B.a(41400), instanceId.toString()),
                query = localVariableQuery,
                headers = localVariableHeaders,
                body = localVariableBody
        )
        return localVariableRequestConfig
    }

    /**
     * Builds the POST request carrying licence data for the given user and device instance.
     * @param userId  
     * @param instanceId  
     * @param ltIdentifyLicenceRequest optional request body
     * @return Request to be executed as RequestConfig<LTIdentifyLicenceRequest>
     */
    fun buildIdentifyLicenceRequest(userId: kotlin.String, instanceId: kotlin.String, ltIdentifyLicenceRequest: LTIdentifyLicenceRequest?): RequestConfig<LTIdentifyLicenceRequest> {
        val localVariableBody = ltIdentifyLicenceRequest
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // The ids are inserted without encodeURIComponent here as well, in the order userId then
        // instanceId.
        val localVariableRequestConfig = RequestConfig<LTIdentifyLicenceRequest>(
                method = RequestMethod.POST,
                path = B.a(41403).replace(B.a(41404), userId.toString()).replace(B.a(41405), instanceId.toString()),
                query = localVariableQuery,
                headers = localVariableHeaders,
                body = localVariableBody
        )
        return localVariableRequestConfig
    }

    /**
     * Asks the server to resend the given flow.
     * @param userId  
     * @param instanceId  
     * @param flow  
     */

     suspend fun userUserIdDeviceInstanceIdResendFlowGet(userId: kotlin.String, instanceId: kotlin.String, flow: kotlin.String)  {
         // The withContext result is not returned, so the function completes with Unit once the
         // response type has been checked.
         withContext(Dispatchers.IO) {
                 val localVariableConfig = buildResendFlowRequest(userId, instanceId, flow)

                 // Both type arguments are Unit: no body is sent and no response model is parsed.
                 val response = request<Unit, Unit>(
                         localVariableConfig
                 )

                 return@withContext when (response.responseType) {
                     // On success nothing is read from the response; only non-success types raise
                     // exceptions.
                     ResponseType.Success -> Unit
                     ResponseType.Informational -> throw UnsupportedOperationException(B.a(38623))
                     ResponseType.Redirection -> throw UnsupportedOperationException(B.a(38622))
                     ResponseType.ClientError -> {
                         val localVarError = response as ClientErrorResponse<*>
                         throw ClientException("${B.a(38621)}${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVarError)
                     }
                     ResponseType.ServerError -> {
                         val localVarError = response as ServerErrorResponse<*>
                         throw ServerException("${B.a(38620)}${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVarError)
                     }
                 }
         }
                  

     }

    /**
     * Builds the GET request for [userUserIdDeviceInstanceIdResendFlowGet].
     * @param userId  
     * @param instanceId  
     * @param flow  
     * @return Request to be executed as RequestConfig<Unit>
     */
    fun buildResendFlowRequest(userId: kotlin.String, instanceId: kotlin.String, flow: kotlin.String): RequestConfig<Unit> {
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // Three replaces run in order: userId, then instanceId, then flow, each percent-encoded.
        // Text inserted by an earlier replace can still be matched by a later placeholder.
        val localVariableRequestConfig = RequestConfig<Unit>(
                method = RequestMethod.GET,
                path = B.a(41409).replace(B.a(41410), encodeURIComponent(userId.toString())).replace(B.a(41411), encodeURIComponent(instanceId.toString())).replace(B.a(41412), encodeURIComponent(flow.toString())),
                query = localVariableQuery,
                headers = localVariableHeaders,
                body = localVariableBody
        )
        return localVariableRequestConfig
    }

    /**
     * Validates the SMS code for the given user and device instance.
     * @param userId  
     * @param instanceId  
     * @param ltAuthOTPValidateRequest optional request body
     * @return LTActivationFirstPayloadResponse
     */

     suspend fun userUserIdDeviceInstanceIdValidateSmsPost(userId: kotlin.String, instanceId: kotlin.String, ltAuthOTPValidateRequest: LTAuthOTPValidateRequest?) : LTActivationFirstPayloadResponse {
         // Uses the two-id builder and maps the response to the same first-payload model as the
         // single-id OTP validation.
         return withContext(Dispatchers.IO) {
                 val localVariableConfig = buildDeviceAuthOtpValidateRequest(userId, instanceId, ltAuthOTPValidateRequest = ltAuthOTPValidateRequest)

                 val response = request<LTAuthOTPValidateRequest, LTActivationFirstPayloadResponse>(
                         localVariableConfig
                 )

                 return@withContext when (response.responseType) {
                     ResponseType.Success -> (response as SuccessResponse<*>).data as LTActivationFirstPayloadResponse
                     ResponseType.Informational -> throw UnsupportedOperationException(B.a(10736))
                     ResponseType.Redirection -> throw UnsupportedOperationException(B.a(10735))
                     ResponseType.ClientError -> {
                         val localVarError = response as ClientErrorResponse<*>
                         throw ClientException("${B.a(10734)}${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVarError)
                     }
                     ResponseType.ServerError -> {
                         val localVarError = response as ServerErrorResponse<*>
                         throw ServerException("${B.a(10733)}${localVarError.statusCode} ${localVarError.message.orEmpty()}", localVarError.statusCode, localVarError)
                     }
                 }
         }
                  

     }

    /**
     * Sends the user start request and returns the parsed response.
     *
     * @param ltAuthenticationRequest
     * @return LTAuthenticationResponse
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun userStartPost(ltAuthenticationRequest: LTAuthenticationRequest) : LTAuthenticationResponse {

        // The config comes from buildAuthenticationRequest, so it starts as POST with the given
        // body and empty query and header maps.
        val localVariableConfig = buildAuthenticationRequest(ltAuthenticationRequest = ltAuthenticationRequest)

        // toHttpUrlOrNull returns null for text that is not a valid http or https URL; in that
        // case the call fails here, before any header or body work is done.
        val localVariableBaseUrl = baseUrl.toHttpUrlOrNull()
            ?: throw java.lang.IllegalStateException(StringTable.get(27026))

        // Runs before the path, query and headers are read from the config, so any query entries
        // or headers it adds are included in the request.
        updateAuthParams(localVariableConfig)

        // Leading and trailing slashes are trimmed, and addPathSegments then splits the rest on
        // '/', so "a/b/" adds the two segments "a" and "b" after the base URL's path.
        val localVariableBuilder = localVariableBaseUrl.newBuilder()
            .addPathSegments(localVariableConfig.path.trim('/'))

        // Each value in a key's list becomes its own query parameter, so a key holding ["x", "y"]
        // is sent twice, once with x and once with y.
        localVariableConfig.query.forEach { query -> query.value.forEach { queryValue -> localVariableBuilder.addQueryParameter(query.key, queryValue) } }
        val localVariableUrl = localVariableBuilder.build()
        // This is the config's own header map, so the defaults written below also change the
        // config object.
        val localVariableHeaders = localVariableConfig.headers
        // The safe call yields null for a missing header, and null != false is true; so a missing
        // or empty value is replaced by the default, and only a non-empty value is kept.
        if (localVariableHeaders[StringTable.get(26997)]?.isEmpty() != false) {
            localVariableHeaders[StringTable.get(26997)] = StringTable.get(26999)
        }
        // The second header gets the same default entry and follows the same missing-or-empty
        // rule.
        if (localVariableHeaders[StringTable.get(27001)]?.isEmpty() != false) {
            localVariableHeaders[StringTable.get(27001)] = StringTable.get(26999)
        }
        // Elvis binds tighter than ==, so this compares the header (or the fallback) with the
        // 26998 entry. After the defaulting above the header is never null here; the throw happens
        // only when its value equals that entry.
        if (localVariableHeaders[StringTable.get(26997)] ?: StringTable.get(26998) == StringTable.get(26998)) {
            throw java.lang.IllegalStateException(StringTable.get(27025))
        }
        // Same check for the second header, with its own exception text.
        if (localVariableHeaders[StringTable.get(27001)] ?: StringTable.get(26998) == StringTable.get(26998)) {
            throw java.lang.IllegalStateException(StringTable.get(27024))
        }

        // The cast cannot fail after the checks above. substringBefore keeps everything before the
        // first delimiter, or the whole value when the delimiter is absent. The result is then
        // lowercased with the default locale.
        val localVariableContentType = (localVariableHeaders[StringTable.get(26997)] as String)
            .substringBefore(StringTable.get(26996)).lowercase(Locale.getDefault())

        // Typed as Any? so the branches below can test it against File and Map as well as the
        // request model.
        val localVariableBody: Any? = localVariableConfig.body

        // Only the branch matching config.method runs. The DELETE, PATCH, PUT and POST branches
        // encode the body the same way and differ only in the final verb call, so a change to the
        // encoding has to be made in all four.
        val localVariableRequest : Request = when (localVariableConfig.method) {
            // GET and HEAD attach no body; any body in the config is ignored for them.
            RequestMethod.GET -> Request.Builder().url(localVariableUrl)
            RequestMethod.DELETE -> Request.Builder().url(localVariableUrl).apply {
                val f = when {
                    // A File body is streamed as it is, with the header's content type;
                    // toMediaTypeOrNull yields null when that type cannot be parsed.
                    localVariableBody is File -> localVariableBody.asRequestBody(localVariableContentType.toMediaTypeOrNull())
                    // Multipart needs a Map body, and any other body fails the cast. File values
                    // become parts carrying their file name and the type from contentTypeOf; other
                    // values are rendered by parameterToString with no media type.
                    localVariableContentType == StringTable.get(27010) -> {
                        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
                        (localVariableBody as Map<String, Any?>).forEach { (key, value) ->
                            if (value is File) {
                                form.addPart(
                                    headersOf(StringTable.get(27012), "${StringTable.get(27011)}$key${StringTable.get(27004)}${value.name}\""),
                                    value.asRequestBody(contentTypeOf(value).toMediaTypeOrNull())
                                )
                            } else {
                                form.addPart(headersOf(StringTable.get(27012), "${StringTable.get(27011)}$key\""), parameterToString(value).toRequestBody(null))
                            }
                        }
                        form.build()
                    }
                    // Form encoding also needs a Map body; each entry becomes one field whose
                    // value comes from parameterToString.
                    localVariableContentType == StringTable.get(27009) -> {
                        val form = FormBody.Builder()
                        (localVariableBody as Map<String, Any?>).forEach {
                            form.add(it.key, parameterToString(it.value))
                        }
                        form.build()
                    }
                    // The body is serialized with Moshi's adapter for LTAuthenticationRequest, and
                    // a body of another type fails the cast. The header default written earlier is
                    // the same table entry this branch compares with, though the comparison uses
                    // the trimmed, lowercased value.
                    localVariableContentType == StringTable.get(26999) -> {
                        val typeAdapter = Serializer.moshi.adapter<LTAuthenticationRequest>(
                            LTAuthenticationRequest::class.java
                        )
                        val content = typeAdapter.toJson(localVariableBody as LTAuthenticationRequest?)
                        content.toRequestBody(localVariableContentType.toMediaTypeOrNull())
                    }
                    // This content type is rejected explicitly, and any content type not matched
                    // above also throws; both happen before a call is created.
                    localVariableContentType == StringTable.get(27008) -> {
                        throw UnsupportedOperationException(StringTable.get(27005))
                    }
                    else -> throw UnsupportedOperationException(StringTable.get(27006))
                }

                // DELETE carries the encoded body; the other verbs below repeat the same steps
                // with their own call.
                delete(f)
            }
            RequestMethod.HEAD -> Request.Builder().url(localVariableUrl).head()
            // Same encoding as the DELETE branch; only patch(f) differs.
            RequestMethod.PATCH -> Request.Builder().url(localVariableUrl).apply {
                val f = when {
                    localVariableBody is File -> localVariableBody.asRequestBody(localVariableContentType.toMediaTypeOrNull())
                    localVariableContentType == StringTable.get(27010) -> {
                        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
                        (localVariableBody as Map<String, Any?>).forEach { (key, value) ->
                            if (value is File) {
                                form.addPart(
                                    headersOf(StringTable.get(27012), "${StringTable.get(27011)}$key${StringTable.get(27004)}${value.name}\""),
                                    value.asRequestBody(contentTypeOf(value).toMediaTypeOrNull())
                                )
                            } else {
                                form.addPart(headersOf(StringTable.get(27012), "${StringTable.get(27011)}$key\""), parameterToString(value).toRequestBody(null))
                            }
                        }
                        form.build()
                    }
                    localVariableContentType == StringTable.get(27009) -> {
                        val form = FormBody.Builder()
                        (localVariableBody as Map<String, Any?>).forEach {
                            form.add(it.key, parameterToString(it.value))
                        }
                        form.build()
                    }
                    localVariableContentType == StringTable.get(26999) -> {
                        val typeAdapter = Serializer.moshi.adapter<LTAuthenticationRequest>(
                            LTAuthenticationRequest::class.java
                        )
                        val content = typeAdapter.toJson(localVariableBody as LTAuthenticationRequest?)
                        content.toRequestBody(localVariableContentType.toMediaTypeOrNull())
                    }
                    localVariableContentType == StringTable.get(27008) -> {
                        throw UnsupportedOperationException(StringTable.get(27005))
                    }
                    else -> throw UnsupportedOperationException(StringTable.get(27006))
                }

                patch(f)
            }
            // Same encoding again, ending in put(f).
            RequestMethod.PUT -> Request.Builder().url(localVariableUrl).apply {
                val f = when {
                    localVariableBody is File -> localVariableBody.asRequestBody(localVariableContentType.toMediaTypeOrNull())
                    localVariableContentType == StringTable.get(27010) -> {
                        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
                        (localVariableBody as Map<String, Any?>).forEach { (key, value) ->
                            if (value is File) {
                                form.addPart(
                                    headersOf(StringTable.get(27012), "${StringTable.get(27011)}$key${StringTable.get(27004)}${value.name}\""),
                                    value.asRequestBody(contentTypeOf(value).toMediaTypeOrNull())
                                )
                            } else {
                                form.addPart(headersOf(StringTable.get(27012), "${StringTable.get(27011)}$key\""), parameterToString(value).toRequestBody(null))
                            }
                        }
                        form.build()
                    }
                    localVariableContentType == StringTable.get(27009) -> {
                        val form = FormBody.Builder()
                        (localVariableBody as Map<String, Any?>).forEach {
                            form.add(it.key, parameterToString(it.value))
                        }
                        form.build()
                    }
                    localVariableContentType == StringTable.get(26999) -> {
                        val typeAdapter = Serializer.moshi.adapter<LTAuthenticationRequest>(
                            LTAuthenticationRequest::class.java
                        )
                        val content = typeAdapter.toJson(localVariableBody as LTAuthenticationRequest?)
                        content.toRequestBody(localVariableContentType.toMediaTypeOrNull())
                    }
                    localVariableContentType == StringTable.get(27008) -> {
                        throw UnsupportedOperationException(StringTable.get(27005))
                    }
                    else -> throw UnsupportedOperationException(StringTable.get(27006))
                }

                put(f)
            }
            // This is the branch taken for the config from buildAuthenticationRequest, since that
            // builder sets POST.
            RequestMethod.POST -> Request.Builder().url(localVariableUrl).apply {
                val f = when {
                    localVariableBody is File -> localVariableBody.asRequestBody(localVariableContentType.toMediaTypeOrNull())
                    localVariableContentType == StringTable.get(27010) -> {
                        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
                        (localVariableBody as Map<String, Any?>).forEach { (key, value) ->
                            if (value is File) {
                                form.addPart(
                                    headersOf(StringTable.get(27012), "${StringTable.get(27011)}$key${StringTable.get(27004)}${value.name}\""),
                                    value.asRequestBody(contentTypeOf(value).toMediaTypeOrNull())
                                )
                            } else {
                                form.addPart(headersOf(StringTable.get(27012), "${StringTable.get(27011)}$key\""), parameterToString(value).toRequestBody(null))
                            }
                        }
                        form.build()
                    }
                    localVariableContentType == StringTable.get(27009) -> {
                        val form = FormBody.Builder()
                        (localVariableBody as Map<String, Any?>).forEach {
                            form.add(it.key, parameterToString(it.value))
                        }
                        form.build()
                    }
                    // With the defaulted content type, the body is serialized through this branch
                    // and sent with that media type.
                    localVariableContentType == StringTable.get(26999) -> {
                        val typeAdapter = Serializer.moshi.adapter<LTAuthenticationRequest>(
                            LTAuthenticationRequest::class.java
                        )
                        val content = typeAdapter.toJson(localVariableBody as LTAuthenticationRequest?)
                        content.toRequestBody(localVariableContentType.toMediaTypeOrNull())
                    }
                    localVariableContentType == StringTable.get(27008) -> {
                        throw UnsupportedOperationException(StringTable.get(27005))
                    }
                    else -> throw UnsupportedOperationException(StringTable.get(27006))
                }

                post(f)
            }
            // OPTIONS is sent through method() with the table entry as the method name and no
            // body.
            RequestMethod.OPTIONS -> Request.Builder().url(localVariableUrl).method(StringTable.get(27014), null)
        }.apply {
            // addHeader appends rather than replaces; because the map holds each key once, every
            // header, including the two defaults, is sent exactly once.
            localVariableHeaders.forEach { header -> addHeader(header.key, header.value) }
        }.build()

        // Enqueue the call and suspend until its callback resumes the continuation; cancelling the coroutine cancels the call.
        val localVariableResponse = suspendCancellableCoroutine<Response> { continuation ->
            val localVariableCall = ApiClient.clientLazy.newCall(localVariableRequest)
            // The handler is registered before enqueue; if the coroutine is already cancelled it
            // runs at once, so the call is cancelled rather than left running.
            continuation.invokeOnCancellation { localVariableCall.cancel() }
            // The network I/O runs on OkHttp's dispatcher threads, not Dispatchers.IO. The code
            // after resumption, including the body reads, runs on the caller's dispatcher.
            localVariableCall.enqueue(ContinuationCallback(continuation))
        }

        // Derived the same way as the request content type. It is null when the header is absent,
        // and then a successful non-empty body falls through to the exception at the end of the
        // success branch.
        val localVariableContentTypeString = localVariableResponse.header(StringTable.get(26997))
            ?.substringBefore(StringTable.get(26996))?.lowercase(Locale.getDefault())

        // Order matters. isRedirect (codes 300, 301, 302, 303, 307, 308) is tested first and
        // wrapped in ClientErrorResponse, so a redirect reaching this point is reported as a
        // client error. The remaining cases follow: informational, 2xx success, then client error,
        // and anything left becomes a server error.
        val localVariableApiResponse = when {
            localVariableResponse.isRedirect -> ClientErrorResponse<LTAuthenticationResponse>(
                localVariableResponse.message,
                localVariableResponse.body?.string(),
                localVariableResponse.code,
                localVariableResponse.headers.toMultimap()
            )
            // The informational check comes before isSuccessful, and the wrapper carries no body.
            ResponseClassifier.isInformational(localVariableResponse) -> InformationalResponse<LTAuthenticationResponse>(
                localVariableResponse.message,
                localVariableResponse.code,
                localVariableResponse.headers.toMultimap()
            )
            // isSuccessful covers codes 200 to 299.
            localVariableResponse.isSuccessful -> {
                // string() reads the whole body into memory and can be consumed only once, so each
                // branch of this when reads it at most once.
                val localVariableBodyString = localVariableResponse.body?.string()
                SuccessResponse<LTAuthenticationResponse?>(
                    when {
                        // A missing or empty body produces null data, which later fails the
                        // non-null cast in the Success return.
                        localVariableBodyString == null -> null
                        localVariableBodyString.isEmpty() -> null
                        LTAuthenticationResponse::class.java == File::class.java -> {
                            with(
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    Files.createTempFile(StringTable.get(27016), null).toFile()
                                } else {
                                    createTempFile(StringTable.get(27017), null)
                                }
                            ) {
                                deleteOnExit()
                                BufferedWriter(FileWriter(this)).apply {
                                    write(localVariableBodyString)
                                    close()
                                }
                                this
                            } as LTAuthenticationResponse
                        }
                        // Only a response whose trimmed, lowercased content type equals the same
                        // table entry used for request serialization is parsed.
                        localVariableContentTypeString == StringTable.get(26999) -> {
                            // Malformed JSON makes Moshi throw here. A JSON null literal parses to
                            // null and then fails the cast in the Success return.
                            Serializer.moshi.adapter<LTAuthenticationResponse>(typeOf<LTAuthenticationResponse>()).fromJson(localVariableBodyString)
                        }
                        else -> {
                            // A successful, non-empty response with any other content type throws
                            // instead of returning raw text.
                            throw UnsupportedOperationException(StringTable.get(27018))
                        }
                    },
                    localVariableResponse.code,
                    localVariableResponse.headers.toMultimap()
                )
            }
            // Codes the classifier does not count as client errors, and that none of the earlier
            // checks matched, reach the else branch and are wrapped as server errors.
            ResponseClassifier.isClientError(localVariableResponse) -> ClientErrorResponse<LTAuthenticationResponse>(
                localVariableResponse.message,
                localVariableResponse.body?.string(),
                localVariableResponse.code,
                localVariableResponse.headers.toMultimap()
            )
            else -> ServerErrorResponse<LTAuthenticationResponse>(
                localVariableResponse.message,
                localVariableResponse.body?.string(),
                localVariableResponse.code,
                localVariableResponse.headers.toMultimap()
            )
        }

        // Same mapping as the other calls, except that the message reads code and falls back to
        // the 26998 entry when the server message is null.
        return when (localVariableApiResponse.responseType) {
            // Null data from an empty body or a null JSON parse fails this cast rather than
            // returning.
            ResponseType.Success -> (localVariableApiResponse as SuccessResponse<*>).data as LTAuthenticationResponse
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(27022))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(27021))
            ResponseType.ClientError -> {
                val localVarError = localVariableApiResponse as ClientErrorResponse<*>
                // The exception carries the status code and the whole wrapped response, so callers
                // can inspect the error body read above.
                throw ClientException(
                    message = "${StringTable.get(27020)}${localVarError.code} ${localVarError.message ?: StringTable.get(26998)}",
                    statusCode = localVarError.code,
                    response = localVariableApiResponse
                )
            }
            // Built like the client error case, with its own table prefix.
            ResponseType.ServerError -> {
                val localVarError = localVariableApiResponse as ServerErrorResponse<*>
                throw ServerException(
                    message = "${StringTable.get(27019)}${localVarError.code} ${localVarError.message ?: StringTable.get(26998)}",
                    statusCode = localVarError.code,
                    response = localVariableApiResponse
                )
            }
        }
    }

}
