package com.sydaren.mobile.api.generated.infrastructure

import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.RequestConfig
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.sydaren.mobile.impl.isClientError
import com.sydaren.mobile.impl.isInformational
import com.squareup.moshi.adapter
import java.io.File
import java.net.URLConnection
import java.net.URLEncoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.OffsetTime
import java.util.Date
import java.util.Locale
import kotlin.reflect.typeOf
import kotlinx.coroutines.suspendCancellableCoroutine
import l.B
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Headers and the HTTP client live in the companion object, so every ApiClient instance shares
 * them.
 */
open class ApiClient(val baseUrl: String) {
    companion object {
        /** The system property that points the generated clients at another server. */
        const val baseUrlKey = "com.sydaren.mobile.api.generated.readBasePath"

        val defaultHeaders: MutableMap<String, String> = mutableMapOf()
        /**
         * An entry here goes before the matching default value, separated by a single space.
         */
        private val extraHeaders: MutableMap<String, String> = mutableMapOf()
        /**
         * Built once on first access; later changes to clientBuilder do not reach it.
         */
        val client: OkHttpClient by lazy {
            clientBuilder.build()
        }

        /**
         * Configure this before client is first read.
         */
        val clientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()

        // The names the generated clients use for the shared client.
        val httpClient: OkHttpClient get() = client
        val clientLazy: OkHttpClient get() = client
        val defaultClient: OkHttpClient get() = client
    }

    ///
    /// Tries to guess the mime-type of a [File] based on its name.
    ///
    /// - parameter file: A file that will be examined and mime-type determined.
    ///
    /// - returns: An informed guess as to what the mime-type of the [File] is.
    ///
    fun guessContentType(file: File): String {
        // Falls back to a fixed type when the file name gives no match.
        return URLConnection.guessContentTypeFromName(file.name) ?: B.a(25728)
    }

    ///
    /// Converts any object or primitive to a String.
    ///
    /// - parameter value: Any object or primitive can be converted to a string.
    ///
    /// - Returns: Normalize String representation of the type. Date and time values are serialized with Moshi.
    ///
    fun parameterToString(value: Any?): String = when (value) {
        // Null gives a fixed string; arrays and iterables become a list whose toString wraps the
        // values in brackets.
        null -> B.a(25729)
        is Array<*> -> toMultiValueArray(value, B.a(25730)).toString()
        is Iterable<*> -> toMultiValue(value, B.a(25730)).toString()
        is OffsetDateTime, is OffsetTime, is LocalDateTime, is LocalDate, is LocalTime, is Date ->
            Serializer.moshi.adapter(Any::class.java).toJson(value).replace(B.a(25732), B.a(25733))
        else -> value.toString()
    }

    ///
    /// Fills each empty request header from the default headers,
    /// prefixed by the matching extra header if one is set.
    ///
    /// - parameter requestConfig: The request whose headers are completed
    ///
    fun <T> applyDefaultHeaders(requestConfig: RequestConfig<T>) {
        // Only a missing or empty header is filled; a caller-set value is kept, and nothing
        // happens without a default.
        if (requestConfig.headers[B.a(25735)].isNullOrEmpty() && defaultHeaders[B.a(25735)] != null) {
            if (extraHeaders[B.a(25735)] != null) {
                requestConfig.headers[B.a(25735)] = "${extraHeaders[B.a(25735)]!!} ${defaultHeaders[B.a(25735)]!!}"
            } else {
                requestConfig.headers[B.a(25735)] = defaultHeaders[B.a(25735)]!!
            }
        }
        if (requestConfig.headers[B.a(25736)].isNullOrEmpty() && defaultHeaders[B.a(25736)] != null) {
            if (extraHeaders[B.a(25736)] != null) {
                requestConfig.headers[B.a(25736)] = "${extraHeaders[B.a(25736)]!!} ${defaultHeaders[B.a(25736)]!!}"
            } else {
                requestConfig.headers[B.a(25736)] = defaultHeaders[B.a(25736)]!!
            }
        }
        if (requestConfig.headers[B.a(25737)].isNullOrEmpty() && defaultHeaders[B.a(25737)] != null) {
            if (extraHeaders[B.a(25737)] != null) {
                requestConfig.headers[B.a(25737)] = "${extraHeaders[B.a(25737)]!!} ${defaultHeaders[B.a(25737)]!!}"
            } else {
                requestConfig.headers[B.a(25737)] = defaultHeaders[B.a(25737)]!!
            }
        }
        if (requestConfig.headers[B.a(25738)].isNullOrEmpty() && defaultHeaders[B.a(25738)] != null) {
            if (extraHeaders[B.a(25738)] != null) {
                requestConfig.headers[B.a(25738)] = "${extraHeaders[B.a(25738)]!!} ${defaultHeaders[B.a(25738)]!!}"
            } else {
                requestConfig.headers[B.a(25738)] = defaultHeaders[B.a(25738)]!!
            }
        }
    }

    // The names the generated clients use for the helpers above.
    fun guessContentTypeFromFile(file: File): String = guessContentType(file)
    fun contentTypeOf(file: File): String = guessContentType(file)
    fun fileContentType(file: File): String = guessContentType(file)
    fun valueToString(value: Any?): String = parameterToString(value)
    fun serializeValue(value: Any?): String = parameterToString(value)
    fun <T> updateAuthParams(requestConfig: RequestConfig<T>) = applyDefaultHeaders(requestConfig)
    fun <T> prepareRequestConfig(requestConfig: RequestConfig<T>) = applyDefaultHeaders(requestConfig)
    fun <T> updateRequestConfig(requestConfig: RequestConfig<T>) = applyDefaultHeaders(requestConfig)

    /** Path values are percent-encoded here, so a slash in a value stays inside one path segment. */
    fun encodeURIComponent(parameter: String): String =
        URLEncoder.encode(parameter, "UTF-8").replace("+", "%20")

    /**
     * Sends [requestConfig] below [baseUrl] with a JSON body and sorts the answer by its status
     * class; a redirect counts as a client error, since the clients follow none.
     */
    suspend inline fun <reified I, reified T> request(requestConfig: RequestConfig<I>): ApiResponse<T?> {
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException("Invalid base URL: $baseUrl")
        updateAuthParams(requestConfig)
        val url = httpUrl.newBuilder().addEncodedPathSegments(requestConfig.path.trimStart('/')).apply {
            requestConfig.query.forEach { (key, values) -> values.forEach { addQueryParameter(key, it) } }
        }.build()
        val headers = requestConfig.headers
        if (headers[CONTENT_TYPE].isNullOrEmpty()) headers[CONTENT_TYPE] = JSON_MEDIA_TYPE
        if (headers[ACCEPT].isNullOrEmpty()) headers[ACCEPT] = JSON_MEDIA_TYPE
        val mediaType = headers[CONTENT_TYPE]!!.substringBefore(';').lowercase(Locale.US)
        val body = requestConfig.body
        val requestBody: RequestBody by lazy {
            when {
                body is File -> body.asRequestBody(mediaType.toMediaTypeOrNull())
                mediaType == JSON_MEDIA_TYPE -> (if (body == null) "" else Serializer.moshi.adapter<I>(typeOf<I>()).toJson(body))
                    .toRequestBody(mediaType.toMediaTypeOrNull())
                else -> throw UnsupportedOperationException("Unsupported request content type: $mediaType")
            }
        }
        val builder = Request.Builder().url(url)
        when (requestConfig.method) {
            RequestMethod.DELETE -> builder.delete(requestBody)
            RequestMethod.GET -> builder.get()
            RequestMethod.HEAD -> builder.head()
            RequestMethod.PATCH -> builder.patch(requestBody)
            RequestMethod.PUT -> builder.put(requestBody)
            RequestMethod.POST -> builder.post(requestBody)
            RequestMethod.OPTIONS -> builder.method("OPTIONS", null)
        }
        headers.forEach { (key, value) -> builder.addHeader(key, value) }
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val call = client.newCall(builder.build())
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }
        val responseType = response.header(CONTENT_TYPE)?.substringBefore(';')?.lowercase(Locale.US)
        val multimap = response.headers.toMultimap()
        return when {
            response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, multimap)
            response.isInformational() -> InformationalResponse(response.message, response.code, multimap)
            response.isSuccessful -> SuccessResponse(
                response.body?.string()?.takeIf { it.isNotEmpty() }?.let { content ->
                    if (responseType != null && responseType != JSON_MEDIA_TYPE) {
                        throw UnsupportedOperationException("Unsupported response content type: $responseType")
                    }
                    Serializer.moshi.adapter<T>(typeOf<T>()).fromJson(content)
                },
                response.code, multimap
            )
            response.isClientError() -> ClientErrorResponse(response.message, response.body?.string(), response.code, multimap)
            else -> ServerErrorResponse(response.message, response.body?.string(), response.code, multimap)
        }
    }
}

const val CONTENT_TYPE = "Content-Type"
const val ACCEPT = "Accept"
const val JSON_MEDIA_TYPE = "application/json"
