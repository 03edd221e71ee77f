/*
 * Builds and sends the two transaction-history HTTP calls over okhttp and turns each reply into an
 * ApiResponse. For each endpoint, a builder fills a RequestSpec with the method, the encoded path,
 * the query and a fresh mutable header map. A suspending fetch method then resolves the base URL,
 * adds any missing headers to that map, builds a request body chosen by content type, and enqueues
 * the call, suspending until it completes. The reply is sorted by status code into client-error,
 * success or server-error results. A successful body is read as null, a temp file, raw text or
 * bytes, or JSON decoded by JsonMapper. The multipart helpers at the end serve the body builders
 * of both fetch methods.
 */
package com.sydaren.mobile.impl

import com.squareup.moshi.adapter
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.models.LTTransactionHistoryAvailableFilterResponse
import com.sydaren.mobile.api.generated.models.LTTransactionHistoryListRequest
import com.sydaren.mobile.api.generated.models.LTTransactionHistoryListResponse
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
 * Suspending calls for the transaction history endpoints. Under the hood it uses the okhttp
 * async APIs and coroutine suspension to deal with asynchrony.
 */
class MobileRestService(basePath: String = defaultBaseUrl) : ApiClient(basePath) {
    /**
     * The lazy delegate reads the system properties once, on first access, and caches the result
     * for every later service built with the default argument.
     */
    companion object {
        // base url read from the system properties, with a fallback value
        val defaultBaseUrl: String by lazy {
            // The two-argument getProperty returns the second value when the property is absent,
            // so this never yields null.
            System.getProperties().getProperty(dch.aa.b(32324), dch.aa.b(32325))
        }
    }

    /**
     * URI-encode a path segment
     * Uses okhttp3.HttpUrl builder to encode whitespace or other characters not supported in an URI path segment
     * @param uriComponent Value to encode
     * @return Encoded string
     */
    private fun encodePathSegment(uriComponent: String): String {
        // Builds a throwaway URL only so that HttpUrl percent-encodes one segment, then reads back
        // that segment's encoded form. For example, "a b" comes back as "a%20b", and a "/" inside
        // the value is encoded, so it cannot split the path into extra segments.
        return HttpUrl.Builder().scheme("http").host("localhost").addPathSegment(uriComponent).build().encodedPathSegments[0]
    }


    /* fetchTransactionHistoryFilters */

    fun buildFiltersRequest(userId: String, instanceId: String): RequestSpec<Unit> {
        // This endpoint sends no query parameters, but the empty map is still passed because the
        // fetch method iterates spec.query unconditionally.
        val queryParams = mutableMapOf<String, List<String>>()
        val headers = mutableMapOf<String, String>()

        // Path placeholders are replaced with already-encoded segments, which the fetch method
        // later appends with addEncodedPathSegments so they are not encoded twice. The call is a
        // body-less GET that is marked as requiring authentication.
        return RequestSpec(
                method = HttpMethod.GET,
                path = "/user/{userId}/device/{instanceId}/transactionHistoryFilters".replace("{"+"userId}", encodePathSegment(userId.toString())).replace("{"+"instanceId}", encodePathSegment(instanceId.toString())),
                body = null,
                headers = headers.apply { put("Accept", "application/json") },
                query = queryParams,
                requiresAuthentication = true
        )
    }

    /**
     * @param userId _[Path]_ Mandatory username.
     * @param instanceId _[Path]_ Device instance ID.
     */
    suspend fun fetchTransactionHistoryFilters(
        userId: String,
        instanceId: String
    ): ApiResponse<LTTransactionHistoryAvailableFilterResponse?> = withContext(Dispatchers.IO) {
        // The whole body runs inside withContext(Dispatchers.IO), so the blocking body reads and
        // temp-file writes below stay off the caller's dispatcher.
        val spec = buildFiltersRequest(userId, instanceId)

        // Fails before any network work when baseUrl cannot be parsed as an http or https URL.
        val serverConfig = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(dch.aa.b(23218))
        // This is called before the header checks below, so any value it puts into spec.headers
        // counts as already set and is not overwritten by the defaults.
        applyDefaultHeaders(spec)

        // Trimming the slashes avoids empty segments. For example,
        // "/user/u1/device/d1/transactionHistoryFilters" appends five segments after whatever path
        // the base URL already has.
        val builder = serverConfig.newBuilder().addEncodedPathSegments(spec.path.trim('/'))

        // query params additions
        spec.query.forEach { (key, value) ->
            value.forEach { v ->
                builder.addQueryParameter(key, v)
            }
        }

        // Each query key with several values becomes a repeated parameter, and addQueryParameter
        // encodes every value.
        val url = builder.build()

        // take content-type/accept from spec or set to the default if not defined

        if (spec.body != null && spec.headers[dch.aa.b(23191)].isNullOrEmpty()) {
            // The header keyed by dch.aa.b(23191) gets a default only when there is a body to
            // describe; an absent key and an empty value are treated alike.
            spec.headers[dch.aa.b(23191)] = dch.aa.b(23194)
        }

        // Unlike the previous default, this header is filled whether or not a body exists.
        if (spec.headers[dch.aa.b(23195)].isNullOrEmpty()) {
            spec.headers[dch.aa.b(23195)] = dch.aa.b(23194)
        }

        // the header must be set at this point
        if (spec.headers[dch.aa.b(23195)].isNullOrEmpty()) {
            // This guards the rule that the header keyed by dch.aa.b(23195) is non-empty before
            // the request is assembled.
            throw IllegalStateException(dch.aa.b(23217))
        }

        // substringBefore keeps the whole header when the separator is missing. Lower-casing with
        // Locale.US keeps the comparisons below independent of the device locale, and a missing
        // header leaves this null, which makes buildReqBody fall back to its default types.
        val contentTypeHeader = spec.headers[dch.aa.b(23191)]

        // lower-cased leading part of the content type
        val contentTypeString = contentTypeHeader?.substringBefore(dch.aa.b(23188))?.lowercase(Locale.US)

        // This local function is invoked only for methods that carry a body. The checks run in
        // order: raw bytes and files first, whatever the declared type, then multipart, then
        // URL-encoded form, then types that fail the prefix/suffix test, and finally the empty or
        // serialized body.
        fun buildReqBody(): RequestBody {

            // An explicit content type wins. Otherwise bytes get octetStreamType and files get
            // guessContentType.
            when (spec.body) {
                is ByteArray -> return (spec.body as ByteArray).toRequestBody(
                    (contentTypeString ?: octetStreamType(
                        spec.body as ByteArray
                    )).toMediaTypeOrNull()
                )
                is File -> return (spec.body as File).asRequestBody(
                    (contentTypeString ?: guessContentType(
                        spec.body as File
                    )).toMediaTypeOrNull()
                )
            }

            when {
                // The body is cast to a map of parts, so a body that is not a Map fails here with
                // ClassCastException.
                contentTypeString == dch.aa.b(23202) -> {
                    val multipartBody: MultipartBody.Builder =
                        MultipartBody.Builder().setType(MultipartBody.FORM)
                    (spec.body as Map<String, MultipartData>).forEach { (key, part) ->
                        val content = part.content

                        // A file part is added whole, and return@forEach moves on to the next
                        // entry like a continue.
                        if (content is File) {
                            multipartBody.addFile(key, part.headers, content)
                            return@forEach
                        }

                        // Each list element becomes its own part under the same key. For example,
                        // a list of two files and one string yields three parts, all with that
                        // name.
                        if (content is List<*>) {
                            content.forEach {
                                when (it) {
                                    is File -> multipartBody.addFile(key, part.headers, it)
                                    else -> multipartBody.addValue(key, part.headers, it)
                                }
                            }

                            return@forEach
                        }

                        // Any other content, including null, is sent as a single text part through
                        // stringify.
                        multipartBody.addValue(key, part.headers, content)
                    }
                    return multipartBody.build()
                }
                // Each entry becomes one form field, and the per-part headers of MultipartData are
                // ignored here.
                contentTypeString == dch.aa.b(23201) -> {
                    val formBody: FormBody.Builder = FormBody.Builder()
                    (spec.body as Map<String, MultipartData>).forEach { (key, part) ->
                        formBody.add(key, part.content.stringify())
                    }
                    return formBody.build()
                }
                // A content type that fails the dch.aa.b(23190) prefix or dch.aa.b(23189) suffix
                // test is never serialized. One type is rejected outright, dch.aa.b(23192) accepts
                // only a String body sent as-is, and every other type throws.
                contentTypeString != null && (!contentTypeString.startsWith(dch.aa.b(23190)) || !contentTypeString.endsWith(
                    dch.aa.b(23189)
                )) -> when (contentTypeString) {
                    dch.aa.b(23200) -> throw UnsupportedOperationException(
                        dch.aa.b(23199)
                    )
                    dch.aa.b(23192) -> return when (spec.body) {
                        is String -> (spec.body as String).toRequestBody(dch.aa.b(23192).toMediaTypeOrNull())
                        else -> throw UnsupportedOperationException(dch.aa.b(23198))
                    }
                    else -> throw UnsupportedOperationException(dch.aa.b(23198))
                }
            }

            // A null body still yields a request body, because the methods that call this function
            // need one.
            return if (spec.body == null) {
                // default to empty body
                EmptyBody.create()
            } else {
                // The adapter type matches the spec's Unit body type. The media type falls back to
                // dch.aa.b(23194) when no content type was set.
                JsonMapper.instance().adapter<Unit>(Unit::class.java).toJson(spec.body as Unit)
                    .toRequestBody((contentTypeString ?: dch.aa.b(23194)).toMediaTypeOrNull())
            }
        }

        // GET, HEAD and OPTIONS are built without calling buildReqBody, so the body rules above
        // never run for them.
        val request = when (spec.method) {
            HttpMethod.DELETE -> {
                val body = buildReqBody()
                Request.Builder().url(url).delete(body)
            }
            HttpMethod.GET -> Request.Builder().url(url)
            HttpMethod.HEAD -> Request.Builder().url(url).head()
            HttpMethod.PATCH -> Request.Builder().url(url).patch(buildReqBody())
            HttpMethod.PUT -> Request.Builder().url(url).put(buildReqBody())
            HttpMethod.POST -> Request.Builder().url(url).post(buildReqBody())
            // OPTIONS has no dedicated builder method, so it goes through the generic method()
            // call with a null body.
            HttpMethod.OPTIONS -> Request.Builder().url(url).method(dch.aa.b(23204), null)
        }.run {
            // Header names and values are checked by okhttp as they are added, so an illegal
            // character throws IllegalArgumentException here.
            val headerBuilder = Headers.Builder()
            spec.headers.forEach { (key, value) ->
                headerBuilder.add(key, value)
            }
            // headers() replaces everything set on the builder so far, leaving spec.headers as the
            // only source of request headers.
            headers(headerBuilder.build())
        }.build()

        // This bridges okhttp's callback API to a coroutine, which stays suspended until
        // ContinuationCallback resumes the continuation with a Response or an exception.
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val call = client.newCall(request)
            // Registering this before enqueueing means that cancelling the coroutine also cancels
            // the in-flight HTTP call.
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }

        // use closes the response and its body however the block exits, including when parsing
        // throws.
        response.use {

            // response content type
            val responseContentTypeHeader = it.header(dch.aa.b(23191))

            // lower-cased leading part of the content type
            val responseContentTypeString = responseContentTypeHeader?.substringBefore(dch.aa.b(23188))?.lowercase(Locale.US)

            // Order matters here. Redirect statuses (300–303, 307, 308) are checked before the 2xx
            // success test and reported as client errors with the body text, and all remaining
            // codes are split into client or server errors.
            when {
                it.isRedirect -> ClientErrorResponse(
                    it.message,
                    it.body?.string(),
                    it.code,
                    it.headers.toMultimap()
                )
                it.isRedirectOnly() -> ClientErrorResponse(
                    it.message,
                    null,
                    it.code,
                    it.headers.toMultimap()
                )
                // The okhttp body is nullable, so a missing body is handled below as a null result
                // rather than an error.
                it.isSuccessful -> {
                    val responseBody = it.body

                    val result = when {
                        // These class comparisons depend only on the response type, not on the
                        // reply, so one fixed branch is taken for every successful call.
                        responseBody == null || LTTransactionHistoryAvailableFilterResponse::class.java == Unit::class.java -> {
                            // return null if body = null or response is type 'Unit'
                            null
                        }
                        // This file-download branch names a temp file after the filename captured
                        // by the first group of the dch.aa.b(23206) pattern, cleaned by two
                        // replacements.
                        LTTransactionHistoryAvailableFilterResponse::class.java == File::class.java -> {
                            val disposition = it.header(dch.aa.b(23205))

                            // try to extract a filename from the response header
                            var filename = disposition?.let { value ->
                                Pattern.compile(dch.aa.b(23206)).matcher(value).takeIf { r -> r.find() }?.group(1)
                            }
                                ?.replace(dch.aa.b(23207), dch.aa.b(23208))
                                ?.replace(dch.aa.b(23209), dch.aa.b(23210))

                            // fall back to the default prefix and suffix
                            var prefix = dch.aa.b(23211)
                            // The name is split at the first separator. For example, for a
                            // 10-character name whose separator sits at index 6, the prefix is the
                            // first 6 characters and the suffix is the last 4, starting with the
                            // separator.
                            val suffix: String?
                            if (filename == null) {
                                suffix = dch.aa.b(23212)
                            } else {
                                val separatorIndex = filename.indexOf(dch.aa.b(23213))
                                if (separatorIndex == -1) {
                                    // With no separator, the suffix stays null, and
                                    // Files.createTempFile then uses ".tmp".
                                    suffix = null
                                } else {
                                    val baseName = filename.substring(0, separatorIndex)
                                    suffix = filename.substring(separatorIndex)
                                    filename = baseName
                                }
                                // Base names shorter than 3 characters keep the default prefix.
                                if (filename.length >= 3) {
                                    prefix = filename
                                }
                            }
                            // The file is created in the default temporary directory, with a
                            // random part between the prefix and the suffix.
                            val tempFile = Files.createTempFile(prefix, suffix)

                            val file = tempFile.toFile()

                            // The download is removed when the JVM exits normally, so a caller
                            // that needs it longer must copy it.
                            file.deleteOnExit()
                            // Both streams are closed by use, even if the copy fails part way.
                            responseBody.byteStream().use { stream ->
                                file.outputStream().use { out ->
                                    stream.copyTo(out)
                                }
                            }
                            file as LTTransactionHistoryAvailableFilterResponse
                        }
                        // any other response type
                        else -> when {
                            // For types that fail the prefix/suffix test, only dch.aa.b(23192) is
                            // read as text and dch.aa.b(23215) as bytes, and all others throw. The
                            // as? casts give null instead of throwing when the raw value is not
                            // the response type.
                            responseContentTypeString != null && (!responseContentTypeString.startsWith(dch.aa.b(23190)) || !responseContentTypeString.endsWith(
                                dch.aa.b(23189)
                            )) -> when (responseContentTypeString) {
                                dch.aa.b(23192) -> {
                                    responseBody.string() as? LTTransactionHistoryAvailableFilterResponse
                                }
                                dch.aa.b(23215) -> responseBody.bytes() as? LTTransactionHistoryAvailableFilterResponse
                                else -> throw UnsupportedOperationException(
                                    dch.aa.b(23216)
                                )
                            }
                            else -> {
                                // string() reads the whole body into memory, and an empty reply
                                // becomes a null result rather than a parse error.
                                val responseText = responseBody.string()

                                if (responseText.isEmpty()) {
                                    null
                                } else {
                                    // call adapter.fromJson(responseBody.asString) for everything that's not a string
                                    if (LTTransactionHistoryAvailableFilterResponse::class.java == String::class.java) {
                                        responseText as LTTransactionHistoryAvailableFilterResponse
                                    } else {
                                        // The adapter is requested for the nullable type, and any
                                        // decoding exception propagates out of the fetch after use
                                        // has closed the response.
                                        JsonMapper.instance().adapter<LTTransactionHistoryAvailableFilterResponse>(typeOf<LTTransactionHistoryAvailableFilterResponse?>()).fromJson(responseText)
                                    }
                                }
                            }
                        }
                    }

                    // The multimap keeps every value of a repeated header, keyed by header name.
                    SuccessResponse(result, it.code, it.headers.toMultimap())
                }
                else -> when {
                    // Every non-success status that is not a redirect lands here, and the error
                    // body is read as text (null when absent).
                    it.isClientError() -> ClientErrorResponse(
                        it.message,
                        it.body?.string(),
                        it.code,
                        it.headers.toMultimap()
                    )
                    else -> ServerErrorResponse(
                        it.message,
                        it.body?.string(),
                        it.code,
                        it.headers.toMultimap()
                    )
                }
            }
        }
    }


     /* fetchTransactionHistory */

    fun buildTransactionHistoryRequest(userId: String, instanceId: String, page: Int, size: Int, sort: String?, ltTransactionHistoryListRequest: LTTransactionHistoryListRequest?): RequestSpec<LTTransactionHistoryListRequest> {
        // Query values are stored as lists so that one key can repeat, matching the loop in the
        // fetch method.
        val queryParams = mutableMapOf<String, List<String>>()
        val headers = mutableMapOf<String, String>()

        // Page and size are always sent, and sort only when non-null. For example, page 0, size 20
        // and no sort give "?page=0&size=20".
        queryParams["page"] = listOf(page.toString())
        queryParams["size"] = listOf(size.toString())
        if (sort != null) {
            queryParams["sort"] = listOf(sort.toString())
        }

        // This POST presets both headers. The filter request body may be null, in which case
        // buildReqBody sends an empty body.
        return RequestSpec(
                method = HttpMethod.POST,
                path = "/user/{userId}/device/{instanceId}/transactionHistory".replace("{"+"userId}", encodePathSegment(userId.toString())).replace("{"+"instanceId}", encodePathSegment(instanceId.toString())),
                body = ltTransactionHistoryListRequest,
                headers = headers.apply { put("Content-Type", "application/json"); put("Accept", "application/json") },
                query = queryParams,
                requiresAuthentication = true
        )
    }

    /**
     * @param userId _[Path]_ Mandatory username.
     * @param instanceId _[Path]_ Device instance ID.
     * @param page The page number. Starting from 0.
     * @param size The number of items per page.
     * @param sort _(optional)_ The values used to sort.
     * @param ltTransactionHistoryListRequest _(optional)_ transactionHistoryRequest.
     */
    suspend fun fetchTransactionHistory(
        userId: String,
        instanceId: String,
        page: Int,
        size: Int,
        sort: String?,
        ltTransactionHistoryListRequest: LTTransactionHistoryListRequest?
    ): ApiResponse<LTTransactionHistoryListResponse?> = withContext(Dispatchers.IO) {
        // The same pipeline as the filters call, but POST means buildReqBody always runs for this
        // spec.
        val spec = buildTransactionHistoryRequest(userId, instanceId, page, size, sort, ltTransactionHistoryListRequest)

        // Fails before any request is built when baseUrl does not parse.
        val serverConfig = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(dch.aa.b(23255))
        // Runs before the header defaults below, so values it sets are kept.
        applyDefaultHeaders(spec)

        // The encoded segments from the builder are appended after the base path.
        val builder = serverConfig.newBuilder().addEncodedPathSegments(spec.path.trim('/'))

        // query params additions
        spec.query.forEach { (key, value) ->
            value.forEach { v ->
                builder.addQueryParameter(key, v)
            }
        }

        // page, size and optionally sort are already encoded into this URL.
        val url = builder.build()

        // take content-type/accept from spec or set to the default if not defined

        if (spec.body != null && spec.headers[dch.aa.b(23228)].isNullOrEmpty()) {
            // This default applies only when a body exists and the header is still absent or
            // empty.
            spec.headers[dch.aa.b(23228)] = dch.aa.b(23231)
        }

        // The dch.aa.b(23232) header is filled even without a body.
        if (spec.headers[dch.aa.b(23232)].isNullOrEmpty()) {
            spec.headers[dch.aa.b(23232)] = dch.aa.b(23231)
        }

        // the header must be set at this point
        if (spec.headers[dch.aa.b(23232)].isNullOrEmpty()) {
            // Keeps the rule that the dch.aa.b(23232) header is set before the request is built.
            throw IllegalStateException(dch.aa.b(23254))
        }

        // Lower-cased with Locale.US for locale-independent matching, or null when the header is
        // absent.
        val contentTypeHeader = spec.headers[dch.aa.b(23228)]

        // lower-cased leading part of the content type
        val contentTypeString = contentTypeHeader?.substringBefore(dch.aa.b(23225))?.lowercase(Locale.US)

        // Run for the POST below, with the same type checks in the same order as for the filters
        // call.
        fun buildReqBody(): RequestBody {

            when (spec.body) {
                is ByteArray -> return (spec.body as ByteArray).toRequestBody(
                    (contentTypeString ?: octetStreamType(
                        spec.body as ByteArray
                    )).toMediaTypeOrNull()
                )
                is File -> return (spec.body as File).asRequestBody(
                    (contentTypeString ?: guessContentType(
                        spec.body as File
                    )).toMediaTypeOrNull()
                )
            }

            when {
                // Multipart requires the body to be a Map of MultipartData, or the cast fails.
                contentTypeString == dch.aa.b(23239) -> {
                    val multipartBody: MultipartBody.Builder =
                        MultipartBody.Builder().setType(MultipartBody.FORM)
                    (spec.body as Map<String, MultipartData>).forEach { (key, part) ->
                        val content = part.content

                        if (content is File) {
                            multipartBody.addFile(key, part.headers, content)
                            return@forEach
                        }

                        if (content is List<*>) {
                            content.forEach {
                                when (it) {
                                    is File -> multipartBody.addFile(key, part.headers, it)
                                    else -> multipartBody.addValue(key, part.headers, it)
                                }
                            }

                            return@forEach
                        }

                        multipartBody.addValue(key, part.headers, content)
                    }
                    return multipartBody.build()
                }
                // URL-encoded form bodies stringify each part's content and drop its headers.
                contentTypeString == dch.aa.b(23238) -> {
                    val formBody: FormBody.Builder = FormBody.Builder()
                    (spec.body as Map<String, MultipartData>).forEach { (key, part) ->
                        formBody.add(key, part.content.stringify())
                    }
                    return formBody.build()
                }
                // Types failing the prefix/suffix test accept only a String body, and only for
                // dch.aa.b(23229).
                contentTypeString != null && (!contentTypeString.startsWith(dch.aa.b(23227)) || !contentTypeString.endsWith(
                    dch.aa.b(23226)
                )) -> when (contentTypeString) {
                    dch.aa.b(23237) -> throw UnsupportedOperationException(
                        dch.aa.b(23236)
                    )
                    dch.aa.b(23229) -> return when (spec.body) {
                        is String -> (spec.body as String).toRequestBody(dch.aa.b(23229).toMediaTypeOrNull())
                        else -> throw UnsupportedOperationException(dch.aa.b(23235))
                    }
                    else -> throw UnsupportedOperationException(dch.aa.b(23235))
                }
            }

            // A null filter request sends an empty body instead of a serialized null.
            return if (spec.body == null) {
                // default to empty body
                EmptyBody.create()
            } else {
                // Serializes the filter request with its own adapter, falling back to the default
                // media type when no content type is set.
                JsonMapper.instance().adapter<LTTransactionHistoryListRequest>(LTTransactionHistoryListRequest::class.java).toJson(spec.body as LTTransactionHistoryListRequest)
                    .toRequestBody((contentTypeString ?: dch.aa.b(23231)).toMediaTypeOrNull())
            }
        }

        // Only the POST case is taken for this spec, so the body is always built.
        val request = when (spec.method) {
            HttpMethod.DELETE -> {
                val body = buildReqBody()
                Request.Builder().url(url).delete(body)
            }
            HttpMethod.GET -> Request.Builder().url(url)
            HttpMethod.HEAD -> Request.Builder().url(url).head()
            HttpMethod.PATCH -> Request.Builder().url(url).patch(buildReqBody())
            HttpMethod.PUT -> Request.Builder().url(url).put(buildReqBody())
            HttpMethod.POST -> Request.Builder().url(url).post(buildReqBody())
            // A null body is passed for OPTIONS.
            HttpMethod.OPTIONS -> Request.Builder().url(url).method(dch.aa.b(23241), null)
        }.run {
            val headerBuilder = Headers.Builder()
            spec.headers.forEach { (key, value) ->
                headerBuilder.add(key, value)
            }
            headers(headerBuilder.build())
        }.build()

        // Suspends until the callback resumes the continuation, and cancelling the coroutine
        // cancels the call.
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val call = client.newCall(request)
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }

        // Closes the response once the result is built or an exception leaves the block.
        response.use {

            // response content type
            val responseContentTypeHeader = it.header(dch.aa.b(23228))

            // lower-cased leading part of the content type
            val responseContentTypeString = responseContentTypeHeader?.substringBefore(dch.aa.b(23225))?.lowercase(Locale.US)

            // Redirects are checked before success and reported as client errors.
            when {
                it.isRedirect -> ClientErrorResponse(
                    it.message,
                    it.body?.string(),
                    it.code,
                    it.headers.toMultimap()
                )
                it.isRedirectOnly() -> ClientErrorResponse(
                    it.message,
                    null,
                    it.code,
                    it.headers.toMultimap()
                )
                // Only a 2xx status reaches the body parsing below.
                it.isSuccessful -> {
                    val responseBody = it.body

                    val result = when {
                        // A null body gives a null result inside a SuccessResponse.
                        responseBody == null || LTTransactionHistoryListResponse::class.java == Unit::class.java -> {
                            // return null if body = null or response is type 'Unit'
                            null
                        }
                        // Writes the body to a temp file named from the header keyed by
                        // dch.aa.b(23242).
                        LTTransactionHistoryListResponse::class.java == File::class.java -> {
                            val disposition = it.header(dch.aa.b(23242))

                            // try to extract a filename from the response header
                            var filename = disposition?.let { value ->
                                Pattern.compile(dch.aa.b(23243)).matcher(value).takeIf { r -> r.find() }?.group(1)
                            }
                                ?.replace(dch.aa.b(23244), dch.aa.b(23245))
                                ?.replace(dch.aa.b(23246), dch.aa.b(23247))

                            // fall back to the default prefix and suffix
                            var prefix = dch.aa.b(23248)
                            val suffix: String?
                            if (filename == null) {
                                suffix = dch.aa.b(23249)
                            } else {
                                val separatorIndex = filename.indexOf(dch.aa.b(23250))
                                if (separatorIndex == -1) {
                                    suffix = null
                                } else {
                                    val baseName = filename.substring(0, separatorIndex)
                                    suffix = filename.substring(separatorIndex)
                                    filename = baseName
                                }
                                // Short base names keep the default prefix, as in the filters
                                // call.
                                if (filename.length >= 3) {
                                    prefix = filename
                                }
                            }
                            // A null suffix makes the JDK use ".tmp".
                            val tempFile = Files.createTempFile(prefix, suffix)

                            val file = tempFile.toFile()

                            file.deleteOnExit()
                            responseBody.byteStream().use { stream ->
                                file.outputStream().use { out ->
                                    stream.copyTo(out)
                                }
                            }
                            file as LTTransactionHistoryListResponse
                        }
                        // any other response type
                        else -> when {
                            // Raw text or bytes are accepted only for the two listed types, and
                            // anything else throws.
                            responseContentTypeString != null && (!responseContentTypeString.startsWith(dch.aa.b(23227)) || !responseContentTypeString.endsWith(
                                dch.aa.b(23226)
                            )) -> when (responseContentTypeString) {
                                dch.aa.b(23229) -> {
                                    responseBody.string() as? LTTransactionHistoryListResponse
                                }
                                dch.aa.b(23252) -> responseBody.bytes() as? LTTransactionHistoryListResponse
                                else -> throw UnsupportedOperationException(
                                    dch.aa.b(23253)
                                )
                            }
                            else -> {
                                // Buffers the whole page in memory before decoding.
                                val responseText = responseBody.string()

                                // An empty body yields null rather than a decoding error.
                                if (responseText.isEmpty()) {
                                    null
                                } else {
                                    // call adapter.fromJson(responseBody.asString) for everything that's not a string
                                    if (LTTransactionHistoryListResponse::class.java == String::class.java) {
                                        responseText as LTTransactionHistoryListResponse
                                    } else {
                                        // Decodes with the nullable type, so decode failures
                                        // surface as exceptions from the fetch.
                                        JsonMapper.instance().adapter<LTTransactionHistoryListResponse>(typeOf<LTTransactionHistoryListResponse?>()).fromJson(responseText)
                                    }
                                }
                            }
                        }
                    }

                    // Wraps the decoded page with the status code and all header values.
                    SuccessResponse(result, it.code, it.headers.toMultimap())
                }
                else -> when {
                    // The remaining codes split into client and server errors, each carrying the
                    // body text when present.
                    it.isClientError() -> ClientErrorResponse(
                        it.message,
                        it.body?.string(),
                        it.code,
                        it.headers.toMultimap()
                    )
                    else -> ServerErrorResponse(
                        it.message,
                        it.body?.string(),
                        it.code,
                        it.headers.toMultimap()
                    )
                }
            }
        }
    }



    /** One form part: its headers, then a file, a list of values or a value. */
    class MultipartData(val headers: Map<String, String>, val content: Any?)

    /**
     * The bytes are ignored, so every byte-array body without a content type gets the same type.
     */
    private fun octetStreamType(bytes: ByteArray): String = "application/octet-stream"

    /**
     * The caller's part headers are copied first, then the disposition with the field name and the
     * file's own name is appended, and the part's media type comes from guessContentType.
     */
    private fun MultipartBody.Builder.addFile(name: String, headers: Map<String, String>, file: File) {
        val partHeaders = Headers.Builder().apply { headers.forEach { (k, v) -> add(k, v) } }
            .add("Content-Disposition", "form-data; name=\"$name\"; filename=\"${file.name}\"").build()
        addPart(partHeaders, file.asRequestBody(guessContentType(file).toMediaTypeOrNull()))
    }

    /**
     * The value is stringified, and a null media type leaves the part without its own content
     * type.
     */
    private fun MultipartBody.Builder.addValue(name: String, headers: Map<String, String>, value: Any?) {
        val partHeaders = Headers.Builder().apply { headers.forEach { (k, v) -> add(k, v) } }
            .add("Content-Disposition", "form-data; name=\"$name\"").build()
        addPart(partHeaders, value.stringify().toRequestBody(null))
    }

    /**
     * Both the form fields and the multipart values go through parameterToString, so both body
     * kinds format values the same way.
     */
    private fun Any?.stringify(): String = parameterToString(this)
}
