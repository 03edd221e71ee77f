/*
 * Sends one transaction-validate request for a given user, instance and transaction, and returns
 * the parsed LTTransactionListResponse or throws. The api object first produces a request
 * configuration holding method, path, query, headers and body. invoke resolves that configuration
 * against the client's base URL, fills in the headers keyed by contentTypeKey and acceptKey when
 * they are missing, and encodes the body according to media type and method. It then sends the
 * request on the shared OkHttp client while the coroutine is suspended. The response is sorted
 * into a wrapper by status, and that wrapper either yields the success data or becomes an
 * exception.
 */
package com.sydaren.mobile.api.generated.apis

import android.os.Build

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTTransactionListResponse
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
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
 * Holds the four identifiers and the request model only to forward them to
 * api.validateTransaction; nothing is cached between calls, so each invoke builds and sends a new
 * HTTP request.
 */
internal class TransactionValidateCall(
    private val api: GROUPAny2PushApi,
    private val userId: String,
    private val instanceId: String,
    private val transactionId: String,
    private val request: LTVTSTransactionValidateRequest,
) {
    /**
     * Called as an operator, as instance(), it suspends until the HTTP exchange finishes. It
     * returns only for a successful response whose body decodes; every other outcome ends in an
     * exception.
     */
    suspend operator fun invoke(): LTTransactionListResponse {
        // parameterSeparator cuts media-type strings at their first occurrence, both for the
        // outgoing header and for the response header at 327.
        val parameterSeparator = B.a(9149)
        val contentTypeKey = B.a(9150)
        // emptyDefault is the fallback for absent headers and absent status messages, and the
        // checks at 87 and 89 treat a header equal to it as unusable.
        val emptyDefault = B.a(9151)
        // defaultMediaType has three roles: the default for both headers, the media type that
        // selects JSON encoding of the request body, and the only response media type that gets
        // decoded.
        val defaultMediaType = B.a(9152)

        // The returned configuration supplies method, path, query, headers and body. Its headers
        // map is written to below, so it must be mutable.
        val t = api.validateTransaction(
            userId = userId,
            instanceId = instanceId,
            transactionId = transactionId,
            ltVTSTransactionValidateRequest = request,
        )
        // Viewing api as ApiClient gives access to baseUrl, updateAuthParams and guessContentType.
        val instance: ApiClient = api

        // A base URL that OkHttp cannot parse stops the call here, before any auth update or
        // network work.
        val otc = instance.baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(B.a(9179))
        // Runs before the configuration's path, query and headers are read, so any change it makes
        // to them reaches the built request.
        instance.updateAuthParams(t)

        // Trimming slashes from both ends lets addPathSegments append the path without empty
        // leading or trailing segments; for example, a path of "/a/b/" adds the segments a and b
        // under the base URL.
        val urlBuilder = otc.newBuilder().addPathSegments(t.path.trim('/'))
        // A key may carry several values, and each value becomes its own query parameter under the
        // same key, in list order. For example, key x with values 1 and 2 gives x=1&x=2, and a key
        // with an empty list adds nothing.
        t.query.forEach { query ->
            query.value.forEach { queryValue ->
                urlBuilder.addQueryParameter(query.key, queryValue)
            }
        }

        val url = urlBuilder.build()

        // A missing or empty value is replaced with defaultMediaType. A present value is kept as
        // it is, including anything after parameterSeparator.
        val contentType = (t.headers)[contentTypeKey]
        if (contentType.isNullOrEmpty()) {
            (t.headers)[contentTypeKey] = defaultMediaType
        }
        val acceptKey = B.a(9154)
        val accept = (t.headers)[acceptKey]
        // Same defaulting as above, for the header keyed by acceptKey.
        if (accept.isNullOrEmpty()) {
            (t.headers)[acceptKey] = defaultMediaType
        }
        // With the defaults written above, these reads find a value, so the exceptions at 87 and
        // 89 fire when the stored value equals emptyDefault itself.
        val typeContentType = (t.headers)[contentTypeKey] ?: emptyDefault

        if (typeContentType == emptyDefault) throw IllegalStateException(B.a(9178))
        val typeAccept = (t.headers)[acceptKey] ?: emptyDefault
        if (typeAccept == emptyDefault) throw IllegalStateException(B.a(9177))

        // only for body or multipart
        val contentTypeValue = (t.headers[contentTypeKey] as String)
            .substringBefore(parameterSeparator)
            .lowercase(Locale.getDefault())

        // These values build the multipart part headers and also supply the media types and
        // exception messages compared in the body branches below. A part header is partHeaderName
        // with a value made from partHeaderPrefix, the key and, for files, partFileSeparator plus
        // the file name.
        val partFileSeparator = B.a(9157)
        val unsupportedTypeMessage = B.a(9158)
        val unknownTypeMessage = B.a(9159)
        val unsupportedMediaType = B.a(9161)
        val formBodyMediaType = B.a(9162)
        val multipartBodyMediaType = B.a(9163)
        val partHeaderPrefix = B.a(9164)
        val partHeaderName = B.a(9165)

        // Only DELETE, PATCH, PUT and POST attach a body, and each picks it by the same ordered
        // rules; GET, HEAD and OPTIONS send none. contentTypeValue is matched by exact string
        // equality, which is why it is cut at parameterSeparator and lowercased first. When the
        // separator is absent, substringBefore returns the whole header.
        val builder = when (t.method) {
            RequestMethod.DELETE -> Request.Builder().url(url).delete(
                when {
                    // A File body wins over every content-type check and is streamed with the
                    // header's media type. toMediaTypeOrNull yields null for an unparseable value,
                    // and the body is then sent without a media type.
                    t.body is File -> {
                        val mediaType = contentTypeValue.toMediaTypeOrNull()
                        (t.body as File).asRequestBody(mediaType)
                    }

                    // The body is cast to Map<String, Any>; a body that is not a Map throws
                    // ClassCastException here, before any part is built.
                    contentTypeValue == multipartBodyMediaType -> {
                        val bodyMap = t.body as Map<String, Any>
                        val requestBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        // Each entry becomes one form-data part, in map iteration order. File
                        // values carry their name in the part header and a media type from
                        // guessContentType. Other values become text through api.valueToString and
                        // are sent with no media type. For example, key doc with file a.pdf gives
                        // partHeaderPrefix + "doc" + partFileSeparator + "a.pdf" followed by a
                        // closing quote.
                        bodyMap.forEach { (key, value) ->
                            if (value is File) {
                                val partHeaders = Headers.headersOf(
                                    partHeaderName,
                                    partHeaderPrefix + key + partFileSeparator + value.name + "\""
                                )
                                val fileMediaType = instance.guessContentType(value).toMediaTypeOrNull()
                                requestBodyBuilder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                            } else {
                                requestBodyBuilder.addPart(
                                    Headers.headersOf(partHeaderName, partHeaderPrefix + key + "\""),
                                    api.valueToString(value).toRequestBody(null)
                                )
                            }
                        }
                        requestBodyBuilder.build()
                    }

                    // Each entry becomes one form field whose value comes from api.valueToString.
                    // FormBody.Builder does the percent-encoding of names and values itself.
                    contentTypeValue == formBodyMediaType -> {
                        val bodyMap = t.body as Map<String, Any>
                        val requestBodyBuilder = FormBody.Builder()
                        bodyMap.forEach { (key, value) ->
                            requestBodyBuilder.add(key, api.valueToString(value))
                        }
                        requestBodyBuilder.build()
                    }

                    // The body is written as JSON by the Moshi adapter for
                    // LTVTSTransactionValidateRequest and sent with defaultMediaType as its media
                    // type.
                    contentTypeValue == defaultMediaType -> {
                        val mediaType = contentTypeValue.toMediaTypeOrNull()
                        Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java).toJson(t.body)
                            .toRequestBody(mediaType)
                    }

                    // A value equal to unsupportedMediaType and any value matched by no branch
                    // both abort before anything is sent, each with its own message.
                    contentTypeValue == unsupportedMediaType
                    -> throw UnsupportedOperationException(unsupportedTypeMessage)

                    else -> throw UnsupportedOperationException(unknownTypeMessage)
                }
            )

            // GET keeps the builder's default method, so only the URL here and the headers below
            // are set.
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            // PATCH uses the same body rules, in the same order, as DELETE above, so a change to
            // body handling must be made in all four bodied branches.
            RequestMethod.PATCH -> Request.Builder().url(url).patch(
                when {
                    t.body is File -> {
                        val mediaType = contentTypeValue.toMediaTypeOrNull()
                        (t.body as File).asRequestBody(mediaType)
                    }

                    contentTypeValue == multipartBodyMediaType -> {
                        val bodyMap = t.body as Map<String, Any>
                        val requestBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        bodyMap.forEach { (key, value) ->
                            if (value is File) {
                                val partHeaders = Headers.headersOf(
                                    partHeaderName,
                                    partHeaderPrefix + key + partFileSeparator + value.name + "\""
                                )
                                val fileMediaType = instance.guessContentType(value).toMediaTypeOrNull()
                                requestBodyBuilder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                            } else {
                                requestBodyBuilder.addPart(
                                    Headers.headersOf(partHeaderName, partHeaderPrefix + key + "\""),
                                    api.valueToString(value).toRequestBody(null)
                                )
                            }
                        }
                        requestBodyBuilder.build()
                    }

                    contentTypeValue == formBodyMediaType -> {
                        val bodyMap = t.body as Map<String, Any>
                        val requestBodyBuilder = FormBody.Builder()
                        bodyMap.forEach { (key, value) ->
                            requestBodyBuilder.add(key, api.valueToString(value))
                        }
                        requestBodyBuilder.build()
                    }

                    contentTypeValue == defaultMediaType -> {
                        val mediaType = contentTypeValue.toMediaTypeOrNull()
                        Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java).toJson(t.body)
                            .toRequestBody(mediaType)
                    }

                    contentTypeValue == unsupportedMediaType
                    -> throw UnsupportedOperationException(unsupportedTypeMessage)

                    else -> throw UnsupportedOperationException(unknownTypeMessage)
                }
            )

            // PUT repeats the DELETE body rules unchanged.
            RequestMethod.PUT -> Request.Builder().url(url).put(
                when {
                    t.body is File -> {
                        val mediaType = contentTypeValue.toMediaTypeOrNull()
                        (t.body as File).asRequestBody(mediaType)
                    }

                    contentTypeValue == multipartBodyMediaType -> {
                        val bodyMap = t.body as Map<String, Any>
                        val requestBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        bodyMap.forEach { (key, value) ->
                            if (value is File) {
                                val partHeaders = Headers.headersOf(
                                    partHeaderName,
                                    partHeaderPrefix + key + partFileSeparator + value.name + "\""
                                )
                                val fileMediaType = instance.guessContentType(value).toMediaTypeOrNull()
                                requestBodyBuilder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                            } else {
                                requestBodyBuilder.addPart(
                                    Headers.headersOf(partHeaderName, partHeaderPrefix + key + "\""),
                                    api.valueToString(value).toRequestBody(null)
                                )
                            }
                        }
                        requestBodyBuilder.build()
                    }

                    contentTypeValue == formBodyMediaType -> {
                        val bodyMap = t.body as Map<String, Any>
                        val requestBodyBuilder = FormBody.Builder()
                        bodyMap.forEach { (key, value) ->
                            requestBodyBuilder.add(key, api.valueToString(value))
                        }
                        requestBodyBuilder.build()
                    }

                    contentTypeValue == defaultMediaType -> {
                        val mediaType = contentTypeValue.toMediaTypeOrNull()
                        Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java).toJson(t.body)
                            .toRequestBody(mediaType)
                    }

                    contentTypeValue == unsupportedMediaType
                    -> throw UnsupportedOperationException(unsupportedTypeMessage)

                    else -> throw UnsupportedOperationException(unknownTypeMessage)
                }
            )

            // POST repeats the DELETE body rules unchanged.
            RequestMethod.POST -> Request.Builder().url(url).post(
                when {
                    t.body is File -> {
                        val mediaType = contentTypeValue.toMediaTypeOrNull()
                        (t.body as File).asRequestBody(mediaType)
                    }

                    contentTypeValue == multipartBodyMediaType -> {
                        val bodyMap = t.body as Map<String, Any>
                        val requestBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        bodyMap.forEach { (key, value) ->
                            if (value is File) {
                                val partHeaders = Headers.headersOf(
                                    partHeaderName,
                                    partHeaderPrefix + key + partFileSeparator + value.name + "\""
                                )
                                val fileMediaType = instance.guessContentType(value).toMediaTypeOrNull()
                                requestBodyBuilder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                            } else {
                                requestBodyBuilder.addPart(
                                    Headers.headersOf(partHeaderName, partHeaderPrefix + key + "\""),
                                    api.valueToString(value).toRequestBody(null)
                                )
                            }
                        }
                        requestBodyBuilder.build()
                    }

                    contentTypeValue == formBodyMediaType -> {
                        val bodyMap = t.body as Map<String, Any>
                        val requestBodyBuilder = FormBody.Builder()
                        bodyMap.forEach { (key, value) ->
                            requestBodyBuilder.add(key, api.valueToString(value))
                        }
                        requestBodyBuilder.build()
                    }

                    contentTypeValue == defaultMediaType -> {
                        val mediaType = contentTypeValue.toMediaTypeOrNull()
                        Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java).toJson(t.body)
                            .toRequestBody(mediaType)
                    }

                    contentTypeValue == unsupportedMediaType
                    -> throw UnsupportedOperationException(unsupportedTypeMessage)

                    else -> throw UnsupportedOperationException(unknownTypeMessage)
                }
            )

            // OPTIONS is set through method() with a null body, so no body is attached.
            RequestMethod.OPTIONS -> Request.Builder().url(url).method(B.a(9167), null)
        }

        // Every entry of the headers map, including the defaults written above, is added to the
        // request. The builder starts with no headers, so each key is added once here.
        t.headers.forEach { header ->
            builder.addHeader(header.key, header.value)
        }

        val request = builder.build()

        // Bridges OkHttp's asynchronous call into the coroutine. The call is created on the shared
        // ApiClient.client, and the continuation is handed to ContinuationCallback when the call
        // is enqueued.
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val call = ApiClient.client.newCall(request)

            // Registered before enqueue, so cancelling the coroutine at any point after this also
            // cancels the HTTP call.
            continuation.invokeOnCancellation {
                call.cancel()
            }

            call.enqueue(ContinuationCallback(continuation))
        }

        // This is null when the response has no header keyed by contentTypeKey. A null value sends
        // a non-empty success body to the UnsupportedOperationException in the success branch.
        val responseContentType = response.header(contentTypeKey)?.substringBefore(parameterSeparator)
            ?.lowercase(Locale.getDefault())

        // The checks run in order and the first match wins: redirects, then informational codes,
        // then 2xx through isSuccessful, then client errors. Anything left is treated as a server
        // error, and redirect responses are wrapped as ClientErrorResponse together with their
        // body text.
        val r = when {
            response.isRedirect -> ClientErrorResponse<Nothing>(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap(),
            )

            response.isInformational -> InformationalResponse<Nothing>(
                response.message,
                response.code,
                response.headers.toMultimap(),
            )

            // The body is read once with string(). An empty body gives null data, which the cast
            // at 398 then rejects with an exception.
            response.isSuccessful -> SuccessResponse<LTTransactionListResponse>(
                response.body?.let {
                    val string = it.string()
                    if (string.isEmpty()) {
                        null
                    } else {
                        when (LTTransactionListResponse::class.java) {
                            File::class.java -> {
                                val prefix = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    Files.createTempFile(B.a(9169), null).toFile()
                                } else {
                                    kotlin.io.createTempFile(B.a(9170), null)
                                }
                                prefix.deleteOnExit()
                                val fileWriter = FileWriter(prefix)
                                val bufferedWriter = BufferedWriter(fileWriter)
                                bufferedWriter.write(string)
                                bufferedWriter.close()
                                prefix as LTTransactionListResponse
                            }

                            else -> {
                                // Decoding happens only when the response media type, cut and
                                // lowercased like the request header, equals defaultMediaType.
                                when (responseContentType) {
                                    defaultMediaType -> Serializer.moshi.adapter<LTTransactionListResponse>()
                                        .fromJson(string)
                                    else -> throw UnsupportedOperationException(B.a(9171))
                                }
                            }

                        }
                    }
                },
                response.code,
                response.headers.toMultimap(),
            )

            response.isClientError -> ClientErrorResponse<Nothing>(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap(),
            )

            else -> ServerErrorResponse<Nothing>(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap(),
            )

        }

        // Turns the wrapper into the return value or an exception, according to its responseType.
        return when (r.responseType) {

            ResponseType.Success -> (r as SuccessResponse<*>).data as LTTransactionListResponse
            // Informational and redirection types end the call with UnsupportedOperationException
            // and no status detail.
            ResponseType.Informational -> throw UnsupportedOperationException(B.a(9175))
            ResponseType.Redirection -> throw UnsupportedOperationException(B.a(9174))
            ResponseType.ClientError -> {
                val localVarError = r as ClientErrorResponse<*>
                // The message is a fixed prefix, the status code, a space and the status message,
                // with emptyDefault when the message is null. For example, code 404 with message
                // "Not Found" gives prefix + "404 Not Found". The wrapper, which holds the body
                // text and headers, is passed as the third argument.
                throw ClientException(
                    "${B.a(9173)}${localVarError.statusCode} ${localVarError.message ?: emptyDefault}",
                    localVarError.statusCode,
                    localVarError
                )
            }

            // The message is built the same way as the client-error message, with its own prefix.
            // It is raised as ServerException for every status that no earlier check matched.
            ResponseType.ServerError -> {
                val localVarError = r as ServerErrorResponse<*>
                throw ServerException(
                    "${B.a(9172)}${localVarError.statusCode} ${localVarError.message ?: emptyDefault}",
                    localVarError.statusCode,
                    localVarError
                )
            }
        }

    }
}
