/*
 * Sends one HTTP call for a user id and an OTP validation request, then returns the decoded
 * LTActivationFirstPayloadResponse or throws. A mutable request config is built, passed to
 * updateAuthParams, and then turned into a URL, a header map and, for methods that carry one, a
 * body. The local buildBody picks an encoder from the bare media type found under contentTypeKey.
 * The response is sorted into an ApiResponse subtype, and that subtype's responseType decides
 * whether the call returns data or throws ClientException, ServerException or
 * UnsupportedOperationException.
 */
package com.sydaren.mobile.api.generated.apis

import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.sydaren.mobile.api.generated.models.LTAuthOTPValidateRequest
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ResponseClassifier
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import util.StringTable
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale
import okhttp3.FormBody
import okhttp3.Headers.Companion.headersOf
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Sends the OTP validation request for [userId] and returns the decoded response payload.
 */
suspend fun GROUPBackupApi.userUserIdAuthentificationValidatePost(userId: kotlin.String, ltAuthOTPValidateRequest: LTAuthOTPValidateRequest) : LTActivationFirstPayloadResponse {

    return withContext(Dispatchers.IO) {
        // Every string comes from StringTable by a fixed index. Each is read once per call and
        // shared by buildBody, the header checks and the response handling.
        val paramDelimiter = StringTable.lookup(15722)
        val contentTypeKey = StringTable.lookup(15723)
        val defaultValue = StringTable.lookup(15724)
        val defaultMediaType = StringTable.lookup(15725)
        val acceptKey = StringTable.lookup(15727)
        val filenamePart = StringTable.lookup(15730)
        val rejectedTypeMessage = StringTable.lookup(15731)
        val unsupportedBodyMessage = StringTable.lookup(15732)
        val rejectedMediaType = StringTable.lookup(15734)
        val formMediaType = StringTable.lookup(15735)
        val multipartMediaType = StringTable.lookup(15736)
        val dispositionPrefix = StringTable.lookup(15737)
        val dispositionHeader = StringTable.lookup(15738)

        // Builds the request body matching the request's media type.
        @Suppress("UNCHECKED_CAST")
        fun buildBody(content: Any?, mediaType: String): RequestBody = when {
            // A File is sent as raw content under the given media type. Because this case is
            // tested first, it wins over every media-type case below.
            content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
            // Multipart expects content to be a Map; any other non-File value fails the cast. Each
            // entry becomes one part, and a File value also carries its file name in the
            // disposition header.
            mediaType == multipartMediaType -> MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                (content as Map<String, Any?>).forEach { (key, value) ->
                    if (value is File) {
                        val partHeaders = headersOf(dispositionHeader, dispositionPrefix + key + filenamePart + value.name + "\"")
                        // Each file part gets its media type from guessContentTypeFromFile rather
                        // than from the request's own media type.
                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                    } else {
                        // A non-File value is rendered by parameterToString and sent with no media
                        // type of its own.
                        addPart(headersOf(dispositionHeader, dispositionPrefix + key + "\""),
                                parameterToString(value).toRequestBody(null))
                    }
                }
            }.build()
            // Form encoding also casts content to a Map and adds one field per entry. Null values
            // pass through parameterToString like any other value.
            mediaType == formMediaType -> FormBody.Builder().apply {
                (content as Map<String, Any?>).forEach { (key, value) ->
                    add(key, parameterToString(value))
                }
            }.build()
            // JSON encoding is tied to the LTAuthOTPValidateRequest adapter, so content of another
            // type fails the cast.
            mediaType == defaultMediaType -> Serializer.moshi.adapter(LTAuthOTPValidateRequest::class.java)
                    .toJson(content as LTAuthOTPValidateRequest?)
                    .toRequestBody(mediaType.toMediaTypeOrNull())
            // This media type and any unlisted one are refused before a request is built, so
            // nothing is sent.
            mediaType == rejectedMediaType -> throw UnsupportedOperationException(rejectedTypeMessage)
            else -> throw UnsupportedOperationException(unsupportedBodyMessage)
        }

        // The config is mutable: its headers map is filled in below and then sent as-is.
        val config = postAuthOtpValidateRequestRequestConfig(userId, ltAuthOTPValidateRequest)
        val baseUrl = this@userUserIdAuthentificationValidatePost.baseUrl.toHttpUrlOrNull()
                ?: throw IllegalStateException(StringTable.lookup(15752))

        // This runs before the path, query and headers are read, so anything it adds to the config
        // ends up in the request.
        updateAuthParams(config)

        // Trimming '/' from both ends keeps addPathSegments from making empty segments; for
        // example "/a/b/" becomes "a/b".
        val url = baseUrl.newBuilder().addPathSegments(config.path.trim('/')).apply {
            config.query.forEach { (name, values) ->
                values.forEach {
                    // Each value of a multi-valued parameter adds its own pair, so "k" with
                    // ["x","y"] gives k=x&k=y.
                    addQueryParameter(name, it)
                }
            }
        }.build()

        // The defaults apply only when a header is absent or empty, so values already set by the
        // config or the auth step are kept.
        if (config.headers[contentTypeKey].isNullOrEmpty()) {
            config.headers[contentTypeKey] = defaultMediaType
        }
        if (config.headers[acceptKey].isNullOrEmpty()) {
            config.headers[acceptKey] = defaultMediaType
        }

        val headers = config.headers

        // A missing header counts as defaultValue here. The call fails when either header ends up
        // equal to defaultValue, which happens after the defaults above have been applied.
        if ((headers[contentTypeKey] ?: defaultValue) == defaultValue) {
            throw IllegalStateException(StringTable.lookup(15751))
        }

        if ((headers[acceptKey] ?: defaultValue) == defaultValue) {
            throw IllegalStateException(StringTable.lookup(15750))
        }

        // Everything from paramDelimiter onward is dropped and the rest is lower-cased, so
        // buildBody compares only the bare type.
        val mediaType = (headers[contentTypeKey] as String).substringBefore(paramDelimiter).lowercase(Locale.getDefault())
        val requestConfig = config

        // GET, HEAD and OPTIONS never build a body. For the other four methods, an unsupported
        // media type throws here from buildBody.
        val requestBuilder = when (requestConfig.method) {
            RequestMethod.PUT -> Request.Builder().url(url).put(buildBody(requestConfig.body, mediaType))
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.POST -> Request.Builder().url(url).post(buildBody(requestConfig.body, mediaType))
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            RequestMethod.OPTIONS -> Request.Builder().url(url).method(StringTable.lookup(15740), null)
            RequestMethod.DELETE -> Request.Builder().url(url).delete(buildBody(requestConfig.body, mediaType))
            RequestMethod.PATCH -> Request.Builder().url(url).patch(buildBody(requestConfig.body, mediaType))
        }

        headers.forEach {
            // addHeader appends rather than replaces, so each map entry is sent exactly once.
            requestBuilder.addHeader(it.key, it.value)
        }

        val request: Request = requestBuilder.build()
        // The coroutine suspends until ContinuationCallback is handed the result of the enqueued
        // call. Cancelling the coroutine cancels the OkHttp call.
        val response = suspendCancellableCoroutine<Response> { cont ->
            val localVariableCall = ApiClient.clientLazy.newCall(request)
            cont.invokeOnCancellation { localVariableCall.cancel() }
            localVariableCall.enqueue(ContinuationCallback(cont))
        }

        // responseType is null when the response has no such header. A non-empty success body is
        // then refused further down.
        val responseType: String? = response.header(contentTypeKey)?.let { header -> header.substringBefore(paramDelimiter).lowercase(Locale.getDefault()) }

        val apiResponse: ApiResponse<LTActivationFirstPayloadResponse?> = when {
            // Redirects are tested first and reported as client errors, so they never reach the
            // Redirection arm.
            response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            ResponseClassifier.isInformational(response) -> InformationalResponse(response.message, response.code, response.headers.toMultimap())
            response.isSuccessful -> {
                val responseBody = response.body
                val data: LTActivationFirstPayloadResponse? = if (responseBody != null) {
                    // string() reads the whole body into memory and consumes it. A null or empty
                    // body leaves data as null.
                    val bodyText = responseBody.string()
                    if (bodyText.isNotEmpty()) {
                        if ((LTActivationFirstPayloadResponse::class.java as Class<*>) == File::class.java) {
                            val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Files.createTempFile(StringTable.lookup(15742), null).toFile()
                            } else {
                                kotlin.io.createTempFile(StringTable.lookup(15743), null)
                            }
                            file.deleteOnExit()
                            val writer = BufferedWriter(FileWriter(file))
                            writer.write(bodyText)
                            writer.close()
                            file as LTActivationFirstPayloadResponse
                        } else {
                            // The body is decoded only when the response type matches
                            // defaultMediaType. Any other type fails the call even with a 2xx
                            // status.
                            if (responseType != defaultMediaType) {
                                throw UnsupportedOperationException(StringTable.lookup(15744))
                            }
                            // fromJson can return null, for example when the body is the JSON
                            // literal null.
                            Serializer.moshi
                                    .adapter<LTActivationFirstPayloadResponse>(LTActivationFirstPayloadResponse::class.java)
                                    .fromJson(bodyText)
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
                SuccessResponse(data, response.code, response.headers.toMultimap())
            }
            ResponseClassifier.isClientError(response) -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            else -> ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        }

        when (apiResponse.responseType) {
            // data is cast to a non-null type, so a success whose data is null (empty body or JSON
            // null) fails the cast instead of returning.
            ResponseType.Success -> (apiResponse as SuccessResponse<*>).data as LTActivationFirstPayloadResponse
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.lookup(15748))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.lookup(15747))
            ResponseType.ClientError -> {
                val localVarError = apiResponse as ClientErrorResponse<*>
                // The message joins a looked-up prefix, the status code, a space, and the body or
                // defaultValue. For example, a 404 with body "x" gives prefix + "404 x". The full
                // ClientErrorResponse goes with the exception.
                throw ClientException(StringTable.lookup(15746) + localVarError.statusCode + " " + ((localVarError.body) ?: defaultValue), localVarError.statusCode, localVarError)
            }
            ResponseType.ServerError -> {
                val localVarError = apiResponse as ServerErrorResponse<*>
                // Every status not classed as redirect, informational, success or client error
                // lands here with the same message layout.
                throw ServerException(StringTable.lookup(15745) + localVarError.statusCode + " " + ((localVarError.body) ?: defaultValue), localVarError.statusCode, localVarError)
            }
        }
    }
}
