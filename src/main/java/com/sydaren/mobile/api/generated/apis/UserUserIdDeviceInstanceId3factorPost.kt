/*
 * Sends three-factor data for a user's device instance and returns the parsed activation response,
 * with a private helper that encodes request bodies. The public function gets a request config and
 * lets updateAuthParams amend it. It then builds the URL from baseUrl, path and query, fills in
 * missing content-type and accept headers, and picks a body encoder by HTTP method and content
 * type. The request is enqueued on the shared ApiClient.client inside a cancellable coroutine on
 * Dispatchers.IO. The response is sorted into an ApiResponse subtype, then returned as data or
 * thrown as a ClientException or ServerException.
 */
package com.sydaren.mobile.api.generated.apis

import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LT3FactorDataRequest
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.squareup.moshi.adapter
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
import l.B
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Posts three-factor data for a device instance of a user.
 * @param userId UserId
 * @param instanceId InstanceId
 * @param lt3FactorDataRequest three-factor data
 * @return LTActivationSuccesResponse
 */
    suspend fun GROUPSessionApi.userUserIdDeviceInstanceId3factorPost(userId: kotlin.String, instanceId: kotlin.String, lt3FactorDataRequest: LT3FactorDataRequest) : LTActivationSuccesResponse = withContext(Dispatchers.IO) {
        val parameterSeparator = B.a(21729)
        val contentTypeHeader = B.a(21730)
        val defaultValue = B.a(21731)
        val jsonMediaType = B.a(21732)

        val localVariableConfig = postThreeFactorDataRequestConfig(userId, instanceId, lt3FactorDataRequest)

        // A baseUrl that OkHttp cannot parse stops the call here, before any request is built.
        val url = baseUrl.toHttpUrlOrNull()
            ?: throw IllegalStateException(B.a(21759))
        // This runs before the path, query and headers are read, so any parameters it adds to the
        // config reach the outgoing request.
        updateAuthParams(localVariableConfig)

        val urlBuilder = url.newBuilder()
            .addPathSegments(localVariableConfig.path.trimStart('/'))
        // A key with several values becomes repeated parameters: key "a" with values ["1","2"]
        // yields a=1&a=2, each value encoded by OkHttp.
        localVariableConfig.query.forEach { query ->
            query.value.forEach { queryValue ->
                urlBuilder.addQueryParameter(query.key, queryValue)
            }
        }
        val requestUrl = urlBuilder.build()

        // Both headers default to the JSON media type when missing or empty
        if (localVariableConfig.headers[contentTypeHeader].isNullOrEmpty()) {
            localVariableConfig.headers[contentTypeHeader] = jsonMediaType
        }
        val acceptHeader = B.a(21734)
        if (localVariableConfig.headers[acceptHeader].isNullOrEmpty()) {
            localVariableConfig.headers[acceptHeader] = jsonMediaType
        }
        // This is the same map that was just updated, not a copy, so the defaults written above
        // are visible through it.
        val headers = localVariableConfig.headers
        // A header that is absent or equals defaultValue aborts the call before any network work.
        if ((headers[contentTypeHeader] ?: defaultValue) == defaultValue) {
            throw IllegalStateException(B.a(21758))
        }
        if ((headers[acceptHeader] ?: defaultValue) == defaultValue) {
            throw IllegalStateException(B.a(21757))
        }

        // Parameters after parameterSeparator are dropped and the rest is lowercased, so a value
        // "X<separator>Y" becomes "x" for the encoder lookup.
        val contentType = (headers[contentTypeHeader] as String).substringBefore(parameterSeparator).lowercase(Locale.getDefault())

        // Only DELETE, PATCH, PUT and POST encode localVariableConfig.body; GET, HEAD and OPTIONS
        // send no body.
        val requestBuilder = when (localVariableConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(requestUrl).delete(requestBody<LT3FactorDataRequest>(localVariableConfig.body, contentType))
            RequestMethod.GET -> Request.Builder().url(requestUrl)
            RequestMethod.HEAD -> Request.Builder().url(requestUrl).head()
            RequestMethod.PATCH -> Request.Builder().url(requestUrl).patch(requestBody<LT3FactorDataRequest>(localVariableConfig.body, contentType))
            RequestMethod.PUT -> Request.Builder().url(requestUrl).put(requestBody<LT3FactorDataRequest>(localVariableConfig.body, contentType))
            RequestMethod.POST -> Request.Builder().url(requestUrl).post(requestBody<LT3FactorDataRequest>(localVariableConfig.body, contentType))
            RequestMethod.OPTIONS -> Request.Builder().url(requestUrl).method(B.a(21747), null)
        }
        // The builder is new, so addHeader yields exactly one header line per map entry.
        headers.forEach { header -> requestBuilder.addHeader(header.key, header.value) }

        val request = requestBuilder.build()
        // The coroutine suspends until ContinuationCallback receives the enqueue result;
        // cancelling the coroutine cancels the OkHttp call.
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val call = ApiClient.client.newCall(request)
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }

        // Normalised the same way as the request content type; null when the response carries no
        // such header.
        val responseContentType = response.header(contentTypeHeader)?.substringBefore(parameterSeparator)?.lowercase(Locale.getDefault())

        // Redirects are reported as client errors
        val localVarResponse: ApiResponse<LTActivationSuccesResponse?> = when {
            // Redirect is checked first, so a 3xx response never reaches the success or error
            // branches below.
            response.isRedirect -> ClientErrorResponse(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
            response.isInformational() -> InformationalResponse(
                response.message,
                response.code,
                response.headers.toMultimap()
            )
            // isSuccessful covers codes 200 to 299.
            response.isSuccessful -> SuccessResponse(
                response.body?.let { responseBody ->
                    val bodyContent = responseBody.string()
                    // An empty body yields null data rather than a parse attempt.
                    if (bodyContent.isEmpty()) {
                        null
                    } else if (LTActivationSuccesResponse::class.java == File::class.java) {
                        // java.nio.file.Files exists only from API level O, so older devices use
                        // Kotlin's createTempFile instead.
                        val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Files.createTempFile(B.a(21749), null).toFile()
                        } else {
                            createTempFile(B.a(21750), null)
                        }
                        // The temp file is removed only when the JVM exits, not after the caller
                        // reads it.
                        file.deleteOnExit()
                        val writer = BufferedWriter(FileWriter(file))
                        writer.write(bodyContent)
                        writer.close()
                        file as LTActivationSuccesResponse
                    } else if (responseContentType == jsonMediaType) {
                        // The adapter is resolved from the reified type; fromJson may still return
                        // null for a JSON null body.
                        Serializer.moshi.adapter<LTActivationSuccesResponse>(typeOf<LTActivationSuccesResponse>()).fromJson(bodyContent)
                    } else {
                        // A successful response whose content type is not jsonMediaType throws
                        // instead of returning raw text.
                        throw UnsupportedOperationException(B.a(21751))
                    }
                },
                response.code,
                response.headers.toMultimap()
            )
            response.isClientError() -> ClientErrorResponse(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
            else -> ServerErrorResponse(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
        }

        when (localVarResponse.responseType) {
            // The Success branch returns the parsed data; every other branch throws.
            ResponseType.Success -> (localVarResponse as SuccessResponse<*>).data as LTActivationSuccesResponse
            ResponseType.Informational -> throw UnsupportedOperationException(B.a(21755))
            ResponseType.Redirection -> throw UnsupportedOperationException(B.a(21754))
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientErrorResponse<*>
                // The message joins a prefix, the status code and the server's message, with
                // defaultValue when the message is null.
                throw ClientException("${B.a(21753)}${localVarError.statusCode} ${localVarError.message ?: defaultValue}", localVarError.statusCode, localVarResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerErrorResponse<*>
                throw ServerException("${B.a(21752)}${localVarError.statusCode} ${localVarError.message ?: defaultValue}", localVarError.statusCode, localVarResponse)
            }
        }
    }

    /**
     * Builds the request body for the given content, chosen by the media type.
     */
    private inline fun <reified T : Any> GROUPSessionApi.requestBody(content: T?, mediaType: String): RequestBody =
        when {
            // A File is streamed as-is under the request's media type, whatever that media type
            // is.
            content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
            mediaType == B.a(21743) ->
                MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .apply {
                        // Multipart and form bodies require content to be a Map; any other type
                        // fails the cast.
                        @Suppress("UNCHECKED_CAST")
                        (content as Map<String, Any?>).forEach { (key, value) ->
                            if (value is File) {
                                // File parts carry the file name in their header and a media type
                                // guessed from the file.
                                val partHeaders = Headers.headersOf(
                                    B.a(21745),
                                    B.a(21744) + key + B.a(21737) + value.name + "\""
                                )
                                val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                addPart(partHeaders, value.asRequestBody(fileMediaType))
                            } else {
                                val partHeaders = Headers.headersOf(
                                    B.a(21745),
                                    B.a(21744) + key + "\""
                                )
                                // Non-file values are sent as text parts with no media type,
                                // converted by parameterToString.
                                addPart(partHeaders, parameterToString(value).toRequestBody(null))
                            }
                        }
                    }.build()
            // URL-encoded form bodies add one field per map entry, each value converted by
            // parameterToString.
            mediaType == B.a(21742) ->
                FormBody.Builder().apply {
                    @Suppress("UNCHECKED_CAST")
                    (content as Map<String, Any?>).forEach { (key, value) ->
                        add(key, parameterToString(value))
                    }
                }.build()
            // Serialises with a Moshi adapter for T's runtime class; here T is
            // LT3FactorDataRequest.
            mediaType == B.a(21732) ->
                Serializer.moshi.adapter(T::class.java).toJson(content).toRequestBody(mediaType.toMediaTypeOrNull())
            // One recognised media type and every unrecognised one both throw, so only the
            // branches above produce a body.
            mediaType == B.a(21741) -> throw UnsupportedOperationException(B.a(21738))
            else -> throw UnsupportedOperationException(B.a(21739))
        }
