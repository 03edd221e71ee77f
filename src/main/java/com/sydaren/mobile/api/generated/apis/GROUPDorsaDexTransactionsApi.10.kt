package com.sydaren.mobile.api.generated.apis

import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTSessionJWTData
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.sydaren.mobile.impl.isClientError
import com.sydaren.mobile.impl.isInformational
import com.squareup.moshi.adapter
import strings.StringTable

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale

import kotlin.io.createTempFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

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
import okhttp3.ResponseBody

internal class GROUPDorsaDexTransactionsApi(basePath: String) : ApiClient(basePath) {

    suspend fun userUserIdDeviceInstanceIdRefreshSessionPost(
        userId: String, instanceId: String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest
    ): LTSessionJWTData = withContext(Dispatchers.IO) {
        val mediaTypeDelimiter = StringTable.get(19414)
        val bodyTypeHeader = StringTable.get(19415)
        val missingValue = StringTable.get(19416)
        val defaultMediaType = StringTable.get(19417)

        val requestConfig = userUserIdDeviceInstanceIdRefreshSessionPostRequestConfig(
            userId, instanceId, ltVTSTransactionValidateRequest
        )

        val baseHttpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(19444))
        // Must run before the URL and headers are built, because both are read from requestConfig
        // afterwards.
        updateAuthParams(requestConfig)
        val url = baseHttpUrl.newBuilder()
            .addPathSegments(requestConfig.path.trimStart('/'))
            .apply {
                requestConfig.query.forEach { query ->
                    query.value.forEach { queryValue -> addQueryParameter(query.key, queryValue) }
                }
            }.build()

        // Both required headers fall back to the default media type when not set
        if (requestConfig.headers[bodyTypeHeader].isNullOrEmpty()) {
            requestConfig.headers[bodyTypeHeader] = defaultMediaType
        }
        val requiredHeader = StringTable.get(19419)
        if (requestConfig.headers[requiredHeader].isNullOrEmpty()) {
            requestConfig.headers[requiredHeader] = defaultMediaType
        }
        val requestHeaders = requestConfig.headers
        // This runs after the defaults above, so it only rejects a header whose value equals
        // missingValue.
        if ((requestHeaders[bodyTypeHeader] ?: missingValue) == missingValue) {
            throw IllegalStateException(StringTable.get(19443))
        }
        if ((requestHeaders[requiredHeader] ?: missingValue) == missingValue) {
            throw IllegalStateException(StringTable.get(19442))
        }

        // Parameters after the delimiter are dropped and the rest lowercased, so buildRequestBody
        // can match media types exactly. The cast holds because of the checks above.
        val contentType = (requestHeaders[bodyTypeHeader] as String)
            .substringBefore(mediaTypeDelimiter)
            .lowercase(Locale.getDefault())

        val request = when (requestConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(url).delete(buildRequestBody(requestConfig.body, contentType))
            // GET and HEAD send no body, so requestConfig.body is ignored.
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            RequestMethod.PATCH -> Request.Builder().url(url).patch(buildRequestBody(requestConfig.body, contentType))
            RequestMethod.PUT -> Request.Builder().url(url).put(buildRequestBody(requestConfig.body, contentType))
            RequestMethod.POST -> Request.Builder().url(url).post(buildRequestBody(requestConfig.body, contentType))
            RequestMethod.OPTIONS -> Request.Builder().url(url).method(StringTable.get(19432), null)
        }.apply {
            // addHeader appends rather than replaces, so a key already present on the builder ends
            // up with both values.
            requestHeaders.forEach { header -> addHeader(header.key, header.value) }
        }.build()

        // Enqueue the call and cancel it if the coroutine is cancelled
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val call = ApiClient.client.newCall(request)
            // Registered before enqueue, so a cancellation that arrives while the call is being
            // queued still cancels it.
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }

        // Parsed the same way as the request type. It is null when the header is absent, and
        // parseResponseBody then rejects any non-empty body unless a File is wanted.
        val responseMediaType = response.header(bodyTypeHeader)
            ?.substringBefore(mediaTypeDelimiter)
            ?.lowercase(Locale.getDefault())

        // Redirects are reported as client errors
        val localVarResponse: ApiResponse<LTSessionJWTData?> = when {
            // The body is read as text for every error response.
            response.isRedirect -> ClientErrorResponse(
                response.message, response.body?.string(), response.code, response.headers.toMultimap()
            )
            response.isInformational -> InformationalResponse(
                response.message, response.code, response.headers.toMultimap()
            )
            response.isSuccessful -> SuccessResponse(
                parseResponseBody<LTSessionJWTData>(response.body, responseMediaType),
                response.code,
                response.headers.toMultimap()
            )
            response.isClientError -> ClientErrorResponse(
                response.message, response.body?.string(), response.code, response.headers.toMultimap()
            )
            else -> ServerErrorResponse(
                response.message, response.body?.string(), response.code, response.headers.toMultimap()
            )
        }

        return@withContext when (localVarResponse.responseType) {
            // A success with a missing or empty body yields null data, which this non-null cast
            // rejects by throwing.
            ResponseType.Success -> (localVarResponse as SuccessResponse<*>).data as LTSessionJWTData
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(19440))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(19439))
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientErrorResponse<*>
                throw ClientException(
                    "${StringTable.get(19438)}${localVarError.statusCode} ${localVarError.message ?: missingValue}",
                    localVarError.statusCode,
                    localVarResponse
                )
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerErrorResponse<*>
                throw ServerException(
                    message = "${StringTable.get(19437)}${localVarError.statusCode} ${localVarError.message ?: missingValue}",
                    statusCode = localVarError.statusCode,
                    response = localVarResponse
                )
            }
        }
    }

    // Encodes the request content according to the lowercased media type
    private inline fun <reified T : Any> buildRequestBody(content: T?, mediaType: String): RequestBody {
        val defaultMediaType = StringTable.get(19417)
        val partHeaderName = StringTable.get(19430)
        val partHeaderPrefix = StringTable.get(19429)
        val fileNamePart = StringTable.get(19422)
        return when {
            // A File is sent as-is whatever the media type, so it is checked before the other
            // cases.
            content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
            mediaType == StringTable.get(19428) -> MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .apply {
                    // Multipart and form content must be a Map, otherwise this cast throws.
                    @Suppress("UNCHECKED_CAST")
                    (content as Map<String, Any?>).forEach { (name, value) ->
                        if (value is File) {
                            // This gives a quoted field name followed by the quoted file name.
                            val partHeaders = Headers.headersOf(
                                partHeaderName, partHeaderPrefix + name + fileNamePart + value.name + "\""
                            )
                            // Each file part carries its own guessed type instead of the
                            // request's.
                            val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                            addPart(partHeaders, value.asRequestBody(fileMediaType))
                        } else {
                            val partHeaders = Headers.headersOf(partHeaderName, partHeaderPrefix + name + "\"")
                            // Non-file values go out as text parts with no media type.
                            addPart(partHeaders, parameterToString(value).toRequestBody(null))
                        }
                    }
                }.build()
            mediaType == StringTable.get(19427) -> FormBody.Builder()
                .apply {
                    @Suppress("UNCHECKED_CAST")
                    (content as Map<String, Any?>).forEach { (name, value) ->
                        add(name, parameterToString(value))
                    }
                }.build()
            mediaType == defaultMediaType -> Serializer.moshi.adapter(T::class.java).toJson(content)
                .toRequestBody(mediaType.toMediaTypeOrNull())
            mediaType == StringTable.get(19426) -> throw UnsupportedOperationException(StringTable.get(19423))
            else -> throw UnsupportedOperationException(StringTable.get(19424))
        }
    }

    // Reads the response content, either into a temporary file or through the JSON adapter
    private inline fun <reified T : Any> parseResponseBody(body: ResponseBody?, mediaType: String?): T? {
        // Both a missing body and an empty body give null before any media type check.
        if (body == null) {
            return null
        }
        // This consumes the body, which can be read only once.
        val bodyContent = body.string()
        if (bodyContent.isEmpty()) {
            return null
        }
        // Checked before the media type, so a File can be returned for any response type.
        if (T::class.java == File::class.java) {
            // The Files API needs API level 26, so older devices use the Kotlin helper.
            val file = if (Build.VERSION.SDK_INT >= 26) {
                Files.createTempFile(StringTable.get(19434), null).toFile()
            } else {
                createTempFile(StringTable.get(19435), null)
            }
            file.deleteOnExit()
            // FileWriter uses the platform default charset.
            val bufferedWriter = BufferedWriter(FileWriter(file))
            bufferedWriter.write(bodyContent)
            bufferedWriter.close()
            return file as T
        }
        // Only the default media type is deserialized.
        if (mediaType != StringTable.get(19417)) {
            throw UnsupportedOperationException(StringTable.get(19436))
        }
        return Serializer.moshi.adapter<T>().fromJson(bodyContent)
    }

}
