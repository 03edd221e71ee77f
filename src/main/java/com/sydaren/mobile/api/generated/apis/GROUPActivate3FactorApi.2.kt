package com.sydaren.mobile.api.generated.apis

import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTActivationDataRequest
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.RequestConfig
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.sydaren.mobile.impl.isClientError
import com.sydaren.mobile.impl.isInformational
import java.io.File
import java.nio.file.Files
import java.util.Locale
import kotlin.io.createTempFile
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

class GROUPActivate3FactorApi : ApiClient() {


    /**
     * Activation
     *
     * @return LTActivationSuccesResponse
     */
    suspend fun userUserIdDeviceInstanceIdActivatePost(userId: kotlin.String, instanceId: kotlin.String, ltActivationDataRequest: LTActivationDataRequest) : LTActivationSuccesResponse {

        val requestConfig = userUserIdDeviceInstanceIdActivatePostRequestConfig(userId, instanceId, ltActivationDataRequest)

        // If baseUrl does not parse as an HTTP URL, this throws before any request is built or
        // sent.
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.lookup(6784))

        // This runs before the URL and headers are read from requestConfig, so anything it adds
        // there ends up in the request.
        updateAuthParams(requestConfig)

        val url = httpUrl.newBuilder()
                .addPathSegments(requestConfig.path.trim('/'))
                .apply {
                    // A query key can carry several values; each one is added as its own parameter
                    // in list order.
                    requestConfig.query.forEach { parameter ->
                        parameter.value.forEach { addQueryParameter(parameter.key, it) }
                    }
                }.build()

        val headers = requestConfig.headers

        if(headers[StringTable.lookup(6755)].isNullOrEmpty()) {
            headers[StringTable.lookup(6755)] = StringTable.lookup(6757)
        }

        if(headers[StringTable.lookup(6759)].isNullOrEmpty()) {
            headers[StringTable.lookup(6759)] = StringTable.lookup(6757)
        }

        val contentType = headers[StringTable.lookup(6755)] ?: StringTable.lookup(6756)

        // After the defaults above, this throws only if the stored value equals the lookup(6756)
        // sentinel itself.
        if(contentType == StringTable.lookup(6756)) {
            throw IllegalStateException(StringTable.lookup(6783))
        }

        val accept = headers[StringTable.lookup(6759)] ?: StringTable.lookup(6756)

        if(accept == StringTable.lookup(6756)) {
            throw IllegalStateException(StringTable.lookup(6782))
        }

        // Only the part before the lookup(6754) separator is kept, lowercased with the default
        // locale. The branches below compare against this reduced form.
        val mediaType = contentType.substringBefore(StringTable.lookup(6754)).lowercase(Locale.getDefault())

        // Only built for methods that send a body
        fun requestBody(): RequestBody {
            // body is the LTActivationDataRequest built by the config method below. The casts to
            // Map in the form branches would fail for that type.
            val content: Any? = requestConfig.body
            return when {
                content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                mediaType == StringTable.lookup(6768) -> {
                    val builder = MultipartBody.Builder()
                            .setType(MultipartBody.FORM)

                    (content as kotlin.collections.Map<kotlin.String, Any>).forEach { (key, value) ->
                        if(value is File) {
                            val partHeaders = Headers.headersOf(StringTable.lookup(6770), StringTable.lookup(6769) + key.toString() + StringTable.lookup(6762) + value.name + "\"");
                            val fileMediaType = guessContentType(value).toMediaTypeOrNull()
                            builder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                        } else {
                            val partHeaders = Headers.headersOf(StringTable.lookup(6770), StringTable.lookup(6769) + key.toString() + "\"");
                            builder.addPart(partHeaders, parameterToString(value).toRequestBody(null))
                        }
                    }

                    builder.build()
                }
                mediaType == StringTable.lookup(6767) -> {
                    val builder = FormBody.Builder()
                    (content as kotlin.collections.Map<kotlin.String, Any>).forEach { (key, value) -> builder.add(key, parameterToString(value))
                    }

                    builder.build()
                }
                mediaType == StringTable.lookup(6757) -> Serializer.moshi.adapter(LTActivationDataRequest::class.java).toJson(content as LTActivationDataRequest?).toRequestBody(mediaType.toMediaTypeOrNull())
                mediaType == StringTable.lookup(6766) -> throw UnsupportedOperationException(StringTable.lookup(6763))
                else -> throw UnsupportedOperationException(StringTable.lookup(6764))
            }
        }

        // requestBody() is called only for DELETE, PATCH, PUT and POST. The config below always
        // sets POST, so the body is always built.
        val request = requestConfig.let {
            when (it.method) {
                com.sydaren.mobile.api.generated.infrastructure.RequestMethod.DELETE -> Request.Builder().url(url).delete(requestBody())
                com.sydaren.mobile.api.generated.infrastructure.RequestMethod.GET -> Request.Builder().url(url)
                com.sydaren.mobile.api.generated.infrastructure.RequestMethod.HEAD -> Request.Builder().url(url).head()
                com.sydaren.mobile.api.generated.infrastructure.RequestMethod.PATCH -> Request.Builder().url(url).patch(requestBody())
                com.sydaren.mobile.api.generated.infrastructure.RequestMethod.PUT -> Request.Builder().url(url).put(requestBody())
                com.sydaren.mobile.api.generated.infrastructure.RequestMethod.POST -> Request.Builder().url(url).post(requestBody())
                com.sydaren.mobile.api.generated.infrastructure.RequestMethod.OPTIONS -> Request.Builder().url(url).method(StringTable.lookup(6772), null)
            }.apply {
                // addHeader appends rather than replaces, so each key gets exactly one entry from
                // the map.
                headers.forEach { header -> addHeader(header.key, header.value) }
            }.build()
        }

        // The coroutine suspends until the callback resumes it. Cancelling the coroutine cancels
        // the OkHttp call.
        val response = suspendCancellableCoroutine { continuation ->

            val call = ApiClient.client.newCall(request)

            continuation.invokeOnCancellation {
                call.cancel()
            }

            call.enqueue(ContinuationCallback(continuation))
        }

        // This is null when the response has no such header, which sends a non-empty 2xx body to
        // the throwing else branch.
        val responseBodyContentType = response.header(StringTable.lookup(6755))?.substringBefore(StringTable.lookup(6754))?.lowercase(Locale.getDefault())

        return when {
            response.isRedirect -> ClientErrorResponse<LTActivationSuccesResponse>(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
            response.isInformational -> InformationalResponse<LTActivationSuccesResponse>(
                response.message,
                response.code,
                response.headers.toMultimap()
            )
            response.isSuccessful -> SuccessResponse(
                response.body?.let {
                    // string() consumes the body and can be read only once, so the text is kept in
                    // bodyContent.
                    val bodyContent = it.string()
                    when (bodyContent) {
                        "" -> null
                        else -> {

                            when {
                                (LTActivationSuccesResponse::class.java as Class<*>) == File::class.java -> {
                                    // return tempfile
                                    val f = if (Build.VERSION.SDK_INT >= 26) {
                                        Files.createTempFile(StringTable.lookup(6774), null).toFile()
                                    } else {
                                        @Suppress("DEPRECATION")
                                        createTempFile(StringTable.lookup(6775), null)
                                    }
                                    f.deleteOnExit()
                                    val out = java.io.BufferedWriter(java.io.FileWriter(f))
                                    out.write(bodyContent)
                                    out.close()
                                    f as LTActivationSuccesResponse
                                }
                                // Only this response type is parsed. A 2xx reply of any other type
                                // throws UnsupportedOperationException, even though the call
                                // succeeded.
                                responseBodyContentType == StringTable.lookup(6757) -> Serializer.moshi.adapter(LTActivationSuccesResponse::class.java).fromJson(bodyContent)
                                else -> throw UnsupportedOperationException(StringTable.lookup(6776))
                            }
                        }
                    }
                },

                response.code,
                response.headers.toMultimap()
            )
            response.isClientError -> ClientErrorResponse<LTActivationSuccesResponse>(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
            else -> ServerErrorResponse<LTActivationSuccesResponse>(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
        }.let { apiResponse ->
            when (apiResponse.responseType) {
                // Success is the only path that returns. Every other response type ends in an
                // exception.
                ResponseType.Success -> (apiResponse as SuccessResponse<LTActivationSuccesResponse>).data!!
                ResponseType.Informational -> throw UnsupportedOperationException(StringTable.lookup(6780))
                ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.lookup(6779))
                ResponseType.ClientError -> {
                    val localVarError = apiResponse as ClientErrorResponse<LTActivationSuccesResponse>
                    // The message is a prefix, then the status code and a space, then the body, or
                    // the lookup(6756) sentinel when there is no body. The exception carries the
                    // full response object.
                    throw ClientException(StringTable.lookup(6778) + localVarError.code.toString() + ' ' + (localVarError.body ?: StringTable.lookup(6756)), localVarError.code, apiResponse)
                }
                ResponseType.ServerError -> {
                    val localVarError = apiResponse as ServerErrorResponse<LTActivationSuccesResponse>
                    // This follows the same layout as the client case, but raises ServerException
                    // with its own prefix.
                    throw ServerException(StringTable.lookup(6777) + localVarError.code.toString() + ' ' + (localVarError.body ?: StringTable.lookup(6756)), localVarError.code, apiResponse)
                }
            }
        }

    }

    /**
     * To create the request configuration for [userUserIdDeviceInstanceIdActivatePost]
     *
     * @return RequestConfig
     * @see userUserIdDeviceInstanceIdActivatePost
     */
    protected fun userUserIdDeviceInstanceIdActivatePostRequestConfig(userId: kotlin.String, instanceId: kotlin.String, ltActivationDataRequest: LTActivationDataRequest) : RequestConfig<LTActivationDataRequest> {
        val localVariableBody = ltActivationDataRequest
        // No auth schemes are named for this operation.
        val localVariableAuthNames = listOf<String>()
        
        return RequestConfig<LTActivationDataRequest>(
                method = com.sydaren.mobile.api.generated.infrastructure.RequestMethod.POST,
                path = StringTable.lookup(6753).replace(StringTable.lookup(6752), "$userId").replace(StringTable.lookup(6751), "$instanceId"),
                headers = mutableMapOf(
                ),
                query = mutableMapOf(
                ),
                body = localVariableBody,
                authNames = localVariableAuthNames
        )
    }

}
