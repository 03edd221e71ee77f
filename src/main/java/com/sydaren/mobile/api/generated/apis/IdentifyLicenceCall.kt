/*
 * Sends the identify-licence POST for one user and device instance as an extension on
 * FLOWAssociationApi, and returns the decoded LTIdentifyLicenceResponse. The request config comes
 * from buildIdentifyLicenceRequest and goes through updateAuthParams. It then gets a URL and
 * default headers, is checked, and has its body encoded by the local requestBody function
 * according to its media type. The OkHttp call is enqueued, and the coroutine suspends until the
 * continuation handed to ContinuationCallback is resumed. The response is first wrapped in an
 * ApiResponse subtype by status, then unwrapped into the result or into a thrown exception.
 */
package com.sydaren.mobile.api.generated.apis

import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTIdentifyLicenceRequest
import com.sydaren.mobile.api.generated.models.LTIdentifyLicenceResponse
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ResponseClassifier
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.squareup.moshi.adapter
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale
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
import strings.StringTable

@OptIn(ExperimentalStdlibApi::class)
@Suppress("UNCHECKED_CAST", "DEPRECATION")
suspend fun FLOWAssociationApi.userUserIdDeviceInstanceIdIdentifyLicensePost(userId: kotlin.String, instanceId: kotlin.String, ltIdentifyLicenceRequest: LTIdentifyLicenceRequest) : com.sydaren.mobile.api.generated.models.LTIdentifyLicenceResponse  {
    // The whole body runs on the IO dispatcher, and the value of the final when expression is what
    // the function returns.
    return withContext(Dispatchers.IO) {
    val parameterDelimiter = StringTable.get(35065)
    val contentTypeHeader = StringTable.get(35066)
    // fallbackValue replaces a missing header in the checks below and a missing error body in
    // exception messages.
    val fallbackValue = StringTable.get(35067)
    val defaultMediaType = StringTable.get(35068)

    val localVariableConfig = buildIdentifyLicenceRequest(userId = userId, instanceId = instanceId, ltIdentifyLicenceRequest = ltIdentifyLicenceRequest)

    // A baseUrl that OkHttp cannot parse fails here, before any request is built.
    val url = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(35095))
    // Runs before the path, query and headers are read from the config, so anything it changes in
    // the config is seen by the steps below.
    updateAuthParams(localVariableConfig)
    val requestUrl = url.newBuilder()
        .addPathSegments(localVariableConfig.path.trimStart('/'))
        .apply {
            // A key with several values adds one query parameter per value, so a key with two
            // values appears twice in the URL.
            for ((key, values) in localVariableConfig.query) {
                for (value in values) {
                    addQueryParameter(key, value)
                }
            }
        }.build()

    // Missing or empty headers fall back to the default media type
    if (localVariableConfig.headers[contentTypeHeader].isNullOrEmpty()) {
        localVariableConfig.headers[contentTypeHeader] = defaultMediaType
    }
    val requiredHeader = StringTable.get(35070)
    // The second header gets the same default as the first when it is missing or empty.
    if (localVariableConfig.headers[requiredHeader].isNullOrEmpty()) {
        localVariableConfig.headers[requiredHeader] = defaultMediaType
    }
    val requestHeaders = localVariableConfig.headers
    // After the defaults above, this throws only when the header value equals fallbackValue.
    if ((requestHeaders[contentTypeHeader] ?: fallbackValue) == fallbackValue) {
        throw IllegalStateException(StringTable.get(35094))
    }
    if ((requestHeaders[requiredHeader] ?: fallbackValue) == fallbackValue) {
        throw IllegalStateException(StringTable.get(35093))
    }
    // The first header's value is cut at the first parameterDelimiter (kept whole if there is
    // none) and lowercased. This gives the key that selects the body encoding below.
    val mediaType = (requestHeaders[contentTypeHeader] as String).substringBefore(parameterDelimiter).lowercase(Locale.getDefault())

    val fileNamePart = StringTable.get(35073)
    val rejectedTypeMessage = StringTable.get(35074)
    val unknownTypeMessage = StringTable.get(35075)
    val rejectedMediaType = StringTable.get(35077)
    val formMediaType = StringTable.get(35078)
    val multipartMediaType = StringTable.get(35079)
    val partNamePrefix = StringTable.get(35080)
    val partHeaderName = StringTable.get(35081)

    // Encodes the body according to the request's media type
    fun requestBody(content: Any?): RequestBody = when {
        // A File body is checked first and is sent as is, whatever the media type.
        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
        mediaType == multipartMediaType -> MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .apply {
                // For multipart, the body must be a Map. File values become file parts with a name
                // and filename header and a guessed content type. Every other value is converted
                // with parameterToString into a part with no media type.
                for ((key, value) in content as Map<String, Any?>) {
                    if (value is File) {
                        val partHeaders = Headers.headersOf(partHeaderName, partNamePrefix + key + fileNamePart + value.name + "\"")
                        val partType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                        addPart(partHeaders, value.asRequestBody(partType))
                    } else {
                        addPart(Headers.headersOf(partHeaderName, partNamePrefix + key + "\""), parameterToString(value).toRequestBody(null))
                    }
                }
            }.build()
        mediaType == formMediaType -> FormBody.Builder()
            .apply {
                // Form encoding also needs a Map, and each entry becomes one field through
                // parameterToString.
                for ((key, value) in content as Map<String, Any?>) {
                    add(key, parameterToString(value))
                }
            }.build()
        // The default media type serializes the body with Moshi as an LTIdentifyLicenceRequest.
        mediaType == defaultMediaType -> Serializer.moshi.adapter(LTIdentifyLicenceRequest::class.java)
            .toJson(content as LTIdentifyLicenceRequest?)
            .toRequestBody(mediaType.toMediaTypeOrNull())
        mediaType == rejectedMediaType -> throw kotlin.UnsupportedOperationException(rejectedTypeMessage)
        else -> throw kotlin.UnsupportedOperationException(unknownTypeMessage)
    }

    // requestBody is only called for DELETE, PATCH, PUT and POST, so an unsupported media type
    // throws only for those methods. GET, HEAD and OPTIONS send no body.
    val requestBuilder = when (localVariableConfig.method) {
        RequestMethod.DELETE -> Request.Builder().url(requestUrl).delete(requestBody(localVariableConfig.body))
        RequestMethod.GET -> Request.Builder().url(requestUrl)
        RequestMethod.HEAD -> Request.Builder().url(requestUrl).head()
        RequestMethod.PATCH -> Request.Builder().url(requestUrl).patch(requestBody(localVariableConfig.body))
        RequestMethod.PUT -> Request.Builder().url(requestUrl).put(requestBody(localVariableConfig.body))
        RequestMethod.POST -> Request.Builder().url(requestUrl).post(requestBody(localVariableConfig.body))
        RequestMethod.OPTIONS -> Request.Builder().url(requestUrl).method(StringTable.get(35083), null)
    }
    // addHeader appends rather than replaces, so each entry of the config map is added once.
    for ((key, value) in requestHeaders) {
        requestBuilder.addHeader(key, value)
    }
    val request = requestBuilder.build()

    // Enqueues the call and resumes once the callback completes the continuation
    val response = suspendCancellableCoroutine<Response> { continuation ->
        val call = ApiClient.client.newCall(request)
        // Cancelling the waiting coroutine cancels the HTTP call too.
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(ContinuationCallback(continuation))
    }

    // This is null when the response has no such header, and it is then never equal to
    // defaultMediaType below.
    val responseContentType = response.header(contentTypeHeader)?.substringBefore(parameterDelimiter)?.lowercase(Locale.getDefault())

    // Branch order matters. Redirects are tested first, then informational codes, then 2xx, then
    // client errors, and any other code becomes a ServerErrorResponse. Each branch reads the body
    // at most once.
    val localVarResponse : ApiResponse<LTIdentifyLicenceResponse?> = when {
        response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        ResponseClassifier.isInformational(response) -> InformationalResponse(response.message, response.code, response.headers.toMultimap())
        response.isSuccessful -> {
            val responseBody = response.body
            // An absent body or empty text leaves data null without any parsing.
            val data: LTIdentifyLicenceResponse? = if (responseBody != null) {
                val text = responseBody.string()
                if (text.isNotEmpty()) {
                    if (LTIdentifyLicenceResponse::class.java == File::class.java) {
                        // API level 26 and above uses java.nio temp files. Older devices use
                        // Kotlin's createTempFile, and either file is removed when the JVM exits.
                        val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Files.createTempFile(StringTable.get(35085), null).toFile()
                        } else {
                            createTempFile(StringTable.get(35086))
                        }
                        file.deleteOnExit()
                        val writer = BufferedWriter(FileWriter(file))
                        writer.write(text)
                        writer.close()
                        file as LTIdentifyLicenceResponse
                    } else {
                        // JSON is decoded only when the response media type matches
                        // defaultMediaType. Otherwise a successful response still throws.
                        if (responseContentType != defaultMediaType) {
                            throw kotlin.UnsupportedOperationException(StringTable.get(35087))
                        }
                        Serializer.moshi.adapter<LTIdentifyLicenceResponse>().fromJson(text)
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

    // Each wrapper type is turned into the return value or an exception. Only Success returns.
    when (localVarResponse.responseType) {
    ResponseType.Success -> {
        (localVarResponse as SuccessResponse<*>).data as com.sydaren.mobile.api.generated.models.LTIdentifyLicenceResponse
    }
    ResponseType.Informational -> throw kotlin.UnsupportedOperationException(StringTable.get(35091))
    ResponseType.Redirection -> throw kotlin.UnsupportedOperationException(StringTable.get(35090))
    ResponseType.ClientError -> {
        val localVarError = localVarResponse as ClientErrorResponse<*>
        // The message is the StringTable prefix, the status code, a space and the body. For
        // example, a 404 with no body gives the prefix, then "404 ", then fallbackValue.
        throw ClientException(StringTable.get(35089) + localVarError.statusCode + " " + (localVarError.body ?: fallbackValue), localVarError.statusCode, localVarResponse)
    }
    ResponseType.ServerError -> {
        val localVarError = localVarResponse as ServerErrorResponse<*>
        // Server errors build their message the same way but throw ServerException, carrying the
        // status code and the wrapped response.
        throw ServerException(StringTable.get(35088) + localVarError.statusCode + " " + (localVarError.body ?: fallbackValue), localVarError.statusCode, localVarResponse)
    }
}
    }
}
