/*
 * Builds a GET request for one video's information and turns the HTTP reply into an ApiResult.
 * buildInfoRequest produces a RequestSpec with an encoded path and a JSON Accept header.
 * fetchVideoInfo resolves that spec against getBaseUrl(), fills in default headers and builds an
 * OkHttp request. It sends the request asynchronously through getClient() and sorts the response
 * into redirect, success, client-error or server-error results, decoding success bodies by content
 * type and target class. All of it runs in the coroutine context returned by
 * Providers.getDarkScheme().
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.videoid.LTVIDVideoInfoDataResponse
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.reflect.typeOf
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
 * The constructor is protected, so outside code cannot instantiate this class directly; both
 * ApiClient arguments are passed as null.
 */
class VideoInfoRepository protected constructor() : ApiClient(null, null) {

    // Percent-encodes a single path segment using OkHttp's URL builder.
    private fun encodePathSegment(uriComponent: String): String =
        HttpUrl.Builder().scheme("http").host("localhost").addPathSegment(uriComponent).build()
            .encodedPathSegments[0]

    /**
     * The spec has no query parameters and no body. The id is encoded as one segment: "a/b c"
     * gives "/primui/identification/a%2Fb%20c/info", so a slash in the id cannot add path levels.
     */
    fun buildInfoRequest(videoId: String): RequestSpec {
        val queryParams = mutableMapOf<String, MutableList<String>>()
        val headers = mutableMapOf<String, String>()
        headers["Accept"] = "application/json"
        val path = "/primui/identification/{videoId}/info"
            .replace("{videoId}", encodePathSegment(videoId.toString()))
        return RequestSpec(HttpMethod.GET, path, headers, null, queryParams, true, null)
    }

    suspend fun fetchVideoInfo(videoId: String): ApiResult<LTVIDVideoInfoDataResponse?> = withContext(Providers.getDarkScheme()) {
        val request = buildInfoRequest(videoId)
        // An unparsable base URL fails here with IllegalStateException, before anything is sent.
        val baseUrlHttp = getBaseUrl().toHttpUrlOrNull() ?: throw IllegalStateException(dch.aa.b(16094))

        // This runs before request.headers is read below, so any change it makes to the spec is
        // seen by the rest of the method.
        applyDefaultHeaders(request)

        // Trimming the outer slashes avoids empty segments. The encoded variant keeps %2F from
        // buildInfoRequest intact instead of encoding it again.
        val builder: HttpUrl.Builder = baseUrlHttp.newBuilder().addEncodedPathSegments(request.path.trim('/'))
        // Each value of a multi-valued parameter becomes its own repeated query parameter.
        request.queryParams.forEach { (name, values) -> values.forEach { value -> builder.addQueryParameter(name, value) } }
        val url = builder.build()

        // This is the spec's own map, so the defaults written below also change request.headers.
        val headersMap = request.headers
        // The dch.aa.b(16067) header gets a default only when there is a body to describe.
        if (request.body != null && headersMap[dch.aa.b(16067)].isNullOrEmpty()) {
            headersMap[dch.aa.b(16067)] = dch.aa.b(16070)
        }
        if (headersMap[dch.aa.b(16071)].isNullOrEmpty()) {
            headersMap[dch.aa.b(16071)] = dch.aa.b(16070)
        }
        // After the default above, this guard trips only if the default value itself is empty.
        if (headersMap[dch.aa.b(16071)].isNullOrEmpty()) {
            throw IllegalStateException(dch.aa.b(16093))
        }

        // Only the text before the dch.aa.b(16064) separator is kept, lower-cased with Locale.US,
        // so comparisons below ignore trailing parameters and the default locale.
        val requestContentType = headersMap[dch.aa.b(16067)]?.substringBefore(dch.aa.b(16064))?.lowercase(Locale.US)

        // This is called only for POST, PUT, DELETE and PATCH. Branch order matters: ByteArray and
        // File bodies win regardless of content type, then come multipart, form, other content
        // types, a null body and finally JSON.
        fun buildRequestBody(): RequestBody {
            val body = request.body
            return when {
                // An explicit content type takes precedence over detection from the bytes or file.
                body is ByteArray -> body.toRequestBody((requestContentType ?: detectBytesType(body)).toMediaTypeOrNull())
                body is File -> body.asRequestBody((requestContentType ?: detectFileType(body)).toMediaTypeOrNull())
                requestContentType == dch.aa.b(16078) -> {
                    val mpb = MultipartBody.Builder().setType(MultipartBody.FORM)
                    @Suppress("UNCHECKED_CAST")
                    val dict = body as Map<String, MultipartPart>
                    for ((k, part) in dict) {
                        // A List part fans out into one form part per element under the same key,
                        // so files and values can be mixed.
                        when (val partBody = part.content) {
                            is File -> addFile(mpb, k, part.headers, partBody)
                            is List<*> -> partBody.forEach { elem ->
                                when (elem) {
                                    is File -> addFile(mpb, k, part.headers, elem)
                                    else -> addValue(mpb, k, part.headers, elem)
                                }
                            }
                            else -> addValue(mpb, k, part.headers, partBody)
                        }
                    }
                    mpb.build()
                }
                requestContentType == dch.aa.b(16077) -> {
                    val formBuilder = FormBody.Builder()
                    @Suppress("UNCHECKED_CAST")
                    val dict = body as Map<String, MultipartPart>
                    for ((k, part) in dict) {
                        // Every entry's content is turned into text by stringify, whatever its
                        // type.
                        formBuilder.add(k, stringify(part.content))
                    }
                    formBuilder.build()
                }
                // For any other explicit content type, only dch.aa.b(16068) with a String body
                // produces a body; everything else throws.
                requestContentType != null && (!requestContentType.startsWith(dch.aa.b(16066)) || !requestContentType.endsWith(dch.aa.b(16065))) -> {
                    if (requestContentType == dch.aa.b(16076)) {
                        throw UnsupportedOperationException(dch.aa.b(16075))
                    }
                    if (requestContentType == dch.aa.b(16068) && body is String) body.toRequestBody(dch.aa.b(16068).toMediaTypeOrNull())
                    else throw UnsupportedOperationException(dch.aa.b(16074))
                }
                // Reached only when no content type was set, so a null body sends an empty body.
                body == null -> emptyRequestBody()
                else -> {
                    // The body is serialized to JSON, with dch.aa.b(16070) as the type when none
                    // was given.
                    val json = JsonMapper.instance().adapter(Unit::class.java).toJson(body)
                    json.toRequestBody((requestContentType ?: dch.aa.b(16070)).toMediaTypeOrNull())
                }
            }
        }

        // GET and HEAD never call buildRequestBody, so their body settings are never examined.
        val okRequest = when (request.method) {
            HttpMethod.GET -> Request.Builder().url(url).build()
            HttpMethod.HEAD -> Request.Builder().url(url).head().build()
            HttpMethod.POST -> Request.Builder().url(url).post(buildRequestBody()).build()
            HttpMethod.PUT -> Request.Builder().url(url).put(buildRequestBody()).build()
            HttpMethod.DELETE -> Request.Builder().url(url).delete(buildRequestBody()).build()
            HttpMethod.PATCH -> Request.Builder().url(url).patch(buildRequestBody()).build()
            HttpMethod.CUSTOM -> Request.Builder().url(url).method(dch.aa.b(16080), null).build()
        }.newBuilder().apply {
            val headersHttp = Headers.Builder().apply {
                headersMap.forEach { (k, v) -> add(k, v) }
            }.build()
            // headers() replaces every header on the builder with the contents of headersMap.
            headers(headersHttp)
        }.build()

        // The coroutine suspends until ContinuationCallback resumes it. Cancelling the coroutine
        // cancels the OkHttp call.
        val response: Response = suspendCancellableCoroutine { cont ->
            val call = getClient().newCall(okRequest)
            cont.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(cont))
        }

        val responseContentType = response.header(dch.aa.b(16067))?.substringBefore(dch.aa.b(16064))?.lowercase(Locale.US)
        val status = response.code
        // Status and headers are captured before use() closes the response.
        val headersOut = response.headers.toMultimap()
        response.use {
            when {
                // Redirect codes are checked before success, so a 3xx reply becomes a
                // ClientErrorResponse carrying its body text.
                it.isRedirect -> ClientErrorResponse(it.message, it.body?.string(), status, headersOut)
                ResponseClassifier.isRedirectOnly(it) -> ApiRedirectOnlyResult(it.message, status, headersOut)
                it.isSuccessful -> {
                    // The class comparisons are fixed for this concrete type. For it, decoding
                    // falls to the content-type branches below.
                    val data: LTVIDVideoInfoDataResponse? = when {
                        LTVIDVideoInfoDataResponse::class == Unit::class -> null
                        it.body == null -> null
                        else -> when {
                            LTVIDVideoInfoDataResponse::class == File::class -> {
                                val contentDisposition = it.header(dch.aa.b(16081))
                                var filename: String? = null
                                if (contentDisposition != null) {
                                    val regex = Pattern.compile(dch.aa.b(16082))
                                    val matcher: Matcher = regex.matcher(contentDisposition)
                                    if (matcher.find()) {
                                        // The first captured group of the dch.aa.b(16082) pattern
                                        // becomes the filename after two literal replacements.
                                        filename = matcher.group(1)?.replace(dch.aa.b(16083), dch.aa.b(16084))?.replace(dch.aa.b(16085), dch.aa.b(16086))
                                    }
                                }
                                var prefix = dch.aa.b(16087)
                                var suffix: String? = dch.aa.b(16088)
                                if (filename != null) {
                                    // The name splits at the first dch.aa.b(16089). If that occurs
                                    // at index 6 of a 10-character name, the suffix is characters
                                    // 6–9 and the prefix is 0–5. Without it, the suffix is null,
                                    // so createTempFile uses ".tmp".
                                    val idx = filename.indexOf(dch.aa.b(16089))
                                    if (idx == -1) {
                                        suffix = null
                                    } else {
                                        suffix = filename.substring(idx)
                                        filename = filename.substring(0, idx)
                                    }
                                    // Names shorter than three characters keep the default prefix.
                                    if (filename.length >= 3) prefix = filename
                                }
                                val tempFile = Files.createTempFile(prefix, suffix).toFile()
                                // The temp file is removed only when the JVM exits normally.
                                tempFile.deleteOnExit()
                                val input = it.body!!.byteStream()
                                // Both streams are closed even if copying fails.
                                input.use { ins -> FileOutputStream(tempFile).use { fos -> ins.copyTo(fos) } }
                                tempFile as? LTVIDVideoInfoDataResponse
                            }
                            // For other response types, only dch.aa.b(16091) yields data (the raw
                            // bytes). dch.aa.b(16068) consumes the body and returns null, and
                            // anything else throws.
                            responseContentType != null && (!responseContentType.startsWith(dch.aa.b(16066)) || !responseContentType.endsWith(dch.aa.b(16065))) -> {
                                if (responseContentType == dch.aa.b(16091)) {
                                    val bytes = it.body!!.bytes()
                                    bytes as? LTVIDVideoInfoDataResponse
                                } else if (responseContentType == dch.aa.b(16068)) {
                                    it.body!!.string()
                                    null
                                } else {
                                    throw UnsupportedOperationException(dch.aa.b(16092))
                                }
                            }
                            else -> {
                                val s = it.body!!.string()
                                // An empty body gives null data rather than a parse error.
                                if (s.isEmpty()) {
                                    null
                                } else if (LTVIDVideoInfoDataResponse::class == String::class) {
                                    (s as? LTVIDVideoInfoDataResponse)
                                } else {
                                    // The adapter is built for the nullable type, so a JSON null
                                    // decodes to null.
                                    val adapter = JsonAdapterFactory.create(JsonMapper.instance(), typeOf<LTVIDVideoInfoDataResponse?>())
                                    adapter.fromJson(s)
                                }
                            }
                        }
                    }
                    SuccessResult(data, status, headersOut)
                }
                // A reply that is neither redirect nor success nor client error ends up as a
                // ServerErrorResponse.
                ResponseClassifier.isClientError(it) -> ClientErrorResponse(it.message, it.body?.string(), status, headersOut)
                else -> ServerErrorResponse(it.message, it.body?.string(), status, headersOut)
            }
        }
    }

    companion object {
        /**
         * The system property is read once, on first access, falling back to dch.aa.b(14260) when
         * unset.
         */
        val baseUrl4: Lazy<String> = lazy { System.getProperties().getProperty(dch.aa.b(14259), dch.aa.b(14260)) }
    }
}
