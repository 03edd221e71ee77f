/*
 * Sends the request that getInstanceRequestConfig(userId, instanceId) describes and returns the
 * decoded LTTransactionPayloadDataResponse, as a suspending extension on GROUPSessionApi. The
 * config is first passed to updateAuthParams and given default header values; its path, query and
 * headers then form an OkHttp request. Only DELETE, PATCH, PUT and POST get a body. The call is
 * enqueued and awaited through a cancellable coroutine. The response is sorted into an ApiResponse
 * subtype, which is then either unwrapped to the payload or thrown as a ClientException,
 * ServerException or UnsupportedOperationException.
 */
package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.ResponseClassifier
import com.squareup.moshi.adapter
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import l.B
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

@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalStdlibApi::class)
public suspend fun GROUPSessionApi.userUserIdDeviceInstanceIdRefreshSessionGet(userId: kotlin.String, instanceId: kotlin.String): LTTransactionPayloadDataResponse = withContext(Dispatchers.IO) {
// This config is changed in place by updateAuthParams and by the header defaults below, so those
// steps must run before its query and headers are read.
val localVariableConfig = getInstanceRequestConfig(userId, instanceId)

val mediaTypeHeader = B.a(29992)
val defaultMediaType = B.a(29994)
val nullFallback = B.a(29993)

// An unparsable baseUrl stops the call with IllegalStateException before any request is built.
val localVariableBaseUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(B.a(30021))
// This runs before the path, query and headers are read, so any entries it sets on the config
// reach the request.
updateAuthParams(localVariableConfig)
// Trimming leading slashes stops an empty first segment: a path of "/a/b" becomes "a/b" and adds
// two segments.
val localVariableUrlBuilder = localVariableBaseUrl.newBuilder().addPathSegments(localVariableConfig.path.trimStart('/'))
// Each key can carry several values, and each one becomes its own parameter, so key k with values
// [x, y] yields k=x&k=y.
localVariableConfig.query.forEach { query ->
    query.value.forEach { queryValue -> localVariableUrlBuilder.addQueryParameter(query.key, queryValue) }
}
val localVariableUrl = localVariableUrlBuilder.build()

// Missing or empty headers fall back to the default media type
if (localVariableConfig.headers[mediaTypeHeader].isNullOrEmpty()) {
    localVariableConfig.headers[mediaTypeHeader] = defaultMediaType
}
// A second header gets the same default media type when it is missing or empty.
if (localVariableConfig.headers[B.a(29996)].isNullOrEmpty()) {
    localVariableConfig.headers[B.a(29996)] = defaultMediaType
}
val localVariableHeaders = localVariableConfig.headers
// Both headers were just given defaults, so these checks throw only when a stored value equals
// nullFallback itself.
if ((localVariableHeaders[mediaTypeHeader] ?: nullFallback) == nullFallback) {
    throw IllegalStateException(B.a(30020))
}
if ((localVariableHeaders[B.a(29996)] ?: nullFallback) == nullFallback) {
    throw IllegalStateException(B.a(30019))
}
// Only the text before the first separator is kept, lowercased, so parameters after it never
// affect which body branch matches.
val localVariableContentType = (localVariableHeaders[mediaTypeHeader] as String).substringBefore(B.a(29991)).lowercase(Locale.getDefault())

// Builds the request body from the configured body according to the request's media type
fun buildRequestBody(): RequestBody {
    val content: Any? = localVariableConfig.body
    return when {
        // A File body is sent as is with the header's media type, checked before any content-type
        // branch.
        content is File -> content.asRequestBody(localVariableContentType.toMediaTypeOrNull())
        localVariableContentType == B.a(30005) -> {
            val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
            (content as Map<String, Any?>).forEach { (key, value) ->
                if (value is File) {
                    // File parts carry both the field key and the file name, and their media type
                    // is guessed from the file rather than taken from the header.
                    val partHeaders = headersOf(B.a(30007), B.a(30006) + key + B.a(29999) + value.name + "\"")
                    val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                    multipartBuilder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                } else {
                    // Non-file values are turned into text with parameterToString and sent without
                    // a media type.
                    multipartBuilder.addPart(headersOf(B.a(30007), B.a(30006) + key + "\""), parameterToString(value).toRequestBody(null))
                }
            }
            multipartBuilder.build()
        }
        localVariableContentType == B.a(30004) -> {
            val formBuilder = FormBody.Builder()
            (content as Map<String, Any?>).forEach { (key, value) ->
                formBuilder.add(key, parameterToString(value))
            }
            formBuilder.build()
        }
        localVariableContentType == defaultMediaType -> Serializer.moshi.adapter(Unit::class.java).toJson(content as Unit?).toRequestBody(localVariableContentType.toMediaTypeOrNull())
        // This content type is rejected explicitly, and any unmatched type also throws, but only
        // when a body is actually built.
        localVariableContentType == B.a(30003) -> throw UnsupportedOperationException(B.a(30000))
        else -> throw UnsupportedOperationException(B.a(30001))
    }
}

// The when covers every RequestMethod, so it needs no else branch.
val localVariableRequestBuilder = when (localVariableConfig.method) {
    RequestMethod.GET -> Request.Builder().url(localVariableUrl)
    RequestMethod.DELETE -> Request.Builder().url(localVariableUrl).delete(buildRequestBody())
    RequestMethod.HEAD -> Request.Builder().url(localVariableUrl).head()
    RequestMethod.PATCH -> Request.Builder().url(localVariableUrl).patch(buildRequestBody())
    RequestMethod.PUT -> Request.Builder().url(localVariableUrl).put(buildRequestBody())
    RequestMethod.POST -> Request.Builder().url(localVariableUrl).post(buildRequestBody())
    RequestMethod.OPTIONS -> Request.Builder().url(localVariableUrl).method(B.a(30009), null)
}
// Headers from the config are added after the method is chosen, one value per key.
localVariableHeaders.forEach { header -> localVariableRequestBuilder.addHeader(header.key, header.value) }
val localVariableRequest = localVariableRequestBuilder.build()

val response = suspendCancellableCoroutine<Response> { continuation ->
    val call = ApiClient.client.newCall(localVariableRequest)
    // Cancelling the coroutine cancels the in-flight OkHttp call.
    continuation.invokeOnCancellation { call.cancel() }
    call.enqueue(ContinuationCallback(continuation))
}

// When the response has no content-type header this is null, so a non-empty success body falls
// through to the unsupported branch.
val localVarResponseContentType = response.header(mediaTypeHeader)?.substringBefore(B.a(29991))?.lowercase(Locale.getDefault())

// Order matters: redirect, informational, success, client error, then everything else as a server
// error, so for example a 503 reaches the final else.
val localVarResponse: ApiResponse<LTTransactionPayloadDataResponse?> = when {
    // Redirects are checked before isSuccessful and reported as ClientErrorResponse, carrying their body
    // text.
    response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
    ResponseClassifier.isInformational(response) -> InformationalResponse(response.message, response.code, response.headers.toMultimap())
    response.isSuccessful -> {
        val localVarResponseBody = response.body
        val localVarData: LTTransactionPayloadDataResponse? = if (localVarResponseBody == null) {
            null
        } else {
            // string() consumes the body, so it is read exactly once here.
            val bodyContent = localVarResponseBody.string()
            // A missing or empty body yields null data rather than a parse error.
            if (bodyContent.isEmpty()) {
                null
            } else if ((LTTransactionPayloadDataResponse::class.java as Class<*>) == File::class.java) {
                val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Files.createTempFile(B.a(30011), null).toFile()
                } else {
                    @Suppress("DEPRECATION")
                    createTempFile(B.a(30012), null)
                }
                file.deleteOnExit()
                val bufferedWriter = BufferedWriter(FileWriter(file))
                bufferedWriter.write(bodyContent)
                bufferedWriter.close()
                file as LTTransactionPayloadDataResponse
            } else if (localVarResponseContentType == defaultMediaType) {
                // Moshi may also return null here, for example for a JSON null literal.
                Serializer.moshi.adapter<LTTransactionPayloadDataResponse>().fromJson(bodyContent)
            } else {
                throw UnsupportedOperationException(B.a(30013))
            }
        }
        SuccessResponse(localVarData, response.code, response.headers.toMultimap())
    }
    ResponseClassifier.isClientError(response) -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
    else -> ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
}

// This maps the classified response back to a return value or an exception.
when (localVarResponse.responseType) {
    // When data is null, this cast to a non-null type throws instead of returning.
    ResponseType.Success -> (localVarResponse as SuccessResponse<*>).data as LTTransactionPayloadDataResponse
    ResponseType.Informational -> throw UnsupportedOperationException(B.a(30017))
    ResponseType.Redirection -> throw UnsupportedOperationException(B.a(30016))
    ResponseType.ClientError -> {
        val localVarError = localVarResponse as ClientErrorResponse<*>
        // The message joins a prefix, the status code and the response message, using nullFallback
        // when there is no message, and the full response is attached for callers.
        throw ClientException("${B.a(30015)}${localVarError.statusCode} ${localVarError.message ?: nullFallback}", localVarError.statusCode, localVarResponse)
    }
    ResponseType.ServerError -> {
        val localVarError = localVarResponse as ServerErrorResponse<*>
        throw ServerException("${B.a(30014)}${localVarError.statusCode} ${localVarError.message ?: nullFallback}", localVarError.statusCode, localVarResponse)
    }
}
}
