/*
 * Sends the backup-related HTTP calls through OkHttp and builds the RequestConfig objects those
 * calls start from. Each suspend call gets a config from its matching RequestConfig builder and
 * hands it to updateRequestConfig. It then builds a URL from baseUrl plus the config's path and
 * query, fills in and checks two headers, and picks a body encoding from the media type. The
 * request is sent asynchronously while the coroutine is suspended. The response is sorted into an
 * ApiResponse subtype, which is then either returned or turned into ClientException,
 * ServerException or UnsupportedOperationException. Paths, header names, media types and messages
 * all come from StringTable by index, so the code compares table entries rather than literals.
 */
package com.sydaren.mobile.api.generated.apis

import com.squareup.moshi.adapter
import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.RequestConfig
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.sydaren.mobile.impl.isClientError
import com.sydaren.mobile.impl.isInformational
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import l.StringTable
import okhttp3.FormBody
import okhttp3.Headers.Companion.headersOf
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Client for the backup operations.
 *
 * @param basePath The base url of the api, [defaultBasePath] by default
 */
class GROUPBackupApi(basePath: String = defaultBasePath) : ApiClient(basePath) {
    /**
     * Holds the fallback base URL used when the constructor receives no basePath argument.
     */
    companion object {
        /**
         * The default base url of the api
         */
        val defaultBasePath: String by lazy {
            // The lazy delegate runs DefaultBasePath() once, on the first read of defaultBasePath,
            // and reuses that result afterwards; Kotlin's default lazy mode synchronizes that
            // first computation across threads.
            DefaultBasePath()
        }
    }

    /**
     * Builds the request configuration for posting an OTP validation request.
     *
     * @return RequestConfig
     */
    fun postAuthOtpValidateRequestRequestConfig(userId: kotlin.String, ltAuthOTPValidateRequest: com.sydaren.mobile.api.generated.models.LTAuthOTPValidateRequest?) : RequestConfig<com.sydaren.mobile.api.generated.models.LTAuthOTPValidateRequest> {
        // The body is passed through unchanged and may be null; the config's type parameter fixes
        // the body type that a Moshi adapter would later have to encode.
        val localVariableLocalVariableBody = ltAuthOTPValidateRequest
        // Query and header maps are created mutable because the call methods write default header
        // values straight into config.headers; an immutable map here would make those writes fail.
        val localVariableLocalVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableLocalVariableHeaders: MutableMap<kotlin.String, String> = mutableMapOf()
        // Kotlin's String.replace swaps every occurrence of token entry 14174 in path template
        // 14173 for userId; with userId "42" and one token in the template, the path ends up with
        // "42" in that spot.
        return RequestConfig<com.sydaren.mobile.api.generated.models.LTAuthOTPValidateRequest>(
            method = RequestMethod.POST,
            path = StringTable.a(14173).replace(StringTable.a(14174), "${userId.toString()}"),
            query = localVariableLocalVariableQuery,
            headers = localVariableLocalVariableHeaders,
            body = localVariableLocalVariableBody
        )
    }

    /**
     * Deletes the backup of a device instance.
     *
     * @return Unit
     * @throws UnsupportedOperationException If the API returns an informational or redirection response
     * @throws ClientException If the API returns a client error response
     * @throws ServerException If the API returns a server error response
     */
    suspend fun deleteBackup(userId: kotlin.String, instanceId: kotlin.String, ltVTSTransactionValidateRequest: com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest?) : kotlin.Unit =     withContext(Dispatchers.IO) {
        // The when below chooses a branch from config.method as it stands after
        // updateRequestConfig; a config fresh from deleteBackupRequestConfig selects the DELETE
        // branch and carries the given model as its body.
        val localVariableConfig = deleteBackupRequestConfig(userId = userId, instanceId = instanceId, ltVTSTransactionValidateRequest = ltVTSTransactionValidateRequest)

        // toHttpUrlOrNull returns null for anything that is not a well-formed http or https URL,
        // so a bad base path fails here with IllegalStateException before any header, body or
        // network work.
        val localVarHttpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.a(26406))
        // Runs after the base URL check but before the path, query and headers are read out of the
        // config, so any change it makes to the config is reflected in the request that is sent.
        updateRequestConfig(localVariableConfig)
        // Leading slashes are trimmed before addPathSegments appends the path to whatever path
        // baseUrl already has; that method splits its input at '/' and percent-encodes each
        // segment.
        val localVarUrl = localVarHttpUrl.newBuilder()
            .addPathSegments(localVariableConfig.path.trimStart('/'))
            .apply {
                // Each value in a query list becomes its own parameter, so key "k" with values
                // ["a","b"] yields k=a&k=b and an empty list adds nothing;
                // deleteBackupRequestConfig supplies an empty query map.
                localVariableConfig.query.forEach { query ->
                    query.value.forEach { queryValue ->
                        addQueryParameter(query.key, queryValue)
                    }
                }
            }.build()

        // Both headers fall back to the same default value when missing or empty
        if (localVariableConfig.headers[StringTable.a(26378)].isNullOrEmpty()) {
            // Writes into the config's own header map, so the default also stays on the config
            // object the caller built through deleteBackupRequestConfig.
            localVariableConfig.headers[StringTable.a(26378)] = StringTable.a(26380)
        }
        // The second key gets the same default entry 26380 as the first, so a config with no
        // headers leaves here with both set to that entry.
        if (localVariableConfig.headers[StringTable.a(26382)].isNullOrEmpty()) {
            localVariableConfig.headers[StringTable.a(26382)] = StringTable.a(26380)
        }
        val localVarHeaders = localVariableConfig.headers
        // Because the defaults above run first, this header is present at this point; the check
        // throws only when its value equals entry 26379, with message 26405 naming this header.
        if ((localVarHeaders[StringTable.a(26378)] ?: StringTable.a(26379)) == StringTable.a(26379)) {
            throw IllegalStateException(StringTable.a(26405))
        }
        // Same check for the second header key, with its own message entry 26404, so the exception
        // text tells which of the two headers failed.
        if ((localVarHeaders[StringTable.a(26382)] ?: StringTable.a(26379)) == StringTable.a(26379)) {
            throw IllegalStateException(StringTable.a(26404))
        }
        // substringBefore keeps everything before the first separator entry 26377, or the whole
        // value if that separator is absent, and the result is lowercased with the device's
        // default locale; "AbC" with no separator becomes "abc". The cast succeeds because the
        // header was filled in above.
        val mediaType = (localVarHeaders[StringTable.a(26378)] as String).substringBefore(StringTable.a(26377)).lowercase(Locale.getDefault())

        // A when used as an expression over the enum must cover every RequestMethod value, because
        // it has no else branch; adding a method to the enum requires a new branch here.
        val localVarRequestBuilder = when (localVariableConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(localVarUrl).delete(
                run {
                    // The body is widened to Any? so the File test and the Map casts below can
                    // apply, whatever model type the config declares.
                    val content: Any? = localVariableConfig.body
                    when {
                        // Branch order matters: a File body is streamed as-is with the request's
                        // media type before any media-type matching, so a file is never routed
                        // into the multipart or form builders.
                        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                        // When the media type equals entry 26391, the body must be a Map: each
                        // entry becomes one form-data part, and a non-map body fails the cast with
                        // ClassCastException.
                        mediaType == StringTable.a(26391) -> MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .apply {
                                (content as Map<String, Any?>).forEach { (key, value) ->
                                    if (value is File) {
                                        // A file part's header value is built from the prefix
                                        // entry, the key, entry 26385 and the file name, closed by
                                        // a quote, so the part carries the file name as well as
                                        // the field name.
                                        val partHeaders = headersOf(StringTable.a(26393), "${StringTable.a(26392)}$key${StringTable.a(26385)}${value.name}\"")
                                        // The part's media type comes from
                                        // guessContentTypeFromFile; toMediaTypeOrNull turns a
                                        // string that does not parse into null instead of
                                        // throwing.
                                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        val partHeaders = headersOf(StringTable.a(26393), "${StringTable.a(26392)}$key\"")
                                        // Non-file values are turned to text by parameterToString
                                        // and sent as a part with a null media type.
                                        addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                    }
                                }
                            }.build()
                        // When the media type equals entry 26390, the map entries become
                        // URL-encoded name/value pairs; FormBody does the percent-encoding.
                        mediaType == StringTable.a(26390) -> FormBody.Builder()
                            .apply {
                                (content as Map<String, Any?>).forEach { (key, value) ->
                                    add(key, parameterToString(value))
                                }
                            }.build()
                        // When the media type equals the default entry 26380, Moshi's adapter for
                        // the model class writes the body as JSON, and the request body carries
                        // that same media type.
                        mediaType == StringTable.a(26380) -> Serializer.moshi.adapter(com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest::class.java).toJson(content as com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest?).toRequestBody(mediaType.toMediaTypeOrNull())
                        // Media type entry 26389 is rejected with its own message (26386), apart
                        // from the catch-all message 26387 used for every unlisted media type.
                        mediaType == StringTable.a(26389) -> throw UnsupportedOperationException(StringTable.a(26386))
                        else -> throw UnsupportedOperationException(StringTable.a(26387))
                    }
                }
            )
            // GET sends no body, but the header defaults and checks above still ran, so both
            // headers are attached to GET requests too.
            RequestMethod.GET -> Request.Builder().url(localVarUrl)
            // HEAD also sends no body; OkHttp's head() sets the method name.
            RequestMethod.HEAD -> Request.Builder().url(localVarUrl).head()
            // PATCH repeats the same body ladder as DELETE; any change to body encoding has to be
            // made in all four body-carrying branches to keep them alike.
            RequestMethod.PATCH -> Request.Builder().url(localVarUrl).patch(
                run {
                    val content: Any? = localVariableConfig.body
                    when {
                        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == StringTable.a(26391) -> MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .apply {
                                (content as Map<String, Any?>).forEach { (key, value) ->
                                    if (value is File) {
                                        val partHeaders = headersOf(StringTable.a(26393), "${StringTable.a(26392)}$key${StringTable.a(26385)}${value.name}\"")
                                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        val partHeaders = headersOf(StringTable.a(26393), "${StringTable.a(26392)}$key\"")
                                        addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                    }
                                }
                            }.build()
                        mediaType == StringTable.a(26390) -> FormBody.Builder()
                            .apply {
                                (content as Map<String, Any?>).forEach { (key, value) ->
                                    add(key, parameterToString(value))
                                }
                            }.build()
                        mediaType == StringTable.a(26380) -> Serializer.moshi.adapter(com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest::class.java).toJson(content as com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest?).toRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == StringTable.a(26389) -> throw UnsupportedOperationException(StringTable.a(26386))
                        else -> throw UnsupportedOperationException(StringTable.a(26387))
                    }
                }
            )
            // PUT uses the identical encoding order: a File first, then multipart, form, Moshi
            // JSON, and finally the two rejections.
            RequestMethod.PUT -> Request.Builder().url(localVarUrl).put(
                run {
                    val content: Any? = localVariableConfig.body
                    when {
                        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == StringTable.a(26391) -> MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .apply {
                                (content as Map<String, Any?>).forEach { (key, value) ->
                                    if (value is File) {
                                        val partHeaders = headersOf(StringTable.a(26393), "${StringTable.a(26392)}$key${StringTable.a(26385)}${value.name}\"")
                                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        val partHeaders = headersOf(StringTable.a(26393), "${StringTable.a(26392)}$key\"")
                                        addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                    }
                                }
                            }.build()
                        mediaType == StringTable.a(26390) -> FormBody.Builder()
                            .apply {
                                (content as Map<String, Any?>).forEach { (key, value) ->
                                    add(key, parameterToString(value))
                                }
                            }.build()
                        mediaType == StringTable.a(26380) -> Serializer.moshi.adapter(com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest::class.java).toJson(content as com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest?).toRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == StringTable.a(26389) -> throw UnsupportedOperationException(StringTable.a(26386))
                        else -> throw UnsupportedOperationException(StringTable.a(26387))
                    }
                }
            )
            // POST also takes the encoded body; for a model body under the default media type it
            // is the JSON branch that produces the payload.
            RequestMethod.POST -> Request.Builder().url(localVarUrl).post(
                run {
                    val content: Any? = localVariableConfig.body
                    when {
                        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == StringTable.a(26391) -> MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .apply {
                                (content as Map<String, Any?>).forEach { (key, value) ->
                                    if (value is File) {
                                        val partHeaders = headersOf(StringTable.a(26393), "${StringTable.a(26392)}$key${StringTable.a(26385)}${value.name}\"")
                                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        val partHeaders = headersOf(StringTable.a(26393), "${StringTable.a(26392)}$key\"")
                                        addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                    }
                                }
                            }.build()
                        mediaType == StringTable.a(26390) -> FormBody.Builder()
                            .apply {
                                (content as Map<String, Any?>).forEach { (key, value) ->
                                    add(key, parameterToString(value))
                                }
                            }.build()
                        mediaType == StringTable.a(26380) -> Serializer.moshi.adapter(com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest::class.java).toJson(content as com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest?).toRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == StringTable.a(26389) -> throw UnsupportedOperationException(StringTable.a(26386))
                        else -> throw UnsupportedOperationException(StringTable.a(26387))
                    }
                }
            )
            // OPTIONS goes through method() with the name from entry 26395 and a null body,
            // because OkHttp's builder has no dedicated options() call.
            RequestMethod.OPTIONS -> Request.Builder().url(localVarUrl).method(StringTable.a(26395), null)
        }
        // addHeader appends rather than replaces; since the builder is new, each config header is
        // sent once. OkHttp rejects header names or values with illegal characters here, by
        // throwing IllegalArgumentException.
        localVarHeaders.forEach { header -> localVarRequestBuilder.addHeader(header.key, header.value) }
        val localVarRequest = localVarRequestBuilder.build()

        // Bridges OkHttp's callback API into a suspend call; the coroutine stays suspended until
        // the continuation handed to ContinuationCallback is resumed.
        val localVarResponse = suspendCancellableCoroutine<Response> { continuation ->
            val localVarCall = client.newCall(localVarRequest)
            // Registering this before enqueue means that if the coroutine is cancelled, the
            // in-flight OkHttp call is cancelled too, instead of being left to run on.
            continuation.invokeOnCancellation { localVarCall.cancel() }
            // enqueue runs the call on OkHttp's own dispatcher threads, not on the Dispatchers.IO
            // thread that built the request.
            localVarCall.enqueue(ContinuationCallback(continuation))
        }

        // Derived from the response's header in the same way as the request media type, but it
        // stays null when the server sends no such header.
        val responseType = localVarResponse.header(StringTable.a(26378))?.substringBefore(StringTable.a(26377))?.lowercase(Locale.getDefault())

        // The tests run in order and the first match wins: OkHttp's isRedirect (300, 301, 302,
        // 303, 307, 308) is tested before the others, and isSuccessful covers 200 to 299.
        val localVarApiResponse: ApiResponse<Unit?> = when {
            // body?.string() reads the whole error body into memory as text and closes it.
            localVarResponse.isRedirect -> ClientErrorResponse<Unit?>(localVarResponse.message, localVarResponse.body?.string(), localVarResponse.code, localVarResponse.headers.toMultimap())
            // An informational response is wrapped with message, code and headers only; its body
            // is not read.
            localVarResponse.isInformational -> InformationalResponse(localVarResponse.message, localVarResponse.code, localVarResponse.headers.toMultimap())
            localVarResponse.isSuccessful -> SuccessResponse<Unit?>(
                localVarResponse.body?.let {
                    // string() consumes the body and can be called only once per response, so the
                    // text is kept in bodyContent for every branch below.
                    val bodyContent = it.string()
                    // An empty body gives null data whatever the response headers say; a 204 with
                    // no content produces a SuccessResponse whose data is null.
                    if (bodyContent.isEmpty()) {
                        null
                    } else {
                        // This branch runs only when the declared result class is File; otherwise
                        // the body text goes to the media-type decoding below.
                        if((Unit::class.java) == File::class.java) {
                            // return tempfile
                            val tempFile = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                                // On API 26 and later, java.nio's Files.createTempFile is used,
                                // and older devices fall back to kotlin.io.createTempFile; with a
                                // null suffix, both name the file with a ".tmp" ending.
                                Files.createTempFile(StringTable.a(26397), null).toFile()
                            } else {
                                @Suppress("DEPRECATION")
                                kotlin.io.createTempFile(StringTable.a(26398), null)
                            }
                            // deleteOnExit removes the file only when the virtual machine shuts
                            // down normally, so the file outlives this call.
                            tempFile.deleteOnExit()
                            // FileWriter writes with the platform's default charset, and close()
                            // flushes the buffer before the file is returned.
                            val tempFileWriter = BufferedWriter(FileWriter(tempFile))
                            tempFileWriter.write(bodyContent)
                            tempFileWriter.close()
                            tempFile as Unit
                        } else {
                            when (responseType) {
                                // A non-empty success body is decoded only when the response media
                                // type equals default entry 26380; any other or missing type
                                // throws UnsupportedOperationException 26399 after the body has
                                // already been consumed.
                                StringTable.a(26380) -> Serializer.moshi.adapter<Unit?>(typeOf<Unit>()).fromJson(bodyContent)
                                else -> throw UnsupportedOperationException(StringTable.a(26399))
                            }
                        }
                    }
                },
                localVarResponse.code,
                localVarResponse.headers.toMultimap()
            )
            // Whatever is not a redirect, informational, successful or client-error response, as
            // judged by the impl checks, is wrapped as a ServerErrorResponse.
            localVarResponse.isClientError -> ClientErrorResponse<Unit?>(localVarResponse.message, localVarResponse.body?.string(), localVarResponse.code, localVarResponse.headers.toMultimap())
            else -> ServerErrorResponse<Unit?>(localVarResponse.message, localVarResponse.body?.string(), localVarResponse.code, localVarResponse.headers.toMultimap())
        }

        // The outcome is chosen by the wrapper's responseType, not by the raw status code, so the
        // branch taken follows the class chosen above.
        when (localVarApiResponse.responseType) {
            // deleteBackup discards any decoded data and returns Unit on success.
            ResponseType.Success -> return@withContext
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.a(26403))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.a(26402))
            ResponseType.ClientError -> {
                val localVarError = localVarApiResponse as ClientErrorResponse<kotlin.Unit>
                // The message joins prefix entry 26401, the status code, a space and the error
                // body, or entry 26379 when there is no body; the exception also carries the code
                // and the full response for callers.
                throw ClientException("${StringTable.a(26401)}${localVarError.code} ${localVarError.body ?: StringTable.a(26379)}", localVarError.code, localVarApiResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVarApiResponse as ServerErrorResponse<kotlin.Unit>
                // Server errors build the same kind of message, with prefix entry 26400, and carry
                // the code and the response in ServerException.
                throw ServerException("${StringTable.a(26400)}${localVarError.code} ${localVarError.body ?: StringTable.a(26379)}", localVarError.code, localVarApiResponse)
            }
        }
    }

    /**
     * Builds the request configuration for [deleteBackup].
     *
     * @return RequestConfig
     */
    fun deleteBackupRequestConfig(userId: kotlin.String, instanceId: kotlin.String, ltVTSTransactionValidateRequest: com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest?) : RequestConfig<com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest> {
        // The validate-request model becomes the DELETE body unchanged; null is allowed and is
        // passed through to the encoder.
        val localVariableLocalVariableBody = ltVTSTransactionValidateRequest
        val localVariableLocalVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableLocalVariableHeaders: MutableMap<kotlin.String, String> = mutableMapOf()
        // Builds a DELETE config, so deleteBackup sends its body through the DELETE branch of the
        // body ladder.
        return RequestConfig<com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest>(
            method = RequestMethod.DELETE,
            path = StringTable.a(14177).replace(StringTable.a(14178), "${userId.toString()}").replace(StringTable.a(14179), "${instanceId.toString()}"),
            query = localVariableLocalVariableQuery,
            headers = localVariableLocalVariableHeaders,
            body = localVariableLocalVariableBody
        )
    }

    /**
     * Gets the backup of a device instance.
     *
     * @return LTTransactionPayloadDataResponse
     * @throws UnsupportedOperationException If the API returns an informational or redirection response
     * @throws ClientException If the API returns a client error response
     * @throws ServerException If the API returns a server error response
     */
    suspend fun getBackup(userId: kotlin.String, instanceId: kotlin.String, backupTransactionMode: com.sydaren.mobile.api.generated.models.LTEnumBackupTransactionMode) : com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse =     withContext(Dispatchers.IO) {
        // getBackupRequestConfig yields a GET config with no body and one query parameter, so
        // normally only the bodyless GET branch below builds the request.
        val localVariableConfig = getBackupRequestConfig(userId = userId, instanceId = instanceId, backupTransactionMode = backupTransactionMode)

        // A base URL that does not parse stops the call with message entry 10463, before anything
        // is sent.
        val localVarHttpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.a(10463))
        // Runs before the URL is assembled, so the mode parameter added by getBackupRequestConfig
        // can still be changed by it before it reaches the URL.
        updateRequestConfig(localVariableConfig)
        // The instance path from the config is appended after baseUrl's own path segments, and the
        // query is added after that.
        val localVarUrl = localVarHttpUrl.newBuilder()
            .addPathSegments(localVariableConfig.path.trimStart('/'))
            .apply {
                // The single-value list for the backup mode produces exactly one query parameter,
                // encoded by addQueryParameter.
                localVariableConfig.query.forEach { query ->
                    query.value.forEach { queryValue ->
                        addQueryParameter(query.key, queryValue)
                    }
                }
            }.build()

        // Both headers fall back to the same default value when missing or empty
        if (localVariableConfig.headers[StringTable.a(10434)].isNullOrEmpty()) {
            // Even for this bodyless GET the default is written into the config's headers, and
            // both headers are later sent with the request.
            localVariableConfig.headers[StringTable.a(10434)] = StringTable.a(10436)
        }
        if (localVariableConfig.headers[StringTable.a(10438)].isNullOrEmpty()) {
            // The second header gets the same default entry 10436 as the first.
            localVariableConfig.headers[StringTable.a(10438)] = StringTable.a(10436)
        }
        val localVarHeaders = localVariableConfig.headers
        // This throws only if the first header's value equals entry 10435, because the default
        // above has already made it present.
        if ((localVarHeaders[StringTable.a(10434)] ?: StringTable.a(10435)) == StringTable.a(10435)) {
            throw IllegalStateException(StringTable.a(10462))
        }
        // A matching check for the second header, reporting message entry 10461 instead.
        if ((localVarHeaders[StringTable.a(10438)] ?: StringTable.a(10435)) == StringTable.a(10435)) {
            throw IllegalStateException(StringTable.a(10461))
        }
        // Computed for every method, although the GET branch below never uses it to encode a body.
        val mediaType = (localVarHeaders[StringTable.a(10434)] as String).substringBefore(StringTable.a(10433)).lowercase(Locale.getDefault())

        // The branch follows config.method; a body is encoded only for DELETE, PATCH, PUT and
        // POST.
        val localVarRequestBuilder = when (localVariableConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(localVarUrl).delete(
                run {
                    // The config's body here is typed Unit and starts as null, so these body
                    // branches only encode what updateRequestConfig may have put in the config.
                    val content: Any? = localVariableConfig.body
                    when {
                        // A File body wins over any media type, as in the other calls.
                        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                        // Multipart entry 10447 requires a Map body; each entry becomes one part,
                        // and files keep their names.
                        mediaType == StringTable.a(10447) -> MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .apply {
                                (content as Map<String, Any?>).forEach { (key, value) ->
                                    if (value is File) {
                                        val partHeaders = headersOf(StringTable.a(10449), "${StringTable.a(10448)}$key${StringTable.a(10441)}${value.name}\"")
                                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        val partHeaders = headersOf(StringTable.a(10449), "${StringTable.a(10448)}$key\"")
                                        addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                    }
                                }
                            }.build()
                        // Form entry 10446 turns each map entry into an encoded name/value pair.
                        mediaType == StringTable.a(10446) -> FormBody.Builder()
                            .apply {
                                (content as Map<String, Any?>).forEach { (key, value) ->
                                    add(key, parameterToString(value))
                                }
                            }.build()
                        // Under the default entry, the body is encoded with Moshi's adapter for
                        // Unit, matching the config's declared body type.
                        mediaType == StringTable.a(10436) -> Serializer.moshi.adapter(Unit::class.java).toJson(content as Unit?).toRequestBody(mediaType.toMediaTypeOrNull())
                        // Entry 10445 gets its own rejection message (10442); every other unlisted
                        // type falls to the catch-all message 10443.
                        mediaType == StringTable.a(10445) -> throw UnsupportedOperationException(StringTable.a(10442))
                        else -> throw UnsupportedOperationException(StringTable.a(10443))
                    }
                }
            )
            // Request.Builder's method defaults to GET, so this branch only sets the URL and
            // attaches no body.
            RequestMethod.GET -> Request.Builder().url(localVarUrl)
            RequestMethod.HEAD -> Request.Builder().url(localVarUrl).head()
            // PATCH, PUT and POST below repeat the DELETE body ladder unchanged for this call.
            RequestMethod.PATCH -> Request.Builder().url(localVarUrl).patch(
                run {
                    val content: Any? = localVariableConfig.body
                    when {
                        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == StringTable.a(10447) -> MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .apply {
                                (content as Map<String, Any?>).forEach { (key, value) ->
                                    if (value is File) {
                                        val partHeaders = headersOf(StringTable.a(10449), "${StringTable.a(10448)}$key${StringTable.a(10441)}${value.name}\"")
                                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        val partHeaders = headersOf(StringTable.a(10449), "${StringTable.a(10448)}$key\"")
                                        addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                    }
                                }
                            }.build()
                        mediaType == StringTable.a(10446) -> FormBody.Builder()
                            .apply {
                                (content as Map<String, Any?>).forEach { (key, value) ->
                                    add(key, parameterToString(value))
                                }
                            }.build()
                        mediaType == StringTable.a(10436) -> Serializer.moshi.adapter(Unit::class.java).toJson(content as Unit?).toRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == StringTable.a(10445) -> throw UnsupportedOperationException(StringTable.a(10442))
                        else -> throw UnsupportedOperationException(StringTable.a(10443))
                    }
                }
            )
            // PUT encodes the body exactly as PATCH does.
            RequestMethod.PUT -> Request.Builder().url(localVarUrl).put(
                run {
                    val content: Any? = localVariableConfig.body
                    when {
                        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == StringTable.a(10447) -> MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .apply {
                                (content as Map<String, Any?>).forEach { (key, value) ->
                                    if (value is File) {
                                        val partHeaders = headersOf(StringTable.a(10449), "${StringTable.a(10448)}$key${StringTable.a(10441)}${value.name}\"")
                                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        val partHeaders = headersOf(StringTable.a(10449), "${StringTable.a(10448)}$key\"")
                                        addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                    }
                                }
                            }.build()
                        mediaType == StringTable.a(10446) -> FormBody.Builder()
                            .apply {
                                (content as Map<String, Any?>).forEach { (key, value) ->
                                    add(key, parameterToString(value))
                                }
                            }.build()
                        mediaType == StringTable.a(10436) -> Serializer.moshi.adapter(Unit::class.java).toJson(content as Unit?).toRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == StringTable.a(10445) -> throw UnsupportedOperationException(StringTable.a(10442))
                        else -> throw UnsupportedOperationException(StringTable.a(10443))
                    }
                }
            )
            // POST encodes the body exactly as PUT does.
            RequestMethod.POST -> Request.Builder().url(localVarUrl).post(
                run {
                    val content: Any? = localVariableConfig.body
                    when {
                        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == StringTable.a(10447) -> MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .apply {
                                (content as Map<String, Any?>).forEach { (key, value) ->
                                    if (value is File) {
                                        val partHeaders = headersOf(StringTable.a(10449), "${StringTable.a(10448)}$key${StringTable.a(10441)}${value.name}\"")
                                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        val partHeaders = headersOf(StringTable.a(10449), "${StringTable.a(10448)}$key\"")
                                        addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                    }
                                }
                            }.build()
                        mediaType == StringTable.a(10446) -> FormBody.Builder()
                            .apply {
                                (content as Map<String, Any?>).forEach { (key, value) ->
                                    add(key, parameterToString(value))
                                }
                            }.build()
                        mediaType == StringTable.a(10436) -> Serializer.moshi.adapter(Unit::class.java).toJson(content as Unit?).toRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == StringTable.a(10445) -> throw UnsupportedOperationException(StringTable.a(10442))
                        else -> throw UnsupportedOperationException(StringTable.a(10443))
                    }
                }
            )
            // OPTIONS is sent by name from entry 10451 with a null body.
            RequestMethod.OPTIONS -> Request.Builder().url(localVarUrl).method(StringTable.a(10451), null)
        }
        // Every entry in the config's headers, including both defaults, is added to the request.
        localVarHeaders.forEach { header -> localVarRequestBuilder.addHeader(header.key, header.value) }
        val localVarRequest = localVarRequestBuilder.build()

        // Suspends until the enqueued call resumes the continuation; cancelling the caller's
        // coroutine cancels the OkHttp call through the handler below.
        val localVarResponse = suspendCancellableCoroutine<Response> { continuation ->
            val localVarCall = client.newCall(localVarRequest)
            continuation.invokeOnCancellation { localVarCall.cancel() }
            localVarCall.enqueue(ContinuationCallback(continuation))
        }

        // Null when the response lacks the header, and in that case a non-empty success body
        // cannot be decoded.
        val responseType = localVarResponse.header(StringTable.a(10434))?.substringBefore(StringTable.a(10433))?.lowercase(Locale.getDefault())

        // Sorted in the same order as the other calls: redirect, informational, success, client
        // error, then everything else as a server error.
        val localVarApiResponse: ApiResponse<com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse?> = when {
            localVarResponse.isRedirect -> ClientErrorResponse<com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse?>(localVarResponse.message, localVarResponse.body?.string(), localVarResponse.code, localVarResponse.headers.toMultimap())
            localVarResponse.isInformational -> InformationalResponse(localVarResponse.message, localVarResponse.code, localVarResponse.headers.toMultimap())
            localVarResponse.isSuccessful -> SuccessResponse<com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse?>(
                localVarResponse.body?.let {
                    // The body is read fully as a string and closed before decoding.
                    val bodyContent = it.string()
                    // Empty text gives null data instead of a decode attempt.
                    if (bodyContent.isEmpty()) {
                        null
                    } else {
                        // The payload response class is compared with File; only a File result
                        // class would take the temp-file path.
                        if((com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse::class.java) == File::class.java) {
                            // return tempfile
                            val tempFile = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                                Files.createTempFile(StringTable.a(10453), null).toFile()
                            } else {
                                @Suppress("DEPRECATION")
                                kotlin.io.createTempFile(StringTable.a(10454), null)
                            }
                            tempFile.deleteOnExit()
                            val tempFileWriter = BufferedWriter(FileWriter(tempFile))
                            tempFileWriter.write(bodyContent)
                            tempFileWriter.close()
                            tempFile as com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
                        } else {
                            when (responseType) {
                                // With the default media type, Moshi decodes the text into the
                                // payload response model using the reflected type from typeOf.
                                StringTable.a(10436) -> Serializer.moshi.adapter<com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse?>(typeOf<com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse>()).fromJson(bodyContent)
                                else -> throw UnsupportedOperationException(StringTable.a(10455))
                            }
                        }
                    }
                },
                localVarResponse.code,
                localVarResponse.headers.toMultimap()
            )
            // Client-error bodies are kept as raw text, not decoded into the model.
            localVarResponse.isClientError -> ClientErrorResponse<com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse?>(localVarResponse.message, localVarResponse.body?.string(), localVarResponse.code, localVarResponse.headers.toMultimap())
            else -> ServerErrorResponse<com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse?>(localVarResponse.message, localVarResponse.body?.string(), localVarResponse.code, localVarResponse.headers.toMultimap())
        }

        when (localVarApiResponse.responseType) {
            // The cast to the non-null model type requires data to be present; null data from an
            // empty body fails this cast instead of being returned.
            ResponseType.Success -> return@withContext (localVarApiResponse as SuccessResponse<*>).data as com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
            // Informational responses reach callers as UnsupportedOperationException with message
            // 10459.
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.a(10459))
            // A Redirection result is reported with its own message, 10458.
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.a(10458))
            ResponseType.ClientError -> {
                val localVarError = localVarApiResponse as ClientErrorResponse<com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse>
                // The message joins prefix 10457, the code, a space and the error body, or entry
                // 10435 when there is no body.
                throw ClientException("${StringTable.a(10457)}${localVarError.code} ${localVarError.body ?: StringTable.a(10435)}", localVarError.code, localVarApiResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVarApiResponse as ServerErrorResponse<com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse>
                // Server errors use prefix 10456, and the exception carries the same code and
                // response.
                throw ServerException("${StringTable.a(10456)}${localVarError.code} ${localVarError.body ?: StringTable.a(10435)}", localVarError.code, localVarApiResponse)
            }
        }
    }

    /**
     * Builds the request configuration for [getBackup].
     *
     * @return RequestConfig
     */
    fun getBackupRequestConfig(userId: kotlin.String, instanceId: kotlin.String, backupTransactionMode: com.sydaren.mobile.api.generated.models.LTEnumBackupTransactionMode) : RequestConfig<Unit> {
        // GET carries no body, so the body is a null Unit, and the RequestConfig type parameter is
        // Unit to match.
        val localVariableLocalVariableBody: kotlin.Unit? = null
        // mutableMapOf followed by apply fills the map as it is created, leaving it mutable for
        // updateRequestConfig.
        val localVariableLocalVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf<kotlin.String, List<kotlin.String>>()
            .apply {
                // The mode is sent as whatever its toString returns, under key entry 14182, as a
                // one-element list, so exactly one parameter reaches the URL.
                put(StringTable.a(14182), listOf("${backupTransactionMode.toString()}"))
            }
        val localVariableLocalVariableHeaders: MutableMap<kotlin.String, String> = mutableMapOf()
        return RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = StringTable.a(14183).replace(StringTable.a(14184), "${userId.toString()}").replace(StringTable.a(14185), "${instanceId.toString()}"),
            query = localVariableLocalVariableQuery,
            headers = localVariableLocalVariableHeaders,
            body = localVariableLocalVariableBody
        )
    }

    /**
     * Makes a backup of a device instance.
     *
     * @return LTTransactionPayloadDataResponse
     * @throws UnsupportedOperationException If the API returns an informational or redirection response
     * @throws ClientException If the API returns a client error response
     * @throws ServerException If the API returns a server error response
     */
    suspend fun postBackup(userId: kotlin.String, instanceId: kotlin.String, ltVTSTransactionValidateRequest: com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest?) : com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse =     withContext(Dispatchers.IO) {
        // postBackupRequestConfig yields a POST config whose body is the given validate-request
        // model, so the POST branch below does the encoding.
        val localVariableConfig = postBackupRequestConfig(userId = userId, instanceId = instanceId, ltVTSTransactionValidateRequest = ltVTSTransactionValidateRequest)

        // The same base-URL check as in the other calls, with message entry 42845.
        val localVarHttpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.a(42845))
        // Runs before the config is read, so changes it makes to the method, path or headers
        // decide what is sent.
        updateRequestConfig(localVariableConfig)
        // The path holding both ids is appended to baseUrl's path; the query map is empty unless
        // updateRequestConfig fills it.
        val localVarUrl = localVarHttpUrl.newBuilder()
            .addPathSegments(localVariableConfig.path.trimStart('/'))
            .apply {
                localVariableConfig.query.forEach { query ->
                    query.value.forEach { queryValue ->
                        addQueryParameter(query.key, queryValue)
                    }
                }
            }.build()

        // Both headers fall back to the same default value when missing or empty
        if (localVariableConfig.headers[StringTable.a(42816)].isNullOrEmpty()) {
            // With no header supplied, the first header gets default entry 42818, the same entry
            // that later selects JSON encoding.
            localVariableConfig.headers[StringTable.a(42816)] = StringTable.a(42818)
        }
        if (localVariableConfig.headers[StringTable.a(42820)].isNullOrEmpty()) {
            // The second header gets the same default entry, 42818.
            localVariableConfig.headers[StringTable.a(42820)] = StringTable.a(42818)
        }
        val localVarHeaders = localVariableConfig.headers
        // This throws message 42844 only if the first header equals entry 42817.
        if ((localVarHeaders[StringTable.a(42816)] ?: StringTable.a(42817)) == StringTable.a(42817)) {
            throw IllegalStateException(StringTable.a(42844))
        }
        // The second header is checked the same way, reporting message 42843.
        if ((localVarHeaders[StringTable.a(42820)] ?: StringTable.a(42817)) == StringTable.a(42817)) {
            throw IllegalStateException(StringTable.a(42843))
        }
        // With the default header in place, mediaType is entry 42818 lowercased, so the model body
        // goes to the Moshi branch.
        val mediaType = (localVarHeaders[StringTable.a(42816)] as String).substringBefore(StringTable.a(42815)).lowercase(Locale.getDefault())

        // The method is POST here unless updateRequestConfig changed it.
        val localVarRequestBuilder = when (localVariableConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(localVarUrl).delete(
                run {
                    val content: Any? = localVariableConfig.body
                    when {
                        // A File body bypasses media-type matching and is streamed with mediaType.
                        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                        // Multipart entry 42829 casts the body to a Map; a model body under this
                        // type would fail that cast.
                        mediaType == StringTable.a(42829) -> MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .apply {
                                (content as Map<String, Any?>).forEach { (key, value) ->
                                    if (value is File) {
                                        val partHeaders = headersOf(StringTable.a(42831), "${StringTable.a(42830)}$key${StringTable.a(42823)}${value.name}\"")
                                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        val partHeaders = headersOf(StringTable.a(42831), "${StringTable.a(42830)}$key\"")
                                        addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                    }
                                }
                            }.build()
                        // Form entry 42828 also requires a Map body.
                        mediaType == StringTable.a(42828) -> FormBody.Builder()
                            .apply {
                                (content as Map<String, Any?>).forEach { (key, value) ->
                                    add(key, parameterToString(value))
                                }
                            }.build()
                        // Under the default entry, Moshi writes the validate-request model as
                        // JSON.
                        mediaType == StringTable.a(42818) -> Serializer.moshi.adapter(com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest::class.java).toJson(content as com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest?).toRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == StringTable.a(42827) -> throw UnsupportedOperationException(StringTable.a(42824))
                        else -> throw UnsupportedOperationException(StringTable.a(42825))
                    }
                }
            )
            // GET and HEAD build no body, even though postBackup supplies one.
            RequestMethod.GET -> Request.Builder().url(localVarUrl)
            RequestMethod.HEAD -> Request.Builder().url(localVarUrl).head()
            // PATCH encodes through the same ladder.
            RequestMethod.PATCH -> Request.Builder().url(localVarUrl).patch(
                run {
                    val content: Any? = localVariableConfig.body
                    when {
                        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == StringTable.a(42829) -> MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .apply {
                                (content as Map<String, Any?>).forEach { (key, value) ->
                                    if (value is File) {
                                        val partHeaders = headersOf(StringTable.a(42831), "${StringTable.a(42830)}$key${StringTable.a(42823)}${value.name}\"")
                                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        val partHeaders = headersOf(StringTable.a(42831), "${StringTable.a(42830)}$key\"")
                                        addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                    }
                                }
                            }.build()
                        mediaType == StringTable.a(42828) -> FormBody.Builder()
                            .apply {
                                (content as Map<String, Any?>).forEach { (key, value) ->
                                    add(key, parameterToString(value))
                                }
                            }.build()
                        mediaType == StringTable.a(42818) -> Serializer.moshi.adapter(com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest::class.java).toJson(content as com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest?).toRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == StringTable.a(42827) -> throw UnsupportedOperationException(StringTable.a(42824))
                        else -> throw UnsupportedOperationException(StringTable.a(42825))
                    }
                }
            )
            // PUT encodes through the same ladder.
            RequestMethod.PUT -> Request.Builder().url(localVarUrl).put(
                run {
                    val content: Any? = localVariableConfig.body
                    when {
                        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == StringTable.a(42829) -> MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .apply {
                                (content as Map<String, Any?>).forEach { (key, value) ->
                                    if (value is File) {
                                        val partHeaders = headersOf(StringTable.a(42831), "${StringTable.a(42830)}$key${StringTable.a(42823)}${value.name}\"")
                                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        val partHeaders = headersOf(StringTable.a(42831), "${StringTable.a(42830)}$key\"")
                                        addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                    }
                                }
                            }.build()
                        mediaType == StringTable.a(42828) -> FormBody.Builder()
                            .apply {
                                (content as Map<String, Any?>).forEach { (key, value) ->
                                    add(key, parameterToString(value))
                                }
                            }.build()
                        mediaType == StringTable.a(42818) -> Serializer.moshi.adapter(com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest::class.java).toJson(content as com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest?).toRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == StringTable.a(42827) -> throw UnsupportedOperationException(StringTable.a(42824))
                        else -> throw UnsupportedOperationException(StringTable.a(42825))
                    }
                }
            )
            // The usual path for postBackup: the model body is encoded and posted.
            RequestMethod.POST -> Request.Builder().url(localVarUrl).post(
                run {
                    val content: Any? = localVariableConfig.body
                    when {
                        // A File body is streamed as-is, with the request's media type.
                        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == StringTable.a(42829) -> MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .apply {
                                (content as Map<String, Any?>).forEach { (key, value) ->
                                    if (value is File) {
                                        val partHeaders = headersOf(StringTable.a(42831), "${StringTable.a(42830)}$key${StringTable.a(42823)}${value.name}\"")
                                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        val partHeaders = headersOf(StringTable.a(42831), "${StringTable.a(42830)}$key\"")
                                        addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                    }
                                }
                            }.build()
                        mediaType == StringTable.a(42828) -> FormBody.Builder()
                            .apply {
                                (content as Map<String, Any?>).forEach { (key, value) ->
                                    add(key, parameterToString(value))
                                }
                            }.build()
                        // This branch serializes the model; a null model is passed to the adapter
                        // as-is.
                        mediaType == StringTable.a(42818) -> Serializer.moshi.adapter(com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest::class.java).toJson(content as com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest?).toRequestBody(mediaType.toMediaTypeOrNull())
                        // Entry 42827 is refused with message 42824.
                        mediaType == StringTable.a(42827) -> throw UnsupportedOperationException(StringTable.a(42824))
                        else -> throw UnsupportedOperationException(StringTable.a(42825))
                    }
                }
            )
            // OPTIONS uses entry 42833 as its method name and sends no body.
            RequestMethod.OPTIONS -> Request.Builder().url(localVarUrl).method(StringTable.a(42833), null)
        }
        // Both header defaults are sent along with any caller or updateRequestConfig headers.
        localVarHeaders.forEach { header -> localVarRequestBuilder.addHeader(header.key, header.value) }
        val localVarRequest = localVarRequestBuilder.build()

        // The suspension lasts until the enqueued call resumes the continuation; cancellation
        // cancels the call.
        val localVarResponse = suspendCancellableCoroutine<Response> { continuation ->
            val localVarCall = client.newCall(localVarRequest)
            continuation.invokeOnCancellation { localVarCall.cancel() }
            localVarCall.enqueue(ContinuationCallback(continuation))
        }

        // The response media type is derived like the request's; it is null when the header is
        // absent.
        val responseType = localVarResponse.header(StringTable.a(42816))?.substringBefore(StringTable.a(42815))?.lowercase(Locale.getDefault())

        // Redirects are tested first, then informational, success, client error, and the rest fall
        // to server error.
        val localVarApiResponse: ApiResponse<com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse?> = when {
            localVarResponse.isRedirect -> ClientErrorResponse<com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse?>(localVarResponse.message, localVarResponse.body?.string(), localVarResponse.code, localVarResponse.headers.toMultimap())
            localVarResponse.isInformational -> InformationalResponse(localVarResponse.message, localVarResponse.code, localVarResponse.headers.toMultimap())
            localVarResponse.isSuccessful -> SuccessResponse<com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse?>(
                localVarResponse.body?.let {
                    // Reading the body as a string consumes and closes it.
                    val bodyContent = it.string()
                    // An empty success body gives null data.
                    if (bodyContent.isEmpty()) {
                        null
                    } else {
                        // The File test again picks between the temp-file path and media-type
                        // decoding.
                        if((com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse::class.java) == File::class.java) {
                            // return tempfile
                            val tempFile = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                                Files.createTempFile(StringTable.a(42835), null).toFile()
                            } else {
                                @Suppress("DEPRECATION")
                                kotlin.io.createTempFile(StringTable.a(42836), null)
                            }
                            tempFile.deleteOnExit()
                            val tempFileWriter = BufferedWriter(FileWriter(tempFile))
                            tempFileWriter.write(bodyContent)
                            tempFileWriter.close()
                            tempFile as com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
                        } else {
                            when (responseType) {
                                // Only the default media type decodes into the payload response
                                // model; any other type throws message 42837.
                                StringTable.a(42818) -> Serializer.moshi.adapter<com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse?>(typeOf<com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse>()).fromJson(bodyContent)
                                else -> throw UnsupportedOperationException(StringTable.a(42837))
                            }
                        }
                    }
                },
                localVarResponse.code,
                localVarResponse.headers.toMultimap()
            )
            // Client errors keep the raw body text for the exception message.
            localVarResponse.isClientError -> ClientErrorResponse<com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse?>(localVarResponse.message, localVarResponse.body?.string(), localVarResponse.code, localVarResponse.headers.toMultimap())
            else -> ServerErrorResponse<com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse?>(localVarResponse.message, localVarResponse.body?.string(), localVarResponse.code, localVarResponse.headers.toMultimap())
        }

        when (localVarApiResponse.responseType) {
            // Returns the decoded payload; the non-null cast needs data to be present.
            ResponseType.Success -> return@withContext (localVarApiResponse as SuccessResponse<*>).data as com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
            // Informational responses raise UnsupportedOperationException with message 42841.
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.a(42841))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.a(42840))
            ResponseType.ClientError -> {
                val localVarError = localVarApiResponse as ClientErrorResponse<com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse>
                // The message joins prefix 42839, the code, a space, and the body or entry 42817.
                throw ClientException("${StringTable.a(42839)}${localVarError.code} ${localVarError.body ?: StringTable.a(42817)}", localVarError.code, localVarApiResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVarApiResponse as ServerErrorResponse<com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse>
                // Server errors use prefix 42838, with the code and the response attached.
                throw ServerException("${StringTable.a(42838)}${localVarError.code} ${localVarError.body ?: StringTable.a(42817)}", localVarError.code, localVarApiResponse)
            }
        }
    }

    /**
     * Builds the request configuration for [postBackup].
     *
     * @return RequestConfig
     */
    fun postBackupRequestConfig(userId: kotlin.String, instanceId: kotlin.String, ltVTSTransactionValidateRequest: com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest?) : RequestConfig<com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest> {
        // The model becomes the POST body unchanged; null passes through to the encoder.
        val localVariableLocalVariableBody = ltVTSTransactionValidateRequest
        val localVariableLocalVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableLocalVariableHeaders: MutableMap<kotlin.String, String> = mutableMapOf()
        // POST is the method that routes this body through the POST encoding branch in postBackup.
        return RequestConfig<com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest>(
            method = RequestMethod.POST,
            path = StringTable.a(14188).replace(StringTable.a(14189), "${userId.toString()}").replace(StringTable.a(14190), "${instanceId.toString()}"),
            query = localVariableLocalVariableQuery,
            headers = localVariableLocalVariableHeaders,
            body = localVariableLocalVariableBody
        )
    }
}
