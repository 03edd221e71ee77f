/*
 * Performs the activation-code call as a suspending extension on GROUPDorsaDexDigipasPayloadApi,
 * turning a request config built from the user id, captcha values and request model into an OkHttp
 * request sent on the shared ApiClient.client. Two headers in the config are given a default when
 * blank, then checked, and the lowercased part of the first before a StringTable separator picks
 * how requestBody encodes the body. The response is sorted into success, informational,
 * client-error or server-error wrappers. Only a success returns a parsed
 * LTActivationFirstPayloadResponse; every other kind ends in an exception.
 */
package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTActivationCodeRequest
import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ResponseClassifier
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.util.Locale
import kotlinx.coroutines.suspendCancellableCoroutine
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
 * Builds, sends and decodes one request, suspending the caller until OkHttp answers, and throws
 * instead of returning on any non-success outcome.
 */
@Suppress("ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName", "UnusedImport")
internal suspend fun GROUPDorsaDexDigipasPayloadApi.userUserIdActivationCodePost(userId: kotlin.String, xCaptchaID: kotlin.String, xCaptchaCode: kotlin.String, ltActivationCodeRequest: LTActivationCodeRequest): LTActivationFirstPayloadResponse {
    val requestConfig = createActivationCodeRequest(userId, xCaptchaID, xCaptchaCode, ltActivationCodeRequest)
    // error() throws IllegalStateException when baseUrl cannot be parsed as an HTTP URL, before
    // any request is made.
    val url = baseUrl.toHttpUrlOrNull() ?: error(StringTable.get(32716))

    // Receives requestConfig before its path, query and headers are read, so any change it makes
    // to them is carried into the request.
    updateAuthParams(requestConfig)
    // Trimming slashes keeps addPathSegments from adding empty segments, so a path of "/user/42/"
    // becomes the two segments "user" and "42".
    val urlBuilder = url.newBuilder().addPathSegments(requestConfig.path.trim('/'))
    // Each value in a key's list becomes its own parameter, so key "a" with values ["1", "2"]
    // yields a=1&a=2.
    requestConfig.query.forEach { item -> item.value.forEach { urlBuilder.addQueryParameter(item.key, it) } }
    val requestUrl = urlBuilder.build()
    // Both header checks fill a missing or empty entry with the same StringTable value, so a
    // caller-supplied value is kept.
    if (requestConfig.headers[StringTable.get(32687)].isNullOrEmpty()) {
        requestConfig.headers[StringTable.get(32687)] = StringTable.get(32689)
    }
    if (requestConfig.headers[StringTable.get(32691)].isNullOrEmpty()) {
        requestConfig.headers[StringTable.get(32691)] = StringTable.get(32689)
    }
    val headers = requestConfig.headers
    val contentTypeHeader = headers[StringTable.get(32687)] ?: StringTable.get(32688)
    // error() throws IllegalStateException when the header value equals StringTable entry 32688,
    // which is also what a missing key falls back to.
    if (contentTypeHeader == StringTable.get(32688)) {
        error(StringTable.get(32715))
    }
    val acceptHeader = headers[StringTable.get(32691)] ?: StringTable.get(32688)
    if (acceptHeader == StringTable.get(32688)) {
        error(StringTable.get(32714))
    }
    // substringBefore returns the whole string when the separator is absent, so a header without
    // parameters is used as-is, only lowercased.
    val contentType = contentTypeHeader.substringBefore(StringTable.get(32686)).lowercase(Locale.getDefault())
    val body = requestConfig.body
    // GET and HEAD send no body; DELETE, PATCH, PUT and POST all encode the config body through
    // requestBody with the derived media type.
    val requestBuilder = when (requestConfig.method) {
        RequestMethod.GET -> Request.Builder().url(requestUrl)
        RequestMethod.DELETE -> Request.Builder().url(requestUrl).delete(requestBody(body, contentType))
        RequestMethod.HEAD -> Request.Builder().url(requestUrl).head()
        RequestMethod.PATCH -> Request.Builder().url(requestUrl).patch(requestBody(body, contentType))
        RequestMethod.PUT -> Request.Builder().url(requestUrl).put(requestBody(body, contentType))
        RequestMethod.POST -> Request.Builder().url(requestUrl).post(requestBody(body, contentType))
        RequestMethod.OPTIONS -> Request.Builder().url(requestUrl).method(StringTable.get(32704), null)
    }
    // addHeader appends rather than replaces, so every entry of the config map is sent alongside
    // any header OkHttp adds itself.
    headers.forEach { header -> requestBuilder.addHeader(header.key, header.value) }
    val request = requestBuilder.build()

    // Suspends until ContinuationCallback resumes the coroutine with the OkHttp response or its
    // failure.
    val r = suspendCancellableCoroutine<Response> { continuation ->
        val call = ApiClient.client.newCall(request)
        // Cancelling the calling coroutine cancels the in-flight OkHttp call, so the request is
        // not left running.
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(ContinuationCallback(continuation))
    }

    val responseContentType = r.header(StringTable.get(32687))?.substringBefore(StringTable.get(32686))?.lowercase(Locale.getDefault())
    val apiResponse = when {
        // Checked first, so a redirect status is never treated as success; its body is read into a
        // string here.
        r.isRedirect -> ClientErrorResponse<Any>(r.message, r.body?.string(), r.code, r.headers.toMultimap())
        ResponseClassifier.isInformational(r) -> InformationalResponse<Any>(r.message, r.code, r.headers.toMultimap())
        r.isSuccessful -> SuccessResponse<Any?>(
            r.body?.let {
                val bodyContent = it.string()
                // An empty body gives null data instead of a parse attempt.
                if (bodyContent.isEmpty()) {
                    null
                } else {
                    when (val elementType = LTActivationFirstPayloadResponse::class.java) {
                        File::class.java -> {
                            val file =
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                    java.nio.file.Files.createTempFile(StringTable.get(32706), null).toFile()
                                } else {
                                    createTempFile(StringTable.get(32707))
                                }
                            // The temporary file is removed when the JVM exits, not when the
                            // response is done with.
                            file.deleteOnExit()
                            val writer = BufferedWriter(FileWriter(file))
                            writer.write(bodyContent)
                            writer.close()
                            file
                        }
                        else -> {
                            // The body is parsed as JSON when the response has no media type, when
                            // it equals StringTable entry 32689, or when it is a structured suffix
                            // such as "application/problem+json"; any other type throws.
                            if (responseContentType == null || responseContentType == StringTable.get(32689) || responseContentType.endsWith("+json")) {
                                val adapter = Serializer.moshi.adapter(elementType)
                                adapter.fromJson(bodyContent)
                            } else {
                                throw UnsupportedOperationException(StringTable.get(32708))
                            }
                        }
                    }
                }
            },
            r.code,
            r.headers.toMultimap(),
        )
        // Only reached after the redirect, informational and success checks fail, so the
        // client-error test sees the remaining codes.
        ResponseClassifier.isClientError(r) -> ClientErrorResponse<LTActivationFirstPayloadResponse>(r.message, r.body?.string(), r.code, r.headers.toMultimap())
        else /* is ServerError */ -> ServerErrorResponse<LTActivationFirstPayloadResponse>(r.message, r.body?.string(), r.code, r.headers.toMultimap())
    }

    // The when covers every ResponseType, so each wrapper either yields the parsed model or
    // becomes an exception.
    return when (apiResponse.responseType) {
        ResponseType.Success -> (apiResponse as SuccessResponse<*>).data as LTActivationFirstPayloadResponse
        ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(32712))
        ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(32711))
        ResponseType.ClientError -> {
            apiResponse as ClientErrorResponse<*>
            // The message joins a StringTable prefix, the status code, a space and the body, or
            // entry 32688 when there is none; for example, code 400 gives the prefix followed by
            // "400 " and the body.
            throw ClientException(StringTable.get(32710) + apiResponse.code + " " + (apiResponse.body ?: StringTable.get(32688)), apiResponse.code, apiResponse)
        }
        ResponseType.ServerError -> {
            apiResponse as ServerErrorResponse<*>
            throw ServerException(StringTable.get(32709) + apiResponse.code + " " + (apiResponse.body ?: StringTable.get(32688)), apiResponse.code, apiResponse)
        }
    }
}

// Builds the request body for the given media type: a file, multipart or url-encoded form, or JSON.
private fun GROUPDorsaDexDigipasPayloadApi.requestBody(`value`: Any?, mediaType: kotlin.String): RequestBody {
    // A File is sent as raw bytes before the media type is looked at, so it takes precedence over
    // every other encoding.
    if (`value` is File) {
        return `value`.asRequestBody(mediaType.toMediaTypeOrNull())
    }
    if (mediaType == StringTable.get(32700)) {
        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
        // The cast throws ClassCastException when a multipart body is not a Map, and each key must
        // be a String.
        `value` as Map<*, *>
        `value`.forEach { entry ->
            val entryName = entry.key as kotlin.String
            val entryValue = entry.value
            if (entryValue is File) {
                // A file part's header carries both the field name and the file's own name, and
                // its media type comes from fileContentType.
                val partHeaders = Headers.headersOf(StringTable.get(32702), StringTable.get(32701) + entryName + StringTable.get(32694) + entryValue.name + "\"")
                val fileMediaType = fileContentType(entryValue).toMediaTypeOrNull()
                multipartBody.addPart(partHeaders, entryValue.asRequestBody(fileMediaType))
            } else {
                val partHeaders = Headers.headersOf(StringTable.get(32702), StringTable.get(32701) + entryName + "\"")
                // Non-file values become text parts through parameterToString and carry no media
                // type.
                multipartBody.addPart(partHeaders, parameterToString(entryValue).toRequestBody(null))
            }
        }
        return multipartBody.build()
    }
    if (mediaType == StringTable.get(32699)) {
        val urlEncodedBody = FormBody.Builder()
        `value` as Map<*, *>
        `value`.forEach { entry ->
            val entryName = entry.key as kotlin.String
            val entryValue = entry.value
            // Each map entry becomes one url-encoded field whose value is formatted by
            // parameterToString.
            urlEncodedBody.add(entryName, parameterToString(entryValue))
        }
        return urlEncodedBody.build()
    }
    if (mediaType == StringTable.get(32689)) {
        val moshiAlias = Serializer.moshi
        val jsonBody = moshiAlias
            .adapter(LTActivationCodeRequest::class.java)
            .toJson(`value` as LTActivationCodeRequest?)
        return jsonBody.toRequestBody(mediaType.toMediaTypeOrNull())
    }
    // This media type and any unmatched one both end in UnsupportedOperationException, each with
    // its own StringTable message.
    if (mediaType == StringTable.get(32698)) {
        throw UnsupportedOperationException(StringTable.get(32695))
    }
    throw UnsupportedOperationException(StringTable.get(32696))
}
