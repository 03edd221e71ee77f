/*
 * Sends the activation request for a user's device instance and returns the parsed activation
 * response, or throws. The request config from postActivationDataRequestConfig goes through
 * prepareRequestConfig and is then turned into an OkHttp request. Its path and query are appended
 * to baseUrl, two headers get defaults and are checked, and the method together with one
 * lowercased header value decides how the body is encoded. The call runs on ApiClient.client
 * inside a cancellable coroutine. The response then passes through two stages: it is first wrapped
 * in one of four response wrapper types, then that wrapper is unwrapped to the data or turned into
 * an exception.
 */
package com.sydaren.mobile.api.generated.apis

import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ApiClientCallCanceller
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTActivationDataRequest
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.impl.ResponseClassifier
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.sydaren.mobile.impl.ServerErrorResponse
import com.squareup.moshi.adapter
import l.B

import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale
import java.util.Objects

import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.FormBody
import okhttp3.Headers.Companion.headersOf
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Suspends until the response arrives. It returns the decoded body for a success response whose
 * body is non-empty and whose header value matches B.a(26305). Otherwise it ends in
 * IllegalStateException, UnsupportedOperationException, NullPointerException, ClassCastException,
 * ClientException or ServerException, depending on the step that fails.
 */
@Suppress("Unused")
@OptIn(ExperimentalStdlibApi::class)
suspend fun GROUPSessionApi.userUserIdDeviceInstanceIdActivatePost(
    userId: String,
    instanceId: String,
    ltActivationDataRequest: LTActivationDataRequest
): LTActivationSuccesResponse =
    postActivationDataRequestConfig(userId, instanceId, ltActivationDataRequest).let {
        // Fails with IllegalStateException before any request is built when OkHttp cannot parse
        // baseUrl as an HTTP or HTTPS URL.
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: error(B.a(26332))
        // Runs before the header defaults below are filled in, so any non-empty header value it
        // places in the config is kept rather than replaced.
        prepareRequestConfig(it)
        // Trimming slashes from both ends keeps addPathSegments from adding empty segments. For
        // example, "/user/7/device/3/activate/" becomes "user/7/device/3/activate", and its
        // segments are appended after the path already in baseUrl.
        val parsedUrlQuery: HttpUrl = httpUrl.newBuilder().addPathSegments(it.path.trim('/')).apply {
            // Each query key maps to a list of values, and every value becomes its own parameter.
            // A key "a" with values ["1", "2"] yields a=1&a=2, and a key with an empty list adds
            // nothing.
            it.query.forEach { query ->
                query.value.forEach { queryValue ->
                    addQueryParameter(query.key, queryValue)
                }
            }
        }.build()

        // The header named by B.a(26303) later picks the body encoding and is read through
        // requireNonNull, so this default keeps that read from failing when the header is missing
        // or empty.
        if(it.headers[B.a(26303)].isNullOrEmpty()) it.headers[B.a(26303)] = B.a(26305)

        // Gives the header named by B.a(26307) the same default when it is missing or empty.
        if(it.headers[B.a(26307)].isNullOrEmpty()) it.headers[B.a(26307)] = B.a(26305)

        // The elvis operator binds tighter than ==, so this compares the header value, or
        // B.a(26304) when the header is absent, with B.a(26304). A match throws
        // IllegalStateException with B.a(26331).
        if(it.headers[B.a(26303)] ?: B.a(26304) == B.a(26304)) error(
            B.a(26331)
        )

        // Applies the same check to the header named by B.a(26307) and fails with the message
        // B.a(26330).
        if(it.headers[B.a(26307)] ?: B.a(26304) == B.a(26304)) error(
            B.a(
                26330
            )
        )

        val url = parsedUrlQuery

        // Takes the part of the header before the first B.a(26302), or the whole value if that
        // marker is absent, lowercased, so the comparisons below ignore case.
        val content = Objects.requireNonNull<String>(it.headers[B.a(26303)], B.a(26308)).substringBefore(B.a(26302)).lowercase(Locale.getDefault())

        // The when covers every RequestMethod, so builder is always assigned. Only DELETE, PATCH,
        // PUT and POST attach a body, and those four share the same order of body checks.
        val builder: Request.Builder =
            when(it.method) {
                // The body checks run in order: a File body, then a form, then multipart, then
                // Moshi serialization for B.a(26305). The value B.a(26314) and any other value end
                // in UnsupportedOperationException, so the request is never sent.
                RequestMethod.DELETE -> {
                    Request.Builder()
                        .url(url).apply {
                            when {
                                // A File body is tested first, so it is sent as raw file bytes
                                // under the header's media type even when content would select
                                // form or multipart.
                                it.body is File -> delete(
                                    (it.body as File).asRequestBody(content.toMediaTypeOrNull())
                                )
                                // The body must be a non-null Map whose keys are Strings. A null
                                // body throws NullPointerException with B.a(26319), and a non-Map
                                // body or a non-String key throws ClassCastException. Values are
                                // converted with parameterToString, and an empty map gives an
                                // empty form.
                                content == B.a(26315) -> {
                                    val body: FormBody.Builder = FormBody.Builder()
                                    Objects.requireNonNull(it.body, B.a(26319)).run {
                                        (this as Map<*, *>).forEach { (key, value) ->
                                            body.add(key as String, parameterToString(value))
                                        }
                                    }
                                    delete(body.build())
                                }
                                // Each map entry becomes one form-data part. Entries whose value
                                // is a File carry a file name in their part header, and all other
                                // entries are sent as text.
                                content == B.a(26316) -> {
                                    val bodyParts = MultipartBody.Builder().setType(
                                        MultipartBody.FORM)
                                    Objects.requireNonNull(it.body, B.a(26319)).run {
                                        (this as Map<*, *>).forEach { (key, value) ->
                                            if (value is File) {
                                                // The part header is named by B.a(26318). Its value
                                                // joins B.a(26317), the map key, B.a(26310), the
                                                // file's name and a closing quote, so a key "doc"
                                                // and a file "a.pdf" appear in that order.
                                                val partHeaders =
                                                    headersOf(B.a(26318),
                                                        B.a(
                                                            26317
                                                        ) + "$key" + B.a(
                                                            26310
                                                        ) + "${value.name}" + "\"")
                                                // If guessContentTypeFromFile returns something
                                                // OkHttp cannot parse, toMediaTypeOrNull gives null
                                                // and the part is sent without a media type.
                                                val fileMediaType = guessContentTypeFromFile(
                                                    value).toMediaTypeOrNull()
                                                bodyParts.addPart(partHeaders, value.asRequestBody(
                                                    fileMediaType))
                                            } else {
                                                // Non-file parts omit the file name and get a null
                                                // media type, so only the part header describes
                                                // them.
                                                val partHeaders = headersOf(B.a(26318),
                                                    B.a(
                                                        26317
                                                    ) + "$key" + "\"")
                                                bodyParts.addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                            }
                                        }
                                    }
                                    delete(bodyParts.build())
                                }
                                // The body is serialized with the Moshi adapter for
                                // LTActivationDataRequest and sent under the media type parsed
                                // from content.
                                content == B.a(26305) -> {
                                    delete(Serializer.moshi.adapter(LTActivationDataRequest::class.java).toJson(it.body).toRequestBody(content.toMediaTypeOrNull()))
                                }
                                // This value is rejected with its own message, B.a(26311), which
                                // differs from the catch-all message B.a(26312).
                                content == B.a(26314) -> {
                                    throw UnsupportedOperationException(B.a(26311))
                                }
                                else -> throw UnsupportedOperationException(B.a(26312))
                            }

                        }
                }
                // Request.Builder defaults to GET, so no method call is needed, and the config
                // body is ignored.
                RequestMethod.GET -> {
                    Request.Builder()
                        .url(url)
                }
                // HEAD never sends a body, so the config body and content are not used.
                RequestMethod.HEAD -> {
                    Request.Builder()
                        .url(url)
                        .head()
                }
                // Uses the same order of body checks as DELETE, and each accepted body is passed
                // to patch.
                RequestMethod.PATCH -> {
                    Request.Builder()
                        .url(url).apply {
                            when {
                                (it.body) is File -> patch(
                                    (it.body as File).asRequestBody(content.toMediaTypeOrNull())
                                )
                                content == B.a(26315) -> {
                                    val body: FormBody.Builder = FormBody.Builder()
                                    Objects.requireNonNull(it.body, B.a(26319)).run {
                                        (this as Map<*, *>).forEach { (key, value) ->
                                            body.add(key as String, parameterToString(value))
                                        }
                                    }
                                    patch(body.build())
                                }
                                content == B.a(26316) -> {
                                    val bodyParts = MultipartBody.Builder().setType(
                                        MultipartBody.FORM)
                                    Objects.requireNonNull(it.body, B.a(26319)).run {
                                        (this as Map<*, *>).forEach { (key, value) ->
                                            if (value is File) {
                                                val partHeaders =
                                                    headersOf(B.a(26318),
                                                        B.a(
                                                            26317
                                                        ) + "$key" + B.a(
                                                            26310
                                                        ) + "${value.name}" + "\"")
                                                val fileMediaType = guessContentTypeFromFile(
                                                    value).toMediaTypeOrNull()
                                                bodyParts.addPart(partHeaders, value.asRequestBody(
                                                    fileMediaType))
                                            } else {
                                                val partHeaders = headersOf(B.a(26318),
                                                    B.a(
                                                        26317
                                                    ) + "$key" + "\"")
                                                bodyParts.addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                            }
                                        }
                                    }
                                    patch(bodyParts.build())
                                }
                                content == B.a(26305) -> {
                                    patch(Serializer.moshi.adapter(LTActivationDataRequest::class.java).toJson(it.body).toRequestBody(content.toMediaTypeOrNull()))
                                }
                                content == B.a(26314) -> {
                                    throw UnsupportedOperationException(B.a(26311))
                                }
                                else -> throw UnsupportedOperationException(B.a(26312))
                            }

                        }
                }
                // Uses the same order of body checks as DELETE, and each accepted body is passed
                // to put.
                RequestMethod.PUT -> {
                    Request.Builder()
                        .url(url).apply {
                            when {
                                (it.body) is File -> put(
                                    (it.body as File).asRequestBody(content.toMediaTypeOrNull())
                                )
                                content == B.a(26315) -> {
                                    val body: FormBody.Builder = FormBody.Builder()
                                    Objects.requireNonNull(it.body, B.a(26319)).run {
                                        (this as Map<*, *>).forEach { (key, value) ->
                                            body.add(key as String, parameterToString(value))
                                        }
                                    }
                                    put(body.build())
                                }
                                content == B.a(26316) -> {
                                    val bodyParts = MultipartBody.Builder().setType(
                                        MultipartBody.FORM)
                                    Objects.requireNonNull(it.body, B.a(26319)).run {
                                        (this as Map<*, *>).forEach { (key, value) ->
                                            if (value is File) {
                                                val partHeaders =
                                                    headersOf(B.a(26318),
                                                        B.a(
                                                            26317
                                                        ) + "$key" + B.a(
                                                            26310
                                                        ) + "${value.name}" + "\"")
                                                val fileMediaType = guessContentTypeFromFile(
                                                    value).toMediaTypeOrNull()
                                                bodyParts.addPart(partHeaders, (value ).asRequestBody(
                                                    fileMediaType))
                                            } else {
                                                val partHeaders = headersOf(B.a(26318),
                                                    B.a(
                                                        26317
                                                    ) + "$key" + "\"")
                                                bodyParts.addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                            }
                                        }
                                    }
                                    put(bodyParts.build())
                                }
                                content == B.a(26305) -> {
                                    put(Serializer.moshi.adapter(LTActivationDataRequest::class.java).toJson(it.body).toRequestBody(content.toMediaTypeOrNull()))
                                }
                                content == B.a(26314) -> {
                                    throw UnsupportedOperationException(B.a(26311))
                                }
                                else -> throw UnsupportedOperationException(B.a(26312))
                            }

                        }
                }
                // Uses the same order of body checks as DELETE, and each accepted body is passed
                // to post.
                RequestMethod.POST -> {
                    Request.Builder()
                        .url(url).apply {
                            when {
                                (it.body) is File -> post(
                                    (it.body as File).asRequestBody(content.toMediaTypeOrNull())
                                )
                                content == B.a(26315) -> {
                                    val body: FormBody.Builder = FormBody.Builder()
                                    Objects.requireNonNull(it.body, B.a(26319)).run {
                                        (this as Map<*, *>).forEach { (key, value) ->
                                            body.add(key as String, parameterToString(value))
                                        }
                                    }
                                    post(body.build())
                                }
                                content == B.a(26316) -> {
                                    val bodyParts = MultipartBody.Builder().setType(
                                        MultipartBody.FORM)
                                    Objects.requireNonNull(it.body, B.a(26319)).run {
                                        (this as Map<*, *>).forEach { (key, value) ->
                                            if (value is File) {
                                                val partHeaders =
                                                    headersOf(B.a(26318),
                                                        B.a(
                                                            26317
                                                        ) + "$key" + B.a(
                                                            26310
                                                        ) + "${value.name}" + "\"")
                                                val fileMediaType = guessContentTypeFromFile(
                                                    value).toMediaTypeOrNull()
                                                bodyParts.addPart(partHeaders, value.asRequestBody(
                                                    fileMediaType))
                                            } else {
                                                val partHeaders = headersOf(B.a(26318),
                                                    B.a(
                                                        26317
                                                    ) + "$key" + "\"")
                                                bodyParts.addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                            }
                                        }
                                    }
                                    post(bodyParts.build())
                                }
                                content == B.a(26305) -> {
                                    post(Serializer.moshi.adapter(LTActivationDataRequest::class.java).toJson(it.body).toRequestBody(content.toMediaTypeOrNull()))
                                }
                                content == B.a(26314) -> {
                                    throw UnsupportedOperationException(B.a(26311))
                                }
                                else -> throw UnsupportedOperationException(B.a(26312))
                            }

                        }
                }
                // Sets the method name B.a(26320) with a null body; OkHttp allows this only for
                // methods that do not require a body.
                RequestMethod.OPTIONS -> {
                    Request.Builder()
                        .url(url)
                        .method(B.a(26320), null)
                }
            }

        // Inside this lambda, it is each map entry, not the config. Every config header is added,
        // including the defaults filled in above, after the body has been chosen.
        it.headers.forEach {
            builder.addHeader(it.key, it.value)
        }

        // All the earlier failure checks throw before this point, so the coroutine below starts
        // only with a fully built request.
        val request = builder.build()
        // Runs the call asynchronously and cancels it if the coroutine is cancelled.
        suspendCancellableCoroutine<Response> { continuation ->
            val call = ApiClient.client.newCall(request)
            // Registering the canceller before enqueueing means a coroutine cancelled while the
            // call is in flight hands the call to ApiClientCallCanceller.
            continuation.invokeOnCancellation(ApiClientCallCanceller(call))
            // enqueue returns at once, and the coroutine stays suspended until
            // ContinuationCallback resumes the continuation.
            call.enqueue(ContinuationCallback(continuation))
        }
    }.run {
        // Keeps the media type before the first B.a(26302), lowercased, so the JSON check below
        // also ignores case.
        val contentType = header(B.a(26303))?.substringBefore(
            B.a(26302))?.lowercase(Locale.getDefault())

        // Order matters: informational is checked before success, and client error only after
        // success. Anything left over falls through to ServerErrorResponse. Every branch reads the
        // body at most once, which is needed because an OkHttp body can be consumed only once.
        when {
            isRedirect -> ClientErrorResponse<LTActivationSuccesResponse>(message, body?.string(), code, headers.toMultimap())
            // ResponseClassifier decides which codes count as informational. Such a response keeps
            // no body, only the message, code and headers.
            ResponseClassifier.isInformational(this) -> InformationalResponse<LTActivationSuccesResponse>(message, code, headers.toMultimap())
            // isSuccessful covers codes 200 to 299. An empty or missing body gives null data,
            // which the next stage turns into NullPointerException. For example, a 204 with no
            // content ends there.
            isSuccessful -> SuccessResponse(body?.string()?.let {
                if (it.isNotEmpty()) {
                    when {
                        LTActivationSuccesResponse::class.java == File::class.java -> {
                            val tempFile = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Files.createTempFile(B.a(26322), null).toFile()
                            } else kotlin.io.createTempFile(B.a(26323), null)
                            tempFile.deleteOnExit()
                            FileWriter(tempFile).buffered().apply {
                                write(it)
                                close()
                            }
                            tempFile as LTActivationSuccesResponse
                        }
                        // contentType is null when the response lacks the header, so such a
                        // success falls to the else branch and throws
                        // UnsupportedOperationException with B.a(26324).
                        contentType == B.a(26305) ->
                            Serializer.moshi.adapter<LTActivationSuccesResponse>().fromJson(it)
                        else -> throw UnsupportedOperationException(B.a(26324))
                    }
                } else null
            }, code, headers.toMultimap())
            // The raw body text is kept on the wrapper so it can appear in the exception message
            // built below.
            ResponseClassifier.isClientError(this) -> ClientErrorResponse<LTActivationSuccesResponse>(message, body?.string(), code, headers.toMultimap())
            else -> ServerErrorResponse<LTActivationSuccesResponse>(message, body?.string(), code, headers.toMultimap())
        }
    }.run {
        // Each branch casts this to the wrapper class that matches its responseType, so the casts
        // depend on that property agreeing with the class created above.
        when(responseType) {
            // requireNonNull turns null data, from an empty body, into NullPointerException with
            // B.a(26329). The cast then narrows the star-projected data to the declared return
            // type.
            ResponseType.Success -> Objects.requireNonNull((this as SuccessResponse<*>).data, B.a(26329)) as LTActivationSuccesResponse
            // No informational response is turned into a result; the caller gets
            // UnsupportedOperationException with B.a(26328).
            ResponseType.Informational -> throw UnsupportedOperationException(B.a(26328))
            ResponseType.Redirection -> throw UnsupportedOperationException(B.a(26327))
            // The message joins B.a(26326), the status code, a space and the body, or B.a(26304)
            // when there is no body. The exception also carries the code and the whole wrapper for
            // callers that need the headers.
            ResponseType.ClientError -> {
                val clientError = this as ClientErrorResponse<*>
                throw ClientException(B.a(26326) + clientError.statusCode + ' ' + (clientError.body ?: B.a(26304)),
                    clientError.statusCode, this)
            }
            // Builds ServerException the same way as the client error branch, starting its message
            // with B.a(26325).
            ResponseType.ServerError -> {
                val serverError = this as ServerErrorResponse<*>
                throw ServerException(B.a(26325) + serverError.statusCode + ' ' + (serverError.body ?: B.a(26304)),
                    serverError.statusCode, this)
            }
        }
    }
