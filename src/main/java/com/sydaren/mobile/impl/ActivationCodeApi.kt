/*
 * Sends an authenticated POST to a user's activation_code path and turns the HTTP reply into a
 * typed result. buildActivationCodeRequest assembles a RequestSpec holding the encoded path,
 * optional captcha headers and the JSON request object. requestActivationFirstPayload then lets
 * updateAuthParams adjust that spec, resolves it against the inherited baseUrl, fills in missing
 * headers, encodes the body and sends it through the inherited OkHttp client while the coroutine
 * is suspended. The reply becomes Informational, ClientError, ServerError or a Success carrying a
 * parsed LTActivationFirstPayloadResponse. Because the spec's header map is changed in place
 * before sending, header values the spec already holds take precedence over the defaults added
 * later.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTActivationCodeRequest
import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.squareup.moshi.adapter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.Files
import java.util.Locale
import java.util.regex.Pattern
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.typeOf
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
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
 * Passes null for both baseUrl and client to ApiClient2, so the baseUrl and client used by
 * requestActivationFirstPayload are whatever the parent class holds.
 */
class ActivationCodeApi protected constructor() : ApiClient2(baseUrl = null, client = null) {

    companion object {
        /**
         * The block reads a JVM system property whose key and fallback value both come from the
         * string table, so the fallback is used when the property is not set.
         */
        val defaultBaseUrl: LazyValue<String> = LazyFactory.create {
            System.getProperties().getProperty(StringTable.StringLookup.get(17676), StringTable.StringLookup.get(17677))
        }
    }

    /**
     * Builds a throwaway URL with one path segment and reads back its encoded form, so the value
     * is percent-encoded by OkHttp's path rules; for example "a b/c" comes back as "a%20b%2Fc".
     * The scheme and host only satisfy the builder and are discarded.
     */
    private fun encodePathSegment(uriComponent: String): String {
        return HttpUrl.Builder()
                .scheme("http")
                .host("localhost")
                .addPathSegment(uriComponent)
                .build()
                .encodedPathSegments[0]
    }

    /**
     * The header map is mutable because requestActivationFirstPayload adds defaults to it later.
     * The query map stays empty here, and requiresAuthentication is set so the spec is handed to
     * updateAuthParams.
     */
    fun buildActivationCodeRequest(userId: String, xCaptchaID: String?, xCaptchaCode: String?, ltActivationCodeRequest: LTActivationCodeRequest?): RequestSpec<LTActivationCodeRequest> {
        val localVariableQueryParams = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        // Each captcha header is added only when its argument is non-null; an empty string is
        // still sent as an empty header value.
        xCaptchaID?.let {localVariableHeaders["X-Captcha-ID"] = xCaptchaID.toString()}
        xCaptchaCode?.let {localVariableHeaders["X-Captcha-Code"] = xCaptchaCode.toString()}
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"
        return RequestSpec<LTActivationCodeRequest>(
                method = HttpMethod.POST,
                path = "/user/{userId}/activation_code".replace("{userId}", encodePathSegment(userId.toString())),
                headers = localVariableHeaders,
                body = ltActivationCodeRequest,
                queryParams = localVariableQueryParams,
                requiresAuthentication = true,
        )
    }

    /**
     * Async API method to POST /user/{userId}/activation_code
     *
     * @param userId User ID (will be url-encoded before sending)
     */
    suspend fun requestActivationFirstPayload(userId: String, xCaptchaID: String?, xCaptchaCode: String?, ltActivationCodeRequest: LTActivationCodeRequest?): ApiResponse<LTActivationFirstPayloadResponse> = withContext(Providers.default) {
        val requestSpec = buildActivationCodeRequest(userId, xCaptchaID, xCaptchaCode, ltActivationCodeRequest)

        // toHttpUrlOrNull returns null for anything that is not a valid http or https URL, so a
        // bad base URL fails here, before any request is built.
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.StringLookup.get(48661))

        // Runs before the URL and headers are read from the spec, so any query parameters or
        // headers it puts into the spec are included in the request.
        updateAuthParams(requestSpec)

        // base URL + path without leading slashes + every value of every query parameter
        val url = httpUrl.newBuilder()
                .addEncodedPathSegments(requestSpec.path.trimStart('/'))
                .apply {
                    // Each value is added as its own parameter, so a key k with values ["a","b"]
                    // produces k=a&k=b.
                    requestSpec.queryParams.forEach { query ->
                        query.value.forEach { queryValue ->
                            addQueryParameter(query.key, queryValue)
                        }
                    }
                }.build()

        // The default is filled in only when there is a body and the header is missing or empty,
        // so a value already in the spec is kept.
        if (requestSpec.body != null && requestSpec.headers[StringTable.StringLookup.get(48634)].isNullOrEmpty()) {
            requestSpec.headers[StringTable.StringLookup.get(48634)] = StringTable.StringLookup.get(48637)
        }
        // Unlike the header above, this one is defaulted whether or not there is a body.
        if (requestSpec.headers[StringTable.StringLookup.get(48638)].isNullOrEmpty()) {
            requestSpec.headers[StringTable.StringLookup.get(48638)] = StringTable.StringLookup.get(48637)
        }
        val headers = requestSpec.headers

        if (headers[StringTable.StringLookup.get(48638)].isNullOrEmpty()) {
            throw IllegalStateException(StringTable.StringLookup.get(48660))
        }

        // Keeps only the text before the table's separator string and lower-cases it with
        // Locale.US, so the comparisons below do not depend on the device locale. The result is
        // null only when the header is absent.
        val contentType = if (headers[StringTable.StringLookup.get(48634)] != null) {
            (headers[StringTable.StringLookup.get(48634)] as String)
                    .substringBefore(StringTable.StringLookup.get(48631))
                    .lowercase(Locale.US)
        } else {
            null
        }

        // picks the body encoding from the type of the content and the request's content type
        fun buildRequestBody(): RequestBody {
            val content: Any? = requestSpec.body
            return when {
                // When no content type was set, the media type is guessed from the bytes; File
                // contents below are guessed from the file instead.
                content is ByteArray -> content.toRequestBody((contentType ?: guessContentTypeFromByteArray(content)).toMediaTypeOrNull())
                content is File -> content.asRequestBody((contentType ?: guessContentTypeFromFile(content)).toMediaTypeOrNull())
                // The body must be a map of part name to PartConfig. Each entry becomes one part,
                // except that a List value yields one part per element, all under the same name.
                contentType == StringTable.StringLookup.get(48645) -> MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .apply {
                            @Suppress("UNCHECKED_CAST")
                            (content as Map<String, PartConfig<*>>).forEach { (name, part) ->
                                if (part.body is File) {
                                    addPartToMultiPart(name, part.headers, part.body as File)
                                } else if (part.body is List<*>) {
                                    (part.body as Iterable<*>).forEach {
                                        if (it is File) {
                                            addPartToMultiPart(name, part.headers, it)
                                        } else {
                                            addPartToMultiPart(name, part.headers, it)
                                        }
                                    }
                                } else {
                                    addPartToMultiPart(name, part.headers, part.body)
                                }
                            }
                        }.build()
                // Each map entry becomes one form field whose value is the part body passed
                // through parameterToString.
                contentType == StringTable.StringLookup.get(48644) -> FormBody.Builder()
                        .apply {
                            @Suppress("UNCHECKED_CAST")
                            (content as Map<String, PartConfig<*>>).forEach { (name, part) ->
                                add(name, parameterToString(part.body))
                            }
                        }.build()
                // Taken when a content type is set that does not both start and end with the
                // table's strings. Inside, only String content with one specific type is sent;
                // every other case throws.
                contentType != null && (!contentType.startsWith(StringTable.StringLookup.get(48633)) || !contentType.endsWith(StringTable.StringLookup.get(48632))) -> {
                    if (contentType == StringTable.StringLookup.get(48643)) {
                        throw UnsupportedOperationException(StringTable.StringLookup.get(48642))
                    }
                    if (contentType != StringTable.StringLookup.get(48635) || content !is String) {
                        throw UnsupportedOperationException(StringTable.StringLookup.get(48641))
                    }
                    content.toRequestBody(StringTable.StringLookup.get(48635).toMediaTypeOrNull())
                }
                // A null request object still produces a request, with an empty body rather than
                // none.
                content == null -> emptyRequestBody
                else -> Serializer.moshi.adapter(LTActivationCodeRequest::class.java)
                        .toJson(content as LTActivationCodeRequest)
                        .toRequestBody((contentType ?: StringTable.StringLookup.get(48637)).toMediaTypeOrNull())
            }
        }

        // Only DELETE, PATCH, PUT and POST call buildRequestBody. For GET, HEAD and OPTIONS any
        // body in the spec is dropped. The spec built above always uses POST.
        val request = when (requestSpec.method) {
            HttpMethod.DELETE -> Request.Builder().url(url).delete(buildRequestBody())
            HttpMethod.GET -> Request.Builder().url(url)
            HttpMethod.HEAD -> Request.Builder().url(url).head()
            HttpMethod.PATCH -> Request.Builder().url(url).patch(buildRequestBody())
            HttpMethod.PUT -> Request.Builder().url(url).put(buildRequestBody())
            HttpMethod.POST -> Request.Builder().url(url).post(buildRequestBody())
            // OPTIONS has no dedicated builder method, so it goes through method() with a null
            // body and a method name taken from the string table.
            HttpMethod.OPTIONS -> Request.Builder().url(url).method(StringTable.StringLookup.get(48647), null)
        }.apply {
            // The spec's headers replace the builder's header set as a whole. Headers.Builder.add
            // rejects names or values with illegal characters by throwing
            // IllegalArgumentException.
            val headersBuilder = Headers.Builder()
            headers.forEach { header -> headersBuilder.add(header.key, header.value) }
            this.headers(headersBuilder.build())
        }.build()

        // Bridges OkHttp's callback API to the coroutine. Cancelling the coroutine cancels the
        // call, and a network IOException is rethrown from this function.
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val call = client.newCall(request)
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    continuation.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    // If the coroutine was cancelled after the reply arrived, the onCancellation
                    // handler closes the response so its connection is released.
                    continuation.resume(response) { _ -> response.close() }
                }
            })
        }

        // Normalised the same way as the request content type, and null when the server sends no
        // such header.
        val responseContentType = response.header(StringTable.StringLookup.get(48634))
                ?.substringBefore(StringTable.StringLookup.get(48631))
                ?.lowercase(Locale.US)

        // use closes the response after the result is built. This is why every body is read into a
        // string or bytes inside this block and not later.
        response.use {
            when {
                response.isRedirect -> ClientError(
                        response.message,
                        response.body?.string(),
                        response.code,
                        response.headers.toMultimap()
                )
                // Informational replies carry no body text, only the message, code and headers.
                response.isInformational -> Informational(
                        response.message,
                        response.code,
                        response.headers.toMultimap()
                )
                // Any non-2xx reply that is not a 4xx, for example a 500, becomes a ServerError.
                // Both error kinds keep the body text for the caller.
                !response.isSuccessful -> if (response.isClientError) {
                    ClientError(
                            response.message,
                            response.body?.string(),
                            response.code,
                            response.headers.toMultimap()
                    )
                } else {
                    ServerError(
                            response.message,
                            response.body?.string(),
                            response.code,
                            response.headers.toMultimap()
                    )
                }
                else -> {
                    val body = response.body
                    val responseType: Class<*> = LTActivationFirstPayloadResponse::class.java
                    val data: LTActivationFirstPayloadResponse? = if (body == null || responseType == Unit::class.java) {
                        null
                    } else if (responseType == File::class.java) {
                        // stores the body in a temporary file named after the file name sent by the server
                        val contentDisposition = response.header(StringTable.StringLookup.get(48648))
                        var fileName = if (contentDisposition != null) {
                            val matcher = Pattern.compile(StringTable.StringLookup.get(48649)).matcher(contentDisposition)
                            if (matcher.find()) {
                                matcher.group(1)
                                        ?.replace(StringTable.StringLookup.get(48650), StringTable.StringLookup.get(48651))
                                        ?.replace(StringTable.StringLookup.get(48652), StringTable.StringLookup.get(48653))
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                        var prefix = StringTable.StringLookup.get(48654)
                        val suffix: String?
                        if (fileName == null) {
                            suffix = StringTable.StringLookup.get(48655)
                        } else {
                            val position = fileName.lastIndexOf(StringTable.StringLookup.get(48656))
                            if (position == -1) {
                                suffix = null
                            } else {
                                val namePart = fileName.substring(0, position)
                                suffix = fileName.substring(position)
                                fileName = namePart
                            }
                            if (fileName.length >= 3) {
                                prefix = fileName
                            }
                        }
                        val file = Files.createTempFile(prefix, suffix).toFile()
                        file.deleteOnExit()
                        body.byteStream().use { inputStream ->
                            FileOutputStream(file).use { outputStream ->
                                inputStream.copyTo(outputStream)
                            }
                        }
                        file as LTActivationFirstPayloadResponse
                    } else if (responseContentType != null && (!responseContentType.startsWith(StringTable.StringLookup.get(48633)) || !responseContentType.endsWith(StringTable.StringLookup.get(48632)))) {
                        if (responseContentType == StringTable.StringLookup.get(48658)) {
                            body.bytes() as? LTActivationFirstPayloadResponse
                        } else if (responseContentType == StringTable.StringLookup.get(48635)) {
                            body.string()
                            null
                        } else {
                            throw UnsupportedOperationException(StringTable.StringLookup.get(48659))
                        }
                    } else {
                        // The whole body is read at once. An empty body gives null data instead of
                        // a parse error. Otherwise Moshi parses it with a nullable adapter, so a
                        // JSON null also yields null, and malformed JSON throws out of this
                        // function.
                        val bodyContent = body.string()
                        if (bodyContent.isEmpty()) {
                            null
                        } else if (responseType == String::class.java) {
                            bodyContent as LTActivationFirstPayloadResponse
                        } else {
                            Serializer.moshi
                                    .adapter<LTActivationFirstPayloadResponse?>(typeOf<LTActivationFirstPayloadResponse?>())
                                    .fromJson(bodyContent)
                        }
                    }
                    // The data may be null, so callers must not treat Success as a guarantee that
                    // a payload is present.
                    Success(
                            data,
                            response.code,
                            response.headers.toMultimap()
                    )
                }
            }
        }
    }

}
