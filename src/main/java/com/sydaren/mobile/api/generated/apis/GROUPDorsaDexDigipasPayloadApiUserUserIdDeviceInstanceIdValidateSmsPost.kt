/*
 * Sends an OTP validation request for one user's device instance as a suspending call, and turns
 * the reply into an LTActivationFirstPayloadResponse or an exception. A request config is built,
 * resolved against baseUrl and passed to updateAuthParams. Two headers then get defaults and are
 * checked before the content type is derived from them. The local requestBody function encodes the
 * body for that content type and runs only for methods that carry a body. The OkHttp call is
 * bridged to the coroutine, and the reply is wrapped in a response object whose responseType
 * decides between returning data and throwing.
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

import l.B

import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun GROUPDorsaDexDigipasPayloadApi.userUserIdDeviceInstanceIdValidateSmsPost(
    userId: kotlin.String,
    instanceId: kotlin.String,
    ltAuthOTPValidateRequest: LTAuthOTPValidateRequest,
): LTActivationFirstPayloadResponse {
    // updateAuthParams runs on the config before the URL and headers are read from it, so anything
    // it writes there is included in the request.
    val localVariableConfig = createAuthOtpValidateRequest(userId, instanceId, ltAuthOTPValidateRequest)
    // If baseUrl does not parse as an HTTP or HTTPS URL, error throws IllegalStateException before
    // any request is built.
    val localVariableUrl = baseUrl.toHttpUrlOrNull() ?: error(B.a(2385))
    updateAuthParams(localVariableConfig)

    // Slashes are trimmed from both ends of the path so addPathSegments adds no empty segments;
    // for example "/a/b/" becomes "a/b".
    val localVariableBuilder =
        localVariableUrl.newBuilder().addPathSegments(localVariableConfig.path.trim('/'))
    // Each name may carry several values, and each value becomes its own repeated parameter, so
    // {"x": ["1", "2"]} gives ?x=1&x=2.
    localVariableConfig.query.forEach { (name, values) ->
        values.forEach { value ->
            localVariableBuilder.addQueryParameter(name, value)
        }
    }

    // The default B.a(2358) is written only when the header is absent or empty, so a value already
    // in the config is kept.
    localVariableConfig.headers[B.a(2356)].let {
        if (it.isNullOrEmpty())
            localVariableConfig.headers[B.a(2356)] = B.a(2358)
    }

    localVariableConfig.headers[B.a(2360)].let {
        if (it.isNullOrEmpty())
            localVariableConfig.headers[B.a(2360)] = B.a(2358)
    }
    // A missing header maps to B.a(2357) through the elvis operator, so both a missing header and
    // one holding that exact value raise the error.
    if ((localVariableConfig.headers[B.a(2356)] ?: B.a(2357)) == B.a(2357)) {
        error(B.a(2384))
    }
    if ((localVariableConfig.headers[B.a(2360)] ?: B.a(2357)) == B.a(2357)) {
        error(B.a(2383))
    }
    // Only the text before the first B.a(2355) is kept, lowercased, so anything after that
    // separator does not affect the branch chosen below.
    val contentType = (localVariableConfig.headers[B.a(2356)] as String)
        .substringBefore(B.a(2355)).lowercase(Locale.getDefault())

    // Only the methods that send a body build one
    fun requestBody(): RequestBody = when {
        // A File body is checked first, so it is streamed with the header's media type whatever
        // that type is.
        localVariableConfig.body is File -> localVariableConfig.body.asRequestBody(contentType.toMediaTypeOrNull())

        // The body must be a Map<String, Any?> here or the cast throws; File values become parts
        // carrying their file name and a guessed media type, and other values are converted with
        // parameterToString.
        contentType == B.a(2369) -> {
            MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .apply {
                    (localVariableConfig.body as Map<String, Any?>)
                        .forEach { (key, value) ->
                            when (value) {
                                is File -> {
                                    addPart(
                                        Headers.headersOf(
                                            B.a(2371),
                                            B.a(2370) + key + B.a(2363) + value.name + "\""
                                        ), value.asRequestBody(guessContentType(value).toMediaTypeOrNull())
                                    )
                                }

                                else -> addPart(
                                    Headers.headersOf(
                                        B.a(2371),
                                        B.a(2370) + key + "\""
                                    ),
                                    parameterToString(value).toRequestBody(null)
                                )
                            }
                        }
                }.build()
        }

        // Each map entry becomes one form field whose value is converted with parameterToString.
        contentType == B.a(2368) -> {
            FormBody.Builder().apply {
                (localVariableConfig.body as Map<String, Any?>)
                    .forEach { (key, value) ->
                        add(key, parameterToString(value))
                    }
            }.build()
        }

        // The body is serialized with Moshi's LTAuthOTPValidateRequest adapter and sent under the
        // derived media type.
        contentType == B.a(2358) -> Serializer.moshi.adapter(LTAuthOTPValidateRequest::class.java)
            .toJson(localVariableConfig.body)
            .toRequestBody(contentType.toMediaTypeOrNull())

        // This type and any unmatched type throw only when requestBody() is actually called.
        contentType == B.a(2367) -> throw UnsupportedOperationException(B.a(2364))

        else -> throw UnsupportedOperationException(B.a(2365))
    }
    // GET, HEAD and OPTIONS never call requestBody(), so an unsupported content type fails only
    // for DELETE, PATCH, POST and PUT.
    val localVariableRequest = when (localVariableConfig.method) {
        RequestMethod.DELETE -> Request.Builder().url(localVariableBuilder.build())
            .delete(requestBody())

        // GET is the OkHttp builder's default method, so no method call is needed.
        RequestMethod.GET -> Request.Builder().url(localVariableBuilder.build())
        RequestMethod.HEAD -> Request.Builder().url(localVariableBuilder.build()).head()
        RequestMethod.OPTIONS -> Request.Builder().url(localVariableBuilder.build())
            .method(B.a(2373), null)

        RequestMethod.PATCH -> Request.Builder().url(localVariableBuilder.build())
            .patch(requestBody())

        RequestMethod.POST -> Request.Builder().url(localVariableBuilder.build())
            .post(requestBody())

        RequestMethod.PUT -> Request.Builder().url(localVariableBuilder.build())
            .put(requestBody())
    }.apply {
        // addHeader appends rather than replaces, so every config header, including the two
        // defaults, is sent.
        localVariableConfig.headers.forEach { (name, value) ->
            addHeader(name, value)
        }
    }.build()

    // Cancelling the coroutine cancels the OkHttp call, and ContinuationCallback resumes the
    // coroutine with the response or the failure.
    val localVarResponse = suspendCancellableCoroutine<okhttp3.Response> { continuation ->
        ApiClient.client.newCall(localVariableRequest).also { call ->
            continuation.invokeOnCancellation { call.cancel() }
        }
            .enqueue(ContinuationCallback(continuation))
    }

    // This is derived the same way as the request content type; it is null when the response lacks
    // that header.
    val responseContentType =
        localVarResponse.header(B.a(2356))
            ?.substringBefore(B.a(2355))
            ?.lowercase(Locale.getDefault())
    // Branches are tried in order, so a response matching isRedirect is wrapped before any
    // ResponseClassifier check runs.
    return when {
        localVarResponse.isRedirect -> ClientErrorResponse<LTActivationFirstPayloadResponse?>(
            localVarResponse.message,
            localVarResponse.body?.string(),
            localVarResponse.code,
            localVarResponse.headers.toMultimap()
        )

        ResponseClassifier.isInformational(localVarResponse) -> InformationalResponse<LTActivationFirstPayloadResponse?>(
            localVarResponse.message,
            localVarResponse.code,
            localVarResponse.headers.toMultimap()
        )

        // The body is read once with string(), and an empty body yields null data.
        localVarResponse.isSuccessful -> SuccessResponse(
            (
                    localVarResponse.body?.string()?.let { responseBody ->
                        if (responseBody.isEmpty()) {
                            null
                        } else if (LTActivationFirstPayloadResponse::class.java == File::class.java) {
                            // The java.nio.file-based createTempFile needs API 26 (O), so older
                            // devices use the kotlin.io variant.
                            val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                kotlin.io.path.createTempFile(B.a(2375)).toFile()
                            } else {
                                kotlin.io.createTempFile(B.a(2376))
                            }
                            // The temporary file is removed only when the JVM exits, not when this
                            // call returns.
                            file.deleteOnExit()
                            val out = BufferedWriter(FileWriter(file))
                            out.write(responseBody)
                            out.close()
                            file as LTActivationFirstPayloadResponse
                        } else {
                            // Only a B.a(2358) response type is parsed with Moshi; any other or
                            // missing type throws UnsupportedOperationException.
                            when (responseContentType) {
                                B.a(2358) -> Serializer.moshi.adapter<LTActivationFirstPayloadResponse>(LTActivationFirstPayloadResponse::class.java).fromJson(responseBody)

                                else -> throw UnsupportedOperationException(
                                    B.a(2377)
                                )
                            }
                        }
                    }
                    ),
            localVarResponse.code,
            localVarResponse.headers.toMultimap()
        )

        ResponseClassifier.isClientError(localVarResponse) -> ClientErrorResponse<LTActivationFirstPayloadResponse?>(
            localVarResponse.message,
            localVarResponse.body?.string(),
            localVarResponse.code,
            localVarResponse.headers.toMultimap()
        )

        else -> ServerErrorResponse<LTActivationFirstPayloadResponse?>(
            localVarResponse.message,
            localVarResponse.body?.string(),
            localVarResponse.code,
            localVarResponse.headers.toMultimap()
        )
    }.let {
        // The wrapper's responseType, not the branch that built it, chooses the outcome; only
        // Success returns a value.
        when (it.responseType) {
            ResponseType.Success -> (it as SuccessResponse<*>).data as LTActivationFirstPayloadResponse
            // Informational and redirection outcomes are not supported and end in
            // UnsupportedOperationException.
            ResponseType.Informational -> throw UnsupportedOperationException(
                B.a(2381)
            )

            ResponseType.Redirection -> throw UnsupportedOperationException(
                B.a(2380)
            )

            ResponseType.ClientError -> {
                val localVarError = it as ClientErrorResponse
                // The message joins B.a(2379), the status code and the body, or B.a(2357) when
                // there is no body; the wrapper is attached so callers can inspect headers.
                throw ClientException(
                    B.a(2379) + localVarError.code + " " + (localVarError.body ?: B.a(2357)),
                    localVarError.code,
                    it
                )
            }

            ResponseType.ServerError -> {
                val localVarError = it as ServerErrorResponse
                // Server errors are built the same way with B.a(2378) and raised as
                // ServerException carrying the status code.
                throw ServerException(
                    B.a(2378) + localVarError.code + " " + (localVarError.body ?: B.a(2357)),
                    localVarError.code,
                    it
                )
            }
        }
    }
}
