/*
 * Builds, sends and decodes HTTP calls for a set of user and device-instance endpoints on top of
 * ApiClient. Each of the four create methods returns a POST RequestConfig whose path has userId
 * and, for three of them, instanceId substituted into a looked-up template; only the
 * activation-code builder adds headers. The suspend method takes the config from
 * createActivationDataRequest and resolves it against baseUrl, then lets updateAuthParams adjust
 * it and fills in default headers. It then encodes the body by content type and sends the call
 * through the shared ApiClient.clientLazy client. Finally it sorts the response into an
 * ApiResponse subtype and either returns the decoded LTActivationSuccesResponse or throws.
 */
package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.models.LTActivationCodeRequest
import com.sydaren.mobile.api.generated.models.LTActivationDataRequest
import com.sydaren.mobile.api.generated.models.LTAuthOTPValidateRequest
import com.sydaren.mobile.api.generated.models.LTIdentifyLicenceRequest
import com.sydaren.mobile.impl.RequestConfig
import l.B
import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.impl.ApiResponse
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
import strings.StringTable
import okhttp3.FormBody
import okhttp3.Headers.Companion.headersOf
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Passes basePath to ApiClient; the send method below reads baseUrl and fails unless it parses as
 * an HTTP URL.
 */
class GROUPDorsaDexDigipasPayloadApi(basePath: String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        // Read from the system properties, with a built-in fallback value.
        val defaultBasePath: String by lazy {
            // Because of lazy, the property is read only on the first access to defaultBasePath,
            // so a later change to the system property is not seen.
            System.getProperties().getProperty(
                B.a(28678),
                B.a(28679)
            )
        }
    }

    /**
     * Builds the POST request for an activation code; the optional captcha values are sent as headers.
     */
    fun createActivationCodeRequest(userId: String, xCaptchaID: String?, xCaptchaCode: String?, ltActivationCodeRequest: LTActivationCodeRequest?) : RequestConfig<LTActivationCodeRequest> {
        // Kept mutable because the send path writes default header values into the config's
        // headers in place.
        val headers = mutableMapOf<String, String>()
        // Always left empty here, but the send path still walks it: each string in a key's list
        // would become its own query parameter with that key.
        val query: MutableMap<String, List<kotlin.String>> = mutableMapOf()
        // Each captcha header is added only when its argument is non-null, so an empty string is
        // still sent as an empty header value.
        if (xCaptchaID != null)
        headers[B.a(44676)] = xCaptchaID.toString()
        if (xCaptchaCode != null)
        headers[B.a(44677)] = xCaptchaCode.toString()

        // Every occurrence of the string for 44679 inside the string for 44678 is replaced by the
        // raw userId; the value is not encoded here, and a '/' in it later splits into extra path
        // segments.
        return RequestConfig(
            method = RequestMethod.POST,
            path = B.a(44678).replace(B.a(44679), userId.toString()),
            query = query,
            headers = headers,
            body = ltActivationCodeRequest
        )    }

    /**
     * Same shape as the builder above but without headers; userId is substituted before
     * instanceId, so instanceId's placeholder is found even if it appears in userId's text.
     */
    fun createActivationDataRequest(userId: String, instanceId: String, ltActivationDataRequest: LTActivationDataRequest?) : RequestConfig<LTActivationDataRequest> {
        val headers = mutableMapOf<String, String>()
        val query: MutableMap<String, List<kotlin.String>> = mutableMapOf()
        

        return RequestConfig(
            method = RequestMethod.POST,
            path = B.a(44682).replace(B.a(44683), userId.toString()).replace(B.a(44684), instanceId.toString()),
            query = query,
            headers = headers,
            body = ltActivationDataRequest
        )    }

    /**
     * Builds a POST config with userId and instanceId substituted into its own path template; no
     * headers or query entries are set.
     */
    fun createIdentifyLicenceRequest(userId: String, instanceId: String, ltIdentifyLicenceRequest: LTIdentifyLicenceRequest?) : RequestConfig<LTIdentifyLicenceRequest> {
        val headers = mutableMapOf<String, String>()
        val query: MutableMap<String, List<kotlin.String>> = mutableMapOf()
        

        return RequestConfig(
            method = RequestMethod.POST,
            path = B.a(44687).replace(B.a(44688), userId.toString()).replace(B.a(44689), instanceId.toString()),
            query = query,
            headers = headers,
            body = ltIdentifyLicenceRequest
        )    }

    /**
     * Builds a POST config with userId and instanceId substituted into its own path template; no
     * headers or query entries are set.
     */
    fun createAuthOtpValidateRequest(userId: String, instanceId: String, ltAuthOTPValidateRequest: LTAuthOTPValidateRequest?) : RequestConfig<LTAuthOTPValidateRequest> {
        val headers = mutableMapOf<String, String>()
        val query: MutableMap<String, List<kotlin.String>> = mutableMapOf()
        

        return RequestConfig(
            method = RequestMethod.POST,
            path = B.a(44692).replace(B.a(44693), userId.toString()).replace(B.a(44694), instanceId.toString()),
            query = query,
            headers = headers,
            body = ltAuthOTPValidateRequest
        )    }

    /**
     * Sends the activation data of a device instance.
     *
     * @param userId user id (required)
     * @param instanceId device instance id (required)
     * @param ltActivationDataRequest activation data (required)
     * @return [LTActivationSuccesResponse]
     */
    suspend fun userUserIdDeviceInstanceIdActivatePost(userId: kotlin.String, instanceId: kotlin.String, ltActivationDataRequest: LTActivationDataRequest) : LTActivationSuccesResponse {
        // These lookups run on every call; the names only describe how each value is used below.
        val PARAMETER_DELIMITER: kotlin.String = StringTable.get(10850)
        val CONTENT_TYPE_HEADER: kotlin.String = StringTable.get(10851)
        val DEFAULT_VALUE: kotlin.String = StringTable.get(10852)
        val DEFAULT_MEDIA_TYPE: kotlin.String = StringTable.get(10853)
        val ACCEPT_HEADER: kotlin.String = StringTable.get(10855)
        val FILE_NAME_PART: kotlin.String = StringTable.get(10858)
        val UNSUPPORTED_MEDIA_TYPE_MESSAGE: kotlin.String = StringTable.get(10859)
        val UNKNOWN_MEDIA_TYPE_MESSAGE: kotlin.String = StringTable.get(10860)
        val UNSUPPORTED_MEDIA_TYPE: kotlin.String = StringTable.get(10862)
        val FORM_MEDIA_TYPE: kotlin.String = StringTable.get(10863)
        val MULTIPART_MEDIA_TYPE: kotlin.String = StringTable.get(10864)
        val PART_HEADER_PREFIX: kotlin.String = StringTable.get(10865)
        val PART_HEADER: kotlin.String = StringTable.get(10866)
    
        // The builder always sets POST, so the POST branch of the request builder below is the one
        // taken.
        val localVariableConfig = createActivationDataRequest(userId, instanceId, ltActivationDataRequest)
    
        // An unparseable baseUrl fails here, before any header work or network activity.
        val localBaseUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(10880))
    
        // Called before the URL is built and the headers are read, so any change it makes to the
        // config is included in the request.
        updateAuthParams(localVariableConfig)

        // The leading slashes are trimmed so the path does not start with an empty segment; its
        // segments are appended after those of the base URL.
        val urlBuilder = localBaseUrl.newBuilder().addPathSegments(localVariableConfig.path.trimStart('/'))
        for ((key, values) in localVariableConfig.query) {
            for (value in values) {
                urlBuilder.addQueryParameter(key, value)
            }
        }
        val localVariableUrl = urlBuilder.build()

        // Missing or empty headers fall back to the default media type
        if (localVariableConfig.headers[CONTENT_TYPE_HEADER].isNullOrEmpty()) {
            localVariableConfig.headers[CONTENT_TYPE_HEADER] = DEFAULT_MEDIA_TYPE
        }
        if (localVariableConfig.headers[ACCEPT_HEADER].isNullOrEmpty()) {
            localVariableConfig.headers[ACCEPT_HEADER] = DEFAULT_MEDIA_TYPE
        }
        val localVariableHeaders = localVariableConfig.headers
        // After the defaults are filled in, a header whose value equals DEFAULT_VALUE still fails
        // here, and the elvis also covers a missing key.
        if ((localVariableHeaders[CONTENT_TYPE_HEADER] ?: DEFAULT_VALUE) == DEFAULT_VALUE) {
            throw IllegalStateException(StringTable.get(10879))
        }
        if ((localVariableHeaders[ACCEPT_HEADER] ?: DEFAULT_VALUE) == DEFAULT_VALUE) {
            throw IllegalStateException(StringTable.get(10878))
        }
        // Everything from the first PARAMETER_DELIMITER on is dropped and the rest is lowercased
        // with the default locale, so the branches below compare against this base form only.
        val contentType = (localVariableHeaders[CONTENT_TYPE_HEADER] as kotlin.String)
            .substringBefore(PARAMETER_DELIMITER)
            .lowercase(Locale.getDefault())

        // Encodes the configured body according to the request content type
        fun requestBody(): RequestBody {
            val content: Any? = localVariableConfig.body
            return when {
                // A File body is checked before the content type, so it is streamed as-is under
                // whatever type the header named.
                content is File -> content.asRequestBody(contentType.toMediaTypeOrNull())
                // This branch needs the body to be a Map; any other body fails the unchecked cast
                // with ClassCastException.
                contentType == MULTIPART_MEDIA_TYPE -> {
                    val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                    @Suppress("UNCHECKED_CAST")
                    val parts = content as Map<kotlin.String, Any?>
                    for ((key, value) in parts) {
                        // A File value becomes a part carrying its file name and a media type
                        // guessed from the file, and continue skips the plain-value part.
                        if (value is File) {
                            val partHeaders = headersOf(PART_HEADER, PART_HEADER_PREFIX + key + FILE_NAME_PART + value.name + "\"")
                            val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                            multipartBuilder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                            continue
                        }
                        // Every other value is turned into text by parameterToString and sent as a
                        // part with no media type.
                        multipartBuilder.addPart(headersOf(PART_HEADER, PART_HEADER_PREFIX + key + "\""),
                            parameterToString(value).toRequestBody(null))
                    }
                    multipartBuilder.build()
                }
                // Each map entry becomes one form field, with its value turned into text by
                // parameterToString; a non-Map body fails the cast.
                contentType == FORM_MEDIA_TYPE -> {
                    val formBuilder = FormBody.Builder()
                    @Suppress("UNCHECKED_CAST")
                    val fields = content as Map<kotlin.String, Any?>
                    for ((key, value) in fields) {
                        formBuilder.add(key, parameterToString(value))
                    }
                    formBuilder.build()
                }
                // The config body is serialized to JSON by the Moshi adapter for
                // LTActivationDataRequest and tagged with the normalized content type.
                contentType == DEFAULT_MEDIA_TYPE -> Serializer.moshi.adapter(LTActivationDataRequest::class.java)
                    .toJson(localVariableConfig.body)
                    .toRequestBody(contentType.toMediaTypeOrNull())
                contentType == UNSUPPORTED_MEDIA_TYPE -> throw UnsupportedOperationException(UNSUPPORTED_MEDIA_TYPE_MESSAGE)
                else -> throw UnsupportedOperationException(UNKNOWN_MEDIA_TYPE_MESSAGE)
            }
        }

        // The request method comes from the config; DELETE, PATCH, POST and PUT build a body,
        // while GET, HEAD and OPTIONS do not.
        val requestBuilder = when (localVariableConfig.method) {
            RequestMethod.GET -> Request.Builder().url(localVariableUrl)
            RequestMethod.DELETE -> Request.Builder().url(localVariableUrl).delete(requestBody())
            RequestMethod.HEAD -> Request.Builder().url(localVariableUrl).head()
            RequestMethod.OPTIONS -> Request.Builder().url(localVariableUrl).method(StringTable.get(10868), null)
            RequestMethod.PATCH -> Request.Builder().url(localVariableUrl).patch(requestBody())
            RequestMethod.POST -> Request.Builder().url(localVariableUrl).post(requestBody())
            RequestMethod.PUT -> Request.Builder().url(localVariableUrl).put(requestBody())
        }
        // addHeader appends a header rather than replacing one, so every map entry is sent once on
        // top of the builder's headers.
        for ((key, value) in localVariableHeaders) {
            requestBuilder.addHeader(key, value)
        }
        val localVariableRequest = requestBuilder.build()
    
        // Suspends until ContinuationCallback resumes the coroutine; if the coroutine is cancelled
        // first, the OkHttp call is cancelled too.
        val localVariableResponse: okhttp3.Response = suspendCancellableCoroutine { continuation ->
                val call = ApiClient.clientLazy.newCall(localVariableRequest)
    
                continuation.invokeOnCancellation { call.cancel() }
    
                call.enqueue(ContinuationCallback(continuation))
        }
    
        // Normalized the same way as the request type, so a response type with parameters still
        // matches DEFAULT_MEDIA_TYPE; a missing header gives null.
        val localVariableResponseBodyContentType: kotlin.String? =
            localVariableResponse.header(CONTENT_TYPE_HEADER)
                ?.substringBefore(PARAMETER_DELIMITER)
                ?.lowercase(Locale.getDefault())
    
        // Order matters: redirects are tested first and wrapped as ClientErrorResponse, then
        // informational, success and client-error responses, and anything left becomes
        // ServerErrorResponse.
        val localVariableBody: ApiResponse<LTActivationSuccesResponse?> = when {
            localVariableResponse.isRedirect -> ClientErrorResponse<LTActivationSuccesResponse?>(
                localVariableResponse.message,
                localVariableResponse.body?.string(),
                localVariableResponse.code,
                localVariableResponse.headers.toMultimap()
            )
            ResponseClassifier.isInformational(localVariableResponse) ->
                InformationalResponse<LTActivationSuccesResponse?>(
                    localVariableResponse.message,
                    localVariableResponse.code,
                    localVariableResponse.headers.toMultimap()
                )
            // The body is read as a string once; an empty body gives null data rather than a parse
            // attempt.
            localVariableResponse.isSuccessful -> SuccessResponse<LTActivationSuccesResponse?>(
                localVariableResponse.body?.string()?.let { bodyString ->
                    when {
                        bodyString.isEmpty() -> null
                        (LTActivationSuccesResponse::class.java as Class<*>) == File::class.java -> {
                            // API level 26 and up uses java.nio Files, and older devices fall back
                            // to the deprecated Kotlin helper.
                            val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Files.createTempFile(StringTable.get(10870), null).toFile()
                            } else {
                                @Suppress("DEPRECATION")
                                kotlin.io.createTempFile(StringTable.get(10871), null)
                            }
                            // The temp file is marked for deletion at JVM exit, and the writer is
                            // closed before the file is returned so the body text is flushed to
                            // disk.
                            file.deleteOnExit()
                            val writer = BufferedWriter(FileWriter(file))
                            writer.write(bodyString)
                            writer.close()
                            file as LTActivationSuccesResponse
                        }
                        // A non-empty success body is only parsed when the response type equals
                        // DEFAULT_MEDIA_TYPE; any other type, or no type at all, throws.
                        localVariableResponseBodyContentType != DEFAULT_MEDIA_TYPE -> throw UnsupportedOperationException(StringTable.get(10872))
                        else -> Serializer.moshi.adapter(LTActivationSuccesResponse::class.java)
                            .fromJson(bodyString)
                    }
                },
                localVariableResponse.code,
                localVariableResponse.headers.toMultimap()
            )
            ResponseClassifier.isClientError(localVariableResponse) -> ClientErrorResponse<LTActivationSuccesResponse?>(
                localVariableResponse.message,
                localVariableResponse.body?.string(),
                localVariableResponse.code,
                localVariableResponse.headers.toMultimap()
            )
            else -> ServerErrorResponse<LTActivationSuccesResponse?>(
                localVariableResponse.message,
                localVariableResponse.body?.string(),
                localVariableResponse.code,
                localVariableResponse.headers.toMultimap()
            )
        }
        // Turns the classified response into a return value or an exception, keyed on the
        // responseType each ApiResponse subtype reports.
        return when (localVariableBody.responseType) {
            // An empty success body leaves data null, and this cast to the non-null type then
            // throws instead of returning.
            ResponseType.Success -> (localVariableBody as SuccessResponse<*>).data as LTActivationSuccesResponse
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(10876))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(10875))
            ResponseType.ClientError -> {
                val localVarError = localVariableBody as ClientErrorResponse<*>
                // The message is a prefix, the status code, a space, and the response message or a
                // fallback string; for example a 404 gives prefix + "404 " + message.
                throw ClientException(StringTable.get(10874) + localVarError.code + " " + (localVarError.message ?: StringTable.get(10852)), localVarError.code, localVariableBody)
            }
            ResponseType.ServerError -> {
                val localVarError = localVariableBody as ServerErrorResponse<*>
                // Same message layout as for client errors, with its own prefix; the whole
                // ServerErrorResponse is passed along with its status code.
                throw ServerException(StringTable.get(10873) + localVarError.code + " " + (localVarError.message ?: StringTable.get(10852)), localVarError.code, localVariableBody)
            }
        }
    }

}
