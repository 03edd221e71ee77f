package com.sydaren.mobile.api.generated.apis

import android.os.Build

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTEnumDeviceType
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ResponseClassifier
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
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

class GROUPDorsaDexTransactionsApi(basePath: kotlin.String = defaultBasePath, client: okhttp3.Call.Factory = ApiClient.defaultClient) : ApiClient(basePath, client) {

    /**
     * @param userId user ID.
     * @param deviceType device type.
     * @param needBase64Image whether to return the image in base64 format.
     * @return LTTransactionPayloadDataResponse
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun userUserIdAuthentificationGetTransactionGet(userId: kotlin.String, deviceType: LTEnumDeviceType, needBase64Image: kotlin.Boolean, any2PushCompatible: kotlin.Boolean) : LTTransactionPayloadDataResponse {
        val paramSeparator = StringTable.get(10541)
        val typeHeader = StringTable.get(10542)
        val missingValue = StringTable.get(10543)
        val defaultMediaType = StringTable.get(10544)

        // The method, path, query, headers and body used below all come from this config.
        val localVariableConfig = getPendingTransactions(userId = userId, deviceType = deviceType, needBase64Image = needBase64Image, any2PushCompatible = any2PushCompatible)

        val baseHttpUrl = this.baseUrl.toHttpUrlOrNull()
        // This throws IllegalStateException when the base URL cannot be parsed as an HTTP or HTTPS
        // URL.
        checkNotNull(baseHttpUrl) { StringTable.get(10571) }
        // This runs before the headers are read below, so the defaults only fill values it left
        // missing or empty.
        applyRequestHeaders(localVariableConfig)

        // Slashes are trimmed from both ends so addPathSegments adds no empty segments. A query
        // key with several values is added once per value.
        val url = baseHttpUrl.newBuilder()
            .addPathSegments(localVariableConfig.path.trim('/'))
            .apply {
                localVariableConfig.query.forEach { query -> query.value.forEach { addQueryParameter(query.key, it) } }
            }.build()

        // Missing headers default to the default media type
        val headers = localVariableConfig.headers
        if (headers[typeHeader].isNullOrEmpty()) {
            headers[typeHeader] = defaultMediaType
        }
        val requiredHeader = StringTable.get(10546)
        // Both headers get the same default when absent or empty, so only an explicit value can
        // differ from it.
        if (headers[requiredHeader].isNullOrEmpty()) {
            headers[requiredHeader] = defaultMediaType
        }

        if ((headers[typeHeader] ?: missingValue) == missingValue) {
            throw IllegalStateException(StringTable.get(10570))
        }

        if ((headers[requiredHeader] ?: missingValue) == missingValue) {
            throw IllegalStateException(StringTable.get(10569))
        }

        // Everything after the first parameter separator is dropped and the rest is lowercased, so
        // the comparisons in buildRequestBody match whatever case or parameters the header
        // carries.
        val mediaType = (headers[typeHeader] as String).substringBefore(paramSeparator).lowercase(Locale.getDefault())

        // Builds the request body from the content according to the media type
        fun buildRequestBody(content: Any?, mediaType: String): RequestBody = when {
            content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
            // File values become parts carrying their file name and a media type from
            // contentTypeForFile. Other values are stringified with parameterToString and sent
            // without a media type.
            mediaType == StringTable.get(10555) -> MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .apply {
                    (content as Map<String, Any?>).forEach { (key, value) ->
                        if (value is File) {
                            val partHeaders = Headers.headersOf(
                                StringTable.get(10557),
                                StringTable.get(10556) + key + StringTable.get(10549) + value.name + "\""
                            )
                            val fileMediaType = contentTypeForFile(value).toMediaTypeOrNull()
                            addPart(partHeaders, value.asRequestBody(fileMediaType))
                        } else {
                            val partHeaders = Headers.headersOf(
                                StringTable.get(10557),
                                StringTable.get(10556) + key + "\""
                            )
                            addPart(partHeaders, parameterToString(value).toRequestBody(null))
                        }
                    }
                }.build()
            // Each map entry becomes one form field, stringified with parameterToString.
            mediaType == StringTable.get(10554) -> FormBody.Builder()
                .apply {
                    (content as Map<String, Any?>).forEach { (key, value) ->
                        add(key, parameterToString(value))
                    }
                }.build()
            // The JSON branch serialises the body with Moshi's Unit adapter.
            mediaType == defaultMediaType -> Serializer.moshi.adapter(Unit::class.java).toJson(content as Unit?).toRequestBody(mediaType.toMediaTypeOrNull())
            mediaType == StringTable.get(10553) -> throw UnsupportedOperationException(StringTable.get(10550))
            else -> throw UnsupportedOperationException(StringTable.get(10551))
        }

        // GET and HEAD never call buildRequestBody, so they send no body. OPTIONS is built with a
        // null body.
        val request = when (localVariableConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(url).delete(buildRequestBody(localVariableConfig.body, mediaType))
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            RequestMethod.PATCH -> Request.Builder().url(url).patch(buildRequestBody(localVariableConfig.body, mediaType))
            RequestMethod.PUT -> Request.Builder().url(url).put(buildRequestBody(localVariableConfig.body, mediaType))
            RequestMethod.POST -> Request.Builder().url(url).post(buildRequestBody(localVariableConfig.body, mediaType))
            RequestMethod.OPTIONS -> Request.Builder().url(url).method(StringTable.get(10559), null)
        }
            .apply {
                // addHeader appends rather than replaces, so every entry in the config headers is
                // sent as given.
                headers.forEach { header -> addHeader(header.key, header.value) }
            }
            .build()

        // Suspends until the enqueued call completes. If the coroutine is cancelled first, the
        // in-flight call is cancelled too, so no response is left unread.
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val call = ApiClient.clientLazy.newCall(request)
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }

        // This is normalised the same way as the request type. It is null when the response has no
        // type header, and then a non-empty success body reaches the unsupported-type branch
        // below.
        val responseType = response.header(typeHeader)?.substringBefore(paramSeparator)?.lowercase(Locale.getDefault())

        val apiResponse = when {
            // Redirects are checked before success and informational codes, and are reported with
            // the body, code and headers kept.
            response.isRedirect -> com.sydaren.mobile.impl.ClientErrorResponse<LTTransactionPayloadDataResponse>(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap(),
            )
            com.sydaren.mobile.impl.ResponseClassifier.isInformational(response) -> com.sydaren.mobile.impl.InformationalResponse<LTTransactionPayloadDataResponse>(
                response.message,
                response.code,
                response.headers.toMultimap(),
            )
            response.isSuccessful ->
                com.sydaren.mobile.impl.SuccessResponse<LTTransactionPayloadDataResponse>(
                    response.body?.string()?.ifEmpty { null }?.let { bodyContent ->
                        when (LTTransactionPayloadDataResponse::class.java) {
                            File::class.java -> {
                                // return tempFile
                                val tempFile =
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        Files.createTempFile(StringTable.get(10561), null).toFile()
                                    } else {
                                        kotlin.io.createTempFile(StringTable.get(10562), null)
                                    }
                                tempFile.deleteOnExit()
                                val writer = BufferedWriter(FileWriter(tempFile))
                                writer.write(bodyContent)
                                writer.close()
                                tempFile as LTTransactionPayloadDataResponse
                            }
                            else -> {
                                when (responseType) {
                                    defaultMediaType -> Serializer.moshi.adapter<LTTransactionPayloadDataResponse>(LTTransactionPayloadDataResponse::class.java).fromJson(bodyContent)
                                    else -> throw UnsupportedOperationException(StringTable.get(10563))
                                }
                            }
                        }
                    },
                    response.code,
                    response.headers.toMultimap()
                )
            com.sydaren.mobile.impl.ResponseClassifier.isClientError(response) -> com.sydaren.mobile.impl.ClientErrorResponse<LTTransactionPayloadDataResponse>(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            else -> com.sydaren.mobile.impl.ServerErrorResponse<LTTransactionPayloadDataResponse>(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        }

        // Only a success returns a value. Client and server errors throw with the status code and
        // body, and an absent body is replaced by the missing-value text.
        val payload = when (apiResponse.responseType) {
            ResponseType.Success -> (apiResponse as com.sydaren.mobile.impl.SuccessResponse<*>).payload as LTTransactionPayloadDataResponse
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(10567))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(10566))
            ResponseType.ClientError -> {
                val localVarError = apiResponse as com.sydaren.mobile.impl.ClientErrorResponse<LTTransactionPayloadDataResponse>
                throw com.sydaren.mobile.api.generated.infrastructure.ClientException(StringTable.get(10565) + localVarError.code + ' ' + (localVarError.body ?: missingValue), localVarError.code, apiResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = apiResponse as com.sydaren.mobile.impl.ServerErrorResponse<LTTransactionPayloadDataResponse>
                throw com.sydaren.mobile.api.generated.infrastructure.ServerException(StringTable.get(10564) + localVarError.code + ' ' + (localVarError.body ?: missingValue), localVarError.code, apiResponse)
            }
        }

        return payload
    }

}
