/*
 * Builds request configurations for endpoints keyed by a user id plus an instance id or a deeplink
 * id, and runs two of those requests over OkHttp as suspending calls. The open builder methods
 * only fill a RequestConfig with an HTTP method, a path template with its placeholders replaced by
 * the arguments, fresh empty query and header maps and an optional body. Each suspend method takes
 * such a config and lets updateAuthParams adjust it. It then builds the URL from baseUrl, defaults
 * the content-type and accept headers, encodes a body for methods that send one and enqueues the
 * call on the shared ApiClient.client. The response is sorted into an ApiResponse subtype and
 * either unwrapped to the model or turned into an exception.
 */
package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.MultiValueMap
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.models.LT3FactorDataRequest
import com.sydaren.mobile.api.generated.models.LTActivationDataRequest
import com.sydaren.mobile.impl.RequestConfig
import l.B
import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.sydaren.mobile.impl.isClientError
import com.sydaren.mobile.impl.isInformational
import com.squareup.moshi.adapter
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Headers.Companion.headersOf
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import kotlin.io.createTempFile
import strings.StringTable
import okhttp3.Headers

/**
 * Passes basePath on to ApiClient; subclasses can override the open builders to change paths or
 * bodies, while the two suspend methods stay the same.
 */
@Suppress(
    "ClassName",
    "RedundantExplicitType",
    "TooManyFunctions",
    "RedundantNullableReturnType",
    "RedundantModalityModifier",
    "LocalVariableName",
    "EnumEntryName"
)
class GROUPActivate3FactorApi(basePath: kotlin.String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        /**
         * Worked out once, on first access, from a JVM system property; getProperty returns its
         * second argument when the property is not set.
         */
        val defaultBasePath: kotlin.String by lazy {
            System.getProperties().getProperty(B.a(23906), B.a(23907))
        }
    }

    /**
    * @param userId String 
    * @param deeplinkid String 
    * @return [RequestConfig]
    */
    @Suppress("UNCHECKED_CAST")
    open fun fetchDeeplink(userId: kotlin.String, deeplinkid: kotlin.String): RequestConfig<Unit> {
        // A new query map and header map are made on each call, so when a caller later adds
        // default headers to one config, nothing carries over to the next request.
        val localVariableQuery: MultiValueMap = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()

        // String.replace swaps every occurrence of each placeholder, case-sensitively; the ids go
        // in as given, and any '/' inside them becomes an extra path segment once addPathSegments
        // splits the path.
        val localVariableConfig = RequestConfig<Unit>(
                RequestMethod.GET,
                B.a(40696).replace(B.a(40697), "$userId", false).replace(B.a(40698), "$deeplinkid", false),
                query = localVariableQuery,
                headers = localVariableHeaders,
                body = null
        )

        

        // The returned config is mutable; userUserIdDeviceInstanceIdActivatePost-style callers
        // write headers into it after it is returned.
        return localVariableConfig
    }

    /**
    * @param userId String 
    * @param instanceId String 
    * @param lT3FactorDataRequest LT3FactorDataRequest  (optional)
    * @return [RequestConfig]
    */
    @Suppress("UNCHECKED_CAST")
    open fun submit3FactorData(userId: kotlin.String, instanceId: kotlin.String, lT3FactorDataRequest: LT3FactorDataRequest?): RequestConfig<LT3FactorDataRequest?> {
        // A null request object gives a config with no body, which the config's nullable type
        // parameter allows.
        val localVariableBody = lT3FactorDataRequest
        val localVariableQuery: MultiValueMap = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()

        val localVariableConfig = RequestConfig<LT3FactorDataRequest?>(
                RequestMethod.POST,
                B.a(40701).replace(B.a(40702), "$userId", false).replace(B.a(40703), "$instanceId", false),
                query = localVariableQuery,
                headers = localVariableHeaders,
                body = localVariableBody
        )

        

        return localVariableConfig
    }

    /**
    * @param userId String 
    * @param instanceId String 
    * @param ltActivationDataRequest LTActivationDataRequest  (optional)
    * @return [RequestConfig]
    */
    @Suppress("UNCHECKED_CAST")
    open fun submitActivationData(userId: kotlin.String, instanceId: kotlin.String, ltActivationDataRequest: LTActivationDataRequest?): RequestConfig<LTActivationDataRequest?> {
        // Same path-and-body shape as the protected activation builder further down, but this one
        // accepts a null request object.
        val localVariableBody = ltActivationDataRequest
        val localVariableQuery: MultiValueMap = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()

        val localVariableConfig = RequestConfig<LTActivationDataRequest?>(
                RequestMethod.POST,
                B.a(40706).replace(B.a(40707), "$userId", false).replace(B.a(40708), "$instanceId", false),
                query = localVariableQuery,
                headers = localVariableHeaders,
                body = localVariableBody
        )

        

        return localVariableConfig
    }

    /**
    * @param userId String 
    * @param instanceId String 
    * @param flow String 
    * @return [RequestConfig]
    */
    @Suppress("UNCHECKED_CAST")
    open fun getFlowStatus(userId: kotlin.String, instanceId: kotlin.String, flow: kotlin.String): RequestConfig<Unit> {
        val localVariableQuery: MultiValueMap = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()

        // Three placeholders are replaced in turn (user, instance and flow), each on the result of
        // the previous replace.
        val localVariableConfig = RequestConfig<Unit>(
                RequestMethod.GET,
                B.a(40712).replace(B.a(40713), "$userId", false).replace(B.a(40714), "$instanceId", false).replace(B.a(40715), "$flow", false),
                query = localVariableQuery,
                headers = localVariableHeaders,
                body = null
        )

        

        return localVariableConfig
    }

    /**
     * Loads the transaction payload behind a deeplink of a user.
     *
     * @param userId the user
     * @param deeplinkid the deeplink
     * @return [LTTransactionPayloadDataResponse]
     */
    @OptIn(ExperimentalStdlibApi::class)
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    suspend fun userUserIdDeeplinkDeeplinkidTransactionGet(userId: String, deeplinkid: String): LTTransactionPayloadDataResponse = withContext(Dispatchers.IO) {
        // Header names, the JSON media type, the parameter separator and the fallback value are
        // looked up once here and reused for both the request and the response.
        val contentTypeHeader = B.a(24597)
        val acceptHeader = B.a(24601)
        val jsonMediaType = B.a(24599)
        val parameterSeparator = B.a(24596)
        val empty = B.a(24598)

        // The deeplink config is a GET with no body, so requestBody below is never reached on this
        // path.
        val requestConfig: RequestConfig<Unit> = fetchDeeplink(userId, deeplinkid)

        // A baseUrl that OkHttp cannot parse stops the call before any network work happens.
        val url = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(B.a(24626))
        // Runs before the query map and headers are read, so anything it puts into the config ends
        // up in the built request.
        updateAuthParams(requestConfig)

        // Leading slashes are removed so the template's segments are added straight after the base
        // URL's own path.
        val urlBuilder = url.newBuilder().addPathSegments(requestConfig.path.trimStart('/'))
        // Each value of a key adds its own parameter, so key k with values 1 and 2 gives k=1&k=2;
        // a key with an empty list adds nothing.
        for (query in requestConfig.query) {
            for (queryValue in query.value) {
                urlBuilder.addQueryParameter(query.key, queryValue)
            }
        }
        val requestUrl = urlBuilder.build()

        // Content type and accept default to JSON when not set
        if (requestConfig.headers[contentTypeHeader].isNullOrEmpty()) {
            requestConfig.headers[contentTypeHeader] = jsonMediaType
        }
        if (requestConfig.headers[acceptHeader].isNullOrEmpty()) {
            requestConfig.headers[acceptHeader] = jsonMediaType
        }
        val headers = requestConfig.headers
        // The defaults above make these checks fail only when a header is present but equal to the
        // fallback constant.
        if ((headers[contentTypeHeader] ?: empty) == empty) {
            throw IllegalStateException(B.a(24625))
        }
        if ((headers[acceptHeader] ?: empty) == empty) {
            throw IllegalStateException(B.a(24624))
        }

        // Only the part before the first separator is kept, lowercased, so header parameters do
        // not affect the match against the known media types.
        val contentType = (headers[contentTypeHeader] as String).substringBefore(parameterSeparator).lowercase(Locale.getDefault())

        // Encodes the request body according to the request's content type
        fun requestBody(): RequestBody {
            val content: Any? = requestConfig.body
            return when {
                // A File body is sent as-is and takes priority over every content-type branch.
                content is File -> content.asRequestBody(contentType.toMediaTypeOrNull())
                contentType == B.a(24610) -> {
                    val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                    // Non-File bodies on this branch must be a Map, otherwise the cast throws;
                    // each entry becomes one form-data part.
                    for ((key, value) in content as Map<String, Any?>) {
                        if (value is File) {
                            // File parts carry the field name and the file's name in their header,
                            // and their media type is guessed from the file.
                            val partHeaders = headersOf(B.a(24612), B.a(24611) + key + B.a(24604) + value.name + "\"")
                            multipartBuilder.addPart(partHeaders, value.asRequestBody(guessContentTypeFromFile(value).toMediaTypeOrNull()))
                        } else {
                            // Other values are turned into text by parameterToString and sent with
                            // no media type of their own.
                            multipartBuilder.addPart(headersOf(B.a(24612), B.a(24611) + key + "\""), parameterToString(value).toRequestBody(null))
                        }
                    }
                    multipartBuilder.build()
                }
                contentType == B.a(24609) -> {
                    val formBuilder = FormBody.Builder()
                    // URL-encoded form fields come from the same Map shape, each value turned into
                    // text by parameterToString.
                    for ((key, value) in content as Map<String, Any?>) {
                        formBuilder.add(key, parameterToString(value))
                    }
                    formBuilder.build()
                }
                // JSON bodies are written by a Moshi adapter for Unit, which matches this config's
                // body type.
                contentType == jsonMediaType -> Serializer.moshi.adapter(Unit::class.java).toJson(requestConfig.body).toRequestBody(contentType.toMediaTypeOrNull())
                // One known content type is rejected explicitly; any unknown type is rejected by
                // the else branch.
                contentType == B.a(24608) -> throw UnsupportedOperationException(B.a(24605))
                else -> throw UnsupportedOperationException(B.a(24606))
            }
        }

        // The when covers every RequestMethod; GET, HEAD and OPTIONS build no body, and OPTIONS is
        // set by name with a null body.
        val requestBuilder = when (requestConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(requestUrl).delete(requestBody())
            RequestMethod.GET -> Request.Builder().url(requestUrl)
            RequestMethod.HEAD -> Request.Builder().url(requestUrl).head()
            RequestMethod.PATCH -> Request.Builder().url(requestUrl).patch(requestBody())
            RequestMethod.PUT -> Request.Builder().url(requestUrl).put(requestBody())
            RequestMethod.POST -> Request.Builder().url(requestUrl).post(requestBody())
            RequestMethod.OPTIONS -> Request.Builder().url(requestUrl).method(B.a(24614), null)
        }
        // addHeader appends rather than replaces, so the defaults set above are sent together with
        // anything updateAuthParams added.
        for ((name, value) in headers) {
            requestBuilder.addHeader(name, value)
        }
        val request = requestBuilder.build()

        // Bridges OkHttp's asynchronous enqueue to the coroutine: the coroutine waits until
        // ContinuationCallback is handed the result, and cancelling the coroutine cancels the HTTP
        // call.
        val response: Response = suspendCancellableCoroutine { continuation ->
            val call = ApiClient.client.newCall(request)
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }

        // Normalized the same way as the request type; it is null when the response has no
        // content-type header.
        val responseContentType = response.header(contentTypeHeader)?.substringBefore(parameterSeparator)?.lowercase(Locale.getDefault())

        // Checks run in order: redirect, informational, success, client error. Any code that
        // matches none of them is wrapped as a ServerErrorResponse, and redirects are wrapped as
        // ClientErrorResponse together with their body text.
        val apiResponse: ApiResponse<LTTransactionPayloadDataResponse?> = when {
            response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            response.isInformational -> InformationalResponse(response.message, response.code, response.headers.toMultimap())
            response.isSuccessful -> {
                val body = response.body
                // A missing body and an empty body both give null data.
                val data: LTTransactionPayloadDataResponse? = if (body == null) {
                    null
                } else {
                    // string() reads the whole body at once, so it cannot be read again later.
                    val bodyContent = body.string()
                    if (bodyContent.isEmpty()) {
                        null
                    } else {
                        val dataType: Class<*> = LTTransactionPayloadDataResponse::class.java
                        if (dataType == File::class.java) {
                            // File results are written to a temporary file
                            val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // API 26 and above use the NIO temp-file call, and older devices
                                // use the Kotlin one; both files are deleted when the JVM exits.
                                Files.createTempFile(B.a(24616), null).toFile()
                            } else {
                                kotlin.io.createTempFile(B.a(24617), null)
                            }
                            file.deleteOnExit()
                            val bufferedWriter = BufferedWriter(FileWriter(file))
                            bufferedWriter.write(bodyContent)
                            bufferedWriter.close()
                            file as LTTransactionPayloadDataResponse
                        } else {
                            // A successful non-empty body must be declared as JSON; a missing or
                            // different content type throws instead of being parsed.
                            if (responseContentType != jsonMediaType) {
                                throw UnsupportedOperationException(B.a(24618))
                            }
                            // fromJson can return null, for example for a JSON null literal.
                            Serializer.moshi.adapter<LTTransactionPayloadDataResponse>().fromJson(bodyContent)
                        }
                    }
                }
                SuccessResponse(data, response.code, response.headers.toMultimap())
            }
            response.isClientError -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            else -> ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        }

        when (apiResponse.responseType) {
            // Casting null data to the non-null return type throws, so a 2xx response with an
            // empty body does not return normally.
            ResponseType.Success -> (apiResponse as SuccessResponse<*>).data as LTTransactionPayloadDataResponse
            ResponseType.Informational -> throw UnsupportedOperationException(B.a(24622))
            ResponseType.Redirection -> throw UnsupportedOperationException(B.a(24621))
            ResponseType.ClientError -> {
                val clientError = apiResponse as ClientErrorResponse<*>
                // The message is the prefix, the status code, a space, then the HTTP status
                // message or the fallback constant; the whole ApiResponse travels with the
                // exception.
                throw ClientException("${B.a(24620)}${clientError.statusCode} ${clientError.message ?: empty}", clientError.statusCode, apiResponse)
            }
            ResponseType.ServerError -> {
                val serverError = apiResponse as ServerErrorResponse<*>
                throw ServerException("${B.a(24619)}${serverError.statusCode} ${serverError.message ?: empty}", serverError.statusCode, apiResponse)
            }
        }
    }

    /**
     * Activation
     *
     * @return LTActivationSuccesResponse
     */
    suspend fun userUserIdDeviceInstanceIdActivatePost(userId: kotlin.String, instanceId: kotlin.String, ltActivationDataRequest: LTActivationDataRequest) : LTActivationSuccesResponse {

        // Uses the protected builder, so the body here is always a non-null
        // LTActivationDataRequest.
        val requestConfig = userUserIdDeviceInstanceIdActivatePostRequestConfig(userId, instanceId, ltActivationDataRequest)

        // Same parse-or-throw rule for baseUrl as in the deeplink call.
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.lookup(6784))

        updateAuthParams(requestConfig)

        // trim removes slashes at both ends, so "/a/b/" becomes "a/b" and no trailing empty
        // segment is added.
        val url = httpUrl.newBuilder()
                .addPathSegments(requestConfig.path.trim('/'))
                .apply {
                    requestConfig.query.forEach { parameter ->
                        parameter.value.forEach { addQueryParameter(parameter.key, it) }
                    }
                }.build()

        val headers = requestConfig.headers

        // The missing content-type and accept headers both default to the JSON media type.
        if(headers[StringTable.lookup(6755)].isNullOrEmpty()) {
            headers[StringTable.lookup(6755)] = StringTable.lookup(6757)
        }

        if(headers[StringTable.lookup(6759)].isNullOrEmpty()) {
            headers[StringTable.lookup(6759)] = StringTable.lookup(6757)
        }

        // A missing header is replaced with the fallback constant so that the check below can
        // reject it.
        val contentType = headers[StringTable.lookup(6755)] ?: StringTable.lookup(6756)

        if(contentType == StringTable.lookup(6756)) {
            throw IllegalStateException(StringTable.lookup(6783))
        }

        val accept = headers[StringTable.lookup(6759)] ?: StringTable.lookup(6756)

        if(accept == StringTable.lookup(6756)) {
            throw IllegalStateException(StringTable.lookup(6782))
        }

        // Only the part before the parameter separator is kept, lowercased, and this decides which
        // encoding branch requestBody takes.
        val mediaType = contentType.substringBefore(StringTable.lookup(6754)).lowercase(Locale.getDefault())

        // Only built for methods that send a body
        fun requestBody(): RequestBody {
            val content: Any? = requestConfig.body
            return when {
                // A File body takes priority over any content type.
                content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                mediaType == StringTable.lookup(6768) -> {
                    val builder = MultipartBody.Builder()
                            .setType(MultipartBody.FORM)

                    (content as kotlin.collections.Map<kotlin.String, Any>).forEach { (key, value) ->
                        if(value is File) {
                            // The part header names the field and the file; the file's media type
                            // comes from guessContentType.
                            val partHeaders = Headers.headersOf(StringTable.lookup(6770), StringTable.lookup(6769) + key.toString() + StringTable.lookup(6762) + value.name + "\"");
                            val fileMediaType = guessContentType(value).toMediaTypeOrNull()
                            builder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                        } else {
                            val partHeaders = Headers.headersOf(StringTable.lookup(6770), StringTable.lookup(6769) + key.toString() + "\"");
                            builder.addPart(partHeaders, parameterToString(value).toRequestBody(null))
                        }
                    }

                    builder.build()
                }
                mediaType == StringTable.lookup(6767) -> {
                    val builder = FormBody.Builder()
                    (content as kotlin.collections.Map<kotlin.String, Any>).forEach { (key, value) -> builder.add(key, parameterToString(value))
                    }

                    builder.build()
                }
                // JSON is written with an adapter for the request model, which is the only JSON
                // branch this POST reaches with the default headers.
                mediaType == StringTable.lookup(6757) -> Serializer.moshi.adapter(LTActivationDataRequest::class.java).toJson(content as LTActivationDataRequest?).toRequestBody(mediaType.toMediaTypeOrNull())
                // One known content type throws explicitly; every other unknown type throws in the
                // else branch.
                mediaType == StringTable.lookup(6766) -> throw UnsupportedOperationException(StringTable.lookup(6763))
                else -> throw UnsupportedOperationException(StringTable.lookup(6764))
            }
        }

        // POST calls requestBody() while building; GET, HEAD and OPTIONS build without a body.
        val request = requestConfig.let {
            when (it.method) {
                com.sydaren.mobile.api.generated.infrastructure.RequestMethod.DELETE -> Request.Builder().url(url).delete(requestBody())
                com.sydaren.mobile.api.generated.infrastructure.RequestMethod.GET -> Request.Builder().url(url)
                com.sydaren.mobile.api.generated.infrastructure.RequestMethod.HEAD -> Request.Builder().url(url).head()
                com.sydaren.mobile.api.generated.infrastructure.RequestMethod.PATCH -> Request.Builder().url(url).patch(requestBody())
                com.sydaren.mobile.api.generated.infrastructure.RequestMethod.PUT -> Request.Builder().url(url).put(requestBody())
                com.sydaren.mobile.api.generated.infrastructure.RequestMethod.POST -> Request.Builder().url(url).post(requestBody())
                com.sydaren.mobile.api.generated.infrastructure.RequestMethod.OPTIONS -> Request.Builder().url(url).method(StringTable.lookup(6772), null)
            }.apply {
                // Headers are applied after the method, so every entry in the config, defaults
                // included, is sent.
                headers.forEach { header -> addHeader(header.key, header.value) }
            }.build()
        }

        // Cancelling the coroutine cancels the OkHttp call; the response arrives through
        // ContinuationCallback.
        val response = suspendCancellableCoroutine { continuation ->

            val call = ApiClient.client.newCall(request)

            continuation.invokeOnCancellation {
                call.cancel()
            }

            call.enqueue(ContinuationCallback(continuation))
        }

        // Null when the response has no content-type header, which then fails the JSON check
        // below.
        val responseBodyContentType = response.header(StringTable.lookup(6755))?.substringBefore(StringTable.lookup(6754))?.lowercase(Locale.getDefault())

        // Same order of checks as the deeplink call; codes that match none of them become
        // ServerErrorResponse.
        return when {
            response.isRedirect -> ClientErrorResponse<LTActivationSuccesResponse>(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
            response.isInformational -> InformationalResponse<LTActivationSuccesResponse>(
                response.message,
                response.code,
                response.headers.toMultimap()
            )
            // A null body gives SuccessResponse with null data.
            response.isSuccessful -> SuccessResponse(
                response.body?.let {
                    val bodyContent = it.string()
                    // An empty body string also gives null data rather than a parse attempt.
                    when (bodyContent) {
                        "" -> null
                        else -> {

                            // The File branch comes first, so a File result type would skip the
                            // JSON content-type check.
                            when {
                                (LTActivationSuccesResponse::class.java as Class<*>) == File::class.java -> {
                                    // return tempfile
                                    val f = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        // API 26 and above use the NIO temp file, and older
                                        // versions use the Kotlin one; both are marked for
                                        // deletion at exit.
                                        Files.createTempFile(StringTable.lookup(6774), null).toFile()
                                    } else {
                                        @Suppress("DEPRECATION")
                                        createTempFile(StringTable.lookup(6775), null)
                                    }
                                    f.deleteOnExit()
                                    val out = java.io.BufferedWriter(java.io.FileWriter(f))
                                    out.write(bodyContent)
                                    out.close()
                                    f as LTActivationSuccesResponse
                                }
                                // Parsed only when the response declares the JSON media type;
                                // anything else throws UnsupportedOperationException.
                                responseBodyContentType == StringTable.lookup(6757) -> Serializer.moshi.adapter(LTActivationSuccesResponse::class.java).fromJson(bodyContent)
                                else -> throw UnsupportedOperationException(StringTable.lookup(6776))
                            }
                        }
                    }
                },

                response.code,
                response.headers.toMultimap()
            )
            response.isClientError -> ClientErrorResponse<LTActivationSuccesResponse>(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
            else -> ServerErrorResponse<LTActivationSuccesResponse>(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
        }.let { apiResponse ->
            when (apiResponse.responseType) {
                // The !! turns null data, from an empty or missing body, into a
                // NullPointerException.
                ResponseType.Success -> (apiResponse as SuccessResponse<LTActivationSuccesResponse>).data!!
                ResponseType.Informational -> throw UnsupportedOperationException(StringTable.lookup(6780))
                ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.lookup(6779))
                ResponseType.ClientError -> {
                    val localVarError = apiResponse as ClientErrorResponse<LTActivationSuccesResponse>
                    // The message is a prefix, the status code, a space, then the response body
                    // text, or the fallback constant when there is no body.
                    throw ClientException(StringTable.lookup(6778) + localVarError.code.toString() + ' ' + (localVarError.body ?: StringTable.lookup(6756)), localVarError.code, apiResponse)
                }
                ResponseType.ServerError -> {
                    val localVarError = apiResponse as ServerErrorResponse<LTActivationSuccesResponse>
                    // Built the same way as the client-error message, with its own prefix.
                    throw ServerException(StringTable.lookup(6777) + localVarError.code.toString() + ' ' + (localVarError.body ?: StringTable.lookup(6756)), localVarError.code, apiResponse)
                }
            }
        }

    }

    /**
     * To create the request configuration for [userUserIdDeviceInstanceIdActivatePost]
     *
     * @return RequestConfig
     * @see userUserIdDeviceInstanceIdActivatePost
     */
    protected fun userUserIdDeviceInstanceIdActivatePostRequestConfig(userId: kotlin.String, instanceId: kotlin.String, ltActivationDataRequest: LTActivationDataRequest) : RequestConfig<LTActivationDataRequest> {
        // The body here is non-null, unlike in submitActivationData.
        val localVariableBody = ltActivationDataRequest
        val localVariableAuthNames = listOf<String>()
        
        // Headers and query start as empty mutable maps so that the caller can add defaults and
        // auth data; replace swaps every occurrence of each placeholder, case-sensitively.
        return RequestConfig<LTActivationDataRequest>(
                method = com.sydaren.mobile.api.generated.infrastructure.RequestMethod.POST,
                path = StringTable.lookup(6753).replace(StringTable.lookup(6752), "$userId").replace(StringTable.lookup(6751), "$instanceId"),
                headers = mutableMapOf(
                ),
                query = mutableMapOf(
                ),
                body = localVariableBody
        )
    }

}
