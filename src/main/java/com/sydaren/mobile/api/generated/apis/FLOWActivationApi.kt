/*
 * Turns a set of user activation and authentication endpoints into suspend functions over a shared
 * OkHttp client. Builder methods return a fresh RequestConfig holding the method, the path with
 * user or instance ids filled in, mutable query and header maps, and the body. Five suspend
 * functions then work on Dispatchers.IO: they parse the base URL, let an inherited hook adjust the
 * config, write default header values into its map, encode the body by media type, enqueue the
 * call and suspend until it completes. Each response is sorted into a redirect, informational,
 * success, client-error or server-error wrapper. Only a success returns data; every other outcome
 * throws.
 */
package com.sydaren.mobile.api.generated.apis

import strings.StringTable
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTValidateSessionKeyRequest
import com.sydaren.mobile.api.generated.models.LTValidateSessionKeyResponse
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.RequestConfig
import com.sydaren.mobile.impl.ResponseClassifier
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.nio.file.attribute.FileAttribute
import java.util.Locale
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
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
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.impl.Nullable
import com.sydaren.mobile.api.generated.models.LTAuthenticationRequest
import com.sydaren.mobile.api.generated.models.LTAuthenticationResponse
import l.B
import kotlin.io.createTempFile
import kotlin.reflect.typeOf
import com.sydaren.mobile.api.generated.models.LTActivationCodeRequest
import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import kotlinx.coroutines.Dispatchers
import com.sydaren.mobile.api.generated.models.LTChallengeQuestions
import com.squareup.moshi.adapter
import com.sydaren.mobile.impl.isClientError
import com.sydaren.mobile.impl.isInformational
import okhttp3.Headers.Companion.headersOf
import com.sydaren.mobile.api.generated.models.LTChallengeQuestionsAnswers
import com.sydaren.mobile.api.generated.models.LTActivationDataRequest
import com.sydaren.mobile.api.generated.models.LTIdentifyLicenceRequest
import com.sydaren.mobile.api.generated.models.LTIdentifyLicenceResponse
import okhttp3.OkHttpClient

/**
 * Extends ApiClient with the base path given to the constructor. The inline request functions
 * parse the inherited baseUrl on every call, so an unparsable URL surfaces as
 * IllegalStateException when a call is made.
 */
class FLOWActivationApi(basePath: String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        /**
         * Computed lazily and then cached for the process. The system property is read only on
         * first access, so setting it later has no effect, and the built-in default applies when
         * the property is absent. This is only the constructor's default argument, so a caller
         * that passes basePath never triggers it.
         */
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty("com.sydaren.mobile.api.generated.readBasePath") ?: "https://api.example/flow/mobile/1.0"
        }
    }





    /**
     * Sends a session-key validation request and returns the decoded body of a 2xx reply.
     * Informational statuses throw UnsupportedOperationException, and client and server errors
     * throw ClientException or ServerException. The whole exchange, including reading the body,
     * runs on Dispatchers.IO.
     */
    suspend fun userAuthenticatePost(ltValidateSessionKeyRequest: LTValidateSessionKeyRequest?): LTValidateSessionKeyResponse {
        return withContext(Dispatchers.IO) {
        // A new config is built on every call, so the default header values written below go into
        // this call's map only and never leak into later requests.
        val requestConfig: RequestConfig<LTValidateSessionKeyRequest> =
                    validateSessionKey(ltValidateSessionKeyRequest = ltValidateSessionKeyRequest)

            // Fails before any network work when the inherited baseUrl cannot be parsed as an HTTP
            // or HTTPS URL, because toHttpUrlOrNull returns null in that case.
            val url = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(25312))
            // Runs after the base URL check but before the path, query and headers are read, so
            // any change the hook makes to the config becomes part of the request. A header the
            // hook sets is kept, because the defaults below only fill missing or empty values.
            prepareRequestConfig(requestConfig)
            // Leading slashes are stripped so that the config path is appended after the base
            // URL's own segments. addPathSegments splits on slashes, so a path of /a/b adds the
            // segments a and b.
            val urlBuilder = url.newBuilder().addPathSegments(requestConfig.path.trimStart('/'))
            // Each value in a query list becomes its own parameter, in list order. For example,
            // {k=[x, y]} yields k=x&k=y, and a key with an empty list adds nothing.
            // addQueryParameter percent-encodes both key and value.
            requestConfig.query.forEach { (key, values) ->
                values.forEach { value ->
                    urlBuilder.addQueryParameter(key, value)
                }
            }
            val requestUrl = urlBuilder.build()

            // default the content type and accept headers when they are missing
            if (requestConfig.headers[StringTable.get(25283)].isNullOrEmpty()) {
                requestConfig.headers[StringTable.get(25283)] = StringTable.get(25285)
            }
            // The second header gets the same default. In this method it is only validated and
            // sent; nothing parses it.
            if (requestConfig.headers[StringTable.get(25287)].isNullOrEmpty()) {
                requestConfig.headers[StringTable.get(25287)] = StringTable.get(25285)
            }
            val headers = requestConfig.headers
            // After the defaults both headers are present, so these checks throw
            // IllegalStateException only when a value equals the fallback value on the right of
            // the elvis.
            if ((headers[StringTable.get(25283)] ?: StringTable.get(25284)) == StringTable.get(25284)) {
                throw IllegalStateException(StringTable.get(25311))
            }
            if ((headers[StringTable.get(25287)] ?: StringTable.get(25284)) == StringTable.get(25284)) {
                throw IllegalStateException(StringTable.get(25310))
            }

            // The cast cannot fail, because the checks above guarantee a value. Only the text
            // before the first separator is kept, or the whole value when the separator is absent.
            // It is then lowercased with the device's default locale, and the result picks the
            // body encoding.
            val requestContentType = (headers[StringTable.get(25283)] as String)
                .substringBefore(StringTable.get(25282))
                .lowercase(Locale.getDefault())

            // builds the request body from the configured body and content type
            fun requestBody(content: Any?, mediaType: String): RequestBody =
                when {
                    // The branches are tested in order. A File body is streamed unchanged under
                    // the request media type, whatever that type is. Otherwise the media type
                    // alone chooses between multipart, form, Moshi JSON and two
                    // UnsupportedOperationException branches.
                    content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                    // Both multipart and form encoding require the body to be a Map, so a null or
                    // non-Map body fails at the cast. Each map entry becomes one part. File values
                    // carry their name and a type from guessContentType; other values go through
                    // parameterToString with no media type.
                    mediaType == StringTable.get(25296) -> MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .apply {
                            (content as Map<String, Any?>).forEach { (key, value) ->
                                if (value is File) {
                                    // The part header value is built by concatenation. For key k
                                    // and a file named f.png it is the prefix, then k, then the
                                    // file-name separator, then f.png, then a closing quote.
                                    val partHeaders = Headers.headersOf(
                                        StringTable.get(25298),
                                        StringTable.get(25297) + key + StringTable.get(25290) + value.name + "\""
                                    )
                                    val fileMediaType = guessContentType(value).toMediaTypeOrNull()
                                    addPart(partHeaders, value.asRequestBody(fileMediaType))
                                } else {
                                    addPart(
                                        Headers.headersOf(StringTable.get(25298), StringTable.get(25297) + key + "\""),
                                        parameterToString(value).toRequestBody(null)
                                    )
                                }
                            }
                        }.build()
                    // Form encoding adds one field per map entry, in the map's iteration order,
                    // with each value passed through parameterToString.
                    mediaType == StringTable.get(25295) -> FormBody.Builder()
                        .apply {
                            (content as Map<String, Any?>).forEach { (key, value) ->
                                add(key, parameterToString(value))
                            }
                        }.build()
                    // The JSON branch serialises through an adapter for
                    // LTValidateSessionKeyRequest, so the body must be of that type or null. Any
                    // other body type fails at the cast.
                    mediaType == StringTable.get(25285) -> Serializer.moshi
                        .adapter(LTValidateSessionKeyRequest::class.java)
                        .toJson(content as LTValidateSessionKeyRequest?)
                        .toRequestBody(mediaType.toMediaTypeOrNull())
                    // One media type is rejected with its own message; every type that matched no
                    // branch gets the generic UnsupportedOperationException.
                    mediaType == StringTable.get(25294) -> throw UnsupportedOperationException(StringTable.get(25291))
                    else -> throw UnsupportedOperationException(StringTable.get(25292))
                }

            // The body encoder runs only for DELETE, PATCH, PUT and POST. GET and HEAD ignore the
            // config body, and OPTIONS is sent with a null body under the method name from
            // StringTable.get(25300).
            val request = when (requestConfig.method) {
                RequestMethod.DELETE -> Request.Builder().url(requestUrl).delete(requestBody(requestConfig.body, requestContentType))
                RequestMethod.GET -> Request.Builder().url(requestUrl)
                RequestMethod.HEAD -> Request.Builder().url(requestUrl).head()
                RequestMethod.PATCH -> Request.Builder().url(requestUrl).patch(requestBody(requestConfig.body, requestContentType))
                RequestMethod.PUT -> Request.Builder().url(requestUrl).put(requestBody(requestConfig.body, requestContentType))
                RequestMethod.POST -> Request.Builder().url(requestUrl).post(requestBody(requestConfig.body, requestContentType))
                RequestMethod.OPTIONS -> Request.Builder().url(requestUrl).method(StringTable.get(25300), null)
            }.apply {
                // Every config header is added, including both defaults. addHeader appends rather
                // than replaces, but the builder starts with no headers, so each key appears once.
                headers.forEach { header -> addHeader(header.key, header.value) }
            }.build()

            // Enqueues the call on the shared ApiClient.client and suspends until
            // ContinuationCallback resumes the coroutine. The cancellation handler is registered
            // before enqueue, so cancelling the coroutine also cancels the HTTP call.
            val response = suspendCancellableCoroutine<Response> { continuation ->
                val call = ApiClient.client.newCall(request)

                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(ContinuationCallback(continuation))
            }

            // Parsed in the same way as the request media type. A response without that header
            // yields null, which matches no decode branch, so a non-empty 2xx body then throws
            // UnsupportedOperationException.
            val contentType = response.header(StringTable.get(25283))?.substringBefore(StringTable.get(25282))?.lowercase(Locale.getDefault())
            // The first matching case wins. Redirects come first and are wrapped as client errors
            // with their body read; then come informational, 2xx and client-error statuses;
            // everything else is a server error. string() reads the body fully and closes it, so
            // each branch reads it at most once.
            val apiResponse: ApiResponse<LTValidateSessionKeyResponse?> =
                when {
                    // redirection which is also failure
                    response.isRedirect -> ClientErrorResponse(
                        response.message,
                        response.body?.string(),
                        response.code,
                        response.headers.toMultimap()
                    )

                    // informational
                    ResponseClassifier.isInformational(response) -> InformationalResponse(
                        response.message,
                        response.code,
                        response.headers.toMultimap()
                    )

                    // successful
                    response.isSuccessful -> SuccessResponse(
                        response.body?.string()?.let { bodyContent ->
                            when {
                                // An empty body becomes null data. The Success branch below then
                                // casts that null to the non-null return type, which throws, so an
                                // empty 2xx reply never returns normally.
                                bodyContent.isEmpty() -> null
                                LTValidateSessionKeyResponse::class.java == File::class.java -> {
                                    val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        val attributes = arrayOf<FileAttribute<*>>()
                                        Files.createTempFile(StringTable.get(25302), null, *attributes).toFile()
                                    } else {
                                        kotlin.io.createTempFile(StringTable.get(25303), null)
                                    }
                                    file.deleteOnExit()
                                    val writer = BufferedWriter(FileWriter(file))
                                    writer.write(bodyContent)
                                    writer.close()
                                    file as LTValidateSessionKeyResponse
                                }
                                else -> when (contentType) {
                                    // The body is decoded with Moshi only when the response media
                                    // type equals the JSON value. A non-empty 2xx body with any
                                    // other type, or with none, throws
                                    // UnsupportedOperationException.
                                    StringTable.get(25285) -> Serializer.moshi.adapter(LTValidateSessionKeyResponse::class.java).fromJson(bodyContent)
                                    else -> throw UnsupportedOperationException(StringTable.get(25304))
                                }
                            }
                        },
                        response.code,
                        response.headers.toMultimap()
                    )

                    // client error
                    ResponseClassifier.isClientError(response) -> ClientErrorResponse<LTValidateSessionKeyResponse?>(
                        response.message,
                        response.body?.string(),
                        response.code,
                        response.headers.toMultimap()
                    )
                    else -> ServerErrorResponse(
                        response.message,
                        response.body?.string(),
                        response.code,
                        response.headers.toMultimap()
                    )
                }

            // Of the five outcomes, only Success returns a value; Informational, Redirection,
            // ClientError and ServerError all throw.
            when (apiResponse.responseType) {
                ResponseType.Informational -> {
                    throw UnsupportedOperationException(StringTable.get(25308))
                }

                ResponseType.Success -> {
                    val success = apiResponse as SuccessResponse<LTValidateSessionKeyResponse?>
                    return@withContext success.data as LTValidateSessionKeyResponse
                }

                ResponseType.Redirection -> {
                    throw UnsupportedOperationException(StringTable.get(25307))
                }

                ResponseType.ClientError -> {
                    val localVariableResponse = apiResponse as ClientErrorResponse<LTValidateSessionKeyResponse?>
                    // The message joins a prefix, the status code, a space and the raw error body,
                    // or the StringTable.get(25284) value when the body was null. The full
                    // ApiResponse is attached to the exception along with the code.
                    throw ClientException(StringTable.get(25306) + localVariableResponse.code + ' ' + (localVariableResponse.body
                        ?: StringTable.get(25284)), localVariableResponse.code, apiResponse)
                }

                ResponseType.ServerError -> {
                    val localVarResponse = apiResponse as ServerErrorResponse<LTValidateSessionKeyResponse?>
                    throw ServerException(StringTable.get(25305) + localVarResponse.code + ' ' + (localVarResponse.body
                        ?: StringTable.get(25284)), localVarResponse.code, apiResponse)
                }
            }
        }
        }

    // Builds the POST request that validates a session key.
    @NotNull
    fun validateSessionKey(@Nullable ltValidateSessionKeyRequest: LTValidateSessionKeyRequest?): RequestConfig<LTValidateSessionKeyRequest> {
        // A new config is returned on every call, with a fixed path from
        // StringTable.getString(7710) and the given request, possibly null, as the body. The maps
        // must be mutable because userAuthenticatePost writes default headers into them.
        val localVariableBody: LTValidateSessionKeyRequest? = ltValidateSessionKeyRequest
        val localVariableQuery: kotlin.collections.MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: kotlin.collections.MutableMap<kotlin.String, String> = mutableMapOf()
        val localVariableConfig = RequestConfig<LTValidateSessionKeyRequest>(
            method = RequestMethod.POST,
            path = StringTable.getString(7710),
            headers = localVariableHeaders,
            query = localVariableQuery,
            body = localVariableBody
        )
        return localVariableConfig
    }

    /**
     * Runs on the Dispatchers.IO dispatcher. It returns the parsed response on success and throws
     * ClientException or ServerException on error statuses. Informational statuses throw
     * UnsupportedOperationException.
     */
    suspend fun userStartPost(
        ltAuthenticationRequest: LTAuthenticationRequest?
    ): LTAuthenticationResponse =
        withContext(Dispatchers.IO) {
            // Follows the same pipeline as userAuthenticatePost, except that the hook is
            // updateAuthParams and the body encoding is written out separately for each method
            // branch.
            val localVariableConfig = requestAuthentication(ltAuthenticationRequest)

            // An unparsable base URL fails here, before updateAuthParams ever sees the config.
            val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(B.a(14736))
            // Called before the path, query and headers are read, so changes it makes to the
            // config are included. Headers it sets survive, because the defaults below only fill
            // missing or empty values.
            updateAuthParams(localVariableConfig)

            // Uses the same leading-slash trimming and one-parameter-per-value query expansion as
            // userAuthenticatePost.
            val urlBuilder = httpUrl.newBuilder().addPathSegments(localVariableConfig.path.trimStart('/'))
            for ((key, values) in localVariableConfig.query) {
                for (value in values) {
                    urlBuilder.addQueryParameter(key, value)
                }
            }
            val url = urlBuilder.build()

            // Missing or empty values of both headers get the same default, and that default is
            // also the value that later selects Moshi encoding and decoding.
            if (localVariableConfig.headers[B.a(14707)].isNullOrEmpty()) {
                localVariableConfig.headers[B.a(14707)] = B.a(14709)
            }
            if (localVariableConfig.headers[B.a(14711)].isNullOrEmpty()) {
                localVariableConfig.headers[B.a(14711)] = B.a(14709)
            }
            val headers = localVariableConfig.headers
            // After the defaults both headers exist, so these checks throw only when a value
            // equals the fallback value used in the elvis.
            if ((headers[B.a(14707)] ?: B.a(14708)) == B.a(14708)) {
                throw IllegalStateException(B.a(14735))
            }
            if ((headers[B.a(14711)] ?: B.a(14708)) == B.a(14708)) {
                throw IllegalStateException(B.a(14734))
            }
            // The cast is safe after the checks above. The text before the separator is kept and
            // lowercased, and this becomes the media type that chooses the body encoding.
            val contentType = (headers[B.a(14707)] as String).substringBefore(B.a(14706)).lowercase(Locale.getDefault())

            // The request method is picked by its position in RequestMethod.
            val requestBuilder = when (localVariableConfig.method.ordinal) {
                // Ordinal 0 builds a bodiless request, 2 a HEAD request, and 3 a bodiless request
                // under the method name from B.a(14724). Ordinals 1, 4, 5 and 6 encode the body
                // and send it with delete, patch, post and put respectively. Any other ordinal
                // throws NoWhenBranchMatchedException, so adding a RequestMethod constant needs a
                // new branch here.
                0 -> Request.Builder().url(url)
                1 -> {
                    val builder = Request.Builder().url(url)
                    val content: Any? = localVariableConfig.body
                    // The four body branches repeat one encoder. A File body is streamed
                    // unchanged; otherwise the media type picks multipart, form or JSON, in that
                    // order.
                    val requestBody = if (content is File) {
                        content.asRequestBody(contentType.toMediaTypeOrNull())
                    } else if (contentType == B.a(14720)) {
                        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        // The multipart case requires a Map body, so a null or non-Map body fails
                        // at the cast. Entries become parts in the map's iteration order.
                        for ((key, value) in content as Map<String, Any?>) {
                            if (value is File) {
                                // A File entry gets a part header with the key and the file name,
                                // plus a type from guessContentTypeFromFile; continue then skips
                                // the plain-value part below.
                                val partHeaders = Headers.headersOf(B.a(14722), B.a(14721) + key + B.a(14714) + value.name + "\"")
                                val partType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                multipartBuilder.addPart(partHeaders, value.asRequestBody(partType))
                                continue
                            }
                            multipartBuilder.addPart(
                                Headers.headersOf(B.a(14722), B.a(14721) + key + "\""),
                                parameterToString(value).toRequestBody(null)
                            )
                        }
                        multipartBuilder.build()
                    } else if (contentType == B.a(14719)) {
                        // Form encoding adds one field per entry, with the value passed through
                        // parameterToString.
                        val formBuilder = FormBody.Builder()
                        for ((key, value) in content as Map<String, Any?>) {
                            formBuilder.add(key, parameterToString(value))
                        }
                        formBuilder.build()
                    } else {
                        // Only the JSON media type reaches the Moshi adapter. One media type fails
                        // with its own message, and every other type fails with the generic one.
                        if (contentType != B.a(14709)) {
                            if (contentType == B.a(14718)) {
                                throw UnsupportedOperationException(B.a(14715))
                            }
                            throw UnsupportedOperationException(B.a(14716))
                        }
                        val json = Serializer.moshi.adapter(LTAuthenticationRequest::class.java).toJson(content as LTAuthenticationRequest?)
                        json.toRequestBody(contentType.toMediaTypeOrNull())
                    }
                    // The encoded body is sent with delete, which is the branch for ordinal 1.
                    builder.delete(requestBody)
                }
                2 -> Request.Builder().url(url).head()
                3 -> Request.Builder().url(url).method(B.a(14724), null)
                4 -> {
                    val builder = Request.Builder().url(url)
                    val content: Any? = localVariableConfig.body
                    val requestBody = if (content is File) {
                        content.asRequestBody(contentType.toMediaTypeOrNull())
                    } else if (contentType == B.a(14720)) {
                        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        for ((key, value) in content as Map<String, Any?>) {
                            if (value is File) {
                                val partHeaders = Headers.headersOf(B.a(14722), B.a(14721) + key + B.a(14714) + value.name + "\"")
                                val partType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                multipartBuilder.addPart(partHeaders, value.asRequestBody(partType))
                                continue
                            }
                            multipartBuilder.addPart(
                                Headers.headersOf(B.a(14722), B.a(14721) + key + "\""),
                                parameterToString(value).toRequestBody(null)
                            )
                        }
                        multipartBuilder.build()
                    } else if (contentType == B.a(14719)) {
                        val formBuilder = FormBody.Builder()
                        for ((key, value) in content as Map<String, Any?>) {
                            formBuilder.add(key, parameterToString(value))
                        }
                        formBuilder.build()
                    } else {
                        if (contentType != B.a(14709)) {
                            if (contentType == B.a(14718)) {
                                throw UnsupportedOperationException(B.a(14715))
                            }
                            throw UnsupportedOperationException(B.a(14716))
                        }
                        val json = Serializer.moshi.adapter(LTAuthenticationRequest::class.java).toJson(content as LTAuthenticationRequest?)
                        json.toRequestBody(contentType.toMediaTypeOrNull())
                    }
                    // Uses the same encoding and sends it with patch, for ordinal 4.
                    builder.patch(requestBody)
                }
                5 -> {
                    val builder = Request.Builder().url(url)
                    val content: Any? = localVariableConfig.body
                    val requestBody = if (content is File) {
                        content.asRequestBody(contentType.toMediaTypeOrNull())
                    } else if (contentType == B.a(14720)) {
                        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        for ((key, value) in content as Map<String, Any?>) {
                            if (value is File) {
                                val partHeaders = Headers.headersOf(B.a(14722), B.a(14721) + key + B.a(14714) + value.name + "\"")
                                val partType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                multipartBuilder.addPart(partHeaders, value.asRequestBody(partType))
                                continue
                            }
                            multipartBuilder.addPart(
                                Headers.headersOf(B.a(14722), B.a(14721) + key + "\""),
                                parameterToString(value).toRequestBody(null)
                            )
                        }
                        multipartBuilder.build()
                    } else if (contentType == B.a(14719)) {
                        val formBuilder = FormBody.Builder()
                        for ((key, value) in content as Map<String, Any?>) {
                            formBuilder.add(key, parameterToString(value))
                        }
                        formBuilder.build()
                    } else {
                        if (contentType != B.a(14709)) {
                            if (contentType == B.a(14718)) {
                                throw UnsupportedOperationException(B.a(14715))
                            }
                            throw UnsupportedOperationException(B.a(14716))
                        }
                        val json = Serializer.moshi.adapter(LTAuthenticationRequest::class.java).toJson(content as LTAuthenticationRequest?)
                        json.toRequestBody(contentType.toMediaTypeOrNull())
                    }
                    // Uses the same encoding and sends it with post, for ordinal 5.
                    builder.post(requestBody)
                }
                6 -> {
                    val builder = Request.Builder().url(url)
                    val content: Any? = localVariableConfig.body
                    val requestBody = if (content is File) {
                        content.asRequestBody(contentType.toMediaTypeOrNull())
                    } else if (contentType == B.a(14720)) {
                        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        for ((key, value) in content as Map<String, Any?>) {
                            if (value is File) {
                                val partHeaders = Headers.headersOf(B.a(14722), B.a(14721) + key + B.a(14714) + value.name + "\"")
                                val partType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                multipartBuilder.addPart(partHeaders, value.asRequestBody(partType))
                                continue
                            }
                            multipartBuilder.addPart(
                                Headers.headersOf(B.a(14722), B.a(14721) + key + "\""),
                                parameterToString(value).toRequestBody(null)
                            )
                        }
                        multipartBuilder.build()
                    } else if (contentType == B.a(14719)) {
                        val formBuilder = FormBody.Builder()
                        for ((key, value) in content as Map<String, Any?>) {
                            formBuilder.add(key, parameterToString(value))
                        }
                        formBuilder.build()
                    } else {
                        if (contentType != B.a(14709)) {
                            if (contentType == B.a(14718)) {
                                throw UnsupportedOperationException(B.a(14715))
                            }
                            throw UnsupportedOperationException(B.a(14716))
                        }
                        val json = Serializer.moshi.adapter(LTAuthenticationRequest::class.java).toJson(content as LTAuthenticationRequest?)
                        json.toRequestBody(contentType.toMediaTypeOrNull())
                    }
                    // Uses the same encoding and sends it with put, for ordinal 6.
                    builder.put(requestBody)
                }
                else -> throw NoWhenBranchMatchedException()
            }
            // Headers are added after the method branch is built; by this point the map holds both
            // defaults.
            for ((key, value) in headers) {
                requestBuilder.addHeader(key, value)
            }
            val request = requestBuilder.build()

            // Suspends on the shared ApiClient.client. Because the cancellation handler is
            // registered before enqueue, cancelling the coroutine cancels the HTTP call.
            val response = suspendCancellableCoroutine<Response> { continuation ->
                val call = ApiClient.client.newCall(request)
                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(ContinuationCallback(continuation))
            }

            // This is null when the response has no media type header, and null never equals the
            // JSON value in the success branch.
            val responseContentType = response.header(B.a(14707))
                ?.substringBefore(B.a(14706))
                ?.lowercase(Locale.getDefault())

            // The checks follow the same order as userAuthenticatePost: a redirect first, wrapped
            // as a client error with its body read, then informational, success and client error,
            // with everything else treated as a server error.
            val localVarResponse: ApiResponse<Any?> = if (response.isRedirect) {
                ClientErrorResponse(
                    response.message,
                    response.body?.string(),
                    response.code,
                    response.headers.toMultimap()
                )
            } else if (ResponseClassifier.isInformational(response)) {
                InformationalResponse(
                    response.message,
                    response.code,
                    response.headers.toMultimap()
                )
            } else if (response.isSuccessful) {
                val responseBody = response.body
                // Data stays null when there is no body or the body is empty. This is checked
                // before the media type, so an empty 2xx reply passes whatever its type, but the
                // Success cast below then throws because the return type is non-null.
                val data: Any? = if (responseBody != null) {
                    val bodyContent = responseBody.string()
                    if (bodyContent.isNotEmpty()) {
                        if ((LTAuthenticationResponse::class.java as Class<*>) == File::class.java) {
                            val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Files.createTempFile(B.a(14726), null).toFile()
                            } else {
                                createTempFile(B.a(14727), null)
                            }
                            file.deleteOnExit()
                            val writer = BufferedWriter(FileWriter(file))
                            writer.write(bodyContent)
                            writer.close()
                            file as LTAuthenticationResponse
                        } else {
                            // A non-empty 2xx body whose media type is not the JSON default, or is
                            // missing, throws UnsupportedOperationException instead of being
                            // returned.
                            if (responseContentType != B.a(14709)) {
                                throw UnsupportedOperationException(B.a(14728))
                            }
                            Serializer.moshi.adapter<LTAuthenticationResponse>(typeOf<LTAuthenticationResponse>()).fromJson(bodyContent)
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
                SuccessResponse(
                    data,
                    response.code,
                    response.headers.toMultimap()
                )
            } else if (ResponseClassifier.isClientError(response)) {
                ClientErrorResponse(
                    response.message,
                    response.body?.string(),
                    response.code,
                    response.headers.toMultimap()
                )
            } else {
                ServerErrorResponse(
                    response.message,
                    response.body?.string(),
                    response.code,
                    response.headers.toMultimap()
                )
            }

            // Only Success returns. Both exception messages join a prefix, the status code, a
            // space, and the wrapper's message or the fallback value.
            when (localVarResponse.responseType) {
                ResponseType.Success -> (localVarResponse as SuccessResponse<*>).data as LTAuthenticationResponse
                ResponseType.Informational -> throw UnsupportedOperationException(B.a(14732))
                ResponseType.Redirection -> throw UnsupportedOperationException(B.a(14731))
                ResponseType.ClientError -> {
                    val localVarError = localVarResponse as ClientErrorResponse<*>
                    throw ClientException(
                        B.a(14730) + localVarError.statusCode + ' ' + (localVarError.message ?: B.a(14708)),
                        localVarError.statusCode,
                        localVarResponse
                    )
                }
                ResponseType.ServerError -> {
                    val localVarError = localVarResponse as ServerErrorResponse<*>
                    throw ServerException(
                        B.a(14729) + localVarError.statusCode + ' ' + (localVarError.message ?: B.a(14708)),
                        localVarError.statusCode,
                        localVarResponse
                    )
                }
            }
        }

    // Builds the request configuration for posting an authentication request.
    fun requestAuthentication(
        ltAuthenticationRequest: LTAuthenticationRequest?
    ): RequestConfig<LTAuthenticationRequest?> {
        // A new config is returned on every call, with a fixed path and the nullable request as
        // the body. The maps are mutable because userStartPost writes default headers into them.
        return RequestConfig(
            method = RequestMethod.POST,
            path = B.a(7711),
            query = mutableMapOf(),
            body = ltAuthenticationRequest,
            headers = mutableMapOf()
        )
    }

    /**
     * Activation: send activation code
     * @param userId User id
     * @param xCaptchaID  (optional)
     * @param xCaptchaCode  (optional)
     * @param ltActivationCodeRequest  (optional)
     * @return LTActivationFirstPayloadResponse
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun userUserIdActivationCodePost(
        userId: String,
        xCaptchaID: String?,
        xCaptchaCode: String?,
        ltActivationCodeRequest: LTActivationCodeRequest?
    ): LTActivationFirstPayloadResponse = withContext(Dispatchers.IO) {
        // Builds the config, including the captcha headers when they are given, and passes it to
        // the inherited generic request helper; only the mapping of the result happens in this
        // method.
        val localVariableConfig = requestActivationCode(
            userId = userId, xCaptchaID = xCaptchaID, xCaptchaCode = xCaptchaCode, ltActivationCodeRequest = ltActivationCodeRequest
        )

        val localVarResponse = request<LTActivationCodeRequest?, LTActivationFirstPayloadResponse>(
            localVariableConfig
        )

        // As in the other methods, only Success returns, and null data fails the non-null cast.
        // Error messages join a prefix, the code, a space, and the wrapper's message or the
        // fallback value.
        when (localVarResponse.responseType) {
            ResponseType.Success -> (localVarResponse as SuccessResponse<*>).data as LTActivationFirstPayloadResponse
            ResponseType.Informational -> throw UnsupportedOperationException(B.a(31237))
            ResponseType.Redirection -> throw UnsupportedOperationException(B.a(31236))
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientErrorResponse<*>
                throw ClientException("${B.a(31235)}${localVarError.code} ${localVarError.message ?: B.a(31213)}", localVarError.code, localVarResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerErrorResponse<*>
                throw ServerException("${B.a(31234)}${localVarError.code} ${localVarError.message ?: B.a(31213)}", localVarError.code, localVarResponse)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    // Builds the POST request for an activation code; captcha values travel as headers.
    fun requestActivationCode(userId: kotlin.String, xCaptchaID: kotlin.String?, xCaptchaCode: kotlin.String?, ltActivationCodeRequest: LTActivationCodeRequest?) : RequestConfig<LTActivationCodeRequest?> {
        // Both maps are new on every call. A captcha header is added only when its argument is
        // non-null; an empty string counts as non-null, so it is still sent, with an empty value.
        val headers = mutableMapOf<kotlin.String, kotlin.String>()
        val query = mutableMapOf<kotlin.String, List<kotlin.String>>()
        if (xCaptchaID != null) { headers[StringTable.lookup(7713)] = xCaptchaID }
        if (xCaptchaCode != null) { headers[StringTable.lookup(7714)] = xCaptchaCode }

        // userId, encoded, replaces the path placeholder, with case-sensitive matching. The request
        // body may be null.
        return RequestConfig(
            RequestMethod.POST,
            StringTable.lookup(7715).replace(StringTable.lookup(7716), encodeURIComponent("$userId"), false),
            headers,
            query,
            ltActivationCodeRequest
        )
    }

    /**
     * Fetches the challenge questions of a user.
     * @param userId id of the user
     * @return the user's challenge questions
     * @throws UnsupportedOperationException If the API returns an informational or redirection response
     * @throws ClientException If the API returns a client error response
     * @throws ServerException If the API returns a server error response
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getChallengeQuestions(userId: kotlin.String) : LTChallengeQuestions = withContext(Dispatchers.IO) {
        // The config comes from getActivationStatus, which sets GET and a null body. With that
        // config the GET branch of the method switch is taken, and the body encoders are not
        // reached.
        val localVariableConfig = getActivationStatus(userId = userId)

        val baseHttpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(36931))
        // Runs before the body, query and headers are copied into locals. The header local refers
        // to the same map as the config, so the default writes below also change the config.
        updateAuthParams(localVariableConfig)

        val localVariableBody: Any? = localVariableConfig.body
        val localVariableQuery = localVariableConfig.query
        val localVariableHeaders = localVariableConfig.headers

        // Leading slashes are stripped before the path is split into segments, and each query
        // value becomes its own parameter.
        val urlBuilder = baseHttpUrl.newBuilder().addPathSegments(localVariableConfig.path.trimStart('/'))
        localVariableQuery.forEach { query ->
            query.value.forEach { queryValue -> urlBuilder.addQueryParameter(query.key, queryValue) }
        }
        val url = urlBuilder.build()

        // Missing or empty headers fall back to the default media type
        if (localVariableHeaders[StringTable.get(36902)].isNullOrEmpty()) {
            localVariableHeaders[StringTable.get(36902)] = StringTable.get(36904)
        }
        if (localVariableHeaders[StringTable.get(36906)].isNullOrEmpty()) {
            localVariableHeaders[StringTable.get(36906)] = StringTable.get(36904)
        }
        // The defaults above leave both headers present, so these checks throw only when a value
        // equals the fallback value.
        if ((localVariableHeaders[StringTable.get(36902)] ?: StringTable.get(36903)) == StringTable.get(36903)) {
            throw IllegalStateException(StringTable.get(36930))
        }
        if ((localVariableHeaders[StringTable.get(36906)] ?: StringTable.get(36903)) == StringTable.get(36903)) {
            throw IllegalStateException(StringTable.get(36929))
        }
        // The cast is safe after the checks. The text before the separator is lowercased with the
        // default locale to give the media type.
        val mediaType = (localVariableHeaders[StringTable.get(36902)] as String)
            .substringBefore(StringTable.get(36901))
            .lowercase(Locale.getDefault())

        // Each body-carrying method repeats the same inline encoder: a File body first, then
        // multipart, form or JSON by media type, then one rejected type, then a generic failure.
        val requestBuilder = when (localVariableConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(url).delete(
                when {
                    localVariableBody is File -> localVariableBody.asRequestBody(mediaType.toMediaTypeOrNull())
                    // Multipart requires a Map body, and each entry becomes one form part.
                    mediaType == StringTable.get(36915) -> MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .apply {
                            (localVariableBody as Map<String, Any?>).forEach { (key, value) ->
                                if (value is File) {
                                    val partHeaders = headersOf(
                                        StringTable.get(36917),
                                        StringTable.get(36916) + key + StringTable.get(36909) + value.name + "\""
                                    )
                                    // A File entry is sent with a file-name part header and a type
                                    // from guessContentTypeFromFile.
                                    addPart(partHeaders, value.asRequestBody(guessContentTypeFromFile(value).toMediaTypeOrNull()))
                                } else {
                                    addPart(
                                        headersOf(StringTable.get(36917), StringTable.get(36916) + key + "\""),
                                        parameterToString(value).toRequestBody(null)
                                    )
                                }
                            }
                        }.build()
                    // Form encoding adds one field per map entry, with the value converted by
                    // parameterToString.
                    mediaType == StringTable.get(36914) -> FormBody.Builder().apply {
                        (localVariableBody as Map<String, Any?>).forEach { (key, value) ->
                            add(key, parameterToString(value))
                        }
                    }.build()
                    mediaType == StringTable.get(36904) -> Serializer.moshi.adapter(Unit::class.java)
                        .toJson(localVariableConfig.body)
                        .toRequestBody(mediaType.toMediaTypeOrNull())
                    // One media type fails with its own message; any other unmatched type fails
                    // with the generic one.
                    mediaType == StringTable.get(36913) -> throw UnsupportedOperationException(StringTable.get(36910))
                    else -> throw UnsupportedOperationException(StringTable.get(36911))
                }
            )
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            RequestMethod.PATCH -> Request.Builder().url(url).patch(
                when {
                    localVariableBody is File -> localVariableBody.asRequestBody(mediaType.toMediaTypeOrNull())
                    mediaType == StringTable.get(36915) -> MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .apply {
                            (localVariableBody as Map<String, Any?>).forEach { (key, value) ->
                                if (value is File) {
                                    val partHeaders = headersOf(
                                        StringTable.get(36917),
                                        StringTable.get(36916) + key + StringTable.get(36909) + value.name + "\""
                                    )
                                    addPart(partHeaders, value.asRequestBody(guessContentTypeFromFile(value).toMediaTypeOrNull()))
                                } else {
                                    addPart(
                                        headersOf(StringTable.get(36917), StringTable.get(36916) + key + "\""),
                                        parameterToString(value).toRequestBody(null)
                                    )
                                }
                            }
                        }.build()
                    mediaType == StringTable.get(36914) -> FormBody.Builder().apply {
                        (localVariableBody as Map<String, Any?>).forEach { (key, value) ->
                            add(key, parameterToString(value))
                        }
                    }.build()
                    mediaType == StringTable.get(36904) -> Serializer.moshi.adapter(Unit::class.java)
                        .toJson(localVariableConfig.body)
                        .toRequestBody(mediaType.toMediaTypeOrNull())
                    mediaType == StringTable.get(36913) -> throw UnsupportedOperationException(StringTable.get(36910))
                    else -> throw UnsupportedOperationException(StringTable.get(36911))
                }
            )
            RequestMethod.PUT -> Request.Builder().url(url).put(
                when {
                    localVariableBody is File -> localVariableBody.asRequestBody(mediaType.toMediaTypeOrNull())
                    mediaType == StringTable.get(36915) -> MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .apply {
                            (localVariableBody as Map<String, Any?>).forEach { (key, value) ->
                                if (value is File) {
                                    val partHeaders = headersOf(
                                        StringTable.get(36917),
                                        StringTable.get(36916) + key + StringTable.get(36909) + value.name + "\""
                                    )
                                    addPart(partHeaders, value.asRequestBody(guessContentTypeFromFile(value).toMediaTypeOrNull()))
                                } else {
                                    addPart(
                                        headersOf(StringTable.get(36917), StringTable.get(36916) + key + "\""),
                                        parameterToString(value).toRequestBody(null)
                                    )
                                }
                            }
                        }.build()
                    mediaType == StringTable.get(36914) -> FormBody.Builder().apply {
                        (localVariableBody as Map<String, Any?>).forEach { (key, value) ->
                            add(key, parameterToString(value))
                        }
                    }.build()
                    mediaType == StringTable.get(36904) -> Serializer.moshi.adapter(Unit::class.java)
                        .toJson(localVariableConfig.body)
                        .toRequestBody(mediaType.toMediaTypeOrNull())
                    mediaType == StringTable.get(36913) -> throw UnsupportedOperationException(StringTable.get(36910))
                    else -> throw UnsupportedOperationException(StringTable.get(36911))
                }
            )
            RequestMethod.POST -> Request.Builder().url(url).post(
                when {
                    localVariableBody is File -> localVariableBody.asRequestBody(mediaType.toMediaTypeOrNull())
                    mediaType == StringTable.get(36915) -> MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .apply {
                            (localVariableBody as Map<String, Any?>).forEach { (key, value) ->
                                if (value is File) {
                                    val partHeaders = headersOf(
                                        StringTable.get(36917),
                                        StringTable.get(36916) + key + StringTable.get(36909) + value.name + "\""
                                    )
                                    addPart(partHeaders, value.asRequestBody(guessContentTypeFromFile(value).toMediaTypeOrNull()))
                                } else {
                                    addPart(
                                        headersOf(StringTable.get(36917), StringTable.get(36916) + key + "\""),
                                        parameterToString(value).toRequestBody(null)
                                    )
                                }
                            }
                        }.build()
                    mediaType == StringTable.get(36914) -> FormBody.Builder().apply {
                        (localVariableBody as Map<String, Any?>).forEach { (key, value) ->
                            add(key, parameterToString(value))
                        }
                    }.build()
                    mediaType == StringTable.get(36904) -> Serializer.moshi.adapter(Unit::class.java)
                        .toJson(localVariableConfig.body)
                        .toRequestBody(mediaType.toMediaTypeOrNull())
                    mediaType == StringTable.get(36913) -> throw UnsupportedOperationException(StringTable.get(36910))
                    else -> throw UnsupportedOperationException(StringTable.get(36911))
                }
            )
            // OPTIONS is sent without a body, under the method name from the table.
            RequestMethod.OPTIONS -> Request.Builder().url(url).method(StringTable.get(36919), null)
        }
        // All headers, including the defaults, are added once the method branch is built.
        localVariableHeaders.forEach { header -> requestBuilder.addHeader(header.key, header.value) }
        val request = requestBuilder.build()

        // Suspends on ApiClient.client, and coroutine cancellation cancels the call.
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val call = ApiClient.client.newCall(request)
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }

        // Parsed like the request media type; this is null when the header is absent.
        val responseContentType = response.header(StringTable.get(36902))
            ?.substringBefore(StringTable.get(36901))
            ?.lowercase(Locale.getDefault())

        // This method calls isInformational and isClientError as Response extensions where the
        // other methods use ResponseClassifier, but the order is the same, with redirects checked
        // first.
        val localVarResponse: ApiResponse<LTChallengeQuestions?> = when {
            response.isRedirect -> ClientErrorResponse(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
            response.isInformational() -> InformationalResponse(
                response.message,
                response.code,
                response.headers.toMultimap()
            )
            response.isSuccessful -> {
                // A missing or empty body gives null data, and the Success cast below then throws
                // because the return type is non-null.
                val data: LTChallengeQuestions? = response.body?.let { responseBody ->
                    val bodyContent = responseBody.string()
                    if (bodyContent.isEmpty()) {
                        null
                    } else if ((LTChallengeQuestions::class.java as Class<*>) == File::class.java) {
                        val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Files.createTempFile(StringTable.get(36921), null).toFile()
                        } else {
                            kotlin.io.createTempFile(StringTable.get(36922), null)
                        }
                        file.deleteOnExit()
                        val writer = BufferedWriter(FileWriter(file))
                        writer.write(bodyContent)
                        writer.close()
                        file as LTChallengeQuestions
                    } else if (responseContentType == StringTable.get(36904)) {
                        Serializer.moshi.adapter<LTChallengeQuestions>(typeOf<LTChallengeQuestions>()).fromJson(bodyContent)
                    } else {
                        throw UnsupportedOperationException(StringTable.get(36923))
                    }
                }
                SuccessResponse(data, response.code, response.headers.toMultimap())
            }
            response.isClientError() -> ClientErrorResponse(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
            else -> ServerErrorResponse(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
        }

        // Only Success returns. Errors carry a prefix, the status code, a space, and the wrapper's
        // message or the fallback value.
        when (localVarResponse.responseType) {
            ResponseType.Success -> (localVarResponse as SuccessResponse<*>).data as LTChallengeQuestions
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(36927))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(36926))
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientErrorResponse<*>
                throw ClientException(
                    "${StringTable.get(36925)}${localVarError.statusCode} ${localVarError.message ?: StringTable.get(36903)}",
                    localVarError.statusCode,
                    localVarResponse
                )
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerErrorResponse<*>
                throw ServerException(
                    "${StringTable.get(36924)}${localVarError.statusCode} ${localVarError.message ?: StringTable.get(36903)}",
                    localVarError.statusCode,
                    localVarResponse
                )
            }
        }
    }

    /**
     * Builds the GET request for the activation endpoint of the given user.
     *
     * @param userId substituted into the path template
     * @return RequestConfig
     */
    public fun getActivationStatus(userId: kotlin.String) : RequestConfig<Unit> {
        // userId replaces every occurrence of the placeholder without any encoding. Because
        // addPathSegments later splits on slashes, a userId that contains a slash becomes several
        // path segments.
        val localVariableQuery: MutableMap<String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = l.StringTable.get(7718).replace(l.StringTable.get(7719), "$userId"),
            headers = localVariableHeaders,
            query = localVariableQuery,
            body = null
        )

        return localVariableConfig
    }

    /**
     * Submit user challenge questions and answers
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun userUserIdChallengeQuestionsPost(userId: String, ltChallengeQuestionsAnswers: LTChallengeQuestionsAnswers?): Unit = withContext(
        Dispatchers.IO) {
        // Table strings that are used more than once are looked up once into locals. The same
        // separator, header key and JSON value serve both the request and the response handling.
        val mediaTypeSeparator = l.StringTable.a(37790)
        val contentTypeKey = l.StringTable.a(37791)
        val emptyValue = l.StringTable.a(37792)
        val jsonMediaType = l.StringTable.a(37793)

        // The config comes from submitChallengeAnswers, which sets POST and uses the answers as
        // the body.
        val localVariableConfig = submitChallengeAnswers(userId, ltChallengeQuestionsAnswers)

        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(l.StringTable.a(37819))
        // Runs before the path, query and headers are read, so its changes are included. Headers
        // it sets are kept, because the defaults only fill missing or empty values.
        updateAuthParams(localVariableConfig)

        // Leading slashes are stripped before segmenting the path, and each query value becomes a
        // separate parameter.
        val urlBuilder = httpUrl.newBuilder().addPathSegments(localVariableConfig.path.trimStart('/'))
        for ((key, values) in localVariableConfig.query) {
            for (value in values) {
                urlBuilder.addQueryParameter(key, value)
            }
        }
        val url = urlBuilder.build()

        // Missing or empty content type and accept headers default to JSON
        if (localVariableConfig.headers[contentTypeKey].isNullOrEmpty()) {
            localVariableConfig.headers[contentTypeKey] = jsonMediaType
        }
        val acceptKey = l.StringTable.a(37795)
        if (localVariableConfig.headers[acceptKey].isNullOrEmpty()) {
            localVariableConfig.headers[acceptKey] = jsonMediaType
        }
        val headers = localVariableConfig.headers
        // Both headers exist after the defaults, so these checks throw only when a value equals
        // emptyValue.
        if ((headers[contentTypeKey] ?: emptyValue) == emptyValue) {
            throw IllegalStateException(l.StringTable.a(37818))
        }
        if ((headers[acceptKey] ?: emptyValue) == emptyValue) {
            throw IllegalStateException(l.StringTable.a(37817))
        }
        // The cast is safe after the checks. The text before mediaTypeSeparator is lowercased to
        // choose the body encoding.
        val contentType = (headers[contentTypeKey] as String).substringBefore(mediaTypeSeparator).lowercase(Locale.getDefault())

        // These lookups are used only by the body encoder, but they are made on every call,
        // including for methods that send no body.
        val fileNameSeparator = l.StringTable.a(37798)
        val rejectedTypeMessage = l.StringTable.a(37799)
        val unsupportedBodyMessage = l.StringTable.a(37800)
        val rejectedMediaType = l.StringTable.a(37802)
        val formMediaType = l.StringTable.a(37803)
        val multipartMediaType = l.StringTable.a(37804)
        val partHeaderPrefix = l.StringTable.a(37805)
        val partHeaderName = l.StringTable.a(37806)

        // Encodes the request content according to the request content type
        fun requestBody(): RequestBody {
            // Reads the config body when called. A File body comes first; then contentType selects
            // multipart, form, JSON, the rejected type or a generic failure.
            val content: Any? = localVariableConfig.body
            return when {
                content is File -> content.asRequestBody(contentType.toMediaTypeOrNull())
                contentType == multipartMediaType -> MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .apply {
                        // Multipart requires a Map body. File values get a file-name part header,
                        // and other values go through parameterToString.
                        for ((key, value) in content as Map<String, Any?>) {
                            if (value is File) {
                                val partHeaders = headersOf(partHeaderName, partHeaderPrefix + key + fileNameSeparator + value.name + "\"")
                                val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                addPart(partHeaders, value.asRequestBody(fileMediaType))
                            } else {
                                addPart(headersOf(partHeaderName, partHeaderPrefix + key + "\""),
                                    parameterToString(value).toRequestBody(null))
                            }
                        }
                    }.build()
                contentType == formMediaType -> FormBody.Builder()
                    .apply {
                        for ((key, value) in content as Map<String, Any?>) {
                            add(key, parameterToString(value))
                        }
                    }.build()
                // Serialises with an adapter for LTChallengeQuestionsAnswers, so the body must be
                // that type or null.
                contentType == jsonMediaType -> Serializer.moshi.adapter(LTChallengeQuestionsAnswers::class.java).toJson(content as LTChallengeQuestionsAnswers?)
                    .toRequestBody(contentType.toMediaTypeOrNull())
                contentType == rejectedMediaType -> throw UnsupportedOperationException(rejectedTypeMessage)
                else -> throw UnsupportedOperationException(unsupportedBodyMessage)
            }
        }

        // Any method outside DELETE, GET, HEAD, PATCH, PUT and POST falls to else, OPTIONS
        // included, and is sent without a body.
        val requestBuilder = when (localVariableConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(url).delete(requestBody())
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            RequestMethod.PATCH -> Request.Builder().url(url).patch(requestBody())
            RequestMethod.PUT -> Request.Builder().url(url).put(requestBody())
            RequestMethod.POST -> Request.Builder().url(url).post(requestBody())
            else -> Request.Builder().url(url).method(l.StringTable.a(37808), null)
        }
        // The defaults written above are among the headers added here.
        for ((key, value) in headers) {
            requestBuilder.addHeader(key, value)
        }
        val request = requestBuilder.build()

        // Suspends on ApiClient.client, and cancelling the coroutine cancels the call.
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val call = ApiClient.client.newCall(request)
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }

        // Uses the same header key and separator as the request, and is null when the response has
        // no such header.
        val responseContentType = response.header(contentTypeKey)?.substringBefore(mediaTypeSeparator)?.lowercase(Locale.getDefault())

        // Same classification order as the other methods: redirect, informational, success, client
        // error, then server error.
        val localVariableResponse: ApiResponse<Unit?> = when {
            response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code,
                response.headers.toMultimap())
            ResponseClassifier.isInformational(response) -> InformationalResponse(response.message, response.code,
                response.headers.toMultimap())
            response.isSuccessful -> SuccessResponse(
                response.body?.let { body ->
                    val bodyContent = body.string()
                    // The body is still read. If it is non-empty, it must carry the JSON media
                    // type, or the success path throws UnsupportedOperationException even though
                    // the decoded value is never returned.
                    if (bodyContent.isEmpty()) {
                        null
                    } else if (Unit::class.java as Class<*> == File::class.java) {
                        val tempFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Files.createTempFile(l.StringTable.a(37810), null).toFile()
                        } else {
                            createTempFile(l.StringTable.a(37811), null)
                        }
                        tempFile.deleteOnExit()
                        val writer = BufferedWriter(FileWriter(tempFile))
                        writer.write(bodyContent)
                        writer.close()
                        tempFile as Unit
                    } else if (responseContentType == jsonMediaType) {
                        Serializer.moshi.adapter<Unit>(typeOf<Unit>()).fromJson(bodyContent)
                    } else {
                        throw UnsupportedOperationException(l.StringTable.a(37812))
                    }
                },
                response.code,
                response.headers.toMultimap()
            )
            ResponseClassifier.isClientError(response) -> ClientErrorResponse(response.message, response.body?.string(),
                response.code, response.headers.toMultimap())
            else -> ServerErrorResponse(response.message, response.body?.string(), response.code,
                response.headers.toMultimap())
        }

        // Success returns Unit without looking at data, so an empty 2xx body is accepted here,
        // unlike in the methods that cast data to a non-null type.
        when (localVariableResponse.responseType) {
            ResponseType.Success -> Unit
            ResponseType.Informational -> throw UnsupportedOperationException(l.StringTable.a(37816))
            ResponseType.Redirection -> throw UnsupportedOperationException(l.StringTable.a(37815))
            ResponseType.ClientError -> {
                val localVarError = localVariableResponse as com.sydaren.mobile.impl.ClientErrorResponse<*>
                // The message is built from a prefix, the code, a space, and the wrapper's message
                // or emptyValue's table entry.
                throw ClientException(StringBuilder().append(l.StringTable.a(37814)).append(localVarError.code)
                    .append(' ').append(localVarError.message ?: l.StringTable.a(37792)).toString(), localVarError.code, localVariableResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVariableResponse as com.sydaren.mobile.impl.ServerErrorResponse<*>
                throw ServerException(
                    StringBuilder().append(l.StringTable.a(37813)).append(localVarError.code).append(' ').append(localVarError.message
                        ?: l.StringTable.a(37792)).toString(),
                    localVarError.code,
                    localVariableResponse
                )
            }
        }
    }

    // Builds the POST request that submits a user's challenge question answers.
    fun submitChallengeAnswers(
        userId: kotlin.String,
        ltChallengeQuestionsAnswers: LTChallengeQuestionsAnswers?,
    ): com.sydaren.mobile.impl.RequestConfig<LTChallengeQuestionsAnswers> {
        // userId replaces the placeholder without encoding. The maps are new on every call, and
        // userUserIdChallengeQuestionsPost fills them with default headers.
        val localVariableQuery: MutableMap<String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, kotlin.String> = mutableMapOf()

        return com.sydaren.mobile.impl.RequestConfig(
                method = RequestMethod.POST,
                path = StringTable.get(7721).replace(StringTable.get(7722), "$userId"),
                query = localVariableQuery,
                headers = localVariableHeaders,
                body = ltChallengeQuestionsAnswers
        )
    }

    /**
     * Builds the POST request that sends the activation data for a user's instance.
     * @param userId String - The user id
     * @param instanceId String - The instance id
     * @param ltActivationDataRequest The activation data sent as the request body, may be null
     * @return the request configuration
     */
    fun buildActivationRequest(userId: String, instanceId: String, ltActivationDataRequest: LTActivationDataRequest?) : RequestConfig<LTActivationDataRequest?> {
        // Placeholders are replaced in order, and each replace covers every occurrence. If userId
        // itself contains the instanceId marker text, the second replace rewrites that part too.
        // Neither id is encoded.
        val localVariableBody = ltActivationDataRequest
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        return RequestConfig(
                method = RequestMethod.POST,
                path = StringTable.get(7725).replace(StringTable.get(7726), "$userId").replace(StringTable.get(7727), "$instanceId"),
                query = localVariableQuery,
                headers = localVariableHeaders,
                body = localVariableBody
        )
    }

    /**
     * Sends the identification request on Dispatchers.IO through ApiClient.defaultClient, where
     * the other inline methods use ApiClient.client. It returns the decoded 2xx body;
     * informational statuses throw UnsupportedOperationException and error statuses throw
     * ClientException or ServerException.
     */
    suspend fun identifyLicence(userId: kotlin.String, instanceId: kotlin.String, ltIdentifyLicenceRequest: LTIdentifyLicenceRequest?) : LTIdentifyLicenceResponse {
        @Suppress("NAME_SHADOWING")
        return withContext(Dispatchers.IO) {
            // The roles of these locals come from how they are used. contentTypes is the elvis
            // fallback and comparison value. contentType and accepts are the two header keys.
            // jsonMediaType is both the default header value and the selector for JSON.
            val contentTypes = StringTable.get(19460)
            val contentType = StringTable.get(19459)
            val jsonMediaType = StringTable.get(19461)
            val accepts = StringTable.get(19463)

            // A new config is built on every call, so the default headers written below stay with
            // this request.
            val localVarRequest =
                    identifyLicenceRequestConfig(userId = userId, instanceId = instanceId, ltIdentifyLicenceRequest = ltIdentifyLicenceRequest)

            val baseHttpUrl = baseUrl.toHttpUrlOrNull()
                ?: throw IllegalStateException(StringTable.get(19488))

            // Runs before the path is read. Headers it sets are kept, because the defaults only
            // fill missing or empty values.
            updateRequestConfig(localVarRequest)
            // trim('/') strips slashes from both ends, where the other methods use trimStart, so a
            // path of /a/b/ becomes a/b before being split into segments.
            val urlBuilder = baseHttpUrl.newBuilder()
                .addPathSegments(localVarRequest.path.trim('/'))
            for ((key, values) in localVarRequest.query) {
                for (value in values) {
                    urlBuilder.addQueryParameter(key, value)
                }
            }

            val url = urlBuilder.build()

            // An absent or empty value of either header is set to jsonMediaType.
            localVarRequest.headers[contentType].let {
                if(it.isNullOrEmpty()) {
                    localVarRequest.headers[contentType] = jsonMediaType
                }
            }

            localVarRequest.headers[accepts].let {
                if(it.isNullOrEmpty()) {
                    localVarRequest.headers[accepts] = jsonMediaType
                }
            }


            val headers = localVarRequest.headers
            // Both headers exist after the defaults, so these checks throw only when a value
            // equals contentTypes.
            if ((headers[contentType] ?: contentTypes) == contentTypes) {
                throw IllegalStateException(StringTable.get(19487))
            }
            if ((headers[accepts] ?: contentTypes) == contentTypes) {
                throw IllegalStateException(StringTable.get(19486))
            }

            // The cast is safe after the checks. local is the lowercased text before the
            // separator, and every body branch below compares against it.
            val normalisedMediaType = (headers[contentType] as kotlin.String).substringBefore(StringTable.get(19458))
            val local =  normalisedMediaType.lowercase(Locale.getDefault())

            // Each body method casts the config body to Any? and passes it as it into the same
            // encoder chain: a File body, then multipart, form or JSON by local, then one rejected
            // type, then a generic failure.
            val request = when (localVarRequest.method) {
                RequestMethod.DELETE -> Request.Builder().url(url).delete((localVarRequest.body as Any?).let {
                    when {
                        it is File -> it.asRequestBody(local.toMediaTypeOrNull())
                        // Multipart requires a Map body. File values get a file-name part header
                        // and a type from fileContentType, and other values go through
                        // serializeValue.
                        local == StringTable.get(19472) -> {
                            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                            (it as Map<kotlin.String, Any?>).forEach { (key, value) ->
                                val keyStr = key as kotlin.String
                                if(value is File) {
                                    val partHeaders = Headers.headersOf(StringTable.get(19474), StringTable.get(19473) + keyStr + StringTable.get(19466) + value.name + "\"")
                                    val fileMediaType = fileContentType(value).toMediaTypeOrNull()
                                    builder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                                } else {
                                    val partHeaders = Headers.headersOf(StringTable.get(19474), StringTable.get(19473) + keyStr + "\"")
                                    builder.addPart(partHeaders, serializeValue(value).toRequestBody(null))
                                }
                            }
                            builder.build()
                        }
                        // Form encoding adds one field per entry, with the value passed through
                        // serializeValue.
                        local == StringTable.get(19471) -> {
                            val builder = FormBody.Builder()
                            (it as Map<kotlin.String, Any?>).forEach { (key, value) -> builder.add(key, serializeValue(value)) }
                            builder.build()
                        }
                        // The body must be an LTIdentifyLicenceRequest or null for this cast to
                        // succeed.
                        local == StringTable.get(19461) -> Serializer.moshi.adapter(LTIdentifyLicenceRequest::class.java).toJson(it as LTIdentifyLicenceRequest?)
                                .toRequestBody(local.toMediaTypeOrNull())
                        local == StringTable.get(19470) -> throw UnsupportedOperationException(StringTable.get(19467))
                        else -> {
                            throw UnsupportedOperationException(StringTable.get(19468))
                        }
                    }
                })
                RequestMethod.GET -> Request.Builder().url(url)
                RequestMethod.HEAD -> Request.Builder().url(url).head()
                RequestMethod.PATCH -> Request.Builder().url(url).patch((localVarRequest.body as Any?).let {
                    when {
                        it is File -> it.asRequestBody(local.toMediaTypeOrNull())
                        local == StringTable.get(19472) -> {
                            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                            (it as Map<kotlin.String, Any?>).forEach { (key, value) ->
                                val keyStr = key as kotlin.String
                                if(value is File) {
                                    val partHeaders = Headers.headersOf(StringTable.get(19474), StringTable.get(19473) + keyStr + StringTable.get(19466) + value.name + "\"")
                                    val fileMediaType = fileContentType(value).toMediaTypeOrNull()
                                    builder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                                } else {
                                    val partHeaders = Headers.headersOf(StringTable.get(19474), StringTable.get(19473) + keyStr + "\"")
                                    builder.addPart(partHeaders, serializeValue(value).toRequestBody(null))
                                }
                            }
                            builder.build()
                        }
                        local == StringTable.get(19471) -> {
                            val builder = FormBody.Builder()
                            (it as Map<kotlin.String, Any?>).forEach { (key, value) -> builder.add(key, serializeValue(value)) }
                            builder.build()
                        }
                        local == StringTable.get(19461) -> Serializer.moshi.adapter(LTIdentifyLicenceRequest::class.java).toJson(it as LTIdentifyLicenceRequest?)
                                .toRequestBody(local.toMediaTypeOrNull())
                        local == StringTable.get(19470) -> throw UnsupportedOperationException(StringTable.get(19467))
                        else -> {
                            throw UnsupportedOperationException(StringTable.get(19468))
                        }
                    }
                })
                RequestMethod.PUT -> Request.Builder().url(url).put((localVarRequest.body as Any?).let {
                    when {
                        it is File -> it.asRequestBody(local.toMediaTypeOrNull())
                        local == StringTable.get(19472) -> {
                            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                            (it as Map<kotlin.String, Any?>).forEach { (key, value) ->
                                val keyStr = key as kotlin.String
                                if(value is File) {
                                    val partHeaders = Headers.headersOf(StringTable.get(19474), StringTable.get(19473) + keyStr + StringTable.get(19466) + value.name + "\"")
                                    val fileMediaType = fileContentType(value).toMediaTypeOrNull()
                                    builder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                                } else {
                                    val partHeaders = Headers.headersOf(StringTable.get(19474), StringTable.get(19473) + keyStr + "\"")
                                    builder.addPart(partHeaders, serializeValue(value).toRequestBody(null))
                                }
                            }
                            builder.build()
                        }
                        local == StringTable.get(19471) -> {
                            val builder = FormBody.Builder()
                            (it as Map<kotlin.String, Any?>).forEach { (key, value) -> builder.add(key, serializeValue(value)) }
                            builder.build()
                        }
                        local == StringTable.get(19461) -> Serializer.moshi.adapter(LTIdentifyLicenceRequest::class.java).toJson(it as LTIdentifyLicenceRequest?)
                                .toRequestBody(local.toMediaTypeOrNull())
                        local == StringTable.get(19470) -> throw UnsupportedOperationException(StringTable.get(19467))
                        else -> {
                            throw UnsupportedOperationException(StringTable.get(19468))
                        }
                    }
                })
                RequestMethod.POST -> Request.Builder().url(url).post((localVarRequest.body as Any?).let {
                    when {
                        it is File -> it.asRequestBody(local.toMediaTypeOrNull())
                        local == StringTable.get(19472) -> {
                            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                            (it as Map<kotlin.String, Any?>).forEach { (key, value) ->
                                val keyStr = key as kotlin.String
                                if(value is File) {
                                    val partHeaders = Headers.headersOf(StringTable.get(19474), StringTable.get(19473) + keyStr + StringTable.get(19466) + value.name + "\"")
                                    val fileMediaType = fileContentType(value).toMediaTypeOrNull()
                                    builder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                                } else {
                                    val partHeaders = Headers.headersOf(StringTable.get(19474), StringTable.get(19473) + keyStr + "\"")
                                    builder.addPart(partHeaders, serializeValue(value).toRequestBody(null))
                                }
                            }
                            builder.build()
                        }
                        local == StringTable.get(19471) -> {
                            val builder = FormBody.Builder()
                            (it as Map<kotlin.String, Any?>).forEach { (key, value) -> builder.add(key, serializeValue(value)) }
                            builder.build()
                        }
                        local == StringTable.get(19461) -> Serializer.moshi.adapter(LTIdentifyLicenceRequest::class.java).toJson(it as LTIdentifyLicenceRequest?)
                                .toRequestBody(local.toMediaTypeOrNull())
                        local == StringTable.get(19470) -> throw UnsupportedOperationException(StringTable.get(19467))
                        else -> {
                            throw UnsupportedOperationException(StringTable.get(19468))
                        }
                    }
                })
                // OPTIONS is sent without a body, under the method name from the table.
                RequestMethod.OPTIONS -> Request.Builder().url(url).method(StringTable.get(19476), null)
            }.apply {
                // Every header, including both defaults, is added once the branch is built.
                headers.forEach { header -> addHeader(header.key, header.value) }
            }.build()

            // Cancelling the coroutine cancels the call. Inside the let that follows, contentType
            // is redeclared as the response media type, shadowing the header key used above.
            suspendCancellableCoroutine<Response> { continuation ->
                val call = ApiClient.defaultClient.newCall(request)
                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(
                    ContinuationCallback(
                        continuation,
                    )
                )
            }.let { response ->
                val contentType = response.header(StringTable.get(19459))
                    ?.substringBefore(StringTable.get(19458))
                    ?.lowercase(Locale.getDefault())

                (if(response.isRedirect) {
                    // A redirect is wrapped as a client error, with its body read and closed.
                    val informationalResponse = ClientErrorResponse<LTIdentifyLicenceResponse>(
                        response.message,
                        response.body?.string(),
                        response.code,
                        response.headers.toMultimap()
                    )
                    informationalResponse
                } else if (ResponseClassifier.isInformational(response)) {
                    val informationalResponse = InformationalResponse<LTIdentifyLicenceResponse>(
                        response.message,
                        response.code,
                        response.headers.toMultimap()
                    )
                    informationalResponse
                } else if (response.isSuccessful) {
                    // A missing or empty body yields null data, and the Success cast below then
                    // throws because the return type is non-null.
                    val data = response.body?.string()?.let { body ->
                        if(body.isNotEmpty()) {
                            if((LTIdentifyLicenceResponse::class.java == File::class.java)) {
                                val f = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Files.createTempFile(StringTable.get(19478), null).toFile()
                                else createTempFile(StringTable.get(19479), null)
                                f.deleteOnExit()
                                val writer = BufferedWriter(FileWriter(f))
                                writer.write(body)
                                writer.close()
                                f as LTIdentifyLicenceResponse
                            } else {
                                // This compares the shadowed contentType, the response media type,
                                // with jsonMediaType. A non-empty body under any other type, or
                                // with no type, throws UnsupportedOperationException. Decoding
                                // uses the reified Moshi adapter extension.
                                when (contentType) {
                                    jsonMediaType -> {
                                        Serializer.moshi.adapter<LTIdentifyLicenceResponse>().fromJson(body)
                                    }
                                    else -> throw UnsupportedOperationException(StringTable.get(19480))
                                }
                            }
                        } else null
                    }
                    val successResponse = SuccessResponse(
                        data,
                        response.code,
                        response.headers.toMultimap()
                    )
                    successResponse
                } else if(ResponseClassifier.isClientError(response)) {
                    val errorResponse = ClientErrorResponse<LTIdentifyLicenceResponse>(
                        response.message,
                        response.body?.string(),
                        response.code,
                        response.headers.toMultimap()
                    )
                    errorResponse
                } else {
                    val errorResponse = ServerErrorResponse<LTIdentifyLicenceResponse>(
                        response.message,
                        response.body?.string(),
                        response.code,
                        response.headers.toMultimap()
                    )
                    errorResponse
                }).run {
                    // Only Success returns; every other response type throws.
                    when (responseType) {
                        ResponseType.Success -> {
                            ((this as SuccessResponse<*>).data as LTIdentifyLicenceResponse)
                        }
                        ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(19484))
                        ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(19483))
                        ResponseType.ClientError -> {
                            val localVarError = this as ClientErrorResponse<*>
                            // The message joins a prefix, the code, a space, and the wrapper's
                            // message or contentTypes. The wrapper itself is passed as response.
                            throw ClientException(
                                    message = StringTable.get(19482) + localVarError.code + ' ' + (localVarError.message ?: StringTable.get(19460)),
                                    statusCode = localVarError.code,
                                    response = localVarError
                            )
                        }

                        ResponseType.ServerError -> {
                            val localVarError = this as ServerErrorResponse<*>
                            throw ServerException(
                                    message = StringTable.get(19481) + localVarError.code + ' ' + (localVarError.message ?: StringTable.get(19460)),
                                    statusCode = localVarError.code,
                                    response = localVarError
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the POST request config for the identification step.
     * @param userId substituted into the path
     * @param instanceId substituted into the path
     * @param ltIdentifyLicenceRequest request body, may be null
     * @return [LTIdentifyLicenceRequest]
     */
    fun identifyLicenceRequestConfig(userId: kotlin.String, instanceId: kotlin.String, ltIdentifyLicenceRequest: LTIdentifyLicenceRequest?) : RequestConfig<LTIdentifyLicenceRequest?> {
        // The query and header maps are new on every call, because identifyLicence writes default
        // header values into them.
        val localVariableBody: LTIdentifyLicenceRequest? = ltIdentifyLicenceRequest
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // The path template and both placeholder markers come from l.StringTable. Each marker is
        // replaced by its argument, userId first and then instanceId.
        val localVariableConfig = RequestConfig<LTIdentifyLicenceRequest?>(
            method = RequestMethod.POST,
            path = l.StringTable.get(7730).replace(l.StringTable.get(7731), "${userId}").replace(l.StringTable.get(7732), "${instanceId}"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        return localVariableConfig
    }

}
