/*
 * Sends HTTP calls for three operations on /user/{userId}/device/{instanceId}/backup (DELETE, GET
 * with a backupTransactionMode query value, POST) and one POST to
 * /user/{userId}/authentification/validate, then turns each reply into an ApiResponse or an
 * exception. Each operation follows the same path: a buildXRequest method describes method, path,
 * headers, query and body as an ApiRequest. An executeX method turns that into an OkHttp Request,
 * runs it asynchronously inside a cancellable coroutine and classifies the Response. For the three
 * backup operations, a wrapper suspends on executeX and either returns the decoded body or throws.
 * The base URL and the OkHttp Call.Factory come from BaseApiClient2 through getBaseUrl and
 * getClient, and this class keeps no mutable state of its own, so its calls need no particular
 * order.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.sydaren.mobile.api.generated.models.LTAuthOTPValidateRequest
import com.sydaren.mobile.api.generated.models.LTEnumBackupTransactionMode
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
import com.squareup.moshi.adapter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.Files
import java.util.Locale
import java.util.regex.Pattern
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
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
 * Takes the base path and the Call.Factory used for every request. By default these are the lazily
 * read defaultBasePath and BaseApiClient2.client, so every instance built with defaults sends
 * through that one factory.
 */
class UserDeviceApi2(
    basePath: String = defaultBasePath,
    client: okhttp3.Call.Factory = BaseApiClient2.client,
) : BaseApiClient2(basePath, client) {
    /**
     * Runs executeDeleteBackup and keeps only the outcome. A Success returns Unit and drops any
     * body, and every other responseType becomes an exception, so a caller that needs the status
     * code or headers of a success must call executeDeleteBackup directly.
     */
    suspend fun deleteBackup(userId: String, instanceId: String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest): Unit =
        withContext(Dispatchers.IO) {
            // All network, header and body-encoding exceptions from executeDeleteBackup pass
            // through here unchanged; only the HTTP status is translated below.
            val response = executeDeleteBackup(userId, instanceId, ltVTSTransactionValidateRequest)
            // The when covers every ApiResponseType shown, so each reply either returns or throws,
            // and nothing falls through.
            when (response.responseType) {
                ApiResponseType.Success -> Unit
                // Informational and Redirection replies are not returned as values. Each throws
                // UnsupportedOperationException with a fixed message that carries no status code.
                ApiResponseType.Informational -> throw UnsupportedOperationException(dch.aa.b(11273))
                ApiResponseType.Redirection -> throw UnsupportedOperationException(dch.aa.b(11272))
                ApiResponseType.ClientError -> {
                    // The cast assumes a ClientError responseType is always carried by an
                    // ApiClientError; any other subtype would throw ClassCastException here
                    // instead of ClientException.
                    val clientError = response as ApiClientError<*>
                    // The message is a fixed prefix, then the status code, a space and the reply's
                    // message, with a fixed fallback when message is null. For example, code 404
                    // with message Not Found gives the prefix followed by 404 Not Found. The whole
                    // response is handed to the exception, so a handler can still read its body
                    // and headers.
                    throw ClientException("${dch.aa.b(11271)}${clientError.code} ${clientError.message ?: dch.aa.b(11267)}", clientError.code, response)
                }
                ApiResponseType.ServerError -> {
                    val serverError = response as ApiServerError<*>
                    // Unlike the client-error text, this message also appends serverError.body
                    // after a space. A null body therefore appears as the word null at the end,
                    // because Kotlin string templates render null that way.
                    throw ServerException("${dch.aa.b(11269)}${serverError.code} ${serverError.message ?: dch.aa.b(11267)} ${serverError.body}", serverError.code, response)
                }
            }
        }

    /**
     * Describes the DELETE request without touching the network: an empty query, JSON content and
     * accept headers, and the validate request as the body. Both path placeholders are replaced
     * with encodePathSegment output, so a value containing a slash or a space stays inside its own
     * segment instead of adding segments to the path.
     */
    fun buildDeleteBackupRequest(userId: String, instanceId: String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest): ApiRequest<LTVTSTransactionValidateRequest> {
        // The query map stays empty for this call, so the query loop in executeDeleteBackup adds
        // nothing to the URL.
        val query = mutableMapOf<String, List<String>>()
        val headers = mutableMapOf<String, String>()
        headers["Content-Type"] = "application/json"
        headers["Accept"] = "application/json"
        return ApiRequest(
            method = HttpMethod.DELETE,
            path = "/user/{userId}/device/{instanceId}/backup".replace("{userId}", encodePathSegment(userId.toString()), ).replace("{instanceId}", encodePathSegment(instanceId.toString()), ),
            headers = headers,
            query = query,
            requiresAuthentication = true,
            body = ltVTSTransactionValidateRequest,
        )
    }

    /**
     * Performs the DELETE and reports the HTTP outcome as an ApiResponse<Unit?> instead of
     * throwing on status. Exceptions still escape for a bad base URL, a transport IOException, an
     * unsupported content type, a header rejected by OkHttp, or cancellation. The steps run in a
     * fixed order: build the request, resolve the base URL, apply default headers, build the URL,
     * default the headers, choose the body encoding, send, and then classify the reply.
     * Dispatchers.IO keeps the blocking body reads at the end off the caller's thread.
     */
    suspend fun executeDeleteBackup(userId: String, instanceId: String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest): ApiResponse<Unit?> =
        withContext(Dispatchers.IO) {
            // A fresh ApiRequest with new maps is built on every call, so header values written
            // below never leak into later calls.
            val requestConfig = buildDeleteBackupRequest(userId, instanceId, ltVTSTransactionValidateRequest)
            // toHttpUrlOrNull returns null for any string that is not a valid http or https URL,
            // for instance one without a scheme. That case fails fast with IllegalStateException,
            // before any header or body work is done.
            val baseUrl = getBaseUrl().toHttpUrlOrNull() ?: throw IllegalStateException(dch.aa.b(11308))
            // applyDefaultHeaders runs before the header defaults below. The defaults only fill
            // keys whose value is null or empty, so anything applyDefaultHeaders sets for those
            // keys is kept.
            applyDefaultHeaders(requestConfig)
            // trimStart drops the leading slash so addEncodedPathSegments appends to the base
            // URL's own segments. For example, a base path of /v1 becomes
            // /v1/user/u1/device/d1/backup. The segments are treated as already encoded, so a %2F
            // produced by encodePathSegment stays inside one segment rather than splitting it.
            val urlBuilder = baseUrl.newBuilder().addEncodedPathSegments(requestConfig.path.trimStart('/'))
            // A query name may map to several values, and each value becomes its own parameter, so
            // x mapped to listOf(a, b) gives x=a&x=b. addQueryParameter encodes both the name and
            // the value itself.
            for ((name, values) in requestConfig.query) {
                for (value in values) {
                    urlBuilder.addQueryParameter(name, value)
                }
            }
            // The URL is fixed at this point; later header and body steps do not change it.
            val url = urlBuilder.build()
            // When a body exists and the header keyed by dch.aa.b(11281) is missing or empty, it
            // is set to dch.aa.b(11284). A request without a body leaves that key as it found it.
            if (requestConfig.body != null && requestConfig.headers[dch.aa.b(11281)].isNullOrEmpty()) {
                requestConfig.headers[dch.aa.b(11281)] = dch.aa.b(11284)
            }
            // The header keyed by dch.aa.b(11285) is defaulted the same way, but whether or not
            // there is a body.
            if (requestConfig.headers[dch.aa.b(11285)].isNullOrEmpty()) {
                requestConfig.headers[dch.aa.b(11285)] = dch.aa.b(11284)
            }
            val headers = requestConfig.headers
            if (headers[dch.aa.b(11285)].isNullOrEmpty()) {
                throw IllegalStateException(dch.aa.b(11307))
            }
            val contentType = if (headers[dch.aa.b(11281)] != null) {
                (headers[dch.aa.b(11281)] as String).substringBefore(dch.aa.b(11278)).lowercase(Locale.US)
            } else {
                null
            }

            // Builds the request body from the configured body and content type
            fun requestBody(): RequestBody {
                // The encoding is chosen in a fixed order: ByteArray, then File, then two
                // map-based form encodings matched by exact contentType, then any other non-null
                // contentType outside the dch.aa.b(11280)…dch.aa.b(11279) pattern, then an empty
                // body for null, and finally Moshi JSON. The first match wins, so a ByteArray or
                // File body is never reinterpreted because of its contentType.
                val body: Any? = requestConfig.body
                return if (body is ByteArray) {
                    // A byte array is sent as-is. With no content type set, the type is guessed
                    // from the bytes. toMediaTypeOrNull returns null rather than throwing for a
                    // string it cannot parse, and that leaves the body without a media type.
                    body.toRequestBody((contentType ?: guessContentTypeFromByteArray(body)).toMediaTypeOrNull())
                } else if (body is File) {
                    // asRequestBody reads the file only when the request is written, so the file
                    // must still exist and be readable at send time, not just now.
                    body.asRequestBody((contentType ?: guessContentTypeFromFile(body)).toMediaTypeOrNull())
                } else if (contentType == dch.aa.b(11292)) {
                    // For this content type the body must be a Map from part names to PartConfig.
                    // A non-Map or null body throws at the unchecked cast, while wrong entry types
                    // fail only when the loop reads them.
                    val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                    @Suppress("UNCHECKED_CAST")
                    val parts = body as Map<String, PartConfig<*>>
                    // Map iteration order sets the part order in the multipart body. A File
                    // becomes a file part, and anything else that is not a List becomes one value
                    // part.
                    for ((name, part) in parts) {
                        val partBody = part.body
                        if (partBody is File) {
                            addFilePart(multipartBuilder, name, part.headers, partBody)
                        } else if (partBody is List<*>) {
                            for (item in partBody) {
                                if (item is File) {
                                    addFilePart(multipartBuilder, name, part.headers, item)
                                } else {
                                    addValuePart(multipartBuilder, name, part.headers, item)
                                }
                            }
                        } else {
                            addValuePart(multipartBuilder, name, part.headers, partBody)
                        }
                    }
                    multipartBuilder.build()
                } else if (contentType == dch.aa.b(11291)) {
                    // URL-encoded form: each map entry becomes exactly one name=value pair, with
                    // parameterToString turning part.body into text. Unlike the multipart branch,
                    // a List part is not split into several pairs here.
                    val formBuilder = FormBody.Builder()
                    @Suppress("UNCHECKED_CAST")
                    val parts = body as Map<String, PartConfig<*>>
                    for ((name, part) in parts) {
                        formBuilder.add(name, parameterToString(part.body))
                    }
                    formBuilder.build()
                } else if (contentType != null && (!contentType.startsWith(dch.aa.b(11280)) || !contentType.endsWith(dch.aa.b(11279)))) {
                    // This branch covers any set contentType that does not both start with
                    // dch.aa.b(11280) and end with dch.aa.b(11279). Within it, dch.aa.b(11290) is
                    // refused outright, and every other case throws unless the next check passes.
                    // Because requestBody() is called while the Request is being built, these
                    // exceptions occur before anything is sent.
                    if (contentType == dch.aa.b(11290)) {
                        throw UnsupportedOperationException(dch.aa.b(11289))
                    }
                    // Only dch.aa.b(11282) combined with a String body gets through. The same
                    // content type with any non-String body throws.
                    if (contentType != dch.aa.b(11282) || body !is String) {
                        throw UnsupportedOperationException(dch.aa.b(11288))
                    }
                    // toRequestBody on a String encodes it as UTF-8 unless the media type names
                    // another charset.
                    body.toRequestBody(dch.aa.b(11282).toMediaTypeOrNull())
                } else if (body == null) {
                    // Reached only with a null body and a contentType that is null or inside the
                    // pattern. EMPTY_REQUEST_BODY gives methods that require a body a zero-length
                    // one instead of failing.
                    EMPTY_REQUEST_BODY
                } else {
                    // Every remaining body is serialised as JSON with the
                    // LTVTSTransactionValidateRequest adapter, which is the body type this call
                    // builds. When no content type was set, dch.aa.b(11284) is used as the media
                    // type.
                    Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java).toJson(requestConfig.body)
                        .toRequestBody((contentType ?: dch.aa.b(11284)).toMediaTypeOrNull())
                }
            }

            // Only DELETE, PATCH, PUT and POST call requestBody(), so encoding errors can only
            // surface for those methods. buildDeleteBackupRequest sets DELETE, so this call takes
            // the first branch.
            val requestBuilder = when (requestConfig.method) {
                // OkHttp allows a body on DELETE, so the encoded validate request is sent with it.
                HttpMethod.DELETE -> Request.Builder().url(url).delete(requestBody())
                // GET and HEAD go out without a body, and OPTIONS passes a null body to method().
                HttpMethod.GET -> Request.Builder().url(url)
                HttpMethod.HEAD -> Request.Builder().url(url).head()
                HttpMethod.PATCH -> Request.Builder().url(url).patch(requestBody())
                HttpMethod.PUT -> Request.Builder().url(url).put(requestBody())
                HttpMethod.POST -> Request.Builder().url(url).post(requestBody())
                HttpMethod.OPTIONS -> Request.Builder().url(url).method(dch.aa.b(11294), null)
            }
            // The header map holds one value per name, so each name is sent once.
            // Headers.Builder.add throws IllegalArgumentException for a name or value containing
            // characters HTTP headers do not allow, and that exception escapes execute.
            val headersBuilder = Headers.Builder()
            for ((name, value) in headers) {
                headersBuilder.add(name, value)
            }
            // headers() replaces every header already on the builder with exactly this set.
            requestBuilder.headers(headersBuilder.build())
            val request = requestBuilder.build()
            // Bridges OkHttp's callback API into the coroutine. The call runs on OkHttp's
            // dispatcher, and this coroutine stays suspended until one of the two callbacks
            // resumes it.
            val response = suspendCancellableCoroutine<Response> { continuation ->
                val call = getClient().newCall(request)
                // Cancelling the coroutine cancels the HTTP call. OkHttp then reports onFailure,
                // and a resume on an already cancelled continuation has no effect.
                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // A transport failure such as a timeout or a dropped connection is
                        // rethrown to the caller as the IOException itself, not wrapped in an
                        // ApiResponse.
                        continuation.resumeWithException(e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // The onCancellation lambda closes the response if the coroutine was
                        // cancelled before it could take it, so the connection is released rather
                        // than held.
                        continuation.resume(response) { response.close() }
                    }
                })
            }
            // use closes the response and its body once classification finishes, so every body
            // read has to happen inside this block.
            response.use {
                // Parsed the same way as the request content type, and null when the reply has no
                // value under that key.
                val responseContentType = response.header(dch.aa.b(11281))?.substringBefore(dch.aa.b(11278))?.lowercase(Locale.US)
                // Redirect statuses, as OkHttp's isRedirect defines them (300, 301, 302, 303, 307
                // and 308), are checked first and recorded as ApiClientError with the raw body
                // text, so they never reach the success path.
                if (response.isRedirect) {
                    ApiClientError<Unit?>(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                } else if (response.isInformational) {
                    ApiInformational<Unit?>(response.message, response.code, response.headers.toMultimap())
                } else if (!response.isSuccessful) {
                    // Any remaining non-2xx status is split into client or server error. Both read
                    // the whole body into memory as a string.
                    if (response.isClientError) {
                        ApiClientError<Unit?>(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                    } else {
                        ApiServerError<Unit?>(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                    }
                } else {
                    // From here the status is within 200..299.
                    val responseBody = response.body
                    // resultClass is Unit's class for this call, so the first branch below applies
                    // and data is null for every 2xx reply, whatever the body holds.
                    val resultClass: Class<*> = Unit::class.java
                    val data: Unit? = if (responseBody == null || resultClass == Unit::class.java) {
                        null
                    } else if (resultClass != File::class.java) {
                        if (responseContentType != null && (!responseContentType.startsWith(dch.aa.b(11280)) || !responseContentType.endsWith(dch.aa.b(11279)))) {
                            if (responseContentType == dch.aa.b(11305)) {
                                responseBody.bytes() as? Unit
                            } else {
                                if (responseContentType != dch.aa.b(11282)) {
                                    throw UnsupportedOperationException(dch.aa.b(11306))
                                }
                                responseBody.string()
                                null
                            }
                        } else {
                            val bodyString = responseBody.string()
                            if (bodyString.isEmpty()) {
                                null
                            } else if (resultClass == String::class.java) {
                                bodyString as Unit
                            } else {
                                Serializer.moshi.adapter<Unit?>().fromJson(bodyString)
                            }
                        }
                    } else {
                        val contentDisposition = response.header(dch.aa.b(11295))
                        var fileName = if (contentDisposition != null) {
                            val matcher = Pattern.compile(dch.aa.b(11296)).matcher(contentDisposition)
                            if (matcher.find()) {
                                matcher.group(1)?.replace(dch.aa.b(11297), dch.aa.b(11298))?.replace(dch.aa.b(11299), dch.aa.b(11300))
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                        var prefix = dch.aa.b(11301)
                        val suffix: String?
                        if (fileName == null) {
                            suffix = dch.aa.b(11302)
                        } else {
                            val index = fileName.indexOf(dch.aa.b(11303))
                            if (index == -1) {
                                suffix = null
                            } else {
                                suffix = fileName.substring(index)
                                fileName = fileName.substring(0, index)
                            }
                            if (fileName.length >= 3) {
                                prefix = fileName
                            }
                        }
                        val file = Files.createTempFile(prefix, suffix).toFile()
                        file.deleteOnExit()
                        responseBody.byteStream().use { inputStream ->
                            FileOutputStream(file).use { outputStream ->
                                inputStream.copyTo(outputStream)
                            }
                        }
                        file as Unit
                    }
                    // The success result keeps the status code and the headers as a multimap.
                    // OkHttp's toMultimap lowercases the names and keeps every value, so repeated
                    // headers survive.
                    ApiSuccess<Unit?>(data, response.code, response.headers.toMultimap())
                }
            }
        }

    /**
     * Returns the decoded LTTransactionPayloadDataResponse from a successful GET. Every other
     * outcome throws, with the same structure as deleteBackup but its own message texts.
     */
    suspend fun getBackup(userId: String, instanceId: String, backupTransactionMode: LTEnumBackupTransactionMode): LTTransactionPayloadDataResponse =
        withContext(Dispatchers.IO) {
            // Errors from executeGetBackup, including JSON decoding failures, propagate from here
            // unchanged.
            val response = executeGetBackup(userId, instanceId, backupTransactionMode)
            when (response.responseType) {
                // A 2xx reply whose body is empty, or decodes to JSON null, leaves body null. This
                // cast to a non-null type then throws instead of returning a value.
                ApiResponseType.Success -> (response as ApiSuccess<*>).body as LTTransactionPayloadDataResponse
                ApiResponseType.Informational -> throw UnsupportedOperationException(dch.aa.b(11347))
                ApiResponseType.Redirection -> throw UnsupportedOperationException(dch.aa.b(11346))
                ApiResponseType.ClientError -> {
                    val clientError = response as ApiClientError<*>
                    throw ClientException("${dch.aa.b(11345)}${clientError.code} ${clientError.message ?: dch.aa.b(11341)}", clientError.code, response)
                }
                ApiResponseType.ServerError -> {
                    val serverError = response as ApiServerError<*>
                    throw ServerException("${dch.aa.b(11343)}${serverError.code} ${serverError.message ?: dch.aa.b(11341)} ${serverError.body}", serverError.code, response)
                }
            }
        }

    /**
     * Describes the GET: no body and only an accept header. The mode goes into the query, and
     * executeGetBackup appends it as backupTransactionMode set to whatever the enum's toString
     * returns.
     */
    fun buildGetBackupRequest(userId: String, instanceId: String, backupTransactionMode: LTEnumBackupTransactionMode): ApiRequest<Unit> {
        val query = mutableMapOf<String, List<String>>()
        query["backupTransactionMode"] = listOf(backupTransactionMode.toString())
        val headers = mutableMapOf<String, String>()
        headers["Accept"] = "application/json"
        return ApiRequest(
            method = HttpMethod.GET,
            path = "/user/{userId}/device/{instanceId}/backup".replace("{userId}", encodePathSegment(userId.toString()), ).replace("{instanceId}", encodePathSegment(instanceId.toString()), ),
            headers = headers,
            query = query,
            requiresAuthentication = true,
            body = null,
        )
    }

    /**
     * Same pipeline as executeDeleteBackup, but for a GET with a query parameter and a decoded
     * response model.
     */
    suspend fun executeGetBackup(userId: String, instanceId: String, backupTransactionMode: LTEnumBackupTransactionMode): ApiResponse<LTTransactionPayloadDataResponse?> =
        withContext(Dispatchers.IO) {
            val requestConfig = buildGetBackupRequest(userId, instanceId, backupTransactionMode)
            // Same base URL check as executeDeleteBackup, with its own message.
            val baseUrl = getBaseUrl().toHttpUrlOrNull() ?: throw IllegalStateException(dch.aa.b(11092))
            applyDefaultHeaders(requestConfig)
            val urlBuilder = baseUrl.newBuilder().addEncodedPathSegments(requestConfig.path.trimStart('/'))
            for ((name, values) in requestConfig.query) {
                for (value in values) {
                    urlBuilder.addQueryParameter(name, value)
                }
            }
            val url = urlBuilder.build()
            // buildGetBackupRequest sets the body to null, so this default is skipped. The content
            // type below is therefore non-null only if a value was already present under that key.
            if (requestConfig.body != null && requestConfig.headers[dch.aa.b(11065)].isNullOrEmpty()) {
                requestConfig.headers[dch.aa.b(11065)] = dch.aa.b(11068)
            }
            // This key is defaulted even without a body, as in the other calls.
            if (requestConfig.headers[dch.aa.b(11069)].isNullOrEmpty()) {
                requestConfig.headers[dch.aa.b(11069)] = dch.aa.b(11068)
            }
            val headers = requestConfig.headers
            if (headers[dch.aa.b(11069)].isNullOrEmpty()) {
                throw IllegalStateException(dch.aa.b(11091))
            }
            val contentType = if (headers[dch.aa.b(11065)] != null) {
                (headers[dch.aa.b(11065)] as String).substringBefore(dch.aa.b(11062)).lowercase(Locale.US)
            } else {
                null
            }

            // Builds the request body from the configured body and content type
            fun requestBody(): RequestBody {
                // buildGetBackupRequest sets GET, and the when below takes the GET branch, which
                // does not call this function. The request therefore never has a body.
                val body: Any? = requestConfig.body
                return if (body is ByteArray) {
                    body.toRequestBody((contentType ?: guessContentTypeFromByteArray(body)).toMediaTypeOrNull())
                } else if (body is File) {
                    body.asRequestBody((contentType ?: guessContentTypeFromFile(body)).toMediaTypeOrNull())
                } else if (contentType == dch.aa.b(11076)) {
                    val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                    @Suppress("UNCHECKED_CAST")
                    val parts = body as Map<String, PartConfig<*>>
                    for ((name, part) in parts) {
                        val partBody = part.body
                        if (partBody is File) {
                            addFilePart(multipartBuilder, name, part.headers, partBody)
                        } else if (partBody is List<*>) {
                            for (item in partBody) {
                                if (item is File) {
                                    addFilePart(multipartBuilder, name, part.headers, item)
                                } else {
                                    addValuePart(multipartBuilder, name, part.headers, item)
                                }
                            }
                        } else {
                            addValuePart(multipartBuilder, name, part.headers, partBody)
                        }
                    }
                    multipartBuilder.build()
                } else if (contentType == dch.aa.b(11075)) {
                    val formBuilder = FormBody.Builder()
                    @Suppress("UNCHECKED_CAST")
                    val parts = body as Map<String, PartConfig<*>>
                    for ((name, part) in parts) {
                        formBuilder.add(name, parameterToString(part.body))
                    }
                    formBuilder.build()
                } else if (contentType != null && (!contentType.startsWith(dch.aa.b(11064)) || !contentType.endsWith(dch.aa.b(11063)))) {
                    if (contentType == dch.aa.b(11074)) {
                        throw UnsupportedOperationException(dch.aa.b(11073))
                    }
                    if (contentType != dch.aa.b(11066) || body !is String) {
                        throw UnsupportedOperationException(dch.aa.b(11072))
                    }
                    body.toRequestBody(dch.aa.b(11066).toMediaTypeOrNull())
                } else if (body == null) {
                    EMPTY_REQUEST_BODY
                } else {
                    Serializer.moshi.adapter(Unit::class.java).toJson(requestConfig.body)
                        .toRequestBody((contentType ?: dch.aa.b(11068)).toMediaTypeOrNull())
                }
            }

            val requestBuilder = when (requestConfig.method) {
                HttpMethod.DELETE -> Request.Builder().url(url).delete(requestBody())
                // Request.Builder defaults to GET, so only the URL is set here.
                HttpMethod.GET -> Request.Builder().url(url)
                HttpMethod.HEAD -> Request.Builder().url(url).head()
                HttpMethod.PATCH -> Request.Builder().url(url).patch(requestBody())
                HttpMethod.PUT -> Request.Builder().url(url).put(requestBody())
                HttpMethod.POST -> Request.Builder().url(url).post(requestBody())
                HttpMethod.OPTIONS -> Request.Builder().url(url).method(dch.aa.b(11078), null)
            }
            val headersBuilder = Headers.Builder()
            for ((name, value) in headers) {
                headersBuilder.add(name, value)
            }
            requestBuilder.headers(headersBuilder.build())
            val request = requestBuilder.build()
            // Same suspend-and-resume bridge as in executeDeleteBackup: cancelling the coroutine
            // cancels the call, and a response that arrives after cancellation is closed.
            val response = suspendCancellableCoroutine<Response> { continuation ->
                val call = getClient().newCall(request)
                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        continuation.resumeWithException(e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        continuation.resume(response) { response.close() }
                    }
                })
            }
            // All reads below happen before use closes the response.
            response.use {
                val responseContentType = response.header(dch.aa.b(11065))?.substringBefore(dch.aa.b(11062))?.lowercase(Locale.US)
                if (response.isRedirect) {
                    ApiClientError<LTTransactionPayloadDataResponse?>(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                } else if (response.isInformational) {
                    ApiInformational<LTTransactionPayloadDataResponse?>(response.message, response.code, response.headers.toMultimap())
                } else if (!response.isSuccessful) {
                    if (response.isClientError) {
                        ApiClientError<LTTransactionPayloadDataResponse?>(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                    } else {
                        ApiServerError<LTTransactionPayloadDataResponse?>(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                    }
                } else {
                    val responseBody = response.body
                    // Here resultClass is the response model, so a 2xx reply goes on to decode its
                    // body instead of discarding it.
                    val resultClass: Class<*> = LTTransactionPayloadDataResponse::class.java
                    // A missing body still gives null data rather than an error.
                    val data: LTTransactionPayloadDataResponse? = if (responseBody == null || resultClass == Unit::class.java) {
                        null
                    } else if (resultClass != File::class.java) {
                        // A reply content type outside the dch.aa.b(11064)…dch.aa.b(11063) pattern
                        // is not parsed as JSON. Apart from dch.aa.b(11089) and dch.aa.b(11066),
                        // any such type throws UnsupportedOperationException, which leaves
                        // executeGetBackup as an exception rather than an ApiResponse.
                        if (responseContentType != null && (!responseContentType.startsWith(dch.aa.b(11064)) || !responseContentType.endsWith(dch.aa.b(11063)))) {
                            if (responseContentType == dch.aa.b(11089)) {
                                responseBody.bytes() as? LTTransactionPayloadDataResponse
                            } else {
                                if (responseContentType != dch.aa.b(11066)) {
                                    throw UnsupportedOperationException(dch.aa.b(11090))
                                }
                                // For dch.aa.b(11066) the body is read and dropped, so data ends
                                // up null even on success.
                                responseBody.string()
                                null
                            }
                        } else {
                            // With no content type, or one inside the pattern, the whole body is
                            // first read as a string, so its size is bounded only by memory.
                            val bodyString = responseBody.string()
                            // An empty body gives null data rather than a parse error; getBackup
                            // then turns that into a failed cast.
                            if (bodyString.isEmpty()) {
                                null
                            } else if (resultClass == String::class.java) {
                                bodyString as LTTransactionPayloadDataResponse
                            } else {
                                // Moshi decodes the JSON text into the response model. Malformed
                                // JSON or a mismatched shape makes fromJson throw, and that
                                // exception leaves executeGetBackup. A bare JSON null also gives
                                // null data.
                                Serializer.moshi.adapter<LTTransactionPayloadDataResponse?>().fromJson(bodyString)
                            }
                        }
                    } else {
                        val contentDisposition = response.header(dch.aa.b(11079))
                        var fileName = if (contentDisposition != null) {
                            val matcher = Pattern.compile(dch.aa.b(11080)).matcher(contentDisposition)
                            if (matcher.find()) {
                                matcher.group(1)?.replace(dch.aa.b(11081), dch.aa.b(11082))?.replace(dch.aa.b(11083), dch.aa.b(11084))
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                        var prefix = dch.aa.b(11085)
                        val suffix: String?
                        if (fileName == null) {
                            suffix = dch.aa.b(11086)
                        } else {
                            val index = fileName.indexOf(dch.aa.b(11087))
                            if (index == -1) {
                                suffix = null
                            } else {
                                suffix = fileName.substring(index)
                                fileName = fileName.substring(0, index)
                            }
                            if (fileName.length >= 3) {
                                prefix = fileName
                            }
                        }
                        val file = Files.createTempFile(prefix, suffix).toFile()
                        file.deleteOnExit()
                        responseBody.byteStream().use { inputStream ->
                            FileOutputStream(file).use { outputStream ->
                                inputStream.copyTo(outputStream)
                            }
                        }
                        file as LTTransactionPayloadDataResponse
                    }
                    // Wraps the decoded model, or null, together with the status code and
                    // lowercased header multimap.
                    ApiSuccess<LTTransactionPayloadDataResponse?>(data, response.code, response.headers.toMultimap())
                }
            }
        }

    /**
     * POSTs the validate request and returns the resulting LTTransactionPayloadDataResponse.
     * Non-success outcomes throw in the same way as deleteBackup, with this call's own message
     * texts.
     */
    suspend fun createBackup(userId: String, instanceId: String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest): LTTransactionPayloadDataResponse =
        withContext(Dispatchers.IO) {
            val response = executeCreateBackup(userId, instanceId, ltVTSTransactionValidateRequest)
            when (response.responseType) {
                // As in getBackup, a 2xx reply with an empty or JSON-null body makes this cast
                // throw.
                ApiResponseType.Success -> (response as ApiSuccess<*>).body as LTTransactionPayloadDataResponse
                ApiResponseType.Informational -> throw UnsupportedOperationException(dch.aa.b(11101))
                ApiResponseType.Redirection -> throw UnsupportedOperationException(dch.aa.b(11100))
                ApiResponseType.ClientError -> {
                    val clientError = response as ApiClientError<*>
                    throw ClientException("${dch.aa.b(11099)}${clientError.code} ${clientError.message ?: dch.aa.b(11095)}", clientError.code, response)
                }
                ApiResponseType.ServerError -> {
                    val serverError = response as ApiServerError<*>
                    throw ServerException("${dch.aa.b(11097)}${serverError.code} ${serverError.message ?: dch.aa.b(11095)} ${serverError.body}", serverError.code, response)
                }
            }
        }

    /**
     * Same path, query and headers as buildDeleteBackupRequest. The only difference is
     * HttpMethod.POST.
     */
    fun buildCreateBackupRequest(userId: String, instanceId: String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest): ApiRequest<LTVTSTransactionValidateRequest> {
        val query = mutableMapOf<String, List<String>>()
        val headers = mutableMapOf<String, String>()
        headers["Content-Type"] = "application/json"
        headers["Accept"] = "application/json"
        return ApiRequest(
            method = HttpMethod.POST,
            path = "/user/{userId}/device/{instanceId}/backup".replace("{userId}", encodePathSegment(userId.toString()), ).replace("{instanceId}", encodePathSegment(instanceId.toString()), ),
            headers = headers,
            query = query,
            requiresAuthentication = true,
            body = ltVTSTransactionValidateRequest,
        )
    }

    /**
     * Same pipeline as executeDeleteBackup, differing in the POST method, its own message keys,
     * and the model it decodes the reply into.
     */
    suspend fun executeCreateBackup(userId: String, instanceId: String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest): ApiResponse<LTTransactionPayloadDataResponse?> =
        withContext(Dispatchers.IO) {
            val requestConfig = buildCreateBackupRequest(userId, instanceId, ltVTSTransactionValidateRequest)
            // An unparseable base URL throws before the body is serialised, so a bad configuration
            // costs no encoding work.
            val baseUrl = getBaseUrl().toHttpUrlOrNull() ?: throw IllegalStateException(dch.aa.b(11141))
            applyDefaultHeaders(requestConfig)
            val urlBuilder = baseUrl.newBuilder().addEncodedPathSegments(requestConfig.path.trimStart('/'))
            for ((name, values) in requestConfig.query) {
                for (value in values) {
                    urlBuilder.addQueryParameter(name, value)
                }
            }
            val url = urlBuilder.build()
            // There is always a body here, so this default applies whenever the keyed header is
            // still missing or empty after applyDefaultHeaders.
            if (requestConfig.body != null && requestConfig.headers[dch.aa.b(11114)].isNullOrEmpty()) {
                requestConfig.headers[dch.aa.b(11114)] = dch.aa.b(11117)
            }
            if (requestConfig.headers[dch.aa.b(11118)].isNullOrEmpty()) {
                requestConfig.headers[dch.aa.b(11118)] = dch.aa.b(11117)
            }
            val headers = requestConfig.headers
            if (headers[dch.aa.b(11118)].isNullOrEmpty()) {
                throw IllegalStateException(dch.aa.b(11140))
            }
            val contentType = if (headers[dch.aa.b(11114)] != null) {
                (headers[dch.aa.b(11114)] as String).substringBefore(dch.aa.b(11111)).lowercase(Locale.US)
            } else {
                null
            }

            // Builds the request body from the configured body and content type
            fun requestBody(): RequestBody {
                val body: Any? = requestConfig.body
                // Same encoding order as in executeDeleteBackup. The validate request is neither a
                // ByteArray nor a File, so the contentType checks decide the outcome.
                return if (body is ByteArray) {
                    body.toRequestBody((contentType ?: guessContentTypeFromByteArray(body)).toMediaTypeOrNull())
                } else if (body is File) {
                    body.asRequestBody((contentType ?: guessContentTypeFromFile(body)).toMediaTypeOrNull())
                } else if (contentType == dch.aa.b(11125)) {
                    val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                    @Suppress("UNCHECKED_CAST")
                    val parts = body as Map<String, PartConfig<*>>
                    for ((name, part) in parts) {
                        val partBody = part.body
                        if (partBody is File) {
                            addFilePart(multipartBuilder, name, part.headers, partBody)
                        } else if (partBody is List<*>) {
                            for (item in partBody) {
                                if (item is File) {
                                    addFilePart(multipartBuilder, name, part.headers, item)
                                } else {
                                    addValuePart(multipartBuilder, name, part.headers, item)
                                }
                            }
                        } else {
                            addValuePart(multipartBuilder, name, part.headers, partBody)
                        }
                    }
                    multipartBuilder.build()
                } else if (contentType == dch.aa.b(11124)) {
                    val formBuilder = FormBody.Builder()
                    @Suppress("UNCHECKED_CAST")
                    val parts = body as Map<String, PartConfig<*>>
                    for ((name, part) in parts) {
                        formBuilder.add(name, parameterToString(part.body))
                    }
                    formBuilder.build()
                } else if (contentType != null && (!contentType.startsWith(dch.aa.b(11113)) || !contentType.endsWith(dch.aa.b(11112)))) {
                    if (contentType == dch.aa.b(11123)) {
                        throw UnsupportedOperationException(dch.aa.b(11122))
                    }
                    if (contentType != dch.aa.b(11115) || body !is String) {
                        throw UnsupportedOperationException(dch.aa.b(11121))
                    }
                    body.toRequestBody(dch.aa.b(11115).toMediaTypeOrNull())
                } else if (body == null) {
                    EMPTY_REQUEST_BODY
                } else {
                    // Serialised with the LTVTSTransactionValidateRequest adapter, and the JSON
                    // text is sent with dch.aa.b(11117) as the fallback media type.
                    Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java).toJson(requestConfig.body)
                        .toRequestBody((contentType ?: dch.aa.b(11117)).toMediaTypeOrNull())
                }
            }

            val requestBuilder = when (requestConfig.method) {
                HttpMethod.DELETE -> Request.Builder().url(url).delete(requestBody())
                HttpMethod.GET -> Request.Builder().url(url)
                HttpMethod.HEAD -> Request.Builder().url(url).head()
                HttpMethod.PATCH -> Request.Builder().url(url).patch(requestBody())
                HttpMethod.PUT -> Request.Builder().url(url).put(requestBody())
                // POST is the branch taken for this call, so requestBody() runs here. Any
                // UnsupportedOperationException or ClassCastException it throws happens before the
                // call is sent.
                HttpMethod.POST -> Request.Builder().url(url).post(requestBody())
                HttpMethod.OPTIONS -> Request.Builder().url(url).method(dch.aa.b(11127), null)
            }
            val headersBuilder = Headers.Builder()
            for ((name, value) in headers) {
                headersBuilder.add(name, value)
            }
            requestBuilder.headers(headersBuilder.build())
            val request = requestBuilder.build()
            // The coroutine suspends until OkHttp replies, and a transport failure arrives as an
            // IOException.
            val response = suspendCancellableCoroutine<Response> { continuation ->
                val call = getClient().newCall(request)
                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        continuation.resumeWithException(e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        continuation.resume(response) { response.close() }
                    }
                })
            }
            response.use {
                val responseContentType = response.header(dch.aa.b(11114))?.substringBefore(dch.aa.b(11111))?.lowercase(Locale.US)
                // Redirects are recorded as client errors, so createBackup reports them as
                // ClientException, not as a redirection.
                if (response.isRedirect) {
                    ApiClientError<LTTransactionPayloadDataResponse?>(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                } else if (response.isInformational) {
                    ApiInformational<LTTransactionPayloadDataResponse?>(response.message, response.code, response.headers.toMultimap())
                } else if (!response.isSuccessful) {
                    if (response.isClientError) {
                        ApiClientError<LTTransactionPayloadDataResponse?>(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                    } else {
                        ApiServerError<LTTransactionPayloadDataResponse?>(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                    }
                } else {
                    val responseBody = response.body
                    // Decoding follows the same rules as in executeGetBackup, into
                    // LTTransactionPayloadDataResponse.
                    val resultClass: Class<*> = LTTransactionPayloadDataResponse::class.java
                    val data: LTTransactionPayloadDataResponse? = if (responseBody == null || resultClass == Unit::class.java) {
                        null
                    } else if (resultClass != File::class.java) {
                        if (responseContentType != null && (!responseContentType.startsWith(dch.aa.b(11113)) || !responseContentType.endsWith(dch.aa.b(11112)))) {
                            if (responseContentType == dch.aa.b(11138)) {
                                responseBody.bytes() as? LTTransactionPayloadDataResponse
                            } else {
                                if (responseContentType != dch.aa.b(11115)) {
                                    throw UnsupportedOperationException(dch.aa.b(11139))
                                }
                                responseBody.string()
                                null
                            }
                        } else {
                            val bodyString = responseBody.string()
                            if (bodyString.isEmpty()) {
                                null
                            } else if (resultClass == String::class.java) {
                                bodyString as LTTransactionPayloadDataResponse
                            } else {
                                // A JSON body that does not match the model makes fromJson throw
                                // out of executeCreateBackup instead of producing an error
                                // response.
                                Serializer.moshi.adapter<LTTransactionPayloadDataResponse?>().fromJson(bodyString)
                            }
                        }
                    } else {
                        val contentDisposition = response.header(dch.aa.b(11128))
                        var fileName = if (contentDisposition != null) {
                            val matcher = Pattern.compile(dch.aa.b(11129)).matcher(contentDisposition)
                            if (matcher.find()) {
                                matcher.group(1)?.replace(dch.aa.b(11130), dch.aa.b(11131))?.replace(dch.aa.b(11132), dch.aa.b(11133))
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                        var prefix = dch.aa.b(11134)
                        val suffix: String?
                        if (fileName == null) {
                            suffix = dch.aa.b(11135)
                        } else {
                            val index = fileName.indexOf(dch.aa.b(11136))
                            if (index == -1) {
                                suffix = null
                            } else {
                                suffix = fileName.substring(index)
                                fileName = fileName.substring(0, index)
                            }
                            if (fileName.length >= 3) {
                                prefix = fileName
                            }
                        }
                        val file = Files.createTempFile(prefix, suffix).toFile()
                        file.deleteOnExit()
                        responseBody.byteStream().use { inputStream ->
                            FileOutputStream(file).use { outputStream ->
                                inputStream.copyTo(outputStream)
                            }
                        }
                        file as LTTransactionPayloadDataResponse
                    }
                    // The decoded model, or null, is wrapped with the status code and headers.
                    ApiSuccess<LTTransactionPayloadDataResponse?>(data, response.code, response.headers.toMultimap())
                }
            }
        }

    /**
     * Describes a POST of the OTP validate request to /user/{userId}/authentification/validate.
     * Only userId is substituted, through encodePathSegment, and the query stays empty.
     */
    fun buildAuthOtpValidateRequest(userId: String, ltAuthOTPValidateRequest: LTAuthOTPValidateRequest): ApiRequest<LTAuthOTPValidateRequest> {
        val query = mutableMapOf<String, List<String>>()
        val headers = mutableMapOf<String, String>()
        headers["Content-Type"] = "application/json"
        headers["Accept"] = "application/json"
        return ApiRequest(
            method = HttpMethod.POST,
            path = "/user/{userId}/authentification/validate".replace("{userId}", encodePathSegment(userId.toString()), ),
            headers = headers,
            query = query,
            requiresAuthentication = true,
            body = ltAuthOTPValidateRequest,
        )
    }

    /**
     * Sends the OTP validation and returns the ApiResponse<LTActivationFirstPayloadResponse?>
     * itself, so callers must inspect responseType and cast to the matching subtype. Transport,
     * encoding and decoding failures still throw.
     */
    suspend fun executeAuthOtpValidate(userId: String, ltAuthOTPValidateRequest: LTAuthOTPValidateRequest): ApiResponse<LTActivationFirstPayloadResponse?> =
        withContext(Dispatchers.IO) {
            val requestConfig = buildAuthOtpValidateRequest(userId, ltAuthOTPValidateRequest)
            // Same base URL check as the other calls, with its own message.
            val baseUrl = getBaseUrl().toHttpUrlOrNull() ?: throw IllegalStateException(dch.aa.b(11263))
            applyDefaultHeaders(requestConfig)
            val urlBuilder = baseUrl.newBuilder().addEncodedPathSegments(requestConfig.path.trimStart('/'))
            for ((name, values) in requestConfig.query) {
                for (value in values) {
                    urlBuilder.addQueryParameter(name, value)
                }
            }
            val url = urlBuilder.build()
            // The validate request is always present as the body, so this default fills the keyed
            // header whenever it is still empty.
            if (requestConfig.body != null && requestConfig.headers[dch.aa.b(11236)].isNullOrEmpty()) {
                requestConfig.headers[dch.aa.b(11236)] = dch.aa.b(11239)
            }
            if (requestConfig.headers[dch.aa.b(11240)].isNullOrEmpty()) {
                requestConfig.headers[dch.aa.b(11240)] = dch.aa.b(11239)
            }
            val headers = requestConfig.headers
            if (headers[dch.aa.b(11240)].isNullOrEmpty()) {
                throw IllegalStateException(dch.aa.b(11262))
            }
            val contentType = if (headers[dch.aa.b(11236)] != null) {
                (headers[dch.aa.b(11236)] as String).substringBefore(dch.aa.b(11233)).lowercase(Locale.US)
            } else {
                null
            }

            // Builds the request body from the configured body and content type
            fun requestBody(): RequestBody {
                val body: Any? = requestConfig.body
                return if (body is ByteArray) {
                    body.toRequestBody((contentType ?: guessContentTypeFromByteArray(body)).toMediaTypeOrNull())
                } else if (body is File) {
                    body.asRequestBody((contentType ?: guessContentTypeFromFile(body)).toMediaTypeOrNull())
                } else if (contentType == dch.aa.b(11247)) {
                    val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                    @Suppress("UNCHECKED_CAST")
                    val parts = body as Map<String, PartConfig<*>>
                    for ((name, part) in parts) {
                        val partBody = part.body
                        if (partBody is File) {
                            addFilePart(multipartBuilder, name, part.headers, partBody)
                        } else if (partBody is List<*>) {
                            for (item in partBody) {
                                if (item is File) {
                                    addFilePart(multipartBuilder, name, part.headers, item)
                                } else {
                                    addValuePart(multipartBuilder, name, part.headers, item)
                                }
                            }
                        } else {
                            addValuePart(multipartBuilder, name, part.headers, partBody)
                        }
                    }
                    multipartBuilder.build()
                } else if (contentType == dch.aa.b(11246)) {
                    val formBuilder = FormBody.Builder()
                    @Suppress("UNCHECKED_CAST")
                    val parts = body as Map<String, PartConfig<*>>
                    for ((name, part) in parts) {
                        formBuilder.add(name, parameterToString(part.body))
                    }
                    formBuilder.build()
                } else if (contentType != null && (!contentType.startsWith(dch.aa.b(11235)) || !contentType.endsWith(dch.aa.b(11234)))) {
                    if (contentType == dch.aa.b(11245)) {
                        throw UnsupportedOperationException(dch.aa.b(11244))
                    }
                    if (contentType != dch.aa.b(11237) || body !is String) {
                        throw UnsupportedOperationException(dch.aa.b(11243))
                    }
                    body.toRequestBody(dch.aa.b(11237).toMediaTypeOrNull())
                } else if (body == null) {
                    EMPTY_REQUEST_BODY
                } else {
                    // The OTP request is serialised with its own adapter, and dch.aa.b(11239) is
                    // the fallback media type.
                    Serializer.moshi.adapter(LTAuthOTPValidateRequest::class.java).toJson(requestConfig.body)
                        .toRequestBody((contentType ?: dch.aa.b(11239)).toMediaTypeOrNull())
                }
            }

            val requestBuilder = when (requestConfig.method) {
                HttpMethod.DELETE -> Request.Builder().url(url).delete(requestBody())
                HttpMethod.GET -> Request.Builder().url(url)
                HttpMethod.HEAD -> Request.Builder().url(url).head()
                HttpMethod.PATCH -> Request.Builder().url(url).patch(requestBody())
                HttpMethod.PUT -> Request.Builder().url(url).put(requestBody())
                // buildAuthOtpValidateRequest sets POST, so the body is encoded at this point.
                HttpMethod.POST -> Request.Builder().url(url).post(requestBody())
                HttpMethod.OPTIONS -> Request.Builder().url(url).method(dch.aa.b(11249), null)
            }
            val headersBuilder = Headers.Builder()
            for ((name, value) in headers) {
                headersBuilder.add(name, value)
            }
            requestBuilder.headers(headersBuilder.build())
            val request = requestBuilder.build()
            // Same cancellable bridge as the other calls: cancelling cancels the call, and a late
            // response is closed.
            val response = suspendCancellableCoroutine<Response> { continuation ->
                val call = getClient().newCall(request)
                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        continuation.resumeWithException(e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        continuation.resume(response) { response.close() }
                    }
                })
            }
            // Status classification matches the other calls, with redirects reported as
            // ApiClientError.
            response.use {
                val responseContentType = response.header(dch.aa.b(11236))?.substringBefore(dch.aa.b(11233))?.lowercase(Locale.US)
                if (response.isRedirect) {
                    ApiClientError<LTActivationFirstPayloadResponse?>(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                } else if (response.isInformational) {
                    ApiInformational<LTActivationFirstPayloadResponse?>(response.message, response.code, response.headers.toMultimap())
                } else if (!response.isSuccessful) {
                    if (response.isClientError) {
                        ApiClientError<LTActivationFirstPayloadResponse?>(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                    } else {
                        ApiServerError<LTActivationFirstPayloadResponse?>(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                    }
                } else {
                    val responseBody = response.body
                    // The reply is decoded into LTActivationFirstPayloadResponse.
                    val resultClass: Class<*> = LTActivationFirstPayloadResponse::class.java
                    val data: LTActivationFirstPayloadResponse? = if (responseBody == null || resultClass == Unit::class.java) {
                        null
                    } else if (resultClass != File::class.java) {
                        if (responseContentType != null && (!responseContentType.startsWith(dch.aa.b(11235)) || !responseContentType.endsWith(dch.aa.b(11234)))) {
                            if (responseContentType == dch.aa.b(11260)) {
                                responseBody.bytes() as? LTActivationFirstPayloadResponse
                            } else {
                                if (responseContentType != dch.aa.b(11237)) {
                                    throw UnsupportedOperationException(dch.aa.b(11261))
                                }
                                responseBody.string()
                                null
                            }
                        } else {
                            val bodyString = responseBody.string()
                            if (bodyString.isEmpty()) {
                                null
                            } else if (resultClass == String::class.java) {
                                bodyString as LTActivationFirstPayloadResponse
                            } else {
                                // Malformed or mismatched JSON throws here instead of producing an
                                // ApiResponse, and an empty body gives null data.
                                Serializer.moshi.adapter<LTActivationFirstPayloadResponse?>().fromJson(bodyString)
                            }
                        }
                    } else {
                        val contentDisposition = response.header(dch.aa.b(11250))
                        var fileName = if (contentDisposition != null) {
                            val matcher = Pattern.compile(dch.aa.b(11251)).matcher(contentDisposition)
                            if (matcher.find()) {
                                matcher.group(1)?.replace(dch.aa.b(11252), dch.aa.b(11253))?.replace(dch.aa.b(11254), dch.aa.b(11255))
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                        var prefix = dch.aa.b(11256)
                        val suffix: String?
                        if (fileName == null) {
                            suffix = dch.aa.b(11257)
                        } else {
                            val index = fileName.indexOf(dch.aa.b(11258))
                            if (index == -1) {
                                suffix = null
                            } else {
                                suffix = fileName.substring(index)
                                fileName = fileName.substring(0, index)
                            }
                            if (fileName.length >= 3) {
                                prefix = fileName
                            }
                        }
                        val file = Files.createTempFile(prefix, suffix).toFile()
                        file.deleteOnExit()
                        responseBody.byteStream().use { inputStream ->
                            FileOutputStream(file).use { outputStream ->
                                inputStream.copyTo(outputStream)
                            }
                        }
                        file as LTActivationFirstPayloadResponse
                    }
                    // Returns the decoded activation payload, or null, with the status code and
                    // headers.
                    ApiSuccess<LTActivationFirstPayloadResponse?>(data, response.code, response.headers.toMultimap())
                }
            }
        }

    /**
     * Percent-encodes one path segment by building a throwaway URL on a fixed scheme and host and
     * reading back its first encoded segment. The scheme and host never appear in real requests.
     * For example, a b/c becomes a%20b%2Fc, so the slash cannot split the value into two path
     * segments.
     */
    private fun encodePathSegment(uriComponent: String): String =
        HttpUrl.Builder().scheme("http").host("localhost").addPathSegment(uriComponent).build().encodedPathSegments[0]

    companion object {
        /**
         * The value is read once, on first access, from the system property named here, and falls
         * back to the built-in default. Setting the property after that first read has no effect,
         * even on instances created later.
         */
        val defaultBasePath: String by lazy { System.getProperties().getProperty("com.sydaren.mobile.api.generated.baseUrl", "https://mobile.api.service.example/v1") }
    }
}
