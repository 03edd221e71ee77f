package com.sydaren.mobile.api.generated.apis

import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTChallengeQuestions
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.Dispatchers
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.squareup.moshi.adapter
import com.sydaren.mobile.impl.isClientError
import com.sydaren.mobile.impl.isInformational
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Headers.Companion.headersOf
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import strings.StringTable
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale
import kotlin.reflect.typeOf

/**
 * Each call builds its request from a fresh config and sends it on the shared ApiClient.client.
 */
class FLOWActivationApi : ApiClient() {
    companion object {
        @JvmStatic
        val basePath: String by lazy { defaultBasePath }
    }

    /**
     * Fetches the challenge questions of a user.
     * @param userId id of the user
     * @return the user's challenge questions
     * @throws UnsupportedOperationException If the API returns an informational or redirection response
     * @throws ClientException If the API returns a client error response
     * @throws ServerException If the API returns a server error response
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getChallengeQuestions(userId: kotlin.String) : LTChallengeQuestions = withContext(Dispatchers.IO) {
        // The method, path, query, body and headers of this request all come from the config that
        // getActivationStatus returns for the same userId.
        val localVariableConfig = getActivationStatus(userId = userId)

        // An unparseable baseUrl fails here with IllegalStateException, before any request is
        // built.
        val baseHttpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(36931))
        // Auth parameters are applied before body, query and headers are read from the config, so
        // they are part of the request built below.
        updateAuthParams(localVariableConfig)

        val localVariableBody: Any? = localVariableConfig.body
        val localVariableQuery = localVariableConfig.query
        val localVariableHeaders = localVariableConfig.headers

        // Leading slashes are stripped because addPathSegments would otherwise add an empty first
        // segment after the base path.
        val urlBuilder = baseHttpUrl.newBuilder().addPathSegments(localVariableConfig.path.trimStart('/'))
        // A key can hold several values. Each value is added as its own parameter under the same
        // key.
        localVariableQuery.forEach { query ->
            query.value.forEach { queryValue -> urlBuilder.addQueryParameter(query.key, queryValue) }
        }
        val url = urlBuilder.build()

        // Missing or empty headers fall back to the default media type
        if (localVariableHeaders[StringTable.get(36902)].isNullOrEmpty()) {
            localVariableHeaders[StringTable.get(36902)] = StringTable.get(36904)
        }
        if (localVariableHeaders[StringTable.get(36906)].isNullOrEmpty()) {
            localVariableHeaders[StringTable.get(36906)] = StringTable.get(36904)
        }
        // This check runs after the defaulting step above, so the header is never null here. The
        // IllegalStateException is thrown only when its stored value equals entry 36903. Each
        // header gets its own message so the failing one can be told apart.
        if ((localVariableHeaders[StringTable.get(36902)] ?: StringTable.get(36903)) == StringTable.get(36903)) {
            throw IllegalStateException(StringTable.get(36930))
        }
        if ((localVariableHeaders[StringTable.get(36906)] ?: StringTable.get(36903)) == StringTable.get(36903)) {
            throw IllegalStateException(StringTable.get(36929))
        }
        // The value is cut at the first occurrence of entry 36901 and lowercased with the device
        // locale before being compared with the table entries below. Anything after the separator
        // plays no part in choosing the body encoding.
        val mediaType = (localVariableHeaders[StringTable.get(36902)] as String)
            .substringBefore(StringTable.get(36901))
            .toLowerCase(Locale.getDefault())

        // A File body is always sent as-is with the resolved media type, whichever media type is
        // set. The multipart and form branches cast the body to a map, so a null or non-map body
        // fails that cast there. Any media type not listed makes building the request throw
        // instead of sending.
        val requestBuilder = when (localVariableConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(url).delete(
                when {
                    localVariableBody is File -> localVariableBody.asRequestBody(mediaType.toMediaTypeOrNull())
                    mediaType == StringTable.get(36915) -> MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .apply {
                            (localVariableBody as Map<String, Any?>).forEach { (key, value) ->
                                if (value is File) {
                                    // Each file becomes its own part, and the file's name goes
                                    // into the part header. The part's media type is guessed from
                                    // the file.
                                    val partHeaders = headersOf(
                                        StringTable.get(36917),
                                        StringTable.get(36916) + key + StringTable.get(36909) + value.name + "\""
                                    )
                                    addPart(partHeaders, value.asRequestBody(guessContentTypeFromFile(value).toMediaTypeOrNull()))
                                } else {
                                    // Non-file values are turned into text with parameterToString
                                    // and sent without a media type.
                                    addPart(
                                        headersOf(StringTable.get(36917), StringTable.get(36916) + key + "\""),
                                        parameterToString(value).toRequestBody(null)
                                    )
                                }
                            }
                        }.build()
                    mediaType == StringTable.get(36914) -> FormBody.Builder().apply {
                        (localVariableBody as Map<String, Any?>).forEach { (key, value) ->
                            add(key, parameterToString(value))
                        }
                    }.build()
                    mediaType == StringTable.get(36904) -> Serializer.moshi.adapter(Unit::class.java)
                        .toJson(localVariableConfig.body)
                        .toRequestBody(mediaType.toMediaTypeOrNull())
                    mediaType == StringTable.get(36913) -> throw UnsupportedOperationException(StringTable.get(36910))
                    else -> throw UnsupportedOperationException(StringTable.get(36911))
                }
            )
            // GET and HEAD carry no body, but the header checks above still run for them, so an
            // unusable header fails before anything is sent.
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            RequestMethod.PATCH -> Request.Builder().url(url).patch(
                when {
                    localVariableBody is File -> localVariableBody.asRequestBody(mediaType.toMediaTypeOrNull())
                    mediaType == StringTable.get(36915) -> MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .apply {
                            (localVariableBody as Map<String, Any?>).forEach { (key, value) ->
                                if (value is File) {
                                    val partHeaders = headersOf(
                                        StringTable.get(36917),
                                        StringTable.get(36916) + key + StringTable.get(36909) + value.name + "\""
                                    )
                                    addPart(partHeaders, value.asRequestBody(guessContentTypeFromFile(value).toMediaTypeOrNull()))
                                } else {
                                    addPart(
                                        headersOf(StringTable.get(36917), StringTable.get(36916) + key + "\""),
                                        parameterToString(value).toRequestBody(null)
                                    )
                                }
                            }
                        }.build()
                    mediaType == StringTable.get(36914) -> FormBody.Builder().apply {
                        (localVariableBody as Map<String, Any?>).forEach { (key, value) ->
                            add(key, parameterToString(value))
                        }
                    }.build()
                    mediaType == StringTable.get(36904) -> Serializer.moshi.adapter(Unit::class.java)
                        .toJson(localVariableConfig.body)
                        .toRequestBody(mediaType.toMediaTypeOrNull())
                    mediaType == StringTable.get(36913) -> throw UnsupportedOperationException(StringTable.get(36910))
                    else -> throw UnsupportedOperationException(StringTable.get(36911))
                }
            )
            RequestMethod.PUT -> Request.Builder().url(url).put(
                when {
                    localVariableBody is File -> localVariableBody.asRequestBody(mediaType.toMediaTypeOrNull())
                    mediaType == StringTable.get(36915) -> MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .apply {
                            (localVariableBody as Map<String, Any?>).forEach { (key, value) ->
                                if (value is File) {
                                    val partHeaders = headersOf(
                                        StringTable.get(36917),
                                        StringTable.get(36916) + key + StringTable.get(36909) + value.name + "\""
                                    )
                                    addPart(partHeaders, value.asRequestBody(guessContentTypeFromFile(value).toMediaTypeOrNull()))
                                } else {
                                    addPart(
                                        headersOf(StringTable.get(36917), StringTable.get(36916) + key + "\""),
                                        parameterToString(value).toRequestBody(null)
                                    )
                                }
                            }
                        }.build()
                    mediaType == StringTable.get(36914) -> FormBody.Builder().apply {
                        (localVariableBody as Map<String, Any?>).forEach { (key, value) ->
                            add(key, parameterToString(value))
                        }
                    }.build()
                    mediaType == StringTable.get(36904) -> Serializer.moshi.adapter(Unit::class.java)
                        .toJson(localVariableConfig.body)
                        .toRequestBody(mediaType.toMediaTypeOrNull())
                    mediaType == StringTable.get(36913) -> throw UnsupportedOperationException(StringTable.get(36910))
                    else -> throw UnsupportedOperationException(StringTable.get(36911))
                }
            )
            RequestMethod.POST -> Request.Builder().url(url).post(
                when {
                    localVariableBody is File -> localVariableBody.asRequestBody(mediaType.toMediaTypeOrNull())
                    mediaType == StringTable.get(36915) -> MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .apply {
                            (localVariableBody as Map<String, Any?>).forEach { (key, value) ->
                                if (value is File) {
                                    val partHeaders = headersOf(
                                        StringTable.get(36917),
                                        StringTable.get(36916) + key + StringTable.get(36909) + value.name + "\""
                                    )
                                    addPart(partHeaders, value.asRequestBody(guessContentTypeFromFile(value).toMediaTypeOrNull()))
                                } else {
                                    addPart(
                                        headersOf(StringTable.get(36917), StringTable.get(36916) + key + "\""),
                                        parameterToString(value).toRequestBody(null)
                                    )
                                }
                            }
                        }.build()
                    mediaType == StringTable.get(36914) -> FormBody.Builder().apply {
                        (localVariableBody as Map<String, Any?>).forEach { (key, value) ->
                            add(key, parameterToString(value))
                        }
                    }.build()
                    mediaType == StringTable.get(36904) -> Serializer.moshi.adapter(Unit::class.java)
                        .toJson(localVariableConfig.body)
                        .toRequestBody(mediaType.toMediaTypeOrNull())
                    mediaType == StringTable.get(36913) -> throw UnsupportedOperationException(StringTable.get(36910))
                    else -> throw UnsupportedOperationException(StringTable.get(36911))
                }
            )
            // OPTIONS has no builder shortcut, so the method name is set explicitly with a null
            // body.
            RequestMethod.OPTIONS -> Request.Builder().url(url).method(StringTable.get(36919), null)
        }
        // Headers are added after the body is chosen. addHeader appends, so each key-value pair
        // from the config is sent once.
        localVariableHeaders.forEach { header -> requestBuilder.addHeader(header.key, header.value) }
        val request = requestBuilder.build()

        // Turns OkHttp's asynchronous enqueue into a suspension point. Cancelling the coroutine
        // cancels the in-flight call, and only the callback given to enqueue resumes this
        // suspension.
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val call = ApiClient.client.newCall(request)
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }

        // The response media type is parsed the same way as the request's: cut at entry 36901,
        // then lowercased.
        val responseContentType = response.header(StringTable.get(36902))
            ?.substringBefore(StringTable.get(36901))
            ?.toLowerCase(Locale.getDefault())

        // Error cases keep the body text, while informational responses keep only message, code
        // and headers. Every case carries the headers as a multimap.
        val localVarResponse: ApiResponse<LTChallengeQuestions?> = when {
            response.isRedirect -> ClientErrorResponse(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
            response.isInformational() -> InformationalResponse(
                response.message,
                response.code,
                response.headers.toMultimap()
            )
            response.isSuccessful -> {
                val data: LTChallengeQuestions? = response.body?.let { responseBody ->
                    val bodyContent = responseBody.string()
                    // An empty body gives null data instead of a parse attempt.
                    if (bodyContent.isEmpty()) {
                        null
                    } else if ((LTChallengeQuestions::class.java as Class<*>) == File::class.java) {
                        // java.nio.file.Files exists only from API 26, so older devices use
                        // kotlin.io's temp file instead.
                        val file = if (Build.VERSION.SDK_INT >= 26) {
                            Files.createTempFile(StringTable.get(36921), null).toFile()
                        } else {
                            kotlin.io.createTempFile(StringTable.get(36922), null)
                        }
                        // The temp file is removed when the process exits, not when the caller is
                        // done with it.
                        file.deleteOnExit()
                        val writer = BufferedWriter(FileWriter(file))
                        writer.write(bodyContent)
                        writer.close()
                        file as LTChallengeQuestions
                    } else if (responseContentType == StringTable.get(36904)) {
                        Serializer.moshi.adapter<LTChallengeQuestions>(typeOf<LTChallengeQuestions>()).fromJson(bodyContent)
                    } else {
                        throw UnsupportedOperationException(StringTable.get(36923))
                    }
                }
                SuccessResponse(data, response.code, response.headers.toMultimap())
            }
            response.isClientError() -> ClientErrorResponse(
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

        // Only a success returns. Every other response type becomes an exception.
        when (localVarResponse.responseType) {
            // The data is cast to the non-null result type, so null data from an empty body makes
            // this cast throw instead of returning.
            ResponseType.Success -> (localVarResponse as SuccessResponse<*>).data as LTChallengeQuestions
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(36927))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(36926))
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientErrorResponse<*>
                // The exception carries the status code and the whole response. Its message uses
                // entry 36903 when the response message is null.
                throw ClientException(
                    "${StringTable.get(36925)}${localVarError.statusCode} ${localVarError.message ?: StringTable.get(36903)}",
                    localVarError.statusCode,
                    localVarResponse
                )
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerErrorResponse<*>
                // Same layout as the client error: status code, the message or entry 36903, and
                // the full response.
                throw ServerException(
                    "${StringTable.get(36924)}${localVarError.statusCode} ${localVarError.message ?: StringTable.get(36903)}",
                    localVarError.statusCode,
                    localVarResponse
                )
            }
        }
    }
}
