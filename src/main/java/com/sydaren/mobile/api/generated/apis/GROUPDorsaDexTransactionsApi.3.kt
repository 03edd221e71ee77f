package com.sydaren.mobile.api.generated.apis

import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.RequestConfig
import com.sydaren.mobile.impl.ResponseClassifier
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.squareup.moshi.adapter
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
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.nio.file.Files
import java.util.Locale

/**
 * @throws UnsupportedOperationException If the API returns an informational or redirection response
 * @throws ClientException If the API returns a client error response
 * @throws ServerException If the API returns a server error response
 */
@OptIn(ExperimentalStdlibApi::class)
@Suppress("UNCHECKED_CAST", "RemoveRedundantQualifierName")
@Throws(IllegalStateException::class, IOException::class, UnsupportedOperationException::class, ClientException::class, ServerException::class)
suspend fun GROUPDorsaDexTransactionsApi.userUserIdDeviceInstanceIdBackupDelete(
    userId: kotlin.String,
    instanceId: kotlin.String,
    ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest
): Unit = withContext(Dispatchers.IO) {
    val parameterDelimiter = StringTable.decode(11050)
    val contentTypeKey = StringTable.decode(11051)
    val missingValue = StringTable.decode(11052)
    val jsonMediaType = StringTable.decode(11053)

    val localVariableConfig: RequestConfig<LTVTSTransactionValidateRequest> =
        userUserIdDeviceInstanceIdBackupDeleteRequestConfig(userId, instanceId, ltVTSTransactionValidateRequest)

    // A baseUrl that cannot be parsed fails here before any request is built.
    val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.decode(11079))

    // This runs before path, query and headers are read from the config, so the URL and headers
    // reflect anything it sets.
    prepareRequestConfig(localVariableConfig)

    // The leading slash is trimmed so addPathSegments does not add an empty first segment after
    // the base path.
    val url = httpUrl.newBuilder()
        .addPathSegments(localVariableConfig.path.trimStart('/'))
        .apply {
            // A key with several values becomes one repeated query parameter per value, and a key
            // with an empty list adds nothing.
            localVariableConfig.query.forEach { query ->
                query.value.forEach { queryValue ->
                    addQueryParameter(query.key, queryValue)
                }
            }
        }.build()

    // missing type headers fall back to the JSON media type
    if (localVariableConfig.headers[contentTypeKey].isNullOrEmpty()) {
        localVariableConfig.headers[contentTypeKey] = jsonMediaType
    }
    val typeHeaderKey = StringTable.decode(11055)
    if (localVariableConfig.headers[typeHeaderKey].isNullOrEmpty()) {
        localVariableConfig.headers[typeHeaderKey] = jsonMediaType
    }
    val requestHeaders = localVariableConfig.headers

    // Empty or absent headers were already defaulted above, so this only rejects a header whose
    // value is exactly missingValue; that also makes the cast to String below non-null.
    if ((requestHeaders[contentTypeKey] ?: missingValue) == missingValue) {
        throw IllegalStateException(StringTable.decode(11078))
    }
    if ((requestHeaders[typeHeaderKey] ?: missingValue) == missingValue) {
        throw IllegalStateException(StringTable.decode(11077))
    }

    // Keeps only the part before parameterDelimiter (the whole value if it is absent), lowercased,
    // so the media-type comparisons in requestBody ignore parameters and case.
    val contentType = (requestHeaders[contentTypeKey] as String)
        .substringBefore(parameterDelimiter)
        .lowercase(Locale.getDefault())

    val fileNameInfix = StringTable.decode(11058)
    val rejectedTypeMessage = StringTable.decode(11059)
    val unsupportedTypeMessage = StringTable.decode(11060)
    val rejectedMediaType = StringTable.decode(11062)
    val formMediaType = StringTable.decode(11063)
    val multipartMediaType = StringTable.decode(11064)
    val partHeaderPrefix = StringTable.decode(11065)
    val partHeaderKey = StringTable.decode(11066)

    // builds the request body according to the request's media type
    fun requestBody(content: LTVTSTransactionValidateRequest?, mediaType: String): RequestBody {
        val value: Any? = content
        return when {
            value is File -> value.asRequestBody(mediaType.toMediaTypeOrNull())
            mediaType == multipartMediaType ->
                MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .apply {
                        (value as Map<String, Any?>).forEach { (key, part) ->
                            if (part is File) {
                                // File parts carry the file name in their part header, and the
                                // media type is derived from the file.
                                val partHeaders = headersOf(partHeaderKey, "$partHeaderPrefix$key$fileNameInfix${part.name}\"")
                                val fileMediaType = mediaTypeForFile(part).toMediaTypeOrNull()
                                addPart(partHeaders, part.asRequestBody(fileMediaType))
                            } else {
                                // Non-file parts are sent as text from parameterToString with no
                                // media type.
                                addPart(
                                    headersOf(partHeaderKey, "$partHeaderPrefix$key\""),
                                    parameterToString(part).toRequestBody(null)
                                )
                            }
                        }
                    }.build()
            mediaType == formMediaType ->
                FormBody.Builder().apply {
                    (value as Map<String, Any?>).forEach { (key, field) ->
                        add(key, parameterToString(field))
                    }
                }.build()
            mediaType == jsonMediaType ->
                Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java).toJson(content)
                    .toRequestBody(mediaType.toMediaTypeOrNull())
            mediaType == rejectedMediaType -> throw UnsupportedOperationException(rejectedTypeMessage)
            else -> throw UnsupportedOperationException(unsupportedTypeMessage)
        }
    }

    // GET and HEAD never carry a body. DELETE, PATCH, PUT and POST always build one, so an
    // unsupported content type throws here before any network call.
    val request = when (localVariableConfig.method) {
        RequestMethod.DELETE -> Request.Builder().url(url).delete(requestBody(localVariableConfig.body, contentType))
        RequestMethod.GET -> Request.Builder().url(url)
        RequestMethod.HEAD -> Request.Builder().url(url).head()
        RequestMethod.PATCH -> Request.Builder().url(url).patch(requestBody(localVariableConfig.body, contentType))
        RequestMethod.PUT -> Request.Builder().url(url).put(requestBody(localVariableConfig.body, contentType))
        RequestMethod.POST -> Request.Builder().url(url).post(requestBody(localVariableConfig.body, contentType))
        RequestMethod.OPTIONS -> Request.Builder().url(url).method(StringTable.decode(11068), null)
    }.apply {
        // Headers are added after the method is chosen and include the defaulted type headers.
        requestHeaders.forEach { header -> addHeader(header.key, header.value) }
    }.build()

    val response = suspendCancellableCoroutine<Response> { continuation ->
        val call = ApiClient.client.newCall(request)
        // The cancel hook is registered before enqueue, so a coroutine cancelled at any point also
        // cancels the OkHttp call.
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(ContinuationCallback(continuation))
    }

    // This is null when the response has no content-type header, so a non-empty success body then
    // falls through to the UnsupportedOperationException below.
    val responseContentType = response.header(contentTypeKey)
        ?.substringBefore(parameterDelimiter)
        ?.lowercase(Locale.getDefault())

    val apiResponse: ApiResponse<Unit?> = when {
        // Redirects are checked first and wrapped as ClientErrorResponse with the body text, so
        // they are reported through the client-error path and never reach the success branch.
        response.isRedirect -> ClientErrorResponse<Unit?>(
            response.message,
            response.body?.string(),
            response.code,
            response.headers.toMultimap()
        )
        ResponseClassifier.isInformational(response) -> InformationalResponse<Unit?>(
            response.message,
            response.code,
            response.headers.toMultimap()
        )
        response.isSuccessful -> {
            val body = response.body
            val data: Unit? = if (body != null) {
                val bodyContent = body.string()
                // An empty success body yields null data instead of being parsed. body.string()
                // consumes the body, so it is read only once here.
                if (bodyContent.isEmpty()) {
                    null
                } else if ((Unit::class.java as Class<*>) == File::class.java) {
                    val file = if (Build.VERSION.SDK_INT >= 26) {
                        Files.createTempFile(StringTable.decode(11070), null).toFile()
                    } else {
                        @Suppress("DEPRECATION")
                        kotlin.io.createTempFile(StringTable.decode(11071), null)
                    }
                    file.deleteOnExit()
                    val writer = BufferedWriter(FileWriter(file))
                    writer.write(bodyContent)
                    writer.close()
                    file as Unit
                } else if (responseContentType == jsonMediaType) {
                    Serializer.moshi.adapter<Unit>().fromJson(bodyContent)
                } else {
                    throw UnsupportedOperationException(StringTable.decode(11072))
                }
            } else {
                null
            }
            SuccessResponse<Unit?>(data, response.code, response.headers.toMultimap())
        }
        // Any response that is not a redirect, informational, successful or client error ends up
        // as a server error.
        ResponseClassifier.isClientError(response) -> ClientErrorResponse<Unit?>(
            response.message,
            response.body?.string(),
            response.code,
            response.headers.toMultimap()
        )
        else -> ServerErrorResponse<Unit?>(
            response.message,
            response.body?.string(),
            response.code,
            response.headers.toMultimap()
        )
    }

    // Only Success returns normally. Every other type throws, and error messages carry the status
    // code plus the message or missingValue.
    when (apiResponse.responseType) {
        ResponseType.Success -> Unit
        ResponseType.Informational -> throw UnsupportedOperationException(StringTable.decode(11076))
        ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.decode(11075))
        ResponseType.ClientError -> {
            val localVarError = apiResponse as ClientErrorResponse<Unit?>
            throw ClientException("${StringTable.decode(11074)}${localVarError.code} ${localVarError.message ?: missingValue}", localVarError.code, localVarError)
        }
        ResponseType.ServerError -> {
            val localVarError = apiResponse as ServerErrorResponse<Unit?>
            throw ServerException("${StringTable.decode(11073)}${localVarError.code} ${localVarError.message ?: missingValue}", localVarError.code, localVarError)
        }
    }
}
