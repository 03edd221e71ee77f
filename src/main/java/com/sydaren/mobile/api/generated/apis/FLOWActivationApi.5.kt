package com.sydaren.mobile.api.generated.apis

import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTAuthenticationRequest
import com.sydaren.mobile.api.generated.models.LTAuthenticationResponse
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ResponseClassifier
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.sydaren.mobile.impl.en0
import com.sydaren.mobile.impl.xv4
import l.B
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.io.createTempFile
import kotlin.reflect.typeOf

class FLOWActivationApi : ApiClient() {
    companion object {
        /**
         * Read once on first use. The system property, if set, overrides the built-in base path.
         */
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty("com.sydaren.mobile.api.generated.readBasePath") ?: "https://api.example/flow/mobile/1.0"
        }
    }

    /**
     * Runs on the dispatcher from en0.b(). It returns the parsed response on success and throws
     * ClientException or ServerException on error statuses. Informational statuses throw
     * UnsupportedOperationException.
     */
    suspend fun userStartPost(
        ltAuthenticationRequest: LTAuthenticationRequest?
    ): LTAuthenticationResponse? =
        withContext(en0.b()) {
            val localVariableConfig = requestAuthentication(ltAuthenticationRequest)

            // baseUrl must parse as an HTTP(S) URL; otherwise this throws IllegalStateException
            // before any config is read or any request is built.
            val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(B.a(14736))
            // This runs after the URL check but before the query, path and headers are read below,
            // so any change it makes to the config still reaches the request.
            updateAuthParams(localVariableConfig)

            // Leading slashes are dropped so the path does not add an empty segment after the base
            // path.
            val urlBuilder = httpUrl.newBuilder().addPathSegments(localVariableConfig.path.trimStart('/'))
            // Each value of a key becomes its own parameter, in list order: a key with ["1", "2"]
            // gives a=1&a=2. A key with an empty list adds nothing.
            for ((key, values) in localVariableConfig.query) {
                for (value in values) {
                    urlBuilder.addQueryParameter(key, value)
                }
            }
            val url = urlBuilder.build()

            // Both headers fall back to the same value when they are missing or empty.
            if (localVariableConfig.headers[B.a(14707)].isNullOrEmpty()) {
                localVariableConfig.headers[B.a(14707)] = B.a(14709)
            }
            if (localVariableConfig.headers[B.a(14711)].isNullOrEmpty()) {
                localVariableConfig.headers[B.a(14711)] = B.a(14709)
            }
            val headers = localVariableConfig.headers
            // The header was defaulted above, so only a value equal to the absent fallback gets
            // here. Both checks throw before a request exists, and they make the non-null cast on
            // the content type safe.
            if ((headers[B.a(14707)] ?: B.a(14708)) == B.a(14708)) {
                throw IllegalStateException(B.a(14735))
            }
            if ((headers[B.a(14711)] ?: B.a(14708)) == B.a(14708)) {
                throw IllegalStateException(B.a(14734))
            }
            // Only the part before the separator is compared, lowercased, so parameters after it
            // do not affect which body branch is chosen.
            val contentType = (headers[B.a(14707)] as String).substringBefore(B.a(14706)).lowercase(Locale.getDefault())

            // The request method is picked by its position in RequestMethod.
            val requestBuilder = when (localVariableConfig.method.ordinal) {
                0 -> Request.Builder().url(url)
                1 -> {
                    val builder = Request.Builder().url(url)
                    val content: Any? = localVariableConfig.body
                    // Body rules: a File is sent as is with the header's media type. The two form
                    // types need a Map<String, Any?> body, or the cast throws. Any other type must
                    // match the one JSON-style type and is serialized with the Moshi adapter for
                    // LTAuthenticationRequest. A null body is also passed to the adapter.
                    val requestBody = if (content is File) {
                        content.asRequestBody(contentType.toMediaTypeOrNull())
                    } else if (contentType == B.a(14720)) {
                        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        for ((key, value) in content as Map<String, Any?>) {
                            if (value is File) {
                                // File parts carry their file name in the part header, and the
                                // part media type is guessed from the file.
                                val partHeaders = Headers.headersOf(B.a(14722), B.a(14721) + key + B.a(14714) + value.name + "\"")
                                val partType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                multipartBuilder.addPart(partHeaders, value.asRequestBody(partType))
                                continue
                            }
                            multipartBuilder.addPart(
                                Headers.headersOf(B.a(14722), B.a(14721) + key + "\""),
                                parameterToString(value).toRequestBody(null)
                            )
                        }
                        multipartBuilder.build()
                    } else if (contentType == B.a(14719)) {
                        val formBuilder = FormBody.Builder()
                        for ((key, value) in content as Map<String, Any?>) {
                            formBuilder.add(key, parameterToString(value))
                        }
                        formBuilder.build()
                    } else {
                        // Every content type other than the accepted one fails here; one
                        // particular type gets its own message.
                        if (contentType != B.a(14709)) {
                            if (contentType == B.a(14718)) {
                                throw UnsupportedOperationException(B.a(14715))
                            }
                            throw UnsupportedOperationException(B.a(14716))
                        }
                        val json = Serializer.moshi.c(LTAuthenticationRequest::class.java).f(content as LTAuthenticationRequest?)
                        json.toRequestBody(contentType.toMediaTypeOrNull())
                    }
                    // This verb also carries a body, built by the same rules as the others.
                    builder.delete(requestBody)
                }
                2 -> Request.Builder().url(url).head()
                // The verb is named by string and sent with no body.
                3 -> Request.Builder().url(url).method(B.a(14724), null)
                4 -> {
                    val builder = Request.Builder().url(url)
                    val content: Any? = localVariableConfig.body
                    // Same body rules as the first branch.
                    val requestBody = if (content is File) {
                        content.asRequestBody(contentType.toMediaTypeOrNull())
                    } else if (contentType == B.a(14720)) {
                        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        for ((key, value) in content as Map<String, Any?>) {
                            if (value is File) {
                                val partHeaders = Headers.headersOf(B.a(14722), B.a(14721) + key + B.a(14714) + value.name + "\"")
                                val partType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                multipartBuilder.addPart(partHeaders, value.asRequestBody(partType))
                                continue
                            }
                            multipartBuilder.addPart(
                                Headers.headersOf(B.a(14722), B.a(14721) + key + "\""),
                                parameterToString(value).toRequestBody(null)
                            )
                        }
                        multipartBuilder.build()
                    } else if (contentType == B.a(14719)) {
                        val formBuilder = FormBody.Builder()
                        for ((key, value) in content as Map<String, Any?>) {
                            formBuilder.add(key, parameterToString(value))
                        }
                        formBuilder.build()
                    } else {
                        if (contentType != B.a(14709)) {
                            if (contentType == B.a(14718)) {
                                throw UnsupportedOperationException(B.a(14715))
                            }
                            throw UnsupportedOperationException(B.a(14716))
                        }
                        val json = Serializer.moshi.c(LTAuthenticationRequest::class.java).f(content as LTAuthenticationRequest?)
                        json.toRequestBody(contentType.toMediaTypeOrNull())
                    }
                    builder.patch(requestBody)
                }
                5 -> {
                    val builder = Request.Builder().url(url)
                    val content: Any? = localVariableConfig.body
                    // Same body rules as the first branch.
                    val requestBody = if (content is File) {
                        content.asRequestBody(contentType.toMediaTypeOrNull())
                    } else if (contentType == B.a(14720)) {
                        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        for ((key, value) in content as Map<String, Any?>) {
                            if (value is File) {
                                val partHeaders = Headers.headersOf(B.a(14722), B.a(14721) + key + B.a(14714) + value.name + "\"")
                                val partType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                multipartBuilder.addPart(partHeaders, value.asRequestBody(partType))
                                continue
                            }
                            multipartBuilder.addPart(
                                Headers.headersOf(B.a(14722), B.a(14721) + key + "\""),
                                parameterToString(value).toRequestBody(null)
                            )
                        }
                        multipartBuilder.build()
                    } else if (contentType == B.a(14719)) {
                        val formBuilder = FormBody.Builder()
                        for ((key, value) in content as Map<String, Any?>) {
                            formBuilder.add(key, parameterToString(value))
                        }
                        formBuilder.build()
                    } else {
                        if (contentType != B.a(14709)) {
                            if (contentType == B.a(14718)) {
                                throw UnsupportedOperationException(B.a(14715))
                            }
                            throw UnsupportedOperationException(B.a(14716))
                        }
                        val json = Serializer.moshi.c(LTAuthenticationRequest::class.java).f(content as LTAuthenticationRequest?)
                        json.toRequestBody(contentType.toMediaTypeOrNull())
                    }
                    builder.post(requestBody)
                }
                6 -> {
                    val builder = Request.Builder().url(url)
                    val content: Any? = localVariableConfig.body
                    // Same body rules as the first branch.
                    val requestBody = if (content is File) {
                        content.asRequestBody(contentType.toMediaTypeOrNull())
                    } else if (contentType == B.a(14720)) {
                        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        for ((key, value) in content as Map<String, Any?>) {
                            if (value is File) {
                                val partHeaders = Headers.headersOf(B.a(14722), B.a(14721) + key + B.a(14714) + value.name + "\"")
                                val partType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                multipartBuilder.addPart(partHeaders, value.asRequestBody(partType))
                                continue
                            }
                            multipartBuilder.addPart(
                                Headers.headersOf(B.a(14722), B.a(14721) + key + "\""),
                                parameterToString(value).toRequestBody(null)
                            )
                        }
                        multipartBuilder.build()
                    } else if (contentType == B.a(14719)) {
                        val formBuilder = FormBody.Builder()
                        for ((key, value) in content as Map<String, Any?>) {
                            formBuilder.add(key, parameterToString(value))
                        }
                        formBuilder.build()
                    } else {
                        if (contentType != B.a(14709)) {
                            if (contentType == B.a(14718)) {
                                throw UnsupportedOperationException(B.a(14715))
                            }
                            throw UnsupportedOperationException(B.a(14716))
                        }
                        val json = Serializer.moshi.c(LTAuthenticationRequest::class.java).f(content as LTAuthenticationRequest?)
                        json.toRequestBody(contentType.toMediaTypeOrNull())
                    }
                    builder.put(requestBody)
                }
                else -> throw NoWhenBranchMatchedException()
            }
            // addHeader appends, so the two defaulted headers go out together with the rest of the
            // config headers.
            for ((key, value) in headers) {
                requestBuilder.addHeader(key, value)
            }
            val request = requestBuilder.build()

            // Suspends until the OkHttp callback resumes it; cancelling the coroutine cancels the
            // in-flight call.
            val response = suspendCancellableCoroutine<Response> { continuation ->
                val call = ApiClient.client.newCall(request)
                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(ContinuationCallback(continuation))
            }

            // Normalized the same way as the request type. It is null when the header is absent,
            // which then fails the media type check on success.
            val responseContentType = response.header(B.a(14707))
                ?.substringBefore(B.a(14706))
                ?.lowercase(Locale.getDefault())

            // The order matters: redirects first, then informational, success and client error.
            // Anything left is treated as a server error.
            val localVarResponse: ApiResponse<Any?> = if (response.isRedirect) {
                ClientErrorResponse(
                    response.message,
                    response.body?.string(),
                    response.code,
                    response.headers.toMultimap()
                )
            } else if (ResponseClassifier.isInformational(response)) {
                InformationalResponse(
                    response.message,
                    response.code,
                    response.headers.toMultimap()
                )
            } else if (response.isSuccessful) {
                val responseBody = response.body
                // The body is read fully into memory. No body or an empty body gives null data and
                // skips parsing.
                val data: Any? = if (responseBody != null) {
                    val bodyContent = responseBody.string()
                    if (bodyContent.isNotEmpty()) {
                        // The temp file path is taken only when the response model class is File.
                        if ((LTAuthenticationResponse::class.java as Class<*>) == File::class.java) {
                            // java.nio Files needs API 26. Older devices use the Kotlin helper,
                            // and either way the file is removed when the process exits.
                            val file = if (Build.VERSION.SDK_INT >= 26) {
                                Files.createTempFile(B.a(14726), null).toFile()
                            } else {
                                createTempFile(B.a(14727), null)
                            }
                            file.deleteOnExit()
                            val writer = BufferedWriter(FileWriter(file))
                            writer.write(bodyContent)
                            writer.close()
                            file as LTAuthenticationResponse
                        } else {
                            // A success status with any other response media type still throws
                            // instead of returning data.
                            if (responseContentType != B.a(14709)) {
                                throw UnsupportedOperationException(B.a(14728))
                            }
                            xv4.a<LTAuthenticationResponse>(Serializer.moshi, typeOf<LTAuthenticationResponse>()).b(bodyContent)
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
                SuccessResponse(
                    data,
                    response.code,
                    response.headers.toMultimap()
                )
            } else if (ResponseClassifier.isClientError(response)) {
                ClientErrorResponse(
                    response.message,
                    response.body?.string(),
                    response.code,
                    response.headers.toMultimap()
                )
            } else {
                ServerErrorResponse(
                    response.message,
                    response.body?.string(),
                    response.code,
                    response.headers.toMultimap()
                )
            }

            when (localVarResponse.responseType) {
                ResponseType.Success -> (localVarResponse as SuccessResponse<*>).body() as LTAuthenticationResponse
                ResponseType.Informational -> throw UnsupportedOperationException(B.a(14732))
                ResponseType.Redirection -> throw UnsupportedOperationException(B.a(14731))
                ResponseType.ClientError -> {
                    val localVarError = localVarResponse as ClientErrorResponse<*>
                    // The message is the prefix, the status code, a space, then the response
                    // message or the fallback. For a 404, that is the prefix plus "404 " plus the
                    // message.
                    throw ClientException(
                        B.a(14730) + localVarError.statusCode + ' ' + (localVarError.message ?: B.a(14708)),
                        localVarError.statusCode,
                        localVarResponse
                    )
                }
                ResponseType.ServerError -> {
                    val localVarError = localVarResponse as ServerErrorResponse<*>
                    throw ServerException(
                        B.a(14729) + localVarError.statusCode + ' ' + (localVarError.message ?: B.a(14708)),
                        localVarError.statusCode,
                        localVarResponse
                    )
                }
            }
        }
}
