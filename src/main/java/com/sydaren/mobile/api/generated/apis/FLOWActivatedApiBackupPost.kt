/*
 * Sends the backup request for one user and device instance over OkHttp and returns the decoded
 * LTTransactionPayloadDataResponse, or throws. It first gets a request config from
 * userUserIdDeviceInstanceIdBackupPostRequestConfig and lets updateAuthParams change it. It then
 * builds the URL, fills in default headers, encodes the body according to the content type and
 * suspends on an enqueued call. The reply is sorted into an ApiResponse subtype, which is then
 * unwrapped or turned into an exception. The config's header map is shared state: it is changed by
 * auth and by the defaults before the headers are read and copied.
 */
package com.sydaren.mobile.api.generated.apis

import android.os.Build

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.isClientError
import com.sydaren.mobile.impl.isInformational

import com.squareup.moshi.adapter

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale

import kotlin.reflect.typeOf

import kotlinx.coroutines.suspendCancellableCoroutine

import strings.StringTable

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
 * Builds and executes the backup request for the given user and device instance.
 * @param userId ID of the user
 * @param instanceId ID of the device instance
 * @param ltVTSTransactionValidateRequest request sent as the body
 * @return [LTTransactionPayloadDataResponse]
 */
suspend fun FLOWActivatedApi.userUserIdDeviceInstanceIdBackupPost(
    userId: String,
    instanceId: String,
    ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest
): LTTransactionPayloadDataResponse {
    // These looked-up strings serve both request and response: typeDelimiter cuts parameters off a
    // header value, typeHeader names the header, fallbackValue stands in for absent values, and
    // defaultType is both the header default and the only response type that gets decoded.
    val typeDelimiter = StringTable.lookup(1541)
    val typeHeader = StringTable.lookup(1542)
    val fallbackValue = StringTable.lookup(1543)
    val defaultType = StringTable.lookup(1544)

    val requestConfig = userUserIdDeviceInstanceIdBackupPostRequestConfig(userId, instanceId, ltVTSTransactionValidateRequest)

    // Fails before any network work if baseUrl does not parse as an HTTP URL.
    val baseHttpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.lookup(1571))
    // Runs before the path, query and headers are read, so any entries it adds to requestConfig
    // end up in the request.
    updateAuthParams(requestConfig)

    // addPathSegments splits on '/', so a leading slash would add an empty segment. After
    // trimming, a path such as "/a/b" appends the segments a and b after the base URL's own path.
    val urlBuilder = baseHttpUrl.newBuilder().addPathSegments(requestConfig.path.trimStart('/'))
    // A key may carry several values, and each becomes its own parameter, so key k with values [1,
    // 2] yields k=1&k=2.
    for (query in requestConfig.query) {
        for (queryValue in query.value) {
            urlBuilder.addQueryParameter(query.key, queryValue)
        }
    }
    val url = urlBuilder.build()

    // missing or empty headers fall back to the default type
    if (requestConfig.headers[typeHeader].isNullOrEmpty()) {
        requestConfig.headers[typeHeader] = defaultType
    }
    val secondHeader = StringTable.lookup(1546)
    // The second header gets the same default as typeHeader.
    if (requestConfig.headers[secondHeader].isNullOrEmpty()) {
        requestConfig.headers[secondHeader] = defaultType
    }
    val headers = requestConfig.headers
    // Even after the defaults are applied, the request is rejected if either header is absent or
    // holds exactly fallbackValue.
    if ((headers[typeHeader] ?: fallbackValue) == fallbackValue) {
        throw IllegalStateException(StringTable.lookup(1570))
    }
    if ((headers[secondHeader] ?: fallbackValue) == fallbackValue) {
        throw IllegalStateException(StringTable.lookup(1569))
    }

    // Takes the header value up to the first typeDelimiter and lowercases it with the default
    // locale. This normalized value picks the body encoding in requestBody.
    val contentType = (headers[typeHeader] as String).substringBefore(typeDelimiter).lowercase(Locale.getDefault())

    val fileNamePart = StringTable.lookup(1549)
    val namePrefix = StringTable.lookup(1556)
    val dispositionHeader = StringTable.lookup(1557)
    val multipartType = StringTable.lookup(1555)
    val formType = StringTable.lookup(1554)
    val unsupportedType = StringTable.lookup(1553)

    // Local function that only the body-carrying methods call, so GET, HEAD and OPTIONS never
    // encode the body. A File body is checked first and wins whatever the content type is.
    fun requestBody(): RequestBody {
        val content: Any? = requestConfig.body
        return when {
            content is File -> content.asRequestBody(contentType.toMediaTypeOrNull())
            // The body must be a Map<String, Any?> here, otherwise the cast throws. A File entry
            // becomes a part with a disposition naming both the key and the file name, and a media
            // type guessed from the file. Any other value is stringified by parameterToString and
            // sent with no media type.
            contentType == multipartType -> {
                val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                @Suppress("UNCHECKED_CAST")
                for ((key, value) in content as Map<String, Any?>) {
                    if (value is File) {
                        val partHeaders = headersOf(
                            dispositionHeader,
                            namePrefix + key + fileNamePart + value.name + "\""
                        )
                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                        builder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                    } else {
                        builder.addPart(
                            headersOf(dispositionHeader, namePrefix + key + "\""),
                            parameterToString(value).toRequestBody(null)
                        )
                    }
                }
                builder.build()
            }
            // Each map entry becomes one URL-encoded form field, stringified by parameterToString.
            contentType == formType -> {
                val builder = FormBody.Builder()
                @Suppress("UNCHECKED_CAST")
                for ((key, value) in content as Map<String, Any?>) {
                    builder.add(key, parameterToString(value))
                }
                builder.build()
            }
            // Serializes the body with the Moshi adapter for LTVTSTransactionValidateRequest and
            // tags it with the normalized content type.
            contentType == defaultType -> Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java)
                .toJson(requestConfig.body)
                .toRequestBody(contentType.toMediaTypeOrNull())
            // Both the explicitly unsupported type and any unrecognized type throw, but with
            // different messages.
            contentType == unsupportedType -> throw UnsupportedOperationException(StringTable.lookup(1550))
            else -> throw UnsupportedOperationException(StringTable.lookup(1551))
        }
    }

    // The HTTP method comes from requestConfig, not from this function's name.
    val requestBuilder = when (requestConfig.method) {
        RequestMethod.DELETE -> Request.Builder().url(url).delete(requestBody())
        RequestMethod.GET -> Request.Builder().url(url)
        RequestMethod.HEAD -> Request.Builder().url(url).head()
        RequestMethod.PATCH -> Request.Builder().url(url).patch(requestBody())
        RequestMethod.PUT -> Request.Builder().url(url).put(requestBody())
        RequestMethod.POST -> Request.Builder().url(url).post(requestBody())
        RequestMethod.OPTIONS -> Request.Builder().url(url).method(StringTable.lookup(1559), null)
    }
    // addHeader appends rather than replaces, so every map entry, including the defaults filled in
    // above, is sent once.
    for ((key, value) in headers) {
        requestBuilder.addHeader(key, value)
    }
    val request = requestBuilder.build()

    // Suspends until ContinuationCallback resumes the coroutine with the response. If the
    // coroutine is cancelled, the pending OkHttp call is cancelled too.
    val response = suspendCancellableCoroutine<Response> { continuation ->
        val call = ApiClient.httpClient.newCall(request)
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(ContinuationCallback(continuation))
    }

    // Normalized the same way as the request type, so it can be compared with defaultType when
    // decoding.
    val responseContentType = response.header(typeHeader)?.substringBefore(typeDelimiter)?.lowercase(Locale.getDefault())

    // Status checks run in this order: redirect, informational, successful, client error. Anything
    // left over, including codes outside these ranges, becomes a ServerErrorResponse.
    val localVarResponse1: ApiResponse<LTTransactionPayloadDataResponse?> = when {
        response.isRedirect -> ClientErrorResponse(
            response.message,
            response.body?.string(),
            response.code,
            response.headers.toMultimap()
        )
        response.isInformational -> InformationalResponse(
            response.message,
            response.code,
            response.headers.toMultimap()
        )
        response.isSuccessful -> {
            // The body is read once as a string. A missing or empty body leaves data null.
            val data = response.body?.let { responseBody ->
                val bodyContent = responseBody.string()
                val targetClass: Class<*> = LTTransactionPayloadDataResponse::class.java
                if (bodyContent.isEmpty()) {
                    null
                } else if (targetClass == File::class.java) {
                    val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Files.createTempFile(StringTable.lookup(1561), null).toFile()
                    } else {
                        @Suppress("DEPRECATION")
                        kotlin.io.createTempFile(StringTable.lookup(1562), null)
                    }
                    file.deleteOnExit()
                    val writer = BufferedWriter(FileWriter(file))
                    writer.write(bodyContent)
                    writer.close()
                    @Suppress("CAST_NEVER_SUCCEEDS")
                    file as LTTransactionPayloadDataResponse
                } else {
                    // Even for a successful status, a body is decoded only when the response type
                    // equals defaultType. Any other type throws UnsupportedOperationException.
                    if (responseContentType != defaultType) {
                        throw UnsupportedOperationException(StringTable.lookup(1563))
                    }
                    Serializer.moshi.adapter<LTTransactionPayloadDataResponse>(typeOf<LTTransactionPayloadDataResponse>())
                        .fromJson(bodyContent)
                }
            }
            // Keeps the status code and the headers as a multimap next to the decoded data.
            SuccessResponse(data, response.code, response.headers.toMultimap())
        }
        response.isClientError -> ClientErrorResponse(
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

    // Unwraps the classified response. Informational and redirection results throw
    // UnsupportedOperationException. Client and server errors throw exceptions whose message is a
    // looked-up prefix, the code, and the status message or fallbackValue, and which also carry
    // the code and the whole response.
    return when (localVarResponse1.responseType) {
        ResponseType.Success -> (localVarResponse1 as SuccessResponse<*>).data as LTTransactionPayloadDataResponse
        ResponseType.Informational -> throw UnsupportedOperationException(StringTable.lookup(1567))
        ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.lookup(1566))
        ResponseType.ClientError -> {
            val localVarError = localVarResponse1 as ClientErrorResponse<*>
            throw ClientException("${StringTable.lookup(1565)}${localVarError.code} ${localVarError.message ?: fallbackValue}", localVarError.code, localVarResponse1)
        }
        ResponseType.ServerError -> {
            val localVarError = localVarResponse1 as ServerErrorResponse<*>
            throw ServerException("${StringTable.lookup(1564)}${localVarError.code} ${localVarError.message ?: fallbackValue}", localVarError.code, localVarResponse1)
        }
    }
}
