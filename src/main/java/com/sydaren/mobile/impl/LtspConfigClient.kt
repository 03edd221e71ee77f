/*
 * Fetches one service provider's configuration over HTTP and turns the outcome into a typed value
 * or an exception. fetchConfiguration calls sendRequest, which takes the GET spec from
 * buildSpRequest, joins it to the base URL, fills in default headers, sends it through the
 * inherited call factory and wraps the response in an ApiResult subtype. Successful bodies are
 * decoded by decodeBody or written to disk by saveFile, while fetchConfiguration maps client and
 * server errors to ClientException and ServerException. The only shared state is the lazily read
 * default base path in the companion; each call builds its own spec, request and response.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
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
import okhttp3.ResponseBody
import java.io.File
import java.nio.file.Files
import java.util.Locale
import java.util.regex.Pattern

/**
 * Client for LTSP configuration discovery.
 */
class LtspConfigClient(
    basePath: String = defaultBasePath,
    client: Call.Factory = defaultClient,
) : ApiClient(basePath, client) {
    /**
     * Holds the base path used when no basePath argument is passed to the constructor.
     */
    companion object {
        /**
         * The system property is read once, on the first access to defaultBasePath, so later
         * changes to the property do not affect the cached value.
         */
        private val baseUrlLazy = lazy { readBaseUrlProperty() }
        val defaultBasePath: String by baseUrlLazy

        /**
         * Falls back to a fixed default URL when the property is unset.
         */
        private fun readBaseUrlProperty(): String =
            System.getProperty("com.sydaren.mobile.api.generated.baseUrl", "https://mobile.api.example/v1")
    }

    /**
     * Percent-encodes one path segment by adding it to a throwaway URL on a placeholder host and
     * reading the encoded segment back, so characters such as '/' or a space cannot split or break
     * the path; for example "a/b c" becomes "a%2Fb%20c".
     */
    private fun encodePathSegment(uriComponent: String): String =
        HttpUrl
            .Builder()
            .scheme("http")
            .host("localhost")
            .addPathSegment(uriComponent)
            .build()
            .encodedPathSegments[0]

    /**
     * @param spID The Service Provider identifier
     * @return the configuration of the service provider
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchConfiguration(spID: String): LTSPConfigurationResponse =
        withContext(Dispatchers.IO) {
            // All network work happens inside sendRequest; this function only interprets the
            // ApiResult it returns.
            val response =
                sendRequest(
                    spID = spID,
                )
            when (response.responseType) {
                // A success with a null body fails here, because the body is cast to the non-null
                // response type.
                ResponseType.Success ->
                    return@withContext (response as SuccessResult<LTSPConfigurationResponse?>).body as LTSPConfigurationResponse
                // Informational and redirect outcomes are not turned into values; they end the
                // call with UnsupportedOperationException.
                ResponseType.Informational ->
                    throw UnsupportedOperationException(dch.aa.b(24262))
                ResponseType.Redirection ->
                    throw UnsupportedOperationException(dch.aa.b(24261))
                // The message joins a fixed prefix, the status code and the raw error body, or a
                // fixed placeholder when the body is null; the whole response is kept on the
                // exception.
                ResponseType.ClientError -> {
                    val clientError = response as ClientErrorResponse<*>
                    throw ClientException(
                        message =
                            dch.aa.b(24260) +
                                "${clientError.statusCode} ${clientError.body ?: dch.aa.b(24256)}",
                        statusCode = clientError.statusCode,
                        response = response,
                    )
                }
                // Same shape as the client-error case, but the message also appends the response
                // headers.
                ResponseType.ServerError -> {
                    val serverError = response as ServerErrorResponse<*>
                    throw ServerException(
                        message =
                            dch.aa.b(24258) +
                                "${serverError.statusCode} ${serverError.body ?: dch.aa.b(24256)}" +
                                " ${serverError.headers}",
                        statusCode = serverError.statusCode,
                        response = response,
                    )
                }
            }
        }

    /**
     * Describes the request without sending it: GET on /sp/{spID} with an Accept header, no query
     * parameters, no body and authentication required. The id is encoded before substitution, so
     * "ab 1" yields the path "/sp/ab%201".
     */
    fun buildSpRequest(spID: String): RequestSpec<Any?> {
        val localVariableQuery: MultiValueMap = mutableMapOf()
        val localVariableHeaders: kotlin.collections.MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        // The search text "{${"spID"}}" evaluates to "{spID}", the placeholder in the template.
        return RequestSpec(
            method = RequestMethod.GET,
            path = "/sp/{spID}".replace("{${"spID"}}", encodePathSegment(spID.toString())),
            headers = localVariableHeaders,
            queryParams = localVariableQuery,
            requiresAuthentication = true,
            body = null,
        )
    }

    /**
     * Runs on the IO dispatcher and returns an ApiResult instead of throwing for HTTP error
     * statuses; exceptions come only from a bad base URL, header or body handling, or the call
     * itself.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun sendRequest(spID: String): ApiResult<LTSPConfigurationResponse?> =
        withContext(Dispatchers.IO) {
            val localVariableSpec =
                buildSpRequest(spID)
            // baseUrl comes from ApiClient; if it cannot be parsed as an HTTP URL, nothing is
            // sent.
            val apiBase = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(dch.aa.b(24238))
            // Runs before the header defaults below, which only fill empty entries, so any values
            // set here are kept.
            applyDefaultHeaders(localVariableSpec)
            // Leading and trailing slashes are trimmed and the path is added as already-encoded
            // segments, so the escapes from encodePathSegment are not encoded twice; a base ending
            // in /v1 plus "/sp/ab%201" gives /v1/sp/ab%201.
            val localVariableUrlBuilder =
                apiBase.newBuilder().addEncodedPathSegments(localVariableSpec.path.trim('/'))

            // Each value of a multi-valued key becomes its own parameter, so key k with values a
            // and b gives k=a&k=b; the map from buildSpRequest is empty, so nothing is added for
            // this client.
            localVariableSpec.queryParams.forEach { (key, values) ->
                values.forEach { value ->
                    localVariableUrlBuilder.addQueryParameter(key, value)
                }
            }

            val localVariableUrl = localVariableUrlBuilder.build()
            // The header keyed by dch.aa.b(24211) gets a default only when there is a body and the
            // spec left it empty; a request without a body keeps it absent.
            if (localVariableSpec.body != null &&
                localVariableSpec.headers[dch.aa.b(24211)].isNullOrEmpty()
            ) {
                localVariableSpec.headers[dch.aa.b(24211)] = dch.aa.b(24214)
            }
            // The header keyed by dch.aa.b(24215) is filled with the same default whenever it is
            // missing or empty, with or without a body.
            if (localVariableSpec.headers[dch.aa.b(24215)].isNullOrEmpty()) {
                localVariableSpec.headers[dch.aa.b(24215)] = dch.aa.b(24214)
            }
            if (localVariableSpec.headers[dch.aa.b(24215)].isNullOrEmpty()) {
                throw IllegalStateException(dch.aa.b(24237))
            }

            // Only the part before the dch.aa.b(24208) separator is kept, lower-cased with
            // Locale.US so the comparisons below do not depend on the device locale; the value is
            // null when the header is absent.
            val localVariableContentType =
                localVariableSpec.headers[dch.aa.b(24211)]
                    ?.substringBefore(dch.aa.b(24208))
                    ?.lowercase(Locale.US)

            // Only built for the methods that send a body.
            val localVariableRequestBody: () -> RequestBody = {
                localVariableSpec.body.let {
                    // Branches are tried in order: raw bytes and files first, then the two form
                    // encodings, then other non-matching content types, then a null body, and
                    // finally serialization of any other object.
                    when {
                        // With no content type in the spec, the media type is detected from the
                        // bytes or the file instead.
                        it is ByteArray ->
                            it.toRequestBody((localVariableContentType ?: detectBytesType(it)).toMediaTypeOrNull())
                        it is File ->
                            it.asRequestBody((localVariableContentType ?: detectFileType(it)).toMediaTypeOrNull())
                        localVariableContentType == dch.aa.b(24222) -> {
                            // A multipart body must be a Map of FormPart: a File value becomes a
                            // file part, each element of a List is added under the same field
                            // name, and any other value is added as a plain value. A body of
                            // another type fails the cast with ClassCastException.
                            MultipartBody.Builder().setType(MultipartBody.FORM).also { builder ->
                                (it as Map<String, FormPart>).forEach { part ->
                                    when (val value = part.value.value) {
                                        is File -> addFile(
                                            builder = builder,
                                            field = part.key,
                                            partHeaders = part.value.headers,
                                            file = value,
                                        )
                                        is List<*> ->
                                            value.forEach { arrVal ->
                                                when (arrVal) {
                                                    is File ->
                                                        addFile(
                                                            builder = builder,
                                                            field = part.key,
                                                            partHeaders = part.value.headers,
                                                            file = arrVal,
                                                        )
                                                    else ->
                                                        addValue(
                                                            builder = builder,
                                                            field = part.key,
                                                            partHeaders = part.value.headers,
                                                            value = arrVal,
                                                        )
                                                }
                                            }
                                        else -> addValue(
                                            builder = builder,
                                            field = part.key,
                                            partHeaders = part.value.headers,
                                            value = part.value.value,
                                        )
                                    }
                                }
                            }.build()
                        }
                        // A URL-encoded form also expects a Map of FormPart and adds every value
                        // as text through stringify.
                        localVariableContentType == dch.aa.b(24221) -> {
                            FormBody.Builder().also { builder ->
                                (it as Map<String, FormPart>).forEach { part ->
                                    builder.add(part.key, part.value.value.stringify())
                                }
                            }.build()
                        }
                        // Reached for a content type that is set but does not have both the
                        // dch.aa.b(24210) prefix and the dch.aa.b(24209) suffix; only a String
                        // body with the dch.aa.b(24212) type is sent, and every other case throws
                        // UnsupportedOperationException.
                        localVariableContentType != null &&
                            (
                                !localVariableContentType.startsWith(dch.aa.b(24210)) ||
                                    !localVariableContentType.endsWith(dch.aa.b(24209))
                            ) ->
                            when {
                                localVariableContentType == dch.aa.b(24220) ->
                                    throw UnsupportedOperationException(dch.aa.b(24219))
                                localVariableContentType == dch.aa.b(24212) &&
                                    it is String ->
                                    it.toRequestBody(dch.aa.b(24212).toMediaTypeOrNull())
                                else ->
                                    throw UnsupportedOperationException(dch.aa.b(24218))
                            }
                        // A null body becomes an empty request body rather than null, since the
                        // builder calls below take a RequestBody.
                        it == null -> EmptyBody.create()
                        else ->
                            JSON_MAPPER.adapter(Unit::class.java).toJson(it).toRequestBody(
                                (localVariableContentType ?: dch.aa.b(24214)).toMediaTypeOrNull(),
                            )
                    }
                }
            }

            // buildSpRequest always sets GET, so for this client only the GET branch runs and the
            // body lambda is never invoked; the remaining branches make the when exhaustive over
            // RequestMethod.
            val localVariableRequest: Request.Builder =
                when (localVariableSpec.method) {
                    RequestMethod.DELETE ->
                        Request.Builder().url(localVariableUrl).delete(localVariableRequestBody())
                    RequestMethod.GET ->
                        Request.Builder().url(localVariableUrl)
                    RequestMethod.HEAD ->
                        Request.Builder().url(localVariableUrl).head()
                    RequestMethod.PATCH ->
                        Request.Builder().url(localVariableUrl).patch(localVariableRequestBody())
                    RequestMethod.PUT ->
                        Request
                            .Builder()
                            .url(localVariableUrl)
                            .put(localVariableRequestBody())
                    RequestMethod.POST ->
                        Request
                            .Builder()
                            .url(localVariableUrl)
                            .post(localVariableRequestBody())
                    RequestMethod.OPTIONS ->
                        Request
                            .Builder()
                            .url(localVariableUrl)
                            .method(dch.aa.b(24224), null)
                }
            // Headers.Builder checks each name and value and throws IllegalArgumentException on
            // characters HTTP does not allow.
            val headersBuilder = Headers.Builder()
            localVariableSpec.headers.forEach { (key, value) ->
                headersBuilder.add(key, value)
            }
            // headers replaces whatever the builder held, so the spec map is the only source of
            // request headers.
            localVariableRequest.headers(headersBuilder.build())

            val realRequest = localVariableRequest.build()
            // Bridges OkHttp's asynchronous enqueue into a suspending call: the coroutine waits
            // until OkHttpResumeCallback resumes it with the response or an error.
            val response =
                suspendCancellableCoroutine<okhttp3.Response> { continuation ->
                    val call = client.newCall(realRequest)
                    // Registered before enqueue, so cancelling the coroutine at any point hands
                    // the in-flight call to CallCancelHandler.
                    continuation.invokeOnCancellation { CallCancelHandler(call).invoke(it) }
                    call.enqueue(OkHttpResumeCallback(continuation))
                }

            // use closes the response after classification, so every body read must happen inside
            // this block.
            response.use {
                val responseContentType =
                    response
                        .header(dch.aa.b(24211))
                        ?.substringBefore(dch.aa.b(24208))
                        ?.lowercase(Locale.US)
                return@withContext when {
                    // Checked before isRedirectOnly, so a response isRedirect accepts is reported
                    // as a redirection here and never reaches that branch.
                    response.isRedirect -> {
                        ApiRedirectOnlyResult<LTSPConfigurationResponse?>(
                            statusCode = response.code,
                            headers = response.headers.toMultimap(),
                            message = response.message,
                        )
                    }

                    // A second redirect check, delegated to ResponseClassifier, for responses that
                    // isRedirect does not flag.
                    ResponseClassifier.isRedirectOnly(response) -> {
                        ApiRedirectOnlyResult<LTSPConfigurationResponse?>(
                            statusCode = response.code,
                            headers = response.headers.toMultimap(),
                            message = response.message,
                        )
                    }

                    // The error body is read as text here, before use closes the response; it may
                    // be null.
                    !response.isSuccessful -> {
                        val responseBodyString = response.body?.string()
                        // Every unsuccessful response that isClientError rejects is reported as a
                        // server error, whatever its status.
                        if (ResponseClassifier.isClientError(response)) {
                            ClientErrorResponse(
                                statusCode = response.code,
                                body = responseBodyString,
                                headers = response.headers.toMultimap(),
                                message = response.message,
                            )
                        } else {
                            ServerErrorResponse(
                                statusCode = response.code,
                                body = responseBodyString,
                                headers = response.headers.toMultimap(),
                                message = response.message,
                            )
                        }
                    }

                    else ->
                        SuccessResult<LTSPConfigurationResponse?>(
                            (
                                response.body?.let { body ->
                                    when (LTSPConfigurationResponse::class.java) {
                                        // Chooses how to turn the body into a value from the
                                        // declared result type: null for Unit, a temporary file
                                        // for File, otherwise decodeBody.
                                        Unit::class.java -> null
                                        File::class.java -> saveFile(response, body)
                                        else -> decodeBody(body, responseContentType)
                                    }
                                }
                            ) as LTSPConfigurationResponse?,
                            statusCode = response.code,
                            headers = response.headers.toMultimap(),
                        )
                }
            }
        }

    /**
     * Decodes a successful body by content type, with the same prefix and suffix test as the
     * request side: a null or matching type is read as text, empty text yields null, and non-empty
     * text is parsed by the adapter JsonAdapterFactory returns for the nullable response type. Any
     * type not listed throws UnsupportedOperationException.
     */
    private fun decodeBody(
        body: ResponseBody,
        contentType: String?,
    ): Any? =
        when {
            contentType == null ||
                (
                    contentType.startsWith(dch.aa.b(24210)) &&
                        contentType.endsWith(dch.aa.b(24209))
                ) -> {
                val bodyContent = body.string()
                if (bodyContent.isEmpty()) {
                    null
                } else {
                    when (LTSPConfigurationResponse::class.java) {
                        String::class.java -> bodyContent
                        else ->
                            JsonAdapterFactory
                                .adapterFor(JSON_MAPPER, typeOf<LTSPConfigurationResponse?>())
                                .fromJson(bodyContent)
                    }
                }
            }
            contentType == dch.aa.b(24235) ->
                body.bytes() as? LTSPConfigurationResponse
            // The body is read and discarded, so the result is null.
            contentType == dch.aa.b(24212) -> {
                body.string()
                null
            }
            else ->
                throw UnsupportedOperationException(
                    dch.aa.b(24236),
                )
        }

    /**
     * Streams a response body into a new temporary file, named after the header keyed by
     * dch.aa.b(24225) when one is present, and returns that file.
     */
    private fun saveFile(
        r: Response,
        body: ResponseBody,
    ): File {
        // Group 1 of the first match of the dch.aa.b(24226) pattern is taken as the name, then two
        // character replacements are applied; the name is null when the header is missing or the
        // pattern does not match.
        val filename =
            r
                .header(dch.aa.b(24225))
                ?.let { contentDisposition ->
                    Pattern
                        .compile(dch.aa.b(24226))
                        .matcher(contentDisposition)
                }?.takeIf { it.find() }
                ?.group(1)
                ?.replace(dch.aa.b(24227), dch.aa.b(24228))
                ?.replace(dch.aa.b(24229), dch.aa.b(24230))

        var prefix = dch.aa.b(24231)
        val suffix: String?
        if (filename == null) {
            // Without a name, both the prefix and the suffix are fixed defaults.
            suffix = dch.aa.b(24232)
        } else {
            // The suffix starts at the first separator and keeps it.
            val separatorIndex = filename.indexOf(dch.aa.b(24233))
            val baseName: String
            if (separatorIndex == -1) {
                baseName = filename
                suffix = null
            } else {
                baseName = filename.substring(0, separatorIndex)
                suffix = filename.substring(separatorIndex)
            }
            // Names shorter than three characters keep the default prefix.
            if (baseName.length >= 3) {
                prefix = baseName
            }
        }

        // Files.createTempFile adds random characters after the prefix and uses ".tmp" when the
        // suffix is null, so a name without the separator keeps the whole name as prefix and ends
        // in ".tmp".
        val tempFile = Files.createTempFile(prefix, suffix).toFile()
        // The file is deleted only when the JVM exits normally; until then the caller owns it.
        tempFile.deleteOnExit()
        // use closes both streams even if copying fails, and the whole body is copied before the
        // file is returned.
        body.byteStream().use { input ->
            tempFile.outputStream().use { output ->
                input.copyTo(output)
            }
        }
        return tempFile
    }
}
