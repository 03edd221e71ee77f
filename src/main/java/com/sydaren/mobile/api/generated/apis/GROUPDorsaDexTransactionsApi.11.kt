package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTTransactionListResponse
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.RequestConfig
import com.sydaren.mobile.impl.ResponseClassifier
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.ContinuationCallback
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
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.util.Locale

class GROUPDorsaDexTransactionsApi : ApiClient() {

    /**
     * Delete transaction.
     *
     * @return LTTransactionListResponse
     */
    suspend fun userUserIdDeviceInstanceIdTransactionTransactionIdDelete(userId: kotlin.String, instanceId: kotlin.String, transactionId: kotlin.String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest) : LTTransactionListResponse {
        // These values are read once and reused throughout the call. The fallback value stands
        // both for an absent header and for an absent error message.
        val headerValueDelimiter = StringTable.get(855)
        val mediaTypeHeader = StringTable.get(856)
        val fallbackValue = StringTable.get(857)
        val defaultMediaType = StringTable.get(858)
        val localVariableConfig = deleteTransactionRequestConfig(userId = userId, instanceId = instanceId, transactionId = transactionId, ltVTSTransactionValidateRequest = ltVTSTransactionValidateRequest)

        // A base URL that does not parse as http or https fails here, before any request is built.
        val url = (baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(885)))
            .newBuilder()
            .addPathSegments(localVariableConfig.path.trim('/'))
            .apply {
                // Each value of a key becomes its own query parameter, in list order. A key with
                // an empty list adds nothing.
                localVariableConfig.query.forEach { query ->
                    query.value.forEach { queryValue ->
                        addQueryParameter(query.key, queryValue)
                    }
                }
            }.build()
        
        // Fill both media type headers with the default when missing or empty.
        if (localVariableConfig.headers[mediaTypeHeader].isNullOrEmpty()) {
            localVariableConfig.headers[mediaTypeHeader] = defaultMediaType
        }
        if (localVariableConfig.headers[StringTable.get(860)].isNullOrEmpty()) {
            localVariableConfig.headers[StringTable.get(860)] = defaultMediaType
        }
        // Both headers are required.
        val localVariableAccept = localVariableConfig.headers[mediaTypeHeader] ?: fallbackValue
        // The fallback value is the "missing" marker, so a header whose value equals it is
        // rejected as well.
        if (localVariableAccept == fallbackValue)
            throw IllegalStateException(StringTable.get(884))

        val localVariableContentType = localVariableConfig.headers[StringTable.get(860)] ?: fallbackValue
        if (localVariableContentType == fallbackValue) 
            throw IllegalStateException(StringTable.get(883))


        // The subtype that selects the request body encoding is taken from the first header, with
        // everything after the delimiter removed and the rest lowercased.
        val localVariableContentTypeSubType = localVariableAccept
                .substringBefore(headerValueDelimiter)
                .lowercase(Locale.getDefault())
        val localVariableRequest : Request = when (localVariableConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(url).delete(requestBody(localVariableConfig.body, localVariableContentTypeSubType))
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            RequestMethod.PATCH -> Request.Builder().url(url).patch(requestBody(localVariableConfig.body, localVariableContentTypeSubType))
            RequestMethod.PUT -> Request.Builder().url(url).put(requestBody(localVariableConfig.body, localVariableContentTypeSubType))
            RequestMethod.POST -> Request.Builder().url(url).post(requestBody(localVariableConfig.body, localVariableContentTypeSubType))
            RequestMethod.OPTIONS -> Request.Builder().url(url).method(StringTable.get(873), null)
        }.apply {
            // Every configured header is appended, including the two media type headers filled in
            // above.
            localVariableConfig.headers.forEach { header ->
                addHeader(header.key, header.value)
            }
        }.build()

        val localVariableCall = client.newCall(localVariableRequest)
        // Cancelling the coroutine cancels the OkHttp call, and the enqueue callback resumes the
        // coroutine with the response or the failure.
        val localVariableResponse : Response = suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation {
                localVariableCall.cancel()
            }
            localVariableCall.enqueue(ContinuationCallback(continuation))
        }

        // Parameters after the delimiter are dropped and the rest lowercased, so a type with a
        // charset suffix or in capitals still matches the default at the parse step.
        val localVariableResponseContentType : String? = localVariableResponse.header(mediaTypeHeader)?.let {
            it.substringBefore(headerValueDelimiter)
            .lowercase(Locale.getDefault())
        }

        @Suppress("UNCHECKED_CAST")
        val localVariableValue : ApiResponse<LTTransactionListResponse> = when {
            // Redirects are checked before success and are turned into client errors, so they are
            // raised as ClientException below.
            localVariableResponse.isRedirect -> ClientErrorResponse(
                        localVariableResponse.message,
                        localVariableResponse.body?.string(),
                        localVariableResponse.code,
                        localVariableResponse.headers.toMultimap())
            ResponseClassifier.isInformational(localVariableResponse) -> InformationalResponse(
                        localVariableResponse.message,
                        localVariableResponse.code,
                        localVariableResponse.headers.toMultimap())
            localVariableResponse.isSuccessful -> SuccessResponse(
                        localVariableResponse.body?.string()?.let {
                            if (it.isEmpty()) {
                                null as? LTTransactionListResponse
                            }
                            else when {
                                LTTransactionListResponse::class.java == File::class.java -> (if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                    java.nio.file.Files.createTempFile(StringTable.get(875), null).toFile().apply {
                                        deleteOnExit()
                                        BufferedWriter(FileWriter(this)).apply {
                                            write(it as String)
                                            close()
                                        }
                                    }
                                } else {
                                    kotlin.io.createTempFile(StringTable.get(876), null).apply {
                                        deleteOnExit()
                                        BufferedWriter(FileWriter(this)).apply {
                                            write(it as String)
                                            close()
                                        }
                                    }
                                }) as LTTransactionListResponse
                                // The body is parsed only when the response media type equals the
                                // default; any other type, or no header at all, throws
                                // UnsupportedOperationException from a 2xx reply instead of a
                                // ClientException.
                                localVariableResponseContentType == defaultMediaType -> Serializer.moshi.adapter(LTTransactionListResponse::class.java).fromJson(it) 
                                else -> throw UnsupportedOperationException(StringTable.get(877))
                            }
                        },
                        localVariableResponse.code,
                        localVariableResponse.headers.toMultimap())
            ResponseClassifier.isClientError(localVariableResponse) -> ClientErrorResponse(
                        localVariableResponse.message,
                        localVariableResponse.body?.string(),
                        localVariableResponse.code,
                        localVariableResponse.headers.toMultimap())
            else -> ServerErrorResponse(
                        localVariableResponse.message,
                        localVariableResponse.body?.string(),
                        localVariableResponse.code,
                        localVariableResponse.headers.toMultimap())
        }

        return when (localVariableValue.type()) {
            ResponseType.Success -> (localVariableValue as SuccessResponse<*>).data
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(881))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(880))
            ResponseType.ClientError -> {
                val localVariableError = localVariableValue as ClientErrorResponse<*>
                // The message is the prefix, the status code, a space, then the HTTP reason or the
                // fallback. For example, a 404 with reason "Not Found" gives prefix + "404 Not
                // Found".
                throw ClientException(StringTable.get(879) + localVariableError.code + " " + (localVariableError.message ?: fallbackValue), localVariableError.code, localVariableValue)
            }
            ResponseType.ServerError -> {
                val localVariableError = localVariableValue as ServerErrorResponse<*>
                throw ServerException(StringTable.get(878) + localVariableError.code + " " + (localVariableError.message ?: fallbackValue), localVariableError.code, localVariableValue)
            }
        } as LTTransactionListResponse
    }

    /**
     * To be overridden
     */
    protected open fun deleteTransactionRequestConfig(userId: kotlin.String, instanceId: kotlin.String, transactionId: kotlin.String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest) : RequestConfig<LTVTSTransactionValidateRequest> {
        // The request body is sent with the DELETE, so the JSON branch of requestBody applies to
        // this call.
        val localVariableBody : LTVTSTransactionValidateRequest? = ltVTSTransactionValidateRequest
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()

        // The ids are inserted as they are. A '/' inside one is split into extra segments when the
        // path is added to the URL.
        return RequestConfig(
            method = RequestMethod.DELETE,
            path = StringTable.get(883) + userId + ":" + instanceId + StringTable.get(884) + userId + ":" + instanceId + StringTable.get(885) + transactionId + ":" + StringTable.get(886),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody,
        )
    }

    /**
     * For multipart and form encoding, the content must be a Map with String keys, or the casts
     * throw ClassCastException.
     */
    private fun requestBody(content: Any?, mediaType: String): RequestBody =
        when {
            // File content is streamed from disk. An unparseable media type leaves the body
            // untyped.
            content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
            mediaType == StringTable.get(869) -> {
                (content as Map<*,*>).let { map ->
                    MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                        map.forEach { (key, value) ->
                            val name = (key as String)
                            if (value is File) {
                                // File parts carry their own file name and a media type from
                                // clientContentType. Other values are serialized and sent without
                                // a content type.
                                val partHeaders = headersOf(StringTable.get(871), StringTable.get(870) + name + StringTable.get(863) + value.name + "\"")
                                val fileMediaType = clientContentType(value)
                                addPart(partHeaders, value.asRequestBody(fileMediaType.toMediaTypeOrNull()))
                            } else {
                                addPart(
                                    headersOf(StringTable.get(871), StringTable.get(870) + name + "\""),
                                    serialize(value).toRequestBody(null)
                                )
                            }
                        }
                    }.build()
                }
            }
            mediaType == StringTable.get(868) -> {
                (content as Map<*,*>).let { map ->
                    FormBody.Builder(null).apply {
                        map.forEach { (key, value) ->
                            add(key as String, serialize(value))
                        }
                    }.build()
                }
            }
            mediaType == StringTable.get(858) -> {
                // Content is always written with the LTVTSTransactionValidateRequest adapter,
                // whatever its runtime type.
                val adapter = Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java)
                val tokenJsonString = adapter.toJson(content)
                tokenJsonString.toRequestBody(mediaType.toMediaTypeOrNull())
            }
            mediaType == StringTable.get(867) -> throw UnsupportedOperationException(StringTable.get(864))
            else -> throw UnsupportedOperationException(StringTable.get(865))
        }
}
