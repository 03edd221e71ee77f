package com.sydaren.mobile.api.generated.apis

import android.os.Build

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTValidateSessionKeyRequest
import com.sydaren.mobile.api.generated.models.LTValidateSessionKeyResponse
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.JsonDeserializer
import com.sydaren.mobile.impl.RequestConfig
import com.sydaren.mobile.impl.ResponseClassifier
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.sydaren.mobile.impl.TypeUtils
import com.sydaren.mobile.impl.en0

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.nio.file.attribute.FileAttribute
import java.util.Locale

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import strings.StringTable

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
 * @param baseUrl override default base path.
 */
class FLOWActivationApi(
    override val baseUrl: String = FLOWActivationApi.basePath)
    : ApiClient() {
    companion object {
        /**
         * Default base path, resolved lazily on first use.
         */
        val basePath: String by lazy { DEFAULT_BASE_URL }
    }
    /**
     * Sends the request built by validateSessionKey and returns the decoded body; every
     * non-success outcome is thrown rather than returned.
     */
    suspend fun userAuthenticatePost(ltValidateSessionKeyRequest: LTValidateSessionKeyRequest?): LTValidateSessionKeyResponse {
        return withContext(en0.b()) {
        val requestConfig: RequestConfig<LTValidateSessionKeyRequest> =
                    validateSessionKey(ltValidateSessionKeyRequest = ltValidateSessionKeyRequest)

            // The base URL must parse as an HTTP or HTTPS URL; otherwise this throws before
            // prepareRequestConfig runs.
            val url = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(25312))
            prepareRequestConfig(requestConfig)
            val urlBuilder = url.newBuilder().addPathSegments(requestConfig.path.trimStart('/'))
            // Each value of a key becomes its own parameter, so key "k" with values "1" and "2"
            // yields "k=1&k=2".
            requestConfig.query.forEach { (key, values) ->
                values.forEach { value ->
                    urlBuilder.addQueryParameter(key, value)
                }
            }
            val requestUrl = urlBuilder.build()

            // default the content type and accept headers when they are missing
            if (requestConfig.headers[StringTable.get(25283)].isNullOrEmpty()) {
                requestConfig.headers[StringTable.get(25283)] = StringTable.get(25285)
            }
            if (requestConfig.headers[StringTable.get(25287)].isNullOrEmpty()) {
                requestConfig.headers[StringTable.get(25287)] = StringTable.get(25285)
            }
            val headers = requestConfig.headers
            // The defaults above run first, so these checks only see filled-in headers; a missing
            // header counts as entry 25284, and that value is rejected as well.
            if ((headers[StringTable.get(25283)] ?: StringTable.get(25284)) == StringTable.get(25284)) {
                throw IllegalStateException(StringTable.get(25311))
            }
            if ((headers[StringTable.get(25287)] ?: StringTable.get(25284)) == StringTable.get(25284)) {
                throw IllegalStateException(StringTable.get(25310))
            }

            // Everything from the first entry-25282 separator on is dropped and the rest
            // lower-cased, so the body builder matches on the bare media type only.
            val requestContentType = (headers[StringTable.get(25283)] as String)
                .substringBefore(StringTable.get(25282))
                .lowercase(Locale.getDefault())

            // builds the request body from the configured body and content type
            fun requestBody(content: Any?, mediaType: String): RequestBody =
                when {
                    // A File body is streamed as-is under any content type, since this case is
                    // checked before the type matches.
                    content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                    // Multipart and form bodies must be a Map, or the cast throws; File values
                    // become parts carrying their file name, other values go through
                    // parameterToString.
                    mediaType == StringTable.get(25296) -> MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .apply {
                            (content as Map<String, Any?>).forEach { (key, value) ->
                                if (value is File) {
                                    val partHeaders = Headers.headersOf(
                                        StringTable.get(25298),
                                        StringTable.get(25297) + key + StringTable.get(25290) + value.name + "\""
                                    )
                                    // Each file part gets a media type guessed from that file, not
                                    // the request's content type.
                                    val fileMediaType = guessContentType(value).toMediaTypeOrNull()
                                    addPart(partHeaders, value.asRequestBody(fileMediaType))
                                } else {
                                    addPart(
                                        Headers.headersOf(StringTable.get(25298), StringTable.get(25297) + key + "\""),
                                        parameterToString(value).toRequestBody(null)
                                    )
                                }
                            }
                        }.build()
                    mediaType == StringTable.get(25295) -> FormBody.Builder()
                        .apply {
                            (content as Map<String, Any?>).forEach { (key, value) ->
                                add(key, parameterToString(value))
                            }
                        }.build()
                    // Only an LTValidateSessionKeyRequest (or null) can be serialised here; any
                    // other body type fails the cast.
                    mediaType == StringTable.get(25285) -> Serializer.moshi
                        .c(LTValidateSessionKeyRequest::class.java)
                        .f(content as LTValidateSessionKeyRequest?)
                        .toRequestBody(mediaType.toMediaTypeOrNull())
                    mediaType == StringTable.get(25294) -> throw UnsupportedOperationException(StringTable.get(25291))
                    else -> throw UnsupportedOperationException(StringTable.get(25292))
                }

            // GET, HEAD and OPTIONS are built without a body, so requestConfig.body is ignored for
            // them.
            val request = when (requestConfig.method) {
                RequestMethod.DELETE -> Request.Builder().url(requestUrl).delete(requestBody(requestConfig.body, requestContentType))
                RequestMethod.GET -> Request.Builder().url(requestUrl)
                RequestMethod.HEAD -> Request.Builder().url(requestUrl).head()
                RequestMethod.PATCH -> Request.Builder().url(requestUrl).patch(requestBody(requestConfig.body, requestContentType))
                RequestMethod.PUT -> Request.Builder().url(requestUrl).put(requestBody(requestConfig.body, requestContentType))
                RequestMethod.POST -> Request.Builder().url(requestUrl).post(requestBody(requestConfig.body, requestContentType))
                RequestMethod.OPTIONS -> Request.Builder().url(requestUrl).method(StringTable.get(25300), null)
            }.apply {
                // Every configured header, including the defaults filled in above, is added to the
                // request.
                headers.forEach { header -> addHeader(header.key, header.value) }
            }.build()

            // Suspends until the enqueued call's callback resumes the coroutine; cancelling the
            // coroutine cancels the underlying call, so no request outlives its caller.
            val response = suspendCancellableCoroutine<Response> { continuation ->
                val call = ApiClient.client.newCall(request)

                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(ContinuationCallback(continuation))
            }

            // Normalised the same way as the request header so the comparison below ignores
            // parameters and case.
            val contentType = response.header(StringTable.get(25283))?.substringBefore(StringTable.get(25282))?.lowercase(Locale.getDefault())
            // Redirects are wrapped as client-error responses carrying their body, and so surface
            // as a ClientException.
            val apiResponse: ApiResponse<LTValidateSessionKeyResponse?> =
                when {
                    // redirection which is also failure
                    response.isRedirect -> ClientErrorResponse(
                        message = response.message,
                        body = response.body?.string(),
                        code = response.code,
                        headers = response.headers.toMultimap()
                    )

                    // informational
                    ResponseClassifier.isInformational(response) -> InformationalResponse(
                        message = response.message,
                        code = response.code,
                        headers = response.headers.toMultimap()
                    )

                    // successful
                    response.isSuccessful -> SuccessResponse(
                        response = response.body?.string()?.let { bodyContent ->
                            when {
                                // An empty success body becomes null here, and the cast on return
                                // then throws, so a success without content never returns
                                // normally.
                                bodyContent.isEmpty() -> null
                                LTValidateSessionKeyResponse::class.java == File::class.java -> {
                                    val file = if (Build.VERSION.SDK_INT >= 26) {
                                        val attributes = arrayOf<FileAttribute<*>>()
                                        Files.createTempFile(StringTable.get(25302), null, *attributes).toFile()
                                    } else {
                                        kotlin.io.createTempFile(StringTable.get(25303), null)
                                    }
                                    file.deleteOnExit()
                                    val writer = BufferedWriter(FileWriter(file))
                                    writer.write(bodyContent)
                                    writer.close()
                                    file as LTValidateSessionKeyResponse
                                }
                                else -> when (contentType) {
                                    // Only a response whose normalised type equals entry 25285,
                                    // the same value used as the default request header, is
                                    // parsed; any other or missing type on a success throws
                                    // UnsupportedOperationException.
                                    StringTable.get(25285) -> JsonDeserializer.adapterFor(Serializer.moshi, TypeUtils.typeOf(LTValidateSessionKeyResponse::class.java)).b(bodyContent)
                                    else -> throw UnsupportedOperationException(StringTable.get(25304))
                                }
                            }
                        },
                        code = response.code,
                        headers = response.headers.toMultimap()
                    )

                    // client error
                    ResponseClassifier.isClientError(response) -> ClientErrorResponse<LTValidateSessionKeyResponse?>(
                        message = response.message,
                        body = response.body?.string(),
                        code = response.code,
                        headers = response.headers.toMultimap()
                    )
                    else -> ServerErrorResponse(
                        message = response.message,
                        body = response.body?.string(),
                        code = response.code,
                        headers = response.headers.toMultimap()
                    )
                }

            when (apiResponse.responseType) {
                ResponseType.Informational -> {
                    throw UnsupportedOperationException(StringTable.get(25308))
                }

                ResponseType.Success -> {
                    val success = apiResponse as SuccessResponse<LTValidateSessionKeyResponse?>
                    return@withContext success.response as LTValidateSessionKeyResponse
                }

                ResponseType.Redirection -> {
                    throw UnsupportedOperationException(StringTable.get(25307))
                }

                ResponseType.ClientError -> {
                    val localVariableResponse = apiResponse as ClientErrorResponse<LTValidateSessionKeyResponse?>
                    // The message is entry 25306, the status code, a space and the body, with
                    // entry 25284 used when there is no body; the full response travels with the
                    // exception.
                    throw ClientException(StringTable.get(25306) + localVariableResponse.code + ' ' + (localVariableResponse.body
                        ?: StringTable.get(25284)), localVariableResponse.code, apiResponse)
                }

                ResponseType.ServerError -> {
                    val localVarResponse = apiResponse as ServerErrorResponse<LTValidateSessionKeyResponse?>
                    throw ServerException(StringTable.get(25305) + localVarResponse.code + ' ' + (localVarResponse.body
                        ?: StringTable.get(25284)), localVarResponse.code, apiResponse)
                }
            }
        }
        }

}
