/*
 * Builds and sends the HTTP request described by the config that postAuthOtpValidate returns for
 * userId, instanceId and ltAuthOTPValidateRequest, then turns the reply into an
 * LTActivationFirstPayloadResponse. The config goes to updateAuthParams before the URL is built
 * from baseUrl, the config path and the query map. Header defaults are filled into the config's
 * own header map, and the body is encoded according to the method and the media type in the
 * bodyTypeHeader header. The call runs on ApiClient.httpClient while the coroutine is suspended.
 * The reply is wrapped in an ApiResponse subtype and is then either unwrapped to the decoded
 * object or thrown as an exception.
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
import com.sydaren.mobile.impl.ResponseClassifier
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale
import java.util.Objects

import kotlinx.coroutines.suspendCancellableCoroutine

import strings.StringTable

import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Returns only when the status is successful and a non-empty body decodes to a non-null object.
 * Every other outcome throws: ClientException or ServerException for error replies,
 * UnsupportedOperationException for informational, redirection or undecodable replies, and
 * NullPointerException for missing data.
 */
internal suspend fun GROUPAntiphishingApi.userUserIdDeviceInstanceIdValidateSmsPost(userId : kotlin.String, instanceId : kotlin.String, ltAuthOTPValidateRequest : LTAuthOTPValidateRequest) : LTActivationFirstPayloadResponse {
    // All literals come from StringTable by index. Later code compares against whatever these
    // calls return, so the names here are the only meaning the function relies on.
    val typeDelimiter = StringTable.getString(26536)
    val bodyTypeHeader = StringTable.getString(26537)
    val missingMarker = StringTable.getString(26538)
    val defaultMediaType = StringTable.getString(26539)
    val requiredHeader = StringTable.getString(26541)
    val headerNullMessage = StringTable.getString(26542)
    val fileNameSeparator = StringTable.getString(26544)
    val rejectedTypeMessage = StringTable.getString(26545)
    val unsupportedTypeMessage = StringTable.getString(26546)
    val rejectedMediaType = StringTable.getString(26548)
    val formMediaType = StringTable.getString(26549)
    val multipartMediaType = StringTable.getString(26550)
    val partHeaderPrefix = StringTable.getString(26551)
    val partHeaderName = StringTable.getString(26552)
    val bodyNullMessage = StringTable.getString(26553)
    val methodName = StringTable.getString(26554)
    // The config supplies the path, the query map of key to value list, the mutable header map,
    // the method and the body that every step below reads.
    val localVariableConfig = postAuthOtpValidate(userId = userId, instanceId = instanceId, ltAuthOTPValidateRequest = ltAuthOTPValidateRequest)
    // If baseUrl does not parse as an HTTP or HTTPS URL, the call fails here before any network
    // work.
    val host = baseUrl.toHttpUrlOrNull()
    ?: throw IllegalStateException(StringTable.getString(26566))
    // This runs before path, query and headers are read, so any change it makes to the config
    // reaches the built request.
    updateAuthParams(localVariableConfig)
    // Leading slashes are stripped so that the config path is appended below the base URL's own
    // path. For example, "/a/b" adds the segments a and b.
    val urlBuilder = host.newBuilder()
    .addPathSegments(localVariableConfig.path.trimStart('/'))
    // Each value in a key's list becomes its own parameter. A key k with values ["1", "2"] yields
    // k=1&k=2, and a key with an empty list adds nothing.
    localVariableConfig.query.forEach { query ->
        query.value.forEach { queryValue ->
            urlBuilder.addQueryParameter(query.key, queryValue)
        }
    }

    val url = urlBuilder.build()

    // Null or empty values are replaced by defaultMediaType. This writes into the config's map, so
    // the default is also sent as a header.
    if (localVariableConfig.headers[bodyTypeHeader].isNullOrEmpty()) {
        localVariableConfig.headers[bodyTypeHeader] = defaultMediaType
    }

    // requiredHeader gets the same default, so after these two blocks neither header is absent or
    // empty.
    if (localVariableConfig.headers[requiredHeader].isNullOrEmpty()) {
        localVariableConfig.headers[requiredHeader] = defaultMediaType
    }

    // This is the same map object, not a copy, so it already holds the defaults set above.
    val headers = localVariableConfig.headers

    // A missing value is mapped to missingMarker. A stored value that equals missingMarker is
    // therefore rejected the same way as an absent one.
    val bodyTypeValue = headers[bodyTypeHeader] ?: missingMarker

    if (bodyTypeValue == missingMarker) {
        throw IllegalStateException(StringTable.getString(26565))
    }

    val requiredValue = headers[requiredHeader] ?: missingMarker

    if (requiredValue == missingMarker) {
        throw IllegalStateException(StringTable.getString(26564))
    }

    // Only the part before the first typeDelimiter is kept and lowercased, so parameters after the
    // delimiter and differences in case do not affect the comparisons below.
    val mediaType = Objects.requireNonNull<String>(headers[bodyTypeHeader], headerNullMessage).substringBefore(typeDelimiter).lowercase(Locale.getDefault())

    // Despite its name, requestBody holds a Request.Builder. DELETE, PATCH, PUT and POST pick a
    // body the same way: a File body is sent as is with mediaType. Otherwise mediaType selects
    // multipart, form or JSON encoding, and any other type throws before anything is sent.
    val requestBody = when (localVariableConfig.method) {
        RequestMethod.DELETE -> {
            val request = Request.Builder().url(url)
            request.delete(
                when (localVariableConfig.body as Any?) {
                    is File -> (localVariableConfig.body as File).asRequestBody(mediaType.toMediaTypeOrNull())
                    else -> {
                        // Multipart and form encoding require the body to be a Map<String, Any?>.
                        // A null body throws NullPointerException with bodyNullMessage, and a body
                        // of another type fails the cast.
                        if (mediaType == multipartMediaType) {
                            // must use multipart
                            val mpBuilder = MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                            (Objects.requireNonNull(localVariableConfig.body, bodyNullMessage) as Map<String, Any?>).forEach { entry ->
                                val `key` = entry.key
                                val `value` = entry.value

                                if (value is File) {
                                    // The part header value is partHeaderPrefix, the key,
                                    // fileNameSeparator, the file name and a closing quote. Key
                                    // doc with file a.png gives prefix + doc + separator + a.png".
                                    val partHeaders = Headers.headersOf(partHeaderName, "$partHeaderPrefix$key$fileNameSeparator${value.name}\"")
                                    // Each file part gets its own content type guessed from the
                                    // file, not the request's mediaType.
                                    val fileMediaType = guessContentType(value).toMediaTypeOrNull()
                                    mpBuilder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                                } else {
                                    val partHeaders = Headers.headersOf(partHeaderName, "$partHeaderPrefix$key\"")
                                    // Non-file values are turned into text by parameterToString
                                    // and sent as parts with no content type.
                                    mpBuilder.addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                }
                            }
                            mpBuilder.build()
                        } else if (mediaType == formMediaType) {
                            // Form fields keep the map's iteration order, with each value passed
                            // through parameterToString.
                            val data = FormBody.Builder()
                            (Objects.requireNonNull(localVariableConfig.body, bodyNullMessage) as Map<String, Any?>).forEach { (k, v) ->
                                data.add(k, parameterToString(v))
                            }
                            data.build()
                        } else if (mediaType == defaultMediaType) {
                            // For the default media type, the body is cast to
                            // LTAuthOTPValidateRequest and encoded to JSON with the shared Moshi
                            // instance. A body of another type fails the cast.
                            Serializer.moshi.adapter(LTAuthOTPValidateRequest::class.java).toJson(localVariableConfig.body as LTAuthOTPValidateRequest?)
                                .toRequestBody(mediaType.toMediaTypeOrNull())
                        } else if (mediaType == rejectedMediaType) {
                            // rejectedMediaType is refused with its own message, distinct from the
                            // generic unsupported one below.
                            throw UnsupportedOperationException(rejectedTypeMessage)
                        } else {
                            throw UnsupportedOperationException(unsupportedTypeMessage)
                        }
                    }
                }
            )
        }
        // GET and HEAD carry no body, so the config body and mediaType are not used for them.
        RequestMethod.GET -> Request.Builder().url(url)
        RequestMethod.HEAD -> Request.Builder().url(url).head()
        // PATCH uses the same body selection as DELETE.
        RequestMethod.PATCH -> {
            val request = Request.Builder().url(url)
            request.patch(
                when (localVariableConfig.body as Any?) {
                    is File -> (localVariableConfig.body as File).asRequestBody(mediaType.toMediaTypeOrNull())
                    else -> {
                        if (mediaType == multipartMediaType) {
                            // must use multipart
                            val mpBuilder = MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                            (Objects.requireNonNull(localVariableConfig.body, bodyNullMessage) as Map<String, Any?>).forEach { entry ->
                                val `key` = entry.key
                                val `value` = entry.value

                                if (value is File) {
                                    val partHeaders = Headers.headersOf(partHeaderName, "$partHeaderPrefix$key$fileNameSeparator${value.name}\"")
                                    val fileMediaType = guessContentType(value).toMediaTypeOrNull()
                                    mpBuilder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                                } else {
                                    val partHeaders = Headers.headersOf(partHeaderName, "$partHeaderPrefix$key\"")
                                    mpBuilder.addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                }
                            }
                            mpBuilder.build()
                        } else if (mediaType == formMediaType) {
                            val data = FormBody.Builder()
                            (Objects.requireNonNull(localVariableConfig.body, bodyNullMessage) as Map<String, Any?>).forEach { (k, v) ->
                                data.add(k, parameterToString(v))
                            }
                            data.build()
                        } else if (mediaType == defaultMediaType) {
                            Serializer.moshi.adapter(LTAuthOTPValidateRequest::class.java).toJson(localVariableConfig.body as LTAuthOTPValidateRequest?)
                                .toRequestBody(mediaType.toMediaTypeOrNull())
                        } else if (mediaType == rejectedMediaType) {
                            throw UnsupportedOperationException(rejectedTypeMessage)
                        } else {
                            throw UnsupportedOperationException(unsupportedTypeMessage)
                        }
                    }
                }
            )
        }
        // PUT uses the same body selection as DELETE.
        RequestMethod.PUT -> {
            val request = Request.Builder().url(url)
            request.put(
                when (localVariableConfig.body as Any?) {
                    is File -> (localVariableConfig.body as File).asRequestBody(mediaType.toMediaTypeOrNull())
                    else -> {
                        if (mediaType == multipartMediaType) {
                            // must use multipart
                            val mpBuilder = MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                            (Objects.requireNonNull(localVariableConfig.body, bodyNullMessage) as Map<String, Any?>).forEach { entry ->
                                val `key` = entry.key
                                val `value` = entry.value

                                if (value is File) {
                                    val partHeaders = Headers.headersOf(partHeaderName, "$partHeaderPrefix$key$fileNameSeparator${value.name}\"")
                                    val fileMediaType = guessContentType(value).toMediaTypeOrNull()
                                    mpBuilder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                                } else {
                                    val partHeaders = Headers.headersOf(partHeaderName, "$partHeaderPrefix$key\"")
                                    mpBuilder.addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                }
                            }
                            mpBuilder.build()
                        } else if (mediaType == formMediaType) {
                            val data = FormBody.Builder()
                            (Objects.requireNonNull(localVariableConfig.body, bodyNullMessage) as Map<String, Any?>).forEach { (k, v) ->
                                data.add(k, parameterToString(v))
                            }
                            data.build()
                        } else if (mediaType == defaultMediaType) {
                            Serializer.moshi.adapter(LTAuthOTPValidateRequest::class.java).toJson(localVariableConfig.body as LTAuthOTPValidateRequest?)
                                .toRequestBody(mediaType.toMediaTypeOrNull())
                        } else if (mediaType == rejectedMediaType) {
                            throw UnsupportedOperationException(rejectedTypeMessage)
                        } else {
                            throw UnsupportedOperationException(unsupportedTypeMessage)
                        }
                    }
                }
            )
        }
        // POST uses the same body selection as DELETE.
        RequestMethod.POST -> {
            val request = Request.Builder().url(url)
            request.post(
                when (localVariableConfig.body as Any?) {
                    is File -> (localVariableConfig.body as File).asRequestBody(mediaType.toMediaTypeOrNull())
                    else -> {
                        if (mediaType == multipartMediaType) {
                            // must use multipart
                            val mpBuilder = MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                            (Objects.requireNonNull(localVariableConfig.body, bodyNullMessage) as Map<String, Any?>).forEach { entry ->
                                val `key` = entry.key
                                val `value` = entry.value

                                if (value is File) {
                                    val partHeaders = Headers.headersOf(partHeaderName, "$partHeaderPrefix$key$fileNameSeparator${value.name}\"")
                                    val fileMediaType = guessContentType(value).toMediaTypeOrNull()
                                    mpBuilder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                                } else {
                                    val partHeaders = Headers.headersOf(partHeaderName, "$partHeaderPrefix$key\"")
                                    mpBuilder.addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                }
                            }
                            mpBuilder.build()
                        } else if (mediaType == formMediaType) {
                            val data = FormBody.Builder()
                            (Objects.requireNonNull(localVariableConfig.body, bodyNullMessage) as Map<String, Any?>).forEach { (k, v) ->
                                data.add(k, parameterToString(v))
                            }
                            data.build()
                        } else if (mediaType == defaultMediaType) {
                            Serializer.moshi.adapter(LTAuthOTPValidateRequest::class.java).toJson(localVariableConfig.body as LTAuthOTPValidateRequest?)
                                .toRequestBody(mediaType.toMediaTypeOrNull())
                        } else if (mediaType == rejectedMediaType) {
                            throw UnsupportedOperationException(rejectedTypeMessage)
                        } else {
                            throw UnsupportedOperationException(unsupportedTypeMessage)
                        }
                    }
                }
            )
        }
        // OPTIONS is set by name through methodName with a null body.
        RequestMethod.OPTIONS -> Request.Builder().url(url).method(methodName, null)
    }

    // addHeader appends rather than replaces, so every config entry, including the defaults filled
    // above, is sent once per key.
    headers.forEach { header ->
        requestBody.addHeader(header.key, header.value)
    }

    val request = requestBody.build()

    // Enqueue the call and suspend until the callback resumes the continuation
    val httpResponse = suspendCancellableCoroutine<Response> { continuation ->
        val call = ApiClient.httpClient.newCall(request)
        // Cancelling the waiting coroutine also cancels the OkHttp call, so no reply is delivered
        // after cancellation.
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(ContinuationCallback(continuation))
    }


    // The reply's media type is trimmed and lowercased the same way as the request's. It is null
    // when the reply lacks the header, which then fails the JSON match below.
    val responseType = httpResponse.headers[bodyTypeHeader]?.substringBefore(typeDelimiter)?.lowercase(Locale.getDefault())

    // The checks run in this order, so a redirect status becomes a ClientErrorResponse before the
    // informational, success or client-error tests are reached.
    val apiResponse: ApiResponse<LTActivationFirstPayloadResponse> = when {
        // The body is read as a string here. An OkHttp body can be consumed only once, so each
        // branch reads it at most once.
        httpResponse.isRedirect -> ClientErrorResponse(
            httpResponse.message,
            httpResponse.body?.string(),
            httpResponse.code,
            httpResponse.headers.toMultimap(),
        )
        ResponseClassifier.isInformational(httpResponse) -> InformationalResponse(
            httpResponse.message,
            httpResponse.code,
            httpResponse.headers.toMultimap(),
        )
        // Only this branch decodes the body; the error branches keep it as raw text.
        httpResponse.isSuccessful -> SuccessResponse<LTActivationFirstPayloadResponse>(
            httpResponse.body?.string().let { bodyContent ->
                when {
                    // A null or empty body yields null data, which the requireNonNull at the end
                    // turns into a NullPointerException.
                    bodyContent.isNullOrEmpty() -> null
                    LTActivationFirstPayloadResponse::class.java == java.io.File::class.java -> {
                        // On API 26 and later, java.nio creates the temp file; older versions use
                        // Kotlin's createTempFile. In both cases the file is removed when the JVM
                        // exits.
                        val file = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Files.createTempFile(StringTable.getString(26556), null).toFile()
                        } else {
                            createTempFile(StringTable.getString(26557))
                        }).apply {
                            deleteOnExit()
                            val writer = BufferedWriter(FileWriter(this))
                            writer.write(bodyContent)
                            writer.close()
                        }
                        file as LTActivationFirstPayloadResponse
                    }
                    // JSON is decoded only when the reply's media type equals defaultMediaType.
                    // Any other type, or a missing one, throws below.
                    responseType == defaultMediaType -> Serializer.moshi
                        .adapter<LTActivationFirstPayloadResponse>(
                            LTActivationFirstPayloadResponse::class.java
                        )
                        .fromJson(bodyContent)
                    else -> throw UnsupportedOperationException(StringTable.getString(26558))
                }
            },
            httpResponse.code,
            httpResponse.headers.toMultimap(),
        )
        ResponseClassifier.isClientError(httpResponse) -> ClientErrorResponse(
            httpResponse.message,
            httpResponse.body?.string(),
            httpResponse.code,
            httpResponse.headers.toMultimap(),
        )
        else -> ServerErrorResponse(
            httpResponse.message,
            httpResponse.body?.string(),
            httpResponse.code,
            httpResponse.headers.toMultimap(),
        )
    }

        // The wrapper's responseType decides the outcome, so how each ApiResponse subtype reports
        // its type controls which branch runs.
        return when (apiResponse.responseType) {
            // Decoded data that is null, from an empty body or a JSON null, throws
            // NullPointerException instead of returning.
            ResponseType.Success -> Objects.requireNonNull<LTActivationFirstPayloadResponse>((apiResponse as SuccessResponse).data as LTActivationFirstPayloadResponse?, StringTable.getString(26563))
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.getString(26562))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.getString(26561))
            ResponseType.ClientError -> {
                apiResponse as ClientErrorResponse
                // The message is the prefix, the code, a space, then the body or missingMarker. A
                // 404 with no body gives prefix + "404 " + missingMarker. The full response object
                // is attached to the exception.
                throw ClientException("${StringTable.getString(26560)}${apiResponse.code} ${apiResponse.body ?: missingMarker}", apiResponse.code, apiResponse)
            }
            ResponseType.ServerError -> {
                apiResponse as ServerErrorResponse
                // Server errors are built the same way, with their own prefix and ServerException.
                throw ServerException("${StringTable.getString(26559)}${apiResponse.code} ${apiResponse.body ?: missingMarker}", apiResponse.code, apiResponse)
            }
        }
}
