/*
 * Sends the OTP validation request for a user and returns the decoded
 * LTActivationFirstPayloadResponse, or throws. The suspend extension takes a RequestConfig from
 * validateAuthOtp and lets the client update its auth params. It then builds an OkHttp URL,
 * headers and body for the config's method and runs the request through the private call helper.
 * The helper suspends until the shared ApiClient.clientLazy client finishes. The raw response is
 * first wrapped in an ApiResponse subtype by status, and only then turned into a return value or a
 * ClientException/ServerException.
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
import com.sydaren.mobile.impl.RequestConfig
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.sydaren.mobile.impl.isClientError
import com.sydaren.mobile.impl.isInformational
import com.squareup.moshi.adapter
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale
import kotlinx.coroutines.suspendCancellableCoroutine
import l.B
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Method to request a OTP validation (second factor authentication).
 *
 * @param userId the id of the user
 * @param ltAuthOTPValidateRequest An OTP validation object
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun GROUPAuth2FactorApi.userUserIdAuthentificationValidatePost(userId: kotlin.String, ltAuthOTPValidateRequest: LTAuthOTPValidateRequest): LTActivationFirstPayloadResponse {

    // The config is the only source of path, query, headers, method and body below; the two
    // arguments are not read again after this line.
    val localVariableConfig: RequestConfig<LTAuthOTPValidateRequest> = validateAuthOtp(userId = userId, ltAuthOTPValidateRequest = ltAuthOTPValidateRequest)

    val apiClient = this

    // A baseUrl that OkHttp cannot parse yields null here, so the call fails with
    // IllegalStateException before anything is sent.
    val urlBuilder = apiClient.baseUrl.toHttpUrlOrNull()?.newBuilder()
        ?: throw IllegalStateException(B.a(8578))

    // This runs before body, query and headers are read from the config, so any change it makes to
    // the config is part of the request.
    apiClient.updateAuthParams(localVariableConfig)

    // Body is typed Any? because the branches below choose an encoding by its runtime type (File,
    // Map or the request model) as well as by content type.
    val localVariableBody: Any? = localVariableConfig.body
    val localVariableQuery = localVariableConfig.query
    val localVariableHeaders = localVariableConfig.headers

    // Add path and current query parameter
    urlBuilder.addPathSegments(localVariableConfig.path.trim('/'))
    // Each key maps to a list, and every element becomes its own query parameter, so {"k":
    // ["1","2"]} is sent as k=1&k=2, and a key with an empty list is dropped.
    localVariableQuery.forEach { entry ->
        entry.value.forEach {
            urlBuilder.addQueryParameter(entry.key, it)
        }
    }

    val localVariableUrl = urlBuilder.build()

    // default for the content type header
    val contentTypes = localVariableHeaders.get(B.a(8549))
    // Writing into localVariableHeaders changes the config's own header map. The filled-in value
    // is then read back for body encoding and sent with the other headers.
    if (contentTypes.isNullOrEmpty()) {
        localVariableHeaders[B.a(8549)] = B.a(8551)
    }

    // default for the second required header
    val secondaryTypes = localVariableHeaders.get(B.a(8553))
    if (secondaryTypes.isNullOrEmpty()) {
        localVariableHeaders[B.a(8553)] = B.a(8551)
    }

    // Both headers must be set
    val contentType = localVariableHeaders.get(B.a(8549)) ?: B.a(8550)
    // Both headers are read back after defaulting. B.a(8550) serves as the marker for a missing
    // value, and the same B.a(8550) is later used as the placeholder for a missing error body.
    if (contentType == B.a(8550)) {
        throw IllegalStateException(B.a(8577))
    }

    val secondaryType = localVariableHeaders.get(B.a(8553)) ?: B.a(8550)
    if (secondaryType == B.a(8550)) {
        throw IllegalStateException(B.a(8576))
    }

    // Feed builder and prepare body
    val localContentType = contentType.substringBefore(B.a(8548)).lowercase(Locale.getDefault())
    // The when covers every RequestMethod, so adding a method requires a branch here. POST, PUT,
    // DELETE and PATCH share the same body-encoding steps, and a change to one copy must be made
    // in all four.
    val localVariableRequestBuilder = when (localVariableConfig.method) {
        RequestMethod.POST -> Request.Builder().url(localVariableUrl).post(
            localVariableBody.run a@ {
                when {
                    // A File body is checked first, so it is streamed as-is with the header's
                    // media type, whatever that type is.
                    this is File ->
                        this.asRequestBody(
                            localContentType.toMediaTypeOrNull()
                        )

                    // For this content type the body must be a Map. Any other body type makes the
                    // cast throw ClassCastException before a request is built.
                    localContentType == B.a(8562) ->
                        MultipartBody.Builder().setType(MultipartBody.FORM).let { builder ->
                            (this as Map<String, Any?>).forEach {
                                // A File entry becomes a part whose disposition header carries
                                // both the key and the file name. Its media type comes from
                                // apiClient.fileContentType, not from the request header.
                                if (it.value is File) {
                                    val partHeaders = Headers.headersOf(
                                        B.a(8564), "${B.a(8563)}${it.key}${B.a(8556)}${(it.value as File).name}\""
                                    )
                                    builder.addPart(
                                        partHeaders,
                                        (it.value as File).asRequestBody(
                                            apiClient.fileContentType(it.value as File).toMediaTypeOrNull()
                                        )
                                    )
                                } else {
                                    // Any other value is turned into text by parameterToString and
                                    // sent with no media type of its own (toRequestBody(null)).
                                    builder.addPart(
                                        Headers.headersOf(B.a(8564), "${B.a(8563)}${it.key}\""),
                                        apiClient.parameterToString(it.value).toRequestBody(null)
                                    )
                                }
                            }

                            builder.build()
                        }

                    // A form body also requires a Map; each entry becomes one form field, with its
                    // value converted to text by parameterToString.
                    localContentType == B.a(8561) ->
                        okhttp3.FormBody.Builder().let { formBodyBuilder ->
                            (this as Map<String, Any?>).forEach {
                                formBodyBuilder.add(it.key, apiClient.parameterToString(it.value))
                            }
                            formBodyBuilder.build()
                        }

                    // When the header keeps its default B.a(8551), the body is serialized with
                    // Moshi as LTAuthOTPValidateRequest. A body of another non-File type fails the
                    // cast here.
                    localContentType == B.a(8551) ->
                        Serializer.moshi.adapter(LTAuthOTPValidateRequest::class.java).toJson(this as LTAuthOTPValidateRequest?)
                            .toRequestBody(localContentType.toMediaTypeOrNull())

                    // B.a(8560) and every content type not matched above end in
                    // UnsupportedOperationException, so no request is sent.
                    localContentType == B.a(8560) ->
                        throw UnsupportedOperationException(B.a(8557))

                    else -> throw UnsupportedOperationException(B.a(8558))
                }
            }
        )

        // GET gets no body, so any body in the config is ignored for this method.
        RequestMethod.GET -> Request.Builder().url(localVariableUrl)
        // Same body selection as POST, ending in put().
        RequestMethod.PUT -> Request.Builder().url(localVariableUrl).put(
            localVariableBody.run a@ {
                when {
                    this is File ->
                        this.asRequestBody(
                            localContentType.toMediaTypeOrNull()
                        )

                    localContentType == B.a(8562) ->
                        MultipartBody.Builder().setType(MultipartBody.FORM).let { builder ->
                            (this as Map<String, Any?>).forEach {
                                if (it.value is File) {
                                    val partHeaders = Headers.headersOf(
                                        B.a(8564), "${B.a(8563)}${it.key}${B.a(8556)}${(it.value as File).name}\""
                                    )
                                    builder.addPart(
                                        partHeaders,
                                        (it.value as File).asRequestBody(
                                            apiClient.fileContentType(it.value as File).toMediaTypeOrNull()
                                        )
                                    )
                                } else {
                                    builder.addPart(
                                        Headers.headersOf(B.a(8564), "${B.a(8563)}${it.key}\""),
                                        apiClient.parameterToString(it.value).toRequestBody(null)
                                    )
                                }
                            }

                            builder.build()
                        }

                    localContentType == B.a(8561) ->
                        okhttp3.FormBody.Builder().let { formBodyBuilder ->
                            (this as Map<String, Any?>).forEach {
                                formBodyBuilder.add(it.key, apiClient.parameterToString(it.value))
                            }
                            formBodyBuilder.build()
                        }

                    localContentType == B.a(8551) ->
                        Serializer.moshi.adapter(LTAuthOTPValidateRequest::class.java).toJson(this as LTAuthOTPValidateRequest?)
                            .toRequestBody(localContentType.toMediaTypeOrNull())

                    localContentType == B.a(8560) ->
                        throw UnsupportedOperationException(B.a(8557))

                    else -> throw UnsupportedOperationException(B.a(8558))
                }
            }
        )

        // Same body selection as POST, ending in delete() with the built body.
        RequestMethod.DELETE -> Request.Builder().url(localVariableUrl).delete(
            localVariableBody.run a@ {
                when {
                    this is File ->
                        this.asRequestBody(
                            localContentType.toMediaTypeOrNull()
                        )

                    localContentType == B.a(8562) ->
                        MultipartBody.Builder().setType(MultipartBody.FORM).let { builder ->
                            (this as Map<String, Any?>).forEach {
                                if (it.value is File) {
                                    val partHeaders = Headers.headersOf(
                                        B.a(8564), "${B.a(8563)}${it.key}${B.a(8556)}${(it.value as File).name}\""
                                    )
                                    builder.addPart(
                                        partHeaders,
                                        (it.value as File).asRequestBody(
                                            apiClient.fileContentType(it.value as File).toMediaTypeOrNull()
                                        )
                                    )
                                } else {
                                    builder.addPart(
                                        Headers.headersOf(B.a(8564), "${B.a(8563)}${it.key}\""),
                                        apiClient.parameterToString(it.value).toRequestBody(null)
                                    )
                                }
                            }

                            builder.build()
                        }

                    localContentType == B.a(8561) ->
                        okhttp3.FormBody.Builder().let { formBodyBuilder ->
                            (this as Map<String, Any?>).forEach {
                                formBodyBuilder.add(it.key, apiClient.parameterToString(it.value))
                            }
                            formBodyBuilder.build()
                        }

                    localContentType == B.a(8551) ->
                        Serializer.moshi.adapter(LTAuthOTPValidateRequest::class.java).toJson(this as LTAuthOTPValidateRequest?)
                            .toRequestBody(localContentType.toMediaTypeOrNull())

                    localContentType == B.a(8560) ->
                        throw UnsupportedOperationException(B.a(8557))

                    else -> throw UnsupportedOperationException(B.a(8558))
                }
            }
        )

        // HEAD likewise ignores the config body.
        RequestMethod.HEAD -> Request.Builder().url(localVariableUrl).head()
        // Same body selection as POST, ending in patch().
        RequestMethod.PATCH -> Request.Builder().url(localVariableUrl).patch(
            localVariableBody.run a@ {
                when {
                    this is File ->
                        this.asRequestBody(
                            localContentType.toMediaTypeOrNull()
                        )

                    localContentType == B.a(8562) ->
                        MultipartBody.Builder().setType(MultipartBody.FORM).let { builder ->
                            (this as Map<String, Any?>).forEach {
                                if (it.value is File) {
                                    val partHeaders = Headers.headersOf(
                                        B.a(8564), "${B.a(8563)}${it.key}${B.a(8556)}${(it.value as File).name}\""
                                    )
                                    builder.addPart(
                                        partHeaders,
                                        (it.value as File).asRequestBody(
                                            apiClient.fileContentType(it.value as File).toMediaTypeOrNull()
                                        )
                                    )
                                } else {
                                    builder.addPart(
                                        Headers.headersOf(B.a(8564), "${B.a(8563)}${it.key}\""),
                                        apiClient.parameterToString(it.value).toRequestBody(null)
                                    )
                                }
                            }

                            builder.build()
                        }

                    localContentType == B.a(8561) ->
                        okhttp3.FormBody.Builder().let { formBodyBuilder ->
                            (this as Map<String, Any?>).forEach {
                                formBodyBuilder.add(it.key, apiClient.parameterToString(it.value))
                            }
                            formBodyBuilder.build()
                        }

                    localContentType == B.a(8551) ->
                        Serializer.moshi.adapter(LTAuthOTPValidateRequest::class.java).toJson(this as LTAuthOTPValidateRequest?)
                            .toRequestBody(localContentType.toMediaTypeOrNull())

                    localContentType == B.a(8560) ->
                        throw UnsupportedOperationException(B.a(8557))

                    else -> throw UnsupportedOperationException(B.a(8558))
                }
            }
        )

        // OPTIONS is set through the generic method() call with a null body.
        RequestMethod.OPTIONS -> Request.Builder().url(localVariableUrl).method(B.a(8566), null)
    }
    // Headers are added only after the builder is chosen. The builder is new, so every header
    // here, including the defaults set above, appears once per config entry.
    localVariableHeaders.forEach {
        localVariableRequestBuilder.addHeader(it.key, it.value)
    }

    val localVarRequest = localVariableRequestBuilder.build()
    // This suspends until the request completes. See call below for how cancellation is handled.
    val response = call(localVarRequest)
    // The response header is read with the same key and normalized the same way as the request
    // content type, so a response typed B.a(8551) compares equal to the default value.
    val contentType2 = response.header(B.a(8549))?.substringBefore(B.a(8548))?.lowercase(Locale.getDefault())
    // Branch order matters: redirects are checked before success, so they are wrapped as
    // ClientErrorResponse and never reach the success decoding. Only one branch runs, so the body
    // stream is read at most once.
    val localVarResponse: ApiResponse<LTActivationFirstPayloadResponse?> = when {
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

        // Only statuses that OkHttp counts as successful reach this branch. Their body is decoded
        // into the payload type.
        response.isSuccessful -> SuccessResponse(
            response.body?.string()?.let {
                // A missing or empty body gives null data instead of a parse attempt.
                if (it.isEmpty()) null else when {
                    LTActivationFirstPayloadResponse::class.java == File::class.java -> {
                        // return tempFile
                        val tempFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Files.createTempFile(B.a(8568), null).toFile()
                        } else {
                            File.createTempFile(B.a(8569), null)
                        }
                        tempFile.deleteOnExit()
                        FileWriter(tempFile).let { writer ->
                            BufferedWriter(writer).apply {
                                write(it); close()
                            }
                        };

                        tempFile as LTActivationFirstPayloadResponse
                    }
                    // JSON decoding happens only when the response content type matches B.a(8551).
                    // A successful status with any other content type still throws
                    // UnsupportedOperationException.
                    contentType2 == B.a(8551) -> Serializer.moshi.adapter<LTActivationFirstPayloadResponse>().fromJson(it)
                    else -> throw UnsupportedOperationException(B.a(8570))
                }
            }, response.code, response.headers.toMultimap()
        )

        // Statuses matched by neither earlier branch nor isClientError fall through to
        // ServerErrorResponse.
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
    // The wrapped response is turned into a return value or an exception by its responseType, not
    // by the raw status code.
    return localVarResponse.let {
        when (it.responseType) {
            // The success data is cast to the non-null payload type before it is returned.
            ResponseType.Success -> (it as SuccessResponse<*>).data as LTActivationFirstPayloadResponse
            ResponseType.Informational -> throw UnsupportedOperationException(B.a(8574))
            ResponseType.Redirection -> throw UnsupportedOperationException(B.a(8573))
            // The message puts B.a(8572), the status code and the body text together, and the
            // exception also carries the code and the full response object for callers.
            ResponseType.ClientError -> {
                throw ClientException(
                    "${B.a(8572)}${(it as ClientErrorResponse<*>).code} ${it.body ?: B.a(8550)}",
                    it.code,
                    it
                )
            }

            // Server errors build the message the same way with the B.a(8571) prefix and carry the
            // code and response.
            ResponseType.ServerError -> throw ServerException(
                "${B.a(8571)}${(it as ServerErrorResponse<*>).code} ${it.body ?: B.a(8550)}",
                it.code,
                it
            )
        }
    }
}

/**
 * Bridges OkHttp's callback API into a coroutine: the request is queued on the shared
 * ApiClient.clientLazy client, not run on the calling thread.
 */
private suspend fun call(request: Request): Response =
    suspendCancellableCoroutine { cancellableContinuation ->
        val call = ApiClient.clientLazy.newCall(request)
        // Registered before enqueue so that cancelling the coroutine also cancels the HTTP call.
        cancellableContinuation.invokeOnCancellation { call.cancel() }
        // The continuation is handed to ContinuationCallback, which receives the result of the
        // queued call.
        call.enqueue(ContinuationCallback(cancellableContinuation))
    }
