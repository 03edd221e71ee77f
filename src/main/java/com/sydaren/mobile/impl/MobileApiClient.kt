/*
 * Builds and sends four user-and-device calls, each as a pair: a builder that fills an ApiRequest
 * with the HTTP method, encoded path, headers and body, and a suspending sender that turns that
 * request into an OkHttp call and maps the reply to an ApiResponse. Every sender follows the same
 * steps on the IO dispatcher. It resolves the inherited baseUrl, fills missing headers, encodes
 * the body by payload type and content type, awaits the inherited client through a cancellable
 * suspension, then sorts the reply by status and decodes a success body. Each sender calls its own
 * builder first, so every call gets fresh header and query maps.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LT3FactorDataRequest
import com.sydaren.mobile.api.generated.models.LTActivationDataRequest
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.api.generated.models.LTSessionJWTData
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
import java.io.File
import java.nio.file.Files
import java.util.Locale
import java.util.regex.Pattern
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * The constructor is protected, so outside code cannot write MobileApiClient() directly. The
 * baseUrl, client, applyDefaultHeaders and the part and type helpers used below come from
 * ApiClient2.
 */
class MobileApiClient protected constructor() : ApiClient2(null, null) {
    companion object {
        /**
         * JvmField exposes the Lazy itself as a static field to Java callers. The lambda runs only
         * on the first access to its value, and the default lazy mode is synchronized, so
         * concurrent first reads still evaluate it once. It reads one system property, with the
         * property name and fallback taken from StringTable, and returns the fallback when the
         * property is unset.
         */
        @JvmField
        val systemPropertyLazy: Lazy<String> = lazy {
            System.getProperties().getProperty(StringTable.decode(7775), StringTable.decode(7776))
        }
    }

    /**
     * Percent-encodes one raw value as a single path segment by adding it to a throwaway URL and
     * reading back the first encoded segment. OkHttp also encodes '/', '?' and spaces, so "a b/c"
     * comes back as "a%20b%2Fc". This matters because the sender later splits the path on '/', and
     * an unencoded slash in an id would become an extra segment. The scheme and host only make the
     * builder valid.
     */
    private fun encodePathSegment(uriComponent: String): String {
        return HttpUrl.Builder().scheme("http").host("localhost").addPathSegment(uriComponent).build()
                .encodedPathSegments[0]
    }

    /**
     * GET /user/{userId}/device/{instanceId}/refreshSession
     */
    fun buildRefreshSessionRequest(userId: String, instanceId: String): ApiRequest<Unit> {
        // This stays empty for this endpoint. Values are lists so that one key can repeat, and the
        // sender adds each value as its own parameter.
        val queryParams = LinkedHashMap<String, List<String>>()
        // A LinkedHashMap keeps insertion order, which is the order in which the sender later
        // copies the headers into OkHttp. The sender also adds defaults to this same map.
        val headers = LinkedHashMap<String, String>()
        headers["Accept"] = "application/json"
        // replace swaps every occurrence of the placeholder. With userId "u 1" and instanceId
        // "d1", the result is "/user/u%201/device/d1/refreshSession".
        var substitutedPath = "/user/{userId}/device/{instanceId}/refreshSession"
        substitutedPath = substitutedPath.replace("{userId}", encodePathSegment(userId))
        substitutedPath = substitutedPath.replace("{instanceId}", encodePathSegment(instanceId))
        val finalPath = substitutedPath

        // The body is null, and in the sender the GET branch attaches no request body whatever the
        // payload is.
        return ApiRequest(
                method = HttpMethod.GET,
                path = finalPath,
                headers = headers,
                queryParams = queryParams,
                sendAuthentication = true,
                body = null
        )
    }

    /**
     * GET /user/{userId}/device/{instanceId}/refreshSession
     */
    suspend fun refreshSession(userId: String, instanceId: String): ApiResponse<LTTransactionPayloadDataResponse> = withContext(Dispatchers.IO) {
        // A new request is built on each call, so the header defaults added below never carry over
        // from one call to the next.
        val req = buildRefreshSessionRequest(userId, instanceId)
        // A baseUrl that OkHttp cannot parse fails here with IllegalStateException, before any
        // header work or network activity.
        val url = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.decode(38883))
        // This runs before the default fills below. Because those fills only touch keys that are
        // missing or empty, any value set by applyDefaultHeaders is kept.
        applyDefaultHeaders(req)
        // The path is already percent-encoded, so it goes in through the encoded variant and is
        // not encoded twice. The trim drops the leading and trailing slashes, so the split on '/'
        // gives only real segments. With a base path /api, the request path becomes
        // /api/user/u1/device/d1/refreshSession.
        val urlBuilder = url.newBuilder().addEncodedPathSegments(req.path.trim('/'))

        // Each list value becomes its own encoded parameter, so k -> [a, b] yields ?k=a&k=b. The
        // map is empty here, so the loop does nothing.
        req.queryParams.forEach { (k, v) -> v.forEach { value -> urlBuilder.addQueryParameter(k, value) } }
        val builtUrl = urlBuilder.build()

        // For this endpoint the payload is null. The content-type default below is skipped, and
        // only the requiredHeaderKey default can apply.
        val payload: Any? = req.body
        val hdrs = req.headers
        val contentTypeKey = StringTable.decode(38856)
        val defaultMime = StringTable.decode(38859)
        // A content type is defaulted only when a body exists, so a request without a body gets
        // none from this step. A non-empty value that is already present is left as it is.
        if (payload != null && (hdrs[contentTypeKey].isNullOrEmpty())) {
            hdrs[contentTypeKey] = defaultMime
        }
        val requiredHeaderKey = StringTable.decode(38860)
        if (hdrs[requiredHeaderKey].isNullOrEmpty()) {
            hdrs[requiredHeaderKey] = defaultMime
        }
        // This check runs after the fill and makes sure requiredHeaderKey holds a non-empty value
        // before any OkHttp request is built.
        if (hdrs[requiredHeaderKey].isNullOrEmpty()) throw IllegalStateException(StringTable.decode(38882))

        // These decoded values drive the content-type parsing below and the messages of the
        // exceptions that are thrown. They are decoded again on every call.
        val typeDelimiter = StringTable.decode(38853)
        val typeSuffix = StringTable.decode(38854)
        val typePrefix = StringTable.decode(38855)
        val stringMime = StringTable.decode(38857)
        val unsupportedBodyMessage = StringTable.decode(38863)
        val rejectedMimeMessage = StringTable.decode(38864)
        val rejectedMime = StringTable.decode(38865)
        val formMime = StringTable.decode(38866)
        val multipartMime = StringTable.decode(38867)

        // The content type is cut at typeDelimiter, and substringBefore returns the whole string
        // when the delimiter is absent. It is lowercased with Locale.US so that comparisons ignore
        // case and do not change with the device locale, as happens with the dotted and dotless i
        // in Turkish. It is null only when the header is absent.
        val contentType = if (hdrs[contentTypeKey] != null) {
            (hdrs[contentTypeKey] as String).substringBefore(typeDelimiter).lowercase(Locale.US)
        } else null

        // This when is an expression with no else branch, so it must cover every HttpMethod value.
        // GET and HEAD never attach a body, even when a payload is present.
        val requestBuilder: Request.Builder = when (req.method) {
            HttpMethod.GET -> Request.Builder().url(builtUrl)
            HttpMethod.HEAD -> Request.Builder().url(builtUrl).head()
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE, HttpMethod.PATCH -> {
                val builder = Request.Builder().url(builtUrl)
                // The body encoding follows the payload type first, then the declared content type.
                val requestBody: RequestBody = when {
                    // Raw bytes and files skip all the content-type branches. The declared type
                    // wins, and detectBytesType or detectFileType supplies one only when no
                    // content type is set.
                    payload is ByteArray -> payload.toRequestBody((contentType ?: detectBytesType(payload)).toMediaTypeOrNull())
                    payload is File -> payload.asRequestBody((contentType ?: detectFileType(payload)).toMediaTypeOrNull())
                    // The unchecked cast checks only that the payload is a Map, and throws
                    // ClassCastException at once if it is not. The key and value types are checked
                    // only when each entry is used.
                    contentType == multipartMime -> {
                        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        @Suppress("UNCHECKED_CAST")
                        val parts = payload as Map<String, MultipartPart>
                        // Each entry adds parts according to its body. A File becomes a file part.
                        // A List becomes one part per element, all with the same key and headers,
                        // so two files under "docs" give two parts named "docs". Anything else
                        // becomes a value part.
                        parts.forEach { (key, part) ->
                            val partBody = part.body()
                            if (partBody is File) {
                                addFilePart(multipartBuilder, key, part.headers(), partBody)
                            } else if (partBody is List<*>) {
                                for (item in partBody) {
                                    if (item is File) addFilePart(multipartBuilder, key, part.headers(), item)
                                    else addValuePart(multipartBuilder, key, part.headers(), item)
                                }
                            } else {
                                addValuePart(multipartBuilder, key, part.headers(), partBody)
                            }
                        }
                        multipartBuilder.build()
                    }
                    // Each entry becomes one form field whose value is the stringify form of the
                    // part body. The same unchecked Map cast rule as in the multipart branch
                    // applies.
                    contentType == formMime -> {
                        val formBuilder = FormBody.Builder()
                        @Suppress("UNCHECKED_CAST")
                        val map = payload as Map<String, MultipartPart>
                        map.forEach { (key, partObj) -> formBuilder.add(key, stringify(partObj.body())) }
                        formBuilder.build()
                    }
                    // This branch catches any content type that does not both start with
                    // typePrefix and end with typeSuffix. Multipart and form types were matched
                    // above and never reach it. rejectedMime fails with its own message. Past
                    // that, only stringMime with a String payload is accepted, and any other
                    // pairing throws UnsupportedOperationException.
                    contentType != null && (!contentType.startsWith(typePrefix) || !contentType.endsWith(typeSuffix)) -> {
                        if (contentType == rejectedMime) throw UnsupportedOperationException(rejectedMimeMessage)
                        if (contentType != stringMime || payload !is String) throw UnsupportedOperationException(unsupportedBodyMessage)
                        payload.toRequestBody(stringMime.toMediaTypeOrNull())
                    }
                    // A null payload with no content type, or with one that passes the typePrefix
                    // and typeSuffix test, still gets an empty body object. This lets the
                    // body-taking verbs below be given a body.
                    payload == null -> EmptyBody.create()
                    else -> {
                        val adapter = JsonMapper.mapper().adapter(Unit::class.java)
                        val json = adapter.toJson(payload as Unit?)
                        json.toRequestBody((contentType ?: defaultMime).toMediaTypeOrNull())
                    }
                }
                // The inner when repeats the method so that each body-taking verb uses its own
                // builder call with the encoded body.
                when (req.method) {
                    HttpMethod.POST -> builder.post(requestBody)
                    HttpMethod.PUT -> builder.put(requestBody)
                    HttpMethod.DELETE -> builder.delete(requestBody)
                    HttpMethod.PATCH -> builder.patch(requestBody)
                    else -> builder
                }
            }
            // Request.Builder has no shortcut for this verb, so the method name comes from
            // StringTable and is passed to method() with a null body.
            HttpMethod.OPTIONS -> Request.Builder().url(builtUrl).method(StringTable.decode(38869), null)
        }

        // Each map entry is added once, in insertion order. Headers.Builder.add rejects names or
        // values that contain characters OkHttp does not allow, and throws before any call is
        // made. headers() then replaces whatever headers the request builder held before.
        val headerAccumulator = Headers.Builder()
        for ((k, v) in hdrs) headerAccumulator.add(k, v)
        val newReq = requestBuilder.headers(headerAccumulator.build()).build()
        // The coroutine stays suspended until the continuation held by OkHttpResumeCallback is
        // resumed, so the enqueued call's outcome arrives through that callback. Meanwhile the IO
        // thread is not blocked while waiting.
        val response: Response = suspendCancellableCoroutine { cont ->
            val call = client.newCall(newReq)
            // The cancellation handler is registered before enqueue, so a coroutine cancelled
            // while the call is in flight hands that cancellation to CallCancelHandler, which
            // holds the call.
            cont.invokeOnCancellation(CallCancelHandler(call))
            call.enqueue(OkHttpResumeCallback(cont))
        }
        // The reply's content type is read from the headers, which does not consume the body. It
        // is then cut and lowercased in the same way as the request's content type.
        val responseContentType = response.header(contentTypeKey)
        val responseMime = responseContentType?.substringBefore(typeDelimiter)?.lowercase(Locale.US)

        // use closes the response on every path, including the exceptions thrown below. Every body
        // read therefore happens inside this block.
        response.use {
            // The branches are tested in order: redirect, informational, non-2xx, then success.
            // OkHttp's isRedirect covers 300, 301, 302, 303, 307 and 308. Other 3xx codes, such as
            // 304, fail isSuccessful (200..299) and go to the client or server test.
            when {
                response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                // This result carries only the message, code and headers. The body of an
                // informational reply is not read.
                ResponseClassifier.isInformational(response) -> ApiRedirectOnlyResult(response.message, response.code, response.headers.toMultimap())
                // Error bodies are read fully as a string, or are null when the response has no
                // body. ResponseClassifier decides between the client and the server result.
                !response.isSuccessful -> if (ResponseClassifier.isClientError(response)) ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                else ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                else -> {
                    val responseBody = response.body
                    // The model class is fixed per method, and it alone picks which decoding
                    // branch runs below.
                    val modelClass: Class<*> = LTTransactionPayloadDataResponse::class.java
                    // A success with no body object still returns ApiSuccess, with a null model.
                    val model: LTTransactionPayloadDataResponse? = if (responseBody == null || modelClass == Unit::class.java) {
                        null
                    } else if (modelClass == File::class.java) {
                        // Download file
                        val fileNameHeader = StringTable.decode(38870)
                        val headerValue = response.header(fileNameHeader)
                        val fileName = headerValue?.let {
                            Pattern.compile(StringTable.decode(38871)).matcher(it)
                        }?.takeIf { it.find() }?.group(1)?.replace(StringTable.decode(38872), StringTable.decode(38873))?.replace(StringTable.decode(38874), StringTable.decode(38875))
                        val prefix = StringTable.decode(38876)
                        val suffix = if (fileName == null) StringTable.decode(38877) else {
                            val pos = fileName.lastIndexOf(StringTable.decode(38878))
                            if (pos == -1) null else fileName.substring(pos)
                        }
                        // Temp file prefixes must be at least three characters long.
                        val finalPrefix: String = if (fileName == null) prefix else {
                            val pos = fileName.lastIndexOf(StringTable.decode(38878))
                            val base = if (pos == -1) fileName else fileName.substring(0, pos)
                            if (base.length < 3) prefix else base
                        }
                        val tmpFile = Files.createTempFile(finalPrefix, suffix).toFile()
                        tmpFile.deleteOnExit()
                        responseBody.byteStream().use { input ->
                            tmpFile.outputStream().use { output ->
                                input.copyTo(output)
                            }
                        }
                        tmpFile as LTTransactionPayloadDataResponse
                    } else if (responseMime != null && (!responseMime.startsWith(typePrefix) || !responseMime.endsWith(typeSuffix))) {
                        if (responseMime == StringTable.decode(38880)) {
                            // as? yields null instead of throwing when the value read is not an
                            // instance of the model type.
                            responseBody.bytes() as? LTTransactionPayloadDataResponse
                        } else if (responseMime != stringMime) {
                            throw UnsupportedOperationException(StringTable.decode(38881))
                        } else {
                            responseBody.string() as? LTTransactionPayloadDataResponse
                        }
                    } else {
                        // The body is read once into a string. An empty body gives a null model
                        // instead of a parse failure.
                        val content = responseBody.string()
                        if (content.isEmpty()) null
                        else if (modelClass == String::class.java) content as LTTransactionPayloadDataResponse
                        else JsonAdapterFactory.forType(JsonMapper.mapper(), typeOf<LTTransactionPayloadDataResponse?>()).fromJson(content)
                    }
                    // toMultimap lowercases header names and groups repeated headers into a list.
                    // Two Set-Cookie lines become one "set-cookie" key with two values.
                    ApiSuccess(model, response.code, response.headers.toMultimap())
                }
            }
        }
    }

    /**
     * POST /user/{userId}/device/{instanceId}/refreshSession
     */
    fun buildValidateTransactionRequest(userId: String, instanceId: String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest): ApiRequest<LTVTSTransactionValidateRequest> {
        val queryParams = LinkedHashMap<String, List<String>>()
        val headers = LinkedHashMap<String, String>()
        // Both headers are set before sending. The sender's default fills leave non-empty entries
        // alone, so these values reach the wire unless applyDefaultHeaders changes them.
        headers["Content-Type"] = "application/json"
        headers["Accept"] = "application/json"
        // This uses the same template as the refresh-session builder. The two differ only in
        // method and body, as the doc comments of both state.
        var substitutedPath = "/user/{userId}/device/{instanceId}/refreshSession"
        substitutedPath = substitutedPath.replace("{userId}", encodePathSegment(userId))
        substitutedPath = substitutedPath.replace("{instanceId}", encodePathSegment(instanceId))
        val finalPath = substitutedPath

        // The request model becomes the sender's payload. Because it is neither bytes, a file nor
        // a map, it ends up in the JSON branch unless the content type is changed.
        return ApiRequest(
                method = HttpMethod.POST,
                path = finalPath,
                headers = headers,
                queryParams = queryParams,
                sendAuthentication = true,
                body = ltVTSTransactionValidateRequest
        )
    }

    /**
     * POST /user/{userId}/device/{instanceId}/refreshSession
     */
    suspend fun validateTransaction(userId: String, instanceId: String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest): ApiResponse<LTSessionJWTData> = withContext(Dispatchers.IO) {
        // The builder is called first. The returned ApiRequest supplies the path, headers and body
        // for every step that follows.
        val req = buildValidateTransactionRequest(userId, instanceId, ltVTSTransactionValidateRequest)
        val url = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.decode(38939))
        applyDefaultHeaders(req)
        val urlBuilder = url.newBuilder().addEncodedPathSegments(req.path.trim('/'))

        req.queryParams.forEach { (k, v) -> v.forEach { value -> urlBuilder.addQueryParameter(k, value) } }
        val builtUrl = urlBuilder.build()

        // In this call the payload is never null, so the content-type fill below runs whenever no
        // non-empty value is stored under contentTypeKey.
        val payload: Any? = req.body
        val hdrs = req.headers
        val contentTypeKey = StringTable.decode(38912)
        val defaultMime = StringTable.decode(38915)
        // Trace: if contentTypeKey has no value yet, it gets defaultMime. If it already has one,
        // including one from the builder's own map entries, that value stays.
        if (payload != null && (hdrs[contentTypeKey].isNullOrEmpty())) {
            hdrs[contentTypeKey] = defaultMime
        }
        val requiredHeaderKey = StringTable.decode(38916)
        if (hdrs[requiredHeaderKey].isNullOrEmpty()) {
            hdrs[requiredHeaderKey] = defaultMime
        }
        if (hdrs[requiredHeaderKey].isNullOrEmpty()) throw IllegalStateException(StringTable.decode(38938))

        val typeDelimiter = StringTable.decode(38909)
        val typeSuffix = StringTable.decode(38910)
        val typePrefix = StringTable.decode(38911)
        val stringMime = StringTable.decode(38913)
        val unsupportedBodyMessage = StringTable.decode(38919)
        val rejectedMimeMessage = StringTable.decode(38920)
        val rejectedMime = StringTable.decode(38921)
        val formMime = StringTable.decode(38922)
        val multipartMime = StringTable.decode(38923)

        val contentType = if (hdrs[contentTypeKey] != null) {
            (hdrs[contentTypeKey] as String).substringBefore(typeDelimiter).lowercase(Locale.US)
        } else null

        val requestBuilder: Request.Builder = when (req.method) {
            HttpMethod.GET -> Request.Builder().url(builtUrl)
            HttpMethod.HEAD -> Request.Builder().url(builtUrl).head()
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE, HttpMethod.PATCH -> {
                val builder = Request.Builder().url(builtUrl)
                // The body encoding follows the payload type first, then the declared content type.
                val requestBody: RequestBody = when {
                    payload is ByteArray -> payload.toRequestBody((contentType ?: detectBytesType(payload)).toMediaTypeOrNull())
                    payload is File -> payload.asRequestBody((contentType ?: detectFileType(payload)).toMediaTypeOrNull())
                    contentType == multipartMime -> {
                        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        @Suppress("UNCHECKED_CAST")
                        val parts = payload as Map<String, MultipartPart>
                        parts.forEach { (key, part) ->
                            val partBody = part.body()
                            if (partBody is File) {
                                addFilePart(multipartBuilder, key, part.headers(), partBody)
                            } else if (partBody is List<*>) {
                                for (item in partBody) {
                                    if (item is File) addFilePart(multipartBuilder, key, part.headers(), item)
                                    else addValuePart(multipartBuilder, key, part.headers(), item)
                                }
                            } else {
                                addValuePart(multipartBuilder, key, part.headers(), partBody)
                            }
                        }
                        multipartBuilder.build()
                    }
                    contentType == formMime -> {
                        val formBuilder = FormBody.Builder()
                        @Suppress("UNCHECKED_CAST")
                        val map = payload as Map<String, MultipartPart>
                        map.forEach { (key, partObj) -> formBuilder.add(key, stringify(partObj.body())) }
                        formBuilder.build()
                    }
                    contentType != null && (!contentType.startsWith(typePrefix) || !contentType.endsWith(typeSuffix)) -> {
                        if (contentType == rejectedMime) throw UnsupportedOperationException(rejectedMimeMessage)
                        if (contentType != stringMime || payload !is String) throw UnsupportedOperationException(unsupportedBodyMessage)
                        payload.toRequestBody(stringMime.toMediaTypeOrNull())
                    }
                    payload == null -> EmptyBody.create()
                    else -> {
                        // The adapter is fetched for the request model class. When no content type
                        // is set, the JSON text is sent with defaultMime as its media type.
                        val adapter = JsonMapper.mapper().adapter(LTVTSTransactionValidateRequest::class.java)
                        val json = adapter.toJson(payload as LTVTSTransactionValidateRequest?)
                        json.toRequestBody((contentType ?: defaultMime).toMediaTypeOrNull())
                    }
                }
                when (req.method) {
                    HttpMethod.POST -> builder.post(requestBody)
                    HttpMethod.PUT -> builder.put(requestBody)
                    HttpMethod.DELETE -> builder.delete(requestBody)
                    HttpMethod.PATCH -> builder.patch(requestBody)
                    else -> builder
                }
            }
            HttpMethod.OPTIONS -> Request.Builder().url(builtUrl).method(StringTable.decode(38925), null)
        }

        val headerAccumulator = Headers.Builder()
        for ((k, v) in hdrs) headerAccumulator.add(k, v)
        val newReq = requestBuilder.headers(headerAccumulator.build()).build()
        // The request is enqueued rather than executed inline, and the surrounding withContext
        // keeps the later body reads on the IO dispatcher.
        val response: Response = suspendCancellableCoroutine { cont ->
            val call = client.newCall(newReq)
            cont.invokeOnCancellation(CallCancelHandler(call))
            call.enqueue(OkHttpResumeCallback(cont))
        }
        val responseContentType = response.header(contentTypeKey)
        val responseMime = responseContentType?.substringBefore(typeDelimiter)?.lowercase(Locale.US)

        // All four senders share this status mapping, so any change to it has to be made in each
        // copy to keep them consistent.
        response.use {
            when {
                response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                ResponseClassifier.isInformational(response) -> ApiRedirectOnlyResult(response.message, response.code, response.headers.toMultimap())
                !response.isSuccessful -> if (ResponseClassifier.isClientError(response)) ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                else ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                else -> {
                    val responseBody = response.body
                    val modelClass: Class<*> = LTSessionJWTData::class.java
                    val model: LTSessionJWTData? = if (responseBody == null || modelClass == Unit::class.java) {
                        null
                    } else if (modelClass == File::class.java) {
                        // Download file
                        val fileNameHeader = StringTable.decode(38926)
                        val headerValue = response.header(fileNameHeader)
                        val fileName = headerValue?.let {
                            Pattern.compile(StringTable.decode(38927)).matcher(it)
                        }?.takeIf { it.find() }?.group(1)?.replace(StringTable.decode(38928), StringTable.decode(38929))?.replace(StringTable.decode(38930), StringTable.decode(38931))
                        val prefix = StringTable.decode(38932)
                        val suffix = if (fileName == null) StringTable.decode(38933) else {
                            val pos = fileName.lastIndexOf(StringTable.decode(38934))
                            if (pos == -1) null else fileName.substring(pos)
                        }
                        // Temp file prefixes must be at least three characters long.
                        val finalPrefix: String = if (fileName == null) prefix else {
                            val pos = fileName.lastIndexOf(StringTable.decode(38934))
                            val base = if (pos == -1) fileName else fileName.substring(0, pos)
                            if (base.length < 3) prefix else base
                        }
                        val tmpFile = Files.createTempFile(finalPrefix, suffix).toFile()
                        tmpFile.deleteOnExit()
                        responseBody.byteStream().use { input ->
                            tmpFile.outputStream().use { output ->
                                input.copyTo(output)
                            }
                        }
                        tmpFile as LTSessionJWTData
                    } else if (responseMime != null && (!responseMime.startsWith(typePrefix) || !responseMime.endsWith(typeSuffix))) {
                        if (responseMime == StringTable.decode(38936)) {
                            responseBody.bytes() as? LTSessionJWTData
                        } else if (responseMime != stringMime) {
                            throw UnsupportedOperationException(StringTable.decode(38937))
                        } else {
                            responseBody.string() as? LTSessionJWTData
                        }
                    } else {
                        // JSON is decoded through an adapter that JsonAdapterFactory builds for
                        // the nullable type LTSessionJWTData?, so the model stays typed as
                        // nullable.
                        val content = responseBody.string()
                        if (content.isEmpty()) null
                        else if (modelClass == String::class.java) content as LTSessionJWTData
                        else JsonAdapterFactory.forType(JsonMapper.mapper(), typeOf<LTSessionJWTData?>()).fromJson(content)
                    }
                    ApiSuccess(model, response.code, response.headers.toMultimap())
                }
            }
        }
    }

    /**
     * POST /user/{userId}/device/{instanceId}/3factor
     */
    fun build3FactorRequest(userId: String, instanceId: String, lt3FactorDataRequest: LT3FactorDataRequest): ApiRequest<LT3FactorDataRequest> {
        val queryParams = LinkedHashMap<String, List<String>>()
        val headers = LinkedHashMap<String, String>()
        headers["Content-Type"] = "application/json"
        headers["Accept"] = "application/json"
        // A slash inside an id is encoded, not kept, so instanceId "a/b" yields
        // "/user/u1/device/a%2Fb/3factor" and stays a single segment.
        var substitutedPath = "/user/{userId}/device/{instanceId}/3factor"
        substitutedPath = substitutedPath.replace("{userId}", encodePathSegment(userId))
        substitutedPath = substitutedPath.replace("{instanceId}", encodePathSegment(instanceId))
        val finalPath = substitutedPath

        // This is a POST with the 3-factor model as its body and sendAuthentication set to true.
        // The sender reads the body as its payload.
        return ApiRequest(
                method = HttpMethod.POST,
                path = finalPath,
                headers = headers,
                queryParams = queryParams,
                sendAuthentication = true,
                body = lt3FactorDataRequest
        )
    }

    /**
     * POST /user/{userId}/device/{instanceId}/3factor
     */
    suspend fun send3Factor(userId: String, instanceId: String, lt3FactorDataRequest: LT3FactorDataRequest): ApiResponse<LTActivationSuccesResponse> = withContext(Dispatchers.IO) {
        // The reply type LTActivationSuccesResponse is the same one doActivation uses, so both
        // calls share the decoding path below.
        val req = build3FactorRequest(userId, instanceId, lt3FactorDataRequest)
        val url = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.decode(38797))
        applyDefaultHeaders(req)
        val urlBuilder = url.newBuilder().addEncodedPathSegments(req.path.trim('/'))

        req.queryParams.forEach { (k, v) -> v.forEach { value -> urlBuilder.addQueryParameter(k, value) } }
        val builtUrl = urlBuilder.build()

        val payload: Any? = req.body
        val hdrs = req.headers
        val contentTypeKey = StringTable.decode(38770)
        val defaultMime = StringTable.decode(38773)
        // Because a body is always present here, the content-type key is filled whenever it is
        // missing or empty after applyDefaultHeaders.
        if (payload != null && (hdrs[contentTypeKey].isNullOrEmpty())) {
            hdrs[contentTypeKey] = defaultMime
        }
        val requiredHeaderKey = StringTable.decode(38774)
        if (hdrs[requiredHeaderKey].isNullOrEmpty()) {
            hdrs[requiredHeaderKey] = defaultMime
        }
        if (hdrs[requiredHeaderKey].isNullOrEmpty()) throw IllegalStateException(StringTable.decode(38796))

        val typeDelimiter = StringTable.decode(38767)
        val typeSuffix = StringTable.decode(38768)
        val typePrefix = StringTable.decode(38769)
        val stringMime = StringTable.decode(38771)
        val unsupportedBodyMessage = StringTable.decode(38777)
        val rejectedMimeMessage = StringTable.decode(38778)
        val rejectedMime = StringTable.decode(38779)
        val formMime = StringTable.decode(38780)
        val multipartMime = StringTable.decode(38781)

        // If a caller's default set the content type to stringMime, this value would send the
        // request into the plain-text branch. That branch throws, because the payload is a model
        // and not a String.
        val contentType = if (hdrs[contentTypeKey] != null) {
            (hdrs[contentTypeKey] as String).substringBefore(typeDelimiter).lowercase(Locale.US)
        } else null

        val requestBuilder: Request.Builder = when (req.method) {
            HttpMethod.GET -> Request.Builder().url(builtUrl)
            HttpMethod.HEAD -> Request.Builder().url(builtUrl).head()
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE, HttpMethod.PATCH -> {
                val builder = Request.Builder().url(builtUrl)
                // The body encoding follows the payload type first, then the declared content type.
                val requestBody: RequestBody = when {
                    payload is ByteArray -> payload.toRequestBody((contentType ?: detectBytesType(payload)).toMediaTypeOrNull())
                    payload is File -> payload.asRequestBody((contentType ?: detectFileType(payload)).toMediaTypeOrNull())
                    contentType == multipartMime -> {
                        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        @Suppress("UNCHECKED_CAST")
                        val parts = payload as Map<String, MultipartPart>
                        parts.forEach { (key, part) ->
                            val partBody = part.body()
                            if (partBody is File) {
                                addFilePart(multipartBuilder, key, part.headers(), partBody)
                            } else if (partBody is List<*>) {
                                for (item in partBody) {
                                    if (item is File) addFilePart(multipartBuilder, key, part.headers(), item)
                                    else addValuePart(multipartBuilder, key, part.headers(), item)
                                }
                            } else {
                                addValuePart(multipartBuilder, key, part.headers(), partBody)
                            }
                        }
                        multipartBuilder.build()
                    }
                    contentType == formMime -> {
                        val formBuilder = FormBody.Builder()
                        @Suppress("UNCHECKED_CAST")
                        val map = payload as Map<String, MultipartPart>
                        map.forEach { (key, partObj) -> formBuilder.add(key, stringify(partObj.body())) }
                        formBuilder.build()
                    }
                    contentType != null && (!contentType.startsWith(typePrefix) || !contentType.endsWith(typeSuffix)) -> {
                        if (contentType == rejectedMime) throw UnsupportedOperationException(rejectedMimeMessage)
                        if (contentType != stringMime || payload !is String) throw UnsupportedOperationException(unsupportedBodyMessage)
                        payload.toRequestBody(stringMime.toMediaTypeOrNull())
                    }
                    // This branch is reached only with a null payload, which the non-null model
                    // parameter of this method does not produce.
                    payload == null -> EmptyBody.create()
                    else -> {
                        // The model is turned into JSON text and sent with the declared content
                        // type, or with defaultMime when none is set.
                        val adapter = JsonMapper.mapper().adapter(LT3FactorDataRequest::class.java)
                        val json = adapter.toJson(payload as LT3FactorDataRequest?)
                        json.toRequestBody((contentType ?: defaultMime).toMediaTypeOrNull())
                    }
                }
                when (req.method) {
                    HttpMethod.POST -> builder.post(requestBody)
                    HttpMethod.PUT -> builder.put(requestBody)
                    HttpMethod.DELETE -> builder.delete(requestBody)
                    HttpMethod.PATCH -> builder.patch(requestBody)
                    else -> builder
                }
            }
            HttpMethod.OPTIONS -> Request.Builder().url(builtUrl).method(StringTable.decode(38783), null)
        }

        val headerAccumulator = Headers.Builder()
        for ((k, v) in hdrs) headerAccumulator.add(k, v)
        val newReq = requestBuilder.headers(headerAccumulator.build()).build()
        // Cancelling the calling coroutine during this wait goes through CallCancelHandler.
        // Otherwise the result arrives through OkHttpResumeCallback.
        val response: Response = suspendCancellableCoroutine { cont ->
            val call = client.newCall(newReq)
            cont.invokeOnCancellation(CallCancelHandler(call))
            call.enqueue(OkHttpResumeCallback(cont))
        }
        val responseContentType = response.header(contentTypeKey)
        val responseMime = responseContentType?.substringBefore(typeDelimiter)?.lowercase(Locale.US)

        response.use {
            when {
                // The checks here match the other senders. A reply with code 201 passes
                // isSuccessful and reaches the decoding branch.
                response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                ResponseClassifier.isInformational(response) -> ApiRedirectOnlyResult(response.message, response.code, response.headers.toMultimap())
                !response.isSuccessful -> if (ResponseClassifier.isClientError(response)) ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                else ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                else -> {
                    val responseBody = response.body
                    val modelClass: Class<*> = LTActivationSuccesResponse::class.java
                    val model: LTActivationSuccesResponse? = if (responseBody == null || modelClass == Unit::class.java) {
                        null
                    } else if (modelClass == File::class.java) {
                        // Download file
                        val fileNameHeader = StringTable.decode(38784)
                        val headerValue = response.header(fileNameHeader)
                        val fileName = headerValue?.let {
                            Pattern.compile(StringTable.decode(38785)).matcher(it)
                        }?.takeIf { it.find() }?.group(1)?.replace(StringTable.decode(38786), StringTable.decode(38787))?.replace(StringTable.decode(38788), StringTable.decode(38789))
                        val prefix = StringTable.decode(38790)
                        val suffix = if (fileName == null) StringTable.decode(38791) else {
                            val pos = fileName.lastIndexOf(StringTable.decode(38792))
                            if (pos == -1) null else fileName.substring(pos)
                        }
                        // Temp file prefixes must be at least three characters long.
                        val finalPrefix: String = if (fileName == null) prefix else {
                            val pos = fileName.lastIndexOf(StringTable.decode(38792))
                            val base = if (pos == -1) fileName else fileName.substring(0, pos)
                            if (base.length < 3) prefix else base
                        }
                        val tmpFile = Files.createTempFile(finalPrefix, suffix).toFile()
                        tmpFile.deleteOnExit()
                        responseBody.byteStream().use { input ->
                            tmpFile.outputStream().use { output ->
                                input.copyTo(output)
                            }
                        }
                        tmpFile as LTActivationSuccesResponse
                    } else if (responseMime != null && (!responseMime.startsWith(typePrefix) || !responseMime.endsWith(typeSuffix))) {
                        if (responseMime == StringTable.decode(38794)) {
                            responseBody.bytes() as? LTActivationSuccesResponse
                        } else if (responseMime != stringMime) {
                            throw UnsupportedOperationException(StringTable.decode(38795))
                        } else {
                            responseBody.string() as? LTActivationSuccesResponse
                        }
                    } else {
                        // An empty success body, such as an empty 200 reply, leaves the model
                        // null. The status code and headers are still returned.
                        val content = responseBody.string()
                        if (content.isEmpty()) null
                        else if (modelClass == String::class.java) content as LTActivationSuccesResponse
                        else JsonAdapterFactory.forType(JsonMapper.mapper(), typeOf<LTActivationSuccesResponse?>()).fromJson(content)
                    }
                    ApiSuccess(model, response.code, response.headers.toMultimap())
                }
            }
        }
    }

    /**
     * POST /user/{userId}/device/{instanceId}/activate
     */
    fun buildActivationRequest(userId: String, instanceId: String, ltActivationDataRequest: LTActivationDataRequest): ApiRequest<LTActivationDataRequest> {
        val queryParams = LinkedHashMap<String, List<String>>()
        val headers = LinkedHashMap<String, String>()
        headers["Content-Type"] = "application/json"
        headers["Accept"] = "application/json"
        // The template has two placeholders, and each is filled once with its encoded id before
        // the path is returned.
        var substitutedPath = "/user/{userId}/device/{instanceId}/activate"
        substitutedPath = substitutedPath.replace("{userId}", encodePathSegment(userId))
        substitutedPath = substitutedPath.replace("{instanceId}", encodePathSegment(instanceId))
        val finalPath = substitutedPath

        return ApiRequest(
                method = HttpMethod.POST,
                path = finalPath,
                headers = headers,
                queryParams = queryParams,
                sendAuthentication = true,
                body = ltActivationDataRequest
        )
    }

    /**
     * POST /user/{userId}/device/{instanceId}/activate
     */
    suspend fun doActivation(userId: String, instanceId: String, ltActivationDataRequest: LTActivationDataRequest): ApiResponse<LTActivationSuccesResponse> = withContext(Dispatchers.IO) {
        // Each call builds its own request, so parallel calls never share or race on the header
        // map.
        val req = buildActivationRequest(userId, instanceId, ltActivationDataRequest)
        val url = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.decode(38836))
        applyDefaultHeaders(req)
        val urlBuilder = url.newBuilder().addEncodedPathSegments(req.path.trim('/'))

        req.queryParams.forEach { (k, v) -> v.forEach { value -> urlBuilder.addQueryParameter(k, value) } }
        val builtUrl = urlBuilder.build()

        val payload: Any? = req.body
        val hdrs = req.headers
        val contentTypeKey = StringTable.decode(38809)
        val defaultMime = StringTable.decode(38812)
        if (payload != null && (hdrs[contentTypeKey].isNullOrEmpty())) {
            hdrs[contentTypeKey] = defaultMime
        }
        val requiredHeaderKey = StringTable.decode(38813)
        if (hdrs[requiredHeaderKey].isNullOrEmpty()) {
            hdrs[requiredHeaderKey] = defaultMime
        }
        // This is the same guard as in the other senders. If it throws, no network call has been
        // made yet.
        if (hdrs[requiredHeaderKey].isNullOrEmpty()) throw IllegalStateException(StringTable.decode(38835))

        val typeDelimiter = StringTable.decode(38806)
        val typeSuffix = StringTable.decode(38807)
        val typePrefix = StringTable.decode(38808)
        val stringMime = StringTable.decode(38810)
        val unsupportedBodyMessage = StringTable.decode(38816)
        val rejectedMimeMessage = StringTable.decode(38817)
        val rejectedMime = StringTable.decode(38818)
        val formMime = StringTable.decode(38819)
        val multipartMime = StringTable.decode(38820)

        // The content type is lowercased here, so a declared type in mixed case still matches the
        // lowercase comparisons in the branches below.
        val contentType = if (hdrs[contentTypeKey] != null) {
            (hdrs[contentTypeKey] as String).substringBefore(typeDelimiter).lowercase(Locale.US)
        } else null

        val requestBuilder: Request.Builder = when (req.method) {
            HttpMethod.GET -> Request.Builder().url(builtUrl)
            HttpMethod.HEAD -> Request.Builder().url(builtUrl).head()
            HttpMethod.POST, HttpMethod.PUT, HttpMethod.DELETE, HttpMethod.PATCH -> {
                val builder = Request.Builder().url(builtUrl)
                // The body encoding follows the payload type first, then the declared content type.
                val requestBody: RequestBody = when {
                    payload is ByteArray -> payload.toRequestBody((contentType ?: detectBytesType(payload)).toMediaTypeOrNull())
                    payload is File -> payload.asRequestBody((contentType ?: detectFileType(payload)).toMediaTypeOrNull())
                    contentType == multipartMime -> {
                        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        @Suppress("UNCHECKED_CAST")
                        val parts = payload as Map<String, MultipartPart>
                        parts.forEach { (key, part) ->
                            val partBody = part.body()
                            if (partBody is File) {
                                addFilePart(multipartBuilder, key, part.headers(), partBody)
                            } else if (partBody is List<*>) {
                                for (item in partBody) {
                                    if (item is File) addFilePart(multipartBuilder, key, part.headers(), item)
                                    else addValuePart(multipartBuilder, key, part.headers(), item)
                                }
                            } else {
                                addValuePart(multipartBuilder, key, part.headers(), partBody)
                            }
                        }
                        multipartBuilder.build()
                    }
                    contentType == formMime -> {
                        val formBuilder = FormBody.Builder()
                        @Suppress("UNCHECKED_CAST")
                        val map = payload as Map<String, MultipartPart>
                        map.forEach { (key, partObj) -> formBuilder.add(key, stringify(partObj.body())) }
                        formBuilder.build()
                    }
                    contentType != null && (!contentType.startsWith(typePrefix) || !contentType.endsWith(typeSuffix)) -> {
                        if (contentType == rejectedMime) throw UnsupportedOperationException(rejectedMimeMessage)
                        if (contentType != stringMime || payload !is String) throw UnsupportedOperationException(unsupportedBodyMessage)
                        payload.toRequestBody(stringMime.toMediaTypeOrNull())
                    }
                    // An empty body object is used when there is no payload, so builder.post()
                    // still receives a non-null RequestBody.
                    payload == null -> EmptyBody.create()
                    else -> {
                        val adapter = JsonMapper.mapper().adapter(LTActivationDataRequest::class.java)
                        val json = adapter.toJson(payload as LTActivationDataRequest?)
                        json.toRequestBody((contentType ?: defaultMime).toMediaTypeOrNull())
                    }
                }
                when (req.method) {
                    HttpMethod.POST -> builder.post(requestBody)
                    HttpMethod.PUT -> builder.put(requestBody)
                    HttpMethod.DELETE -> builder.delete(requestBody)
                    HttpMethod.PATCH -> builder.patch(requestBody)
                    else -> builder
                }
            }
            HttpMethod.OPTIONS -> Request.Builder().url(builtUrl).method(StringTable.decode(38822), null)
        }

        val headerAccumulator = Headers.Builder()
        for ((k, v) in hdrs) headerAccumulator.add(k, v)
        val newReq = requestBuilder.headers(headerAccumulator.build()).build()
        // The coroutine resumes only after OkHttp hands over the response. Any exception thrown
        // afterwards happens inside use and closes the response.
        val response: Response = suspendCancellableCoroutine { cont ->
            val call = client.newCall(newReq)
            cont.invokeOnCancellation(CallCancelHandler(call))
            call.enqueue(OkHttpResumeCallback(cont))
        }
        val responseContentType = response.header(contentTypeKey)
        val responseMime = responseContentType?.substringBefore(typeDelimiter)?.lowercase(Locale.US)

        // Only code inside this block may touch the body. Once the block exits the response is
        // closed and the body can no longer be read.
        response.use {
            when {
                response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                ResponseClassifier.isInformational(response) -> ApiRedirectOnlyResult(response.message, response.code, response.headers.toMultimap())
                !response.isSuccessful -> if (ResponseClassifier.isClientError(response)) ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                else ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                else -> {
                    val responseBody = response.body
                    val modelClass: Class<*> = LTActivationSuccesResponse::class.java
                    // The success path yields LTActivationSuccesResponse, or null when the body
                    // object is missing, the body is empty, or an as? cast does not match.
                    val model: LTActivationSuccesResponse? = if (responseBody == null || modelClass == Unit::class.java) {
                        null
                    } else if (modelClass == File::class.java) {
                        // Download file
                        val fileNameHeader = StringTable.decode(38823)
                        val headerValue = response.header(fileNameHeader)
                        val fileName = headerValue?.let {
                            Pattern.compile(StringTable.decode(38824)).matcher(it)
                        }?.takeIf { it.find() }?.group(1)?.replace(StringTable.decode(38825), StringTable.decode(38826))?.replace(StringTable.decode(38827), StringTable.decode(38828))
                        val prefix = StringTable.decode(38829)
                        val suffix = if (fileName == null) StringTable.decode(38830) else {
                            val pos = fileName.lastIndexOf(StringTable.decode(38831))
                            if (pos == -1) null else fileName.substring(pos)
                        }
                        // Temp file prefixes must be at least three characters long.
                        val finalPrefix: String = if (fileName == null) prefix else {
                            val pos = fileName.lastIndexOf(StringTable.decode(38831))
                            val base = if (pos == -1) fileName else fileName.substring(0, pos)
                            if (base.length < 3) prefix else base
                        }
                        val tmpFile = Files.createTempFile(finalPrefix, suffix).toFile()
                        tmpFile.deleteOnExit()
                        responseBody.byteStream().use { input ->
                            tmpFile.outputStream().use { output ->
                                input.copyTo(output)
                            }
                        }
                        tmpFile as LTActivationSuccesResponse
                    } else if (responseMime != null && (!responseMime.startsWith(typePrefix) || !responseMime.endsWith(typeSuffix))) {
                        if (responseMime == StringTable.decode(38833)) {
                            responseBody.bytes() as? LTActivationSuccesResponse
                        } else if (responseMime != stringMime) {
                            throw UnsupportedOperationException(StringTable.decode(38834))
                        } else {
                            responseBody.string() as? LTActivationSuccesResponse
                        }
                    } else {
                        val content = responseBody.string()
                        if (content.isEmpty()) null
                        else if (modelClass == String::class.java) content as LTActivationSuccesResponse
                        else JsonAdapterFactory.forType(JsonMapper.mapper(), typeOf<LTActivationSuccesResponse?>()).fromJson(content)
                    }
                    // The same ApiSuccess shape is returned as in send3Factor, with the decoded
                    // model, the HTTP code and the lowercased header multimap.
                    ApiSuccess(model, response.code, response.headers.toMultimap())
                }
            }
        }
    }

}
