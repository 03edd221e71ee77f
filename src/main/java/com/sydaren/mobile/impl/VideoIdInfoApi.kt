/*
 * Fetches identification info for one video ID over HTTP and returns it as a parsed response
 * model. getVideoInfo calls execute, which takes a RequestSpec from buildInfoRequest, resolves it
 * against basePath, fills in default headers, sends it through the injected Call.Factory and wraps
 * the reply in a success or error ApiResponse. getVideoInfo then turns each non-success category
 * into an exception. buildRequestBody and its multipart helpers encode outgoing bodies by media
 * type, and readSuccessBody decodes a successful body. The base URL is read lazily from a system
 * property, so it is fixed once first read.
 */
package com.sydaren.mobile.impl

import com.squareup.moshi.adapter
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.videoid.LTVIDVideoInfoDataResponse
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.util.Locale
import java.util.regex.Pattern
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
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
 * Any Call.Factory can be injected, for example a test double. basePath must parse as an absolute
 * http or https URL, or execute throws before any network call.
 */
class VideoIdInfoApi(
    private val basePath: String = baseUrl,
    private val client: Call.Factory = ApiClient.defaultClient,
) : ApiClient(basePath) {

    /**
     * Builds a throwaway URL and reads back its first encoded segment, so a slash or space in the
     * ID becomes an escape rather than an extra path level: "a/b c" becomes "a%2Fb%20c".
     */
    private fun encodePathSegment(uriComponent: String): String {
        return HttpUrl.Builder().scheme("http").host("localhost").addPathSegment(uriComponent).build().encodedPathSegments[0]
    }

    /**
     * Runs on Dispatchers.IO and returns a value only for the Success category. Client and server
     * errors carry the status code and the whole ApiResponse in the exception, so callers can
     * still inspect headers and body. Informational and Redirection categories throw without a
     * status code.
     */
    public suspend fun getVideoInfo(videoId: String): LTVIDVideoInfoDataResponse = withContext(Dispatchers.IO) {
        val result: ApiResponse<LTVIDVideoInfoDataResponse> = execute(videoId)
        when (result.responseType) {
            ResponseCategory.Success -> {
                // If readSuccessBody produced null, for example for an empty body, the non-null
                // cast on the next line throws instead of returning.
                result as SuccessResult<LTVIDVideoInfoDataResponse>
                result.data as LTVIDVideoInfoDataResponse
            }
            ResponseCategory.Informational -> {
                throw UnsupportedOperationException(StringTable.StringLookup.get(36698))
            }
            ResponseCategory.Redirection -> {
                throw UnsupportedOperationException(StringTable.StringLookup.get(36697))
            }
            ResponseCategory.ClientError -> {
                val clientError: ClientErrorResponse<LTVIDVideoInfoDataResponse> = result as ClientErrorResponse<LTVIDVideoInfoDataResponse>
                // The message is a looked-up prefix, the status code, a space, then the HTTP
                // reason phrase or a looked-up fallback when that phrase is null.
                throw ClientException(
                    StringTable.StringLookup.get(36696) + clientError.statusCode + ' ' + (clientError.message ?: StringTable.StringLookup.get(36692)),
                    clientError.statusCode,
                    result,
                )
            }
            ResponseCategory.ServerError -> {
                val serverError: ServerErrorResponse<LTVIDVideoInfoDataResponse> = result as ServerErrorResponse<LTVIDVideoInfoDataResponse>
                // Same layout as the client error, with the error body appended after one more
                // space.
                throw ServerException(
                    StringTable.StringLookup.get(36694) + serverError.statusCode + ' ' + (serverError.message ?: StringTable.StringLookup.get(36692)) + ' ' + serverError.body,
                    serverError.statusCode,
                    result,
                )
            }
        }
    }

    /**
     * The maps are mutable because execute later writes default headers into this same spec. The
     * ID is encoded before substitution, so "abc" gives "/primui/identification/abc/info".
     */
    public fun buildInfoRequest(videoId: String): RequestSpec<Unit> {
        val queryParams: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        val headers: MutableMap<String, String> = mutableMapOf<String, String>()
        headers["Accept"] = "application/json"
        return RequestSpec(
            method = HttpMethod.GET,
            path = "/primui/identification/{videoId}/info".replace(
                "{videoId}",
                encodePathSegment(videoId.toString()),
            ),
            query = queryParams,
            headers = headers,
            body = null,
            requiresAuthentication = true,
        )
    }

    /**
     * Map plus replaces any Content-Disposition already in the part headers. If the guessed
     * content type does not parse, the file part is sent with no media type.
     */
    private fun addFile(builder: MultipartBody.Builder, name: String, headers: Map<String, String>, file: File) {
        val partHeaders = headers + ("Content-Disposition" to "form-data; name=\"$name\"; filename=\"${file.name}\"")
        builder.addPart(partHeaders.toHeaders(), file.asRequestBody(guessContentTypeFromFile(file).toMediaTypeOrNull()))
    }

    /**
     * The value is turned into text by parameterToString and sent as a part with no media type.
     */
    private fun addValue(builder: MultipartBody.Builder, name: String, headers: Map<String, String>, value: Any?) {
        val partHeaders = headers + ("Content-Disposition" to "form-data; name=\"$name\"")
        builder.addPart(partHeaders.toHeaders(), parameterToString(value).toRequestBody(null))
    }

    /**
     * Branches are tried in order. Byte arrays and files win whatever mediaType says. Next come
     * the multipart and form types, then media types outside the serialized pattern, then a null
     * body, and last JSON serialization.
     */
    private fun buildRequestBody(
        requestBody: Any?,
        mediaType: String?,
        defaultMediaType: String,
    ): RequestBody {
        val serializedMarker: String = StringTable.StringLookup.get(36658)
        val serializedPrefix: String = StringTable.StringLookup.get(36659)
        val stringMediaType: String = StringTable.StringLookup.get(36661)
        val rejectedMediaType: String = StringTable.StringLookup.get(36669)
        val rejectedMediaTypeMessage: String = StringTable.StringLookup.get(36668)
        val unsupportedBodyMessage: String = StringTable.StringLookup.get(36667)
        val formMediaType: String = StringTable.StringLookup.get(36670)
        val multipartMediaType: String = StringTable.StringLookup.get(36671)

        return when {
            // A byte array with no media type is sent as application/octet-stream.
            requestBody is ByteArray -> requestBody.toRequestBody(
                (
                    mediaType
                        ?: "application/octet-stream"
                    ).toMediaTypeOrNull(),
            )
            requestBody is File -> requestBody.asRequestBody(
                (
                    mediaType
                        ?: guessContentTypeFromFile(requestBody)
                    ).toMediaTypeOrNull(),
            )
            // requestBody must be a map of MultipartPart, or the cast throws ClassCastException. A
            // List body adds one part per element under the same field name, with files as file
            // parts and everything else as text values.
            mediaType == multipartMediaType -> {
                val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
                (requestBody as Map<String, MultipartPart>).forEach { (name, part) ->
                    when (val value = part.body) {
                        is File -> addFile(multipart, name, part.headers, value)
                        is List<*> -> value.forEach { inner ->
                            when (inner) {
                                is File -> addFile(multipart, name, part.headers, inner)
                                else -> addValue(multipart, name, part.headers, inner)
                            }
                        }
                        else -> addValue(multipart, name, part.headers, part.body)
                    }
                }
                multipart.build()
            }
            // Part headers are ignored here. Each field becomes a single name=value pair from
            // parameterToString.
            mediaType == formMediaType -> {
                val form = FormBody.Builder()
                (requestBody as Map<String, MultipartPart>).forEach { (name, part) ->
                    form.add(name, parameterToString(part.body))
                }
                form.build()
            }
            // This branch handles media types that do not both start with the prefix and end with
            // the marker. One type is always rejected, the string type is accepted only for a
            // String body, and any other type throws.
            mediaType != null && (!mediaType.startsWith(serializedPrefix) || !mediaType.endsWith(serializedMarker)) -> when {
                mediaType == rejectedMediaType -> throw UnsupportedOperationException(rejectedMediaTypeMessage)
                mediaType == stringMediaType && requestBody is String -> requestBody.toRequestBody(stringMediaType.toMediaTypeOrNull())
                else -> throw UnsupportedOperationException(unsupportedBodyMessage)
            }
            // Reached only when the media type is absent or matches the serialized pattern.
            requestBody == null -> EmptyBody.create()
            else -> {
                // Serialized with the Unit adapter from JsonMapper. Content-Type falls back to
                // defaultMediaType when none was given.
                val adapter = JsonMapper.instance().adapter(Unit::class.java)
                val json = adapter.toJson(requestBody as Unit?)
                json.toRequestBody((mediaType ?: defaultMediaType).toMediaTypeOrNull())
            }
        }
    }

    /**
     * Returns null when the response has no body. Otherwise the model class is compared against
     * Unit, File and String to choose between no value, a temp file, a raw value and a JSON
     * decode.
     */
    private fun readSuccessBody(
        resp: Response,
        responseMediaType: String?,
    ): LTVIDVideoInfoDataResponse? {
        val body = resp.body ?: return null
        if (LTVIDVideoInfoDataResponse::class.java == Unit::class.java) {
            return null
        }
        // Takes the file name from the first regex group matched in Content-Disposition, after two
        // string replacements.
        if (LTVIDVideoInfoDataResponse::class.java == File::class.java) {
            val contentDisposition = resp.header(StringTable.StringLookup.get(36674))
            var filename: String? = null
            if (contentDisposition != null) {
                val matcher = Pattern.compile(StringTable.StringLookup.get(36675)).matcher(contentDisposition)
                if (matcher.find()) {
                    filename = matcher.group(1)?.replace(StringTable.StringLookup.get(36676), StringTable.StringLookup.get(36677))?.replace(StringTable.StringLookup.get(36678), StringTable.StringLookup.get(36679))
                }
            }
            // Without a file name, a default prefix and a looked-up suffix are used.
            var prefix = StringTable.StringLookup.get(36680)
            var suffix: String? = null
            val currentFilename = filename
            if (currentFilename == null) {
                suffix = StringTable.StringLookup.get(36681)
            } else {
                var baseName: String = currentFilename
                // The text from the last separator onward becomes the suffix. A 10-character name
                // whose separator sits at index 6 yields a 6-character base and a 4-character
                // suffix.
                val lastDotIndex = baseName.lastIndexOf(StringTable.StringLookup.get(36682))
                if (lastDotIndex != -1) {
                    val withoutExtension = baseName.substring(0, lastDotIndex)
                    suffix = baseName.substring(lastDotIndex)
                    baseName = withoutExtension
                }
                // The base name replaces the default prefix only when it has at least three
                // characters.
                if (baseName.length >= 3) {
                    prefix = baseName
                }
            }
            val tempFile = Files.createTempFile(prefix, suffix).toFile()
            // The temp file is removed when the JVM exits, so callers must copy it to keep it.
            tempFile.deleteOnExit()
            body.byteStream().use { input ->
                FileOutputStream(tempFile).use { output ->
                    input.copyTo(output)
                }
            }
            return tempFile as LTVIDVideoInfoDataResponse
        }
        // This uses the same prefix and marker test as buildRequestBody. Matching raw types come
        // back as bytes or a string through a safe cast, which yields null when the model is not
        // that type. Other non-serialized types throw.
        if (responseMediaType != null && (!responseMediaType.startsWith(StringTable.StringLookup.get(36659)) || !responseMediaType.endsWith(
                StringTable.StringLookup.get(36658),
            ))
        ) {
            return if (responseMediaType == StringTable.StringLookup.get(36684)) {
                body.bytes() as? LTVIDVideoInfoDataResponse
            } else if (responseMediaType == StringTable.StringLookup.get(36661)) {
                body.string() as? LTVIDVideoInfoDataResponse
            } else {
                throw UnsupportedOperationException(StringTable.StringLookup.get(36685))
            }
        }
        // An empty body returns null rather than reaching the JSON adapter.
        val text = body.string()
        if (text.length == 0) {
            return null
        }
        return if (LTVIDVideoInfoDataResponse::class.java == String::class.java) {
            text as LTVIDVideoInfoDataResponse
        } else {
            // A nullable adapter built with typeOf lets a JSON null literal decode to null.
            JsonMapper.instance().adapter<LTVIDVideoInfoDataResponse?>(typeOf<LTVIDVideoInfoDataResponse?>()).fromJson(text)
        }
    }

    /**
     * Steps run in a fixed order: build the spec, resolve the URL, apply default headers, derive
     * the body media type, build the OkHttp request, suspend until the call completes, then
     * classify the response while it is still open.
     */
    public suspend fun execute(videoId: String): ApiResponse<LTVIDVideoInfoDataResponse> = withContext(Dispatchers.IO) {
        val contentTypeHeader = StringTable.StringLookup.get(36660)
        val acceptHeader = StringTable.StringLookup.get(36664)
        val mediaTypeSeparator = StringTable.StringLookup.get(36657)
        val defaultMediaType = StringTable.StringLookup.get(36663)

        val requestConfig: RequestSpec<Unit> = buildInfoRequest(videoId)
        // basePath is parsed on every call. A value that does not parse throws
        // IllegalStateException before anything is sent.
        val url: HttpUrl = basePath.toHttpUrlOrNull()
            ?: throw IllegalStateException(StringTable.StringLookup.get(36687))
        // This runs before the fallbacks below, so any Accept or Content-Type value it sets is
        // kept, because those fallbacks only fill empty values.
        applyDefaultHeaders(requestConfig)
        // Trimming slashes stops the base and spec paths from creating empty segments. The encoded
        // variant avoids escaping the already-encoded video ID a second time.
        val urlBuilder = url.newBuilder().addEncodedPathSegments(requestConfig.path.trim('/'))
        requestConfig.query.forEach { (key, values) ->
            values.forEach { value ->
                urlBuilder.addQueryParameter(key, value)
            }
        }
        val url2: HttpUrl = urlBuilder.build()
        // Content-Type is defaulted only when there is a body. Accept already holds
        // application/json from buildInfoRequest.
        if (requestConfig.body != null && requestConfig.headers[contentTypeHeader].isNullOrEmpty()) {
            requestConfig.headers[contentTypeHeader] = defaultMediaType
        }
        if (requestConfig.headers[acceptHeader].isNullOrEmpty()) {
            requestConfig.headers[acceptHeader] = defaultMediaType
        }
        val headers = requestConfig.headers
        if (headers[acceptHeader].isNullOrEmpty()) {
            throw IllegalStateException(StringTable.StringLookup.get(36686))
        }
        var requestMediaType: String? = null
        headers[contentTypeHeader]?.let {
            // Keeps only the text before the separator and lowercases it with Locale.US, so the
            // equality checks in buildRequestBody do not depend on the device locale.
            requestMediaType = it.substringBefore(mediaTypeSeparator).lowercase(Locale.US)
        }
        // Only DELETE, POST, PUT and PATCH build a body. GET, which buildInfoRequest uses, sends
        // none.
        val requestBuilder = when (requestConfig.method) {
            HttpMethod.GET -> Request.Builder().url(url2)
            HttpMethod.HEAD -> Request.Builder().url(url2).head()
            HttpMethod.DELETE -> Request.Builder().url(url2).delete(buildRequestBody(requestConfig.body, requestMediaType, defaultMediaType))
            HttpMethod.POST -> Request.Builder().url(url2).post(buildRequestBody(requestConfig.body, requestMediaType, defaultMediaType))
            HttpMethod.PUT -> Request.Builder().url(url2).put(buildRequestBody(requestConfig.body, requestMediaType, defaultMediaType))
            HttpMethod.PATCH -> Request.Builder().url(url2).patch(buildRequestBody(requestConfig.body, requestMediaType, defaultMediaType))
            HttpMethod.OPTIONS -> Request.Builder().url(url2).method(StringTable.StringLookup.get(36673), null)
        }
        // Headers.Builder.add throws IllegalArgumentException for a name or value with characters
        // HTTP headers do not allow.
        val requestHeaders = Headers.Builder()
        headers.forEach { (name, value) ->
            requestHeaders.add(name, value)
        }
        requestBuilder.headers(requestHeaders.build())
        val request = requestBuilder.build()
        // The call is enqueued instead of executed inline. If the coroutine is cancelled, the
        // OkHttp call is cancelled too, and suspension ends when the enqueue callback resumes
        // cont.
        val response: Response = suspendCancellableCoroutine { cont ->
            val call = client.newCall(request)
            cont.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(cont))
        }
        // use closes the response after classification, so every body is read inside this block.
        // Redirect codes such as 301 or 302 are checked first and are wrapped as
        // ClientErrorResponse.
        response.use { resp ->
            when {
                resp.isRedirect -> {
                    ClientErrorResponse(
                        resp.message,
                        resp.body?.string(),
                        resp.code,
                        resp.headers.toMultimap(),
                    )
                }
                ResponseClassifier.isInformational(resp) -> {
                    InformationalResponse(
                        resp.message,
                        resp.code,
                        resp.headers.toMultimap(),
                    )
                }
                // Every non-2xx status that is neither a redirect nor informational ends here,
                // split by the classifier into a client or server error.
                !resp.isSuccessful -> {
                    if (ResponseClassifier.isClientError(resp)) {
                        ClientErrorResponse(
                            resp.message,
                            resp.body?.string(),
                            resp.code,
                            resp.headers.toMultimap(),
                        )
                    } else {
                        ServerErrorResponse(
                            resp.message,
                            resp.body?.string(),
                            resp.code,
                            resp.headers.toMultimap(),
                        )
                    }
                }
                else -> {
                    // The response media type is normalised the same way as the request type
                    // before readSuccessBody compares it.
                    val responseContentType = resp.header(contentTypeHeader)
                        ?.let { headerValue ->
                            headerValue.substringBefore(mediaTypeSeparator)
                        }?.lowercase(Locale.US)
                    SuccessResult(
                        data = readSuccessBody(resp, responseContentType),
                        statusCode = resp.code,
                        headers = resp.headers.toMultimap(),
                    )
                }
            }
        }
    }

    /**
     * The system property must be set before baseUrl is first read, since the lazy value is
     * computed only once.
     */
    public companion object Holder {
        public val baseUrlHolder: Lazy<String> = lazy { defaultBaseUrl() }

        public val baseUrl: String
            get() = baseUrlHolder.value

        private fun defaultBaseUrl(): String = System.getProperties().getProperty("com.sydaren.mobile.api.generated.baseUrl", "https://video-id.service.example")
    }
}
