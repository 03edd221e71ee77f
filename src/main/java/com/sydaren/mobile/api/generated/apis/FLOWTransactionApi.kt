/*
 * Sends three HTTP calls about a user's transactions and turns each reply into an
 * LTTransactionListResponse: delete one transaction, post one, or list them all. Each public
 * suspend function is paired with a build function that returns a RequestConfig holding the
 * method, the filled-in path, empty query and header maps, and the optional body. The suspend
 * function resolves the base URL, lets updateAuthParams adjust the config, assembles the URL,
 * defaults two headers, picks a body encoding by media type, and sends the call through OkHttp. It
 * then suspends until the reply arrives, classifies it by status into an ApiResponse, and either
 * returns the parsed body or throws ClientException, ServerException or
 * UnsupportedOperationException.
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

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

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
 * Passes basePath straight to the ApiClient constructor. The class declares no fields of its own,
 * so every call starts from a fresh RequestConfig and a fresh OkHttp request, and calls do not
 * share per-call state through this object.
 */
class FLOWTransactionApi(basePath: kotlin.String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        /**
         * Computed once, on first access, and cached for the life of the process. Because it is
         * the constructor's default argument, the system property is read when the first instance
         * is created without an explicit basePath; later changes to the property are not seen.
         */
        val defaultBasePath: String by lazy {
            // The two-argument getProperty returns its second argument when the property is not
            // set, so this never yields null.
            System.getProperties().getProperty(B.a(41689), B.a(41690))
        }
    }

    /**
     * Runs entirely on Dispatchers.IO, so the blocking body read further down stays off the
     * caller's thread. It returns the parsed list on a 2xx reply with a JSON body of the expected
     * media type. Every other outcome ends in an exception: bad base URL, unsupported media type,
     * non-success status, or an empty success body.
     */
    suspend fun deleteTransaction(userId: kotlin.String, instanceId: kotlin.String, transactionId: kotlin.String, ltVTSTransactionValidateRequest: com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest?): com.sydaren.mobile.api.generated.models.LTTransactionListResponse = withContext(Dispatchers.IO) {
        // These four values work together below: delimiter cuts parameters off a media type
        // string, bodyTypeHeader names the header that is both set on the request and read back
        // from the response, missingValue is the fallback for a null header or message, and
        // defaultMediaType is both the header default and the only media type parsed as JSON.
        val delimiter = B.a(19518)
        val bodyTypeHeader = B.a(19519)
        val missingValue = B.a(19520)
        val defaultMediaType = B.a(19521)

        // The config is created fresh for this call; its header map is written to further down, so
        // it must not be shared between calls.
        val localVariableConfig = buildDeleteRequest(userId = userId, instanceId = instanceId, transactionId = transactionId, ltVTSTransactionValidateRequest = ltVTSTransactionValidateRequest)
        // toHttpUrlOrNull returns null for a base URL that does not parse, which stops the call
        // with IllegalStateException before anything is sent.
        val directory = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(B.a(19548))
        // Called before the URL is assembled, so any change it makes to the config's path, query
        // or headers is picked up by the steps that follow.
        updateAuthParams(localVariableConfig)
        // trim('/') removes leading and trailing slashes so addPathSegments does not append empty
        // segments; for example, "/a/b/" becomes "a/b" and adds two segments after the base path.
        // addPathSegments splits on '/', so an id that contains '/' turns into extra segments.
        val urlBuilder = directory
            .newBuilder()
            .addPathSegments(localVariableConfig.path.trim('/'))
        // Each value in a key's list becomes its own pair: key k with ["x", "y"] gives k=x&k=y,
        // and a key with an empty list adds nothing.
        for ((key, values) in localVariableConfig.query) {
            for (value in values) {
                urlBuilder.addQueryParameter(key, value)
            }
        }
        val url = urlBuilder.build()

        // Fill in the default media type where a header is missing or empty
        if (localVariableConfig.headers[bodyTypeHeader].isNullOrEmpty()) {
            // isNullOrEmpty also matches a key that is present but empty, so an empty value is
            // overwritten rather than sent as is.
            localVariableConfig.headers[bodyTypeHeader] = defaultMediaType
        }

        val requiredHeader = B.a(19523)
        // The second header gets the same default value as the first, so unless the config already
        // held non-empty values, both headers carry defaultMediaType.
        if (localVariableConfig.headers[requiredHeader].isNullOrEmpty()) {
            localVariableConfig.headers[requiredHeader] = defaultMediaType
        }

        val headers = localVariableConfig.headers
        // Both keys were filled just above, so the elvis fallback does not fire for a null here.
        // The check below throws only when the stored value itself equals missingValue.
        val bodyType = headers[bodyTypeHeader] ?: missingValue

        if (bodyType == missingValue) {
            throw IllegalStateException(B.a(19547))
        }

        val requiredValue = headers[requiredHeader] ?: missingValue

        if (requiredValue == missingValue) {
            throw IllegalStateException(B.a(19546))
        }

        // Takes the text before the first delimiter, or the whole value when there is none, and
        // lowercases it. A value "X<delimiter>rest" therefore becomes "x", so parameters after the
        // delimiter do not affect the comparisons below.
        val mediaType = (headers[bodyTypeHeader] as String).substringBefore(delimiter).lowercase(Locale.getDefault())

        // buildDeleteRequest sets DELETE, so this call takes the DELETE branch. The when is used
        // as an expression and must cover every RequestMethod, so adding an enum value means
        // adding a branch here and in the two functions below.
        val request = when (localVariableConfig.method) {
            RequestMethod.DELETE -> {
                // Typed as Any? so the File and Map checks below can test whatever body the config
                // carries.
                val content: Any? = localVariableConfig.body
                Request.Builder().url(url).delete(
                    when {
                        // A File body is checked first, before any media type test, so it is
                        // always sent raw, labelled with the header's media type;
                        // toMediaTypeOrNull yields null when that text does not parse.
                        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                        // The multipart branch turns each map entry into one form part. It expects
                        // the body to be a Map<String, Any?>; any other body type makes the cast
                        // throw ClassCastException.
                        mediaType == B.a(19532) -> MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .apply {
                                for ((key, value) in content as Map<String, Any?>) {
                                    if (value is File) {
                                        // The header value for a file part is built from two fixed
                                        // pieces, the map key, the file's name and a closing
                                        // quote. The part's content type comes from
                                        // guessContentTypeFromFile and is null when that text does
                                        // not parse.
                                        val partHeaders = Headers.headersOf(B.a(19534), B.a(19533) + key + B.a(19526) + value.name + "\"")
                                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        // A non-file value becomes text through parameterToString
                                        // and is sent with no content type of its own, because the
                                        // media type passed is null.
                                        addPart(Headers.headersOf(B.a(19534), B.a(19533) + key + "\""), parameterToString(value).toRequestBody(null))
                                    }
                                }
                            }.build()
                        // FormBody builds a URL-encoded form with one field per entry, added in
                        // the map's iteration order. The same Map cast as in the multipart branch
                        // applies.
                        mediaType == B.a(19531) -> FormBody.Builder()
                            .apply {
                                for ((key, value) in content as Map<String, Any?>) {
                                    add(key, parameterToString(value))
                                }
                            }.build()
                        // When the media type equals the default, the body is serialized to JSON
                        // text with a Moshi adapter for the request model and sent with mediaType
                        // as its content type.
                        mediaType == defaultMediaType -> Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java)
                            .toJson(content as LTVTSTransactionValidateRequest?)
                            .toRequestBody(mediaType.toMediaTypeOrNull())
                        // One known media type is rejected explicitly, and any other unmatched
                        // type falls through to else. Both throw UnsupportedOperationException
                        // before a request is built, so nothing is sent.
                        mediaType == B.a(19530) -> throw UnsupportedOperationException(B.a(19527))
                        else -> throw UnsupportedOperationException(B.a(19528))
                    }
                )
            }
            // OkHttp's builder uses GET unless told otherwise, so the URL alone is enough; any
            // body in the config is not used.
            RequestMethod.GET -> Request.Builder().url(url)
            // HEAD requests carry no body, so the config body is not used here either.
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            // The PATCH, PUT and POST branches repeat the DELETE body selection line for line. A
            // change to how bodies are encoded has to be made in all four, in all three functions.
            RequestMethod.PATCH -> {
                val content: Any? = localVariableConfig.body
                Request.Builder().url(url).patch(
                    when {
                        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == B.a(19532) -> MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .apply {
                                for ((key, value) in content as Map<String, Any?>) {
                                    if (value is File) {
                                        val partHeaders = Headers.headersOf(B.a(19534), B.a(19533) + key + B.a(19526) + value.name + "\"")
                                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        addPart(Headers.headersOf(B.a(19534), B.a(19533) + key + "\""), parameterToString(value).toRequestBody(null))
                                    }
                                }
                            }.build()
                        mediaType == B.a(19531) -> FormBody.Builder()
                            .apply {
                                for ((key, value) in content as Map<String, Any?>) {
                                    add(key, parameterToString(value))
                                }
                            }.build()
                        mediaType == defaultMediaType -> Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java)
                            .toJson(content as LTVTSTransactionValidateRequest?)
                            .toRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == B.a(19530) -> throw UnsupportedOperationException(B.a(19527))
                        else -> throw UnsupportedOperationException(B.a(19528))
                    }
                )
            }
            RequestMethod.PUT -> {
                val content: Any? = localVariableConfig.body
                Request.Builder().url(url).put(
                    when {
                        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == B.a(19532) -> MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .apply {
                                for ((key, value) in content as Map<String, Any?>) {
                                    if (value is File) {
                                        val partHeaders = Headers.headersOf(B.a(19534), B.a(19533) + key + B.a(19526) + value.name + "\"")
                                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        addPart(Headers.headersOf(B.a(19534), B.a(19533) + key + "\""), parameterToString(value).toRequestBody(null))
                                    }
                                }
                            }.build()
                        mediaType == B.a(19531) -> FormBody.Builder()
                            .apply {
                                for ((key, value) in content as Map<String, Any?>) {
                                    add(key, parameterToString(value))
                                }
                            }.build()
                        mediaType == defaultMediaType -> Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java)
                            .toJson(content as LTVTSTransactionValidateRequest?)
                            .toRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == B.a(19530) -> throw UnsupportedOperationException(B.a(19527))
                        else -> throw UnsupportedOperationException(B.a(19528))
                    }
                )
            }
            RequestMethod.POST -> {
                val content: Any? = localVariableConfig.body
                Request.Builder().url(url).post(
                    when {
                        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == B.a(19532) -> MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .apply {
                                for ((key, value) in content as Map<String, Any?>) {
                                    if (value is File) {
                                        val partHeaders = Headers.headersOf(B.a(19534), B.a(19533) + key + B.a(19526) + value.name + "\"")
                                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        addPart(Headers.headersOf(B.a(19534), B.a(19533) + key + "\""), parameterToString(value).toRequestBody(null))
                                    }
                                }
                            }.build()
                        mediaType == B.a(19531) -> FormBody.Builder()
                            .apply {
                                for ((key, value) in content as Map<String, Any?>) {
                                    add(key, parameterToString(value))
                                }
                            }.build()
                        mediaType == defaultMediaType -> Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java)
                            .toJson(content as LTVTSTransactionValidateRequest?)
                            .toRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == B.a(19530) -> throw UnsupportedOperationException(B.a(19527))
                        else -> throw UnsupportedOperationException(B.a(19528))
                    }
                )
            }
            // OPTIONS goes through the generic method() call with a null body; OkHttp accepts a
            // null body only for methods that do not require one.
            RequestMethod.OPTIONS -> Request.Builder().url(url).method(B.a(19536), null)
        }

        // Headers from config
        for ((key, value) in headers) {
            // headers is the same map object as the config's, so the two defaults written above
            // are included. addHeader appends rather than replaces, and because the map keys are
            // unique, each header is added once.
            request.addHeader(key, value)
        }

        // The request is built only here, after all headers are added. The coroutine stays
        // suspended until the continuation handed to ContinuationCallback is resumed.
        val response = suspendCancellableCoroutine<Response> { cont ->
            val call = clientLazy.newCall(request.build())
            // Registered before enqueue, so cancelling the coroutine at any point after this line
            // also cancels the in-flight OkHttp call.
            cont.invokeOnCancellation { call.cancel() }
            // enqueue runs the call on OkHttp's own threads, so no IO-dispatcher thread is held
            // while the reply is awaited.
            call.enqueue(ContinuationCallback(cont))
        }

        // Null when the reply has no such header. Otherwise it is cut and lowercased the same way
        // as the request's media type, so the two can be compared directly below.
        val responseMediaType = response.header(bodyTypeHeader)?.substringBefore(delimiter)?.lowercase(Locale.getDefault())

        // Classify the response by its status before reading the body
        val localVarResponse: ApiResponse<LTTransactionListResponse?> = when {
            // Redirects are tested before success and are wrapped as ClientErrorResponse with the
            // body text. body?.string() reads the whole body into memory and closes it.
            response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            // An informational reply is wrapped without reading its body.
            response.isInformational -> InformationalResponse(response.message, response.code, response.headers.toMultimap())
            response.isSuccessful -> {
                val body = response.body
                // The body is read once into bodyContent, because OkHttp's string() consumes the
                // stream and cannot be called a second time.
                val data: LTTransactionListResponse? = if (body != null) {
                    val bodyContent = body.string()
                    // An empty body gives null data rather than a parse attempt. For example, a
                    // 204 reply with no content reaches this else and stores null.
                    if (bodyContent.isNotEmpty()) {
                        if (LTTransactionListResponse::class.java == File::class.java) {
                            val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Files.createTempFile(B.a(19538), null).toFile()
                            } else {
                                createTempFile(B.a(19539), null)
                            }
                            file.deleteOnExit()
                            val out = BufferedWriter(FileWriter(file))
                            out.write(bodyContent)
                            out.close()
                            file as LTTransactionListResponse
                        } else {
                            // A non-empty success body must be labelled with defaultMediaType. A
                            // missing header (null) or any other type throws
                            // UnsupportedOperationException, even though the status was 2xx.
                            if (responseMediaType != defaultMediaType) {
                                throw UnsupportedOperationException(B.a(19540))
                            }
                            // Moshi returns null for a JSON null literal and throws out of this
                            // call for malformed JSON or JSON that does not fit the model.
                            Serializer.moshi.adapter<LTTransactionListResponse>().fromJson(bodyContent)
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
                // The data may be null here, because of an empty body, a missing body or a JSON
                // null. The status code and headers are kept alongside it.
                SuccessResponse(data, response.code, response.headers.toMultimap())
            }
            // Any status not matched by the earlier tests and not a client error is wrapped as
            // ServerErrorResponse, whatever its code.
            response.isClientError -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            else -> ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        }

        // This when is the last expression of the withContext block, so the value of the Success
        // branch is what deleteTransaction returns.
        when (localVarResponse.responseType) {
            // A null data value cannot be cast to the non-null return type, so the empty-body case
            // above surfaces as an exception here rather than as a null result.
            ResponseType.Success -> (localVarResponse as SuccessResponse<*>).data as LTTransactionListResponse
            // Informational and redirection results are not returned to the caller; both end as
            // UnsupportedOperationException.
            ResponseType.Informational -> throw UnsupportedOperationException(B.a(19544))
            ResponseType.Redirection -> throw UnsupportedOperationException(B.a(19543))
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientErrorResponse<*>
                // The message is a fixed prefix, then the status code, a space, and the reply
                // message, or missingValue when that message is null; a 404 with message "Not
                // Found" gives prefix + "404 Not Found". The whole response object is attached so
                // callers can inspect the body text.
                throw ClientException("${B.a(19542)}${localVarError.statusCode} ${localVarError.message ?: missingValue}", localVarError.statusCode, localVarResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerErrorResponse<*>
                // Built the same way as the client error message; callers can tell the two apart
                // by exception type, and both carry the status code.
                throw ServerException("${B.a(19541)}${localVarError.statusCode} ${localVarError.message ?: missingValue}", localVarError.statusCode, localVarResponse)
            }
        }
    }

    /**
     * Does no network work; it only describes the call. Each replace changes every occurrence of
     * its placeholder, and the three run in order, so an earlier id that contains a later
     * placeholder has that text replaced as well.
     */
    fun buildDeleteRequest(userId: kotlin.String, instanceId: kotlin.String, transactionId: kotlin.String, ltVTSTransactionValidateRequest: com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest?): RequestConfig<com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest?> {
        // The body may be null; deleteTransaction passes it as it is to whichever encoding branch
        // applies.
        val localVariableBody: com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest? = ltVTSTransactionValidateRequest
        // Query and header maps start empty and mutable, because deleteTransaction writes default
        // headers into the header map after this returns.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String,String> = mutableMapOf()
        val localVariableConfig = RequestConfig<com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest?>(
            method = RequestMethod.DELETE,
            path = B.a(4792).replace(B.a(4793), userId).replace(B.a(4794), instanceId).replace(B.a(4795), transactionId),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )
        return localVariableConfig
    }

    /**
     * Follows the same pipeline as deleteTransaction; only the config differs, since it comes from
     * buildPostRequest with method POST. The reply is parsed and classified in the same way.
     */
    suspend fun postTransaction(userId: kotlin.String, instanceId: kotlin.String, transactionId: kotlin.String, ltVTSTransactionValidateRequest: com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest?): com.sydaren.mobile.api.generated.models.LTTransactionListResponse = withContext(Dispatchers.IO) {
        // The same four roles as in deleteTransaction: cutting parameters off media types, the
        // header name, the fallback, and the JSON media type.
        val delimiter = B.a(16633)
        val bodyTypeHeader = B.a(16634)
        val missingValue = B.a(16635)
        val defaultMediaType = B.a(16636)

        val localVariableConfig = buildPostRequest(userId = userId, instanceId = instanceId, transactionId = transactionId, ltVTSTransactionValidateRequest = ltVTSTransactionValidateRequest)
        // A base URL that does not parse stops the call here, before updateAuthParams runs and
        // before any request is built.
        val directory = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(B.a(16663))
        // Must stay ahead of the URL building, because the path and query are read from the config
        // only after this call.
        updateAuthParams(localVariableConfig)
        val urlBuilder = directory
            .newBuilder()
            .addPathSegments(localVariableConfig.path.trim('/'))
        for ((key, values) in localVariableConfig.query) {
            for (value in values) {
                urlBuilder.addQueryParameter(key, value)
            }
        }
        val url = urlBuilder.build()

        // Fill in the default media type where a header is missing or empty
        if (localVariableConfig.headers[bodyTypeHeader].isNullOrEmpty()) {
            localVariableConfig.headers[bodyTypeHeader] = defaultMediaType
        }

        // Receives the same default as the first header when it is absent or empty, so the check
        // further down finds a value unless one equal to missingValue was stored.
        val requiredHeader = B.a(16638)
        if (localVariableConfig.headers[requiredHeader].isNullOrEmpty()) {
            localVariableConfig.headers[requiredHeader] = defaultMediaType
        }

        val headers = localVariableConfig.headers
        val bodyType = headers[bodyTypeHeader] ?: missingValue

        if (bodyType == missingValue) {
            throw IllegalStateException(B.a(16662))
        }

        val requiredValue = headers[requiredHeader] ?: missingValue

        if (requiredValue == missingValue) {
            throw IllegalStateException(B.a(16661))
        }

        // Compared below against fixed media types; because of the lowercasing, a header written
        // in upper case still matches.
        val mediaType = (headers[bodyTypeHeader] as String).substringBefore(delimiter).lowercase(Locale.getDefault())

        // buildPostRequest sets POST, so this call takes the POST branch further down; the other
        // branches follow the same rules with their own OkHttp verb.
        val request = when (localVariableConfig.method) {
            RequestMethod.DELETE -> {
                val content: Any? = localVariableConfig.body
                Request.Builder().url(url).delete(
                    when {
                        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == B.a(16647) -> MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .apply {
                                for ((key, value) in content as Map<String, Any?>) {
                                    if (value is File) {
                                        val partHeaders = Headers.headersOf(B.a(16649), B.a(16648) + key + B.a(16641) + value.name + "\"")
                                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        addPart(Headers.headersOf(B.a(16649), B.a(16648) + key + "\""), parameterToString(value).toRequestBody(null))
                                    }
                                }
                            }.build()
                        mediaType == B.a(16646) -> FormBody.Builder()
                            .apply {
                                for ((key, value) in content as Map<String, Any?>) {
                                    add(key, parameterToString(value))
                                }
                            }.build()
                        mediaType == defaultMediaType -> Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java)
                            .toJson(content as LTVTSTransactionValidateRequest?)
                            .toRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == B.a(16645) -> throw UnsupportedOperationException(B.a(16642))
                        else -> throw UnsupportedOperationException(B.a(16643))
                    }
                )
            }
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            RequestMethod.PATCH -> {
                val content: Any? = localVariableConfig.body
                Request.Builder().url(url).patch(
                    when {
                        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == B.a(16647) -> MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .apply {
                                for ((key, value) in content as Map<String, Any?>) {
                                    if (value is File) {
                                        val partHeaders = Headers.headersOf(B.a(16649), B.a(16648) + key + B.a(16641) + value.name + "\"")
                                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        addPart(Headers.headersOf(B.a(16649), B.a(16648) + key + "\""), parameterToString(value).toRequestBody(null))
                                    }
                                }
                            }.build()
                        mediaType == B.a(16646) -> FormBody.Builder()
                            .apply {
                                for ((key, value) in content as Map<String, Any?>) {
                                    add(key, parameterToString(value))
                                }
                            }.build()
                        mediaType == defaultMediaType -> Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java)
                            .toJson(content as LTVTSTransactionValidateRequest?)
                            .toRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == B.a(16645) -> throw UnsupportedOperationException(B.a(16642))
                        else -> throw UnsupportedOperationException(B.a(16643))
                    }
                )
            }
            RequestMethod.PUT -> {
                val content: Any? = localVariableConfig.body
                Request.Builder().url(url).put(
                    when {
                        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == B.a(16647) -> MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .apply {
                                for ((key, value) in content as Map<String, Any?>) {
                                    if (value is File) {
                                        val partHeaders = Headers.headersOf(B.a(16649), B.a(16648) + key + B.a(16641) + value.name + "\"")
                                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        addPart(Headers.headersOf(B.a(16649), B.a(16648) + key + "\""), parameterToString(value).toRequestBody(null))
                                    }
                                }
                            }.build()
                        mediaType == B.a(16646) -> FormBody.Builder()
                            .apply {
                                for ((key, value) in content as Map<String, Any?>) {
                                    add(key, parameterToString(value))
                                }
                            }.build()
                        mediaType == defaultMediaType -> Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java)
                            .toJson(content as LTVTSTransactionValidateRequest?)
                            .toRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == B.a(16645) -> throw UnsupportedOperationException(B.a(16642))
                        else -> throw UnsupportedOperationException(B.a(16643))
                    }
                )
            }
            // The branch this function takes. A File body is sent raw; otherwise the header's
            // media type decides between multipart, URL-encoded form, JSON or an exception.
            RequestMethod.POST -> {
                val content: Any? = localVariableConfig.body
                Request.Builder().url(url).post(
                    when {
                        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                        // Map entries whose value is a File become file parts with their own
                        // guessed type; all other values become plain text parts.
                        mediaType == B.a(16647) -> MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .apply {
                                for ((key, value) in content as Map<String, Any?>) {
                                    if (value is File) {
                                        val partHeaders = Headers.headersOf(B.a(16649), B.a(16648) + key + B.a(16641) + value.name + "\"")
                                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        addPart(Headers.headersOf(B.a(16649), B.a(16648) + key + "\""), parameterToString(value).toRequestBody(null))
                                    }
                                }
                            }.build()
                        mediaType == B.a(16646) -> FormBody.Builder()
                            .apply {
                                for ((key, value) in content as Map<String, Any?>) {
                                    add(key, parameterToString(value))
                                }
                            }.build()
                        // With the default headers left in place, the media type equals
                        // defaultMediaType, so the request model is sent as JSON by this line.
                        mediaType == defaultMediaType -> Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java)
                            .toJson(content as LTVTSTransactionValidateRequest?)
                            .toRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == B.a(16645) -> throw UnsupportedOperationException(B.a(16642))
                        else -> throw UnsupportedOperationException(B.a(16643))
                    }
                )
            }
            RequestMethod.OPTIONS -> Request.Builder().url(url).method(B.a(16651), null)
        }

        // Headers from config
        for ((key, value) in headers) {
            request.addHeader(key, value)
        }

        // The request is frozen by build() inside the suspending block, so headers added after
        // this point would not be sent.
        val response = suspendCancellableCoroutine<Response> { cont ->
            val call = clientLazy.newCall(request.build())
            // Without this handler, a cancelled coroutine would leave the HTTP call running in the
            // background.
            cont.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(cont))
        }

        // Read before the body, from the reply's headers; it is used only on the success path to
        // decide whether the body can be parsed.
        val responseMediaType = response.header(bodyTypeHeader)?.substringBefore(delimiter)?.lowercase(Locale.getDefault())

        // Classify the response by its status before reading the body
        val localVarResponse: ApiResponse<LTTransactionListResponse?> = when {
            // The first matching test wins, so a redirect is never treated as success or as a
            // server error.
            response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            response.isInformational -> InformationalResponse(response.message, response.code, response.headers.toMultimap())
            response.isSuccessful -> {
                val body = response.body
                val data: LTTransactionListResponse? = if (body != null) {
                    // Reads the whole reply into memory; very large bodies are held as one String
                    // before parsing.
                    val bodyContent = body.string()
                    if (bodyContent.isNotEmpty()) {
                        if (LTTransactionListResponse::class.java == File::class.java) {
                            val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Files.createTempFile(B.a(16653), null).toFile()
                            } else {
                                createTempFile(B.a(16654), null)
                            }
                            file.deleteOnExit()
                            val out = BufferedWriter(FileWriter(file))
                            out.write(bodyContent)
                            out.close()
                            file as LTTransactionListResponse
                        } else {
                            // Guards the parse: only bodies labelled with the JSON media type
                            // reach Moshi.
                            if (responseMediaType != defaultMediaType) {
                                throw UnsupportedOperationException(B.a(16655))
                            }
                            // The result type is fixed to LTTransactionListResponse, the same
                            // model that deleteTransaction and getTransactions return.
                            Serializer.moshi.adapter<LTTransactionListResponse>().fromJson(bodyContent)
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
                // Wraps the data with its code and headers, so the final when can unwrap it by
                // responseType.
                SuccessResponse(data, response.code, response.headers.toMultimap())
            }
            response.isClientError -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            else -> ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        }

        when (localVarResponse.responseType) {
            // Returns the parsed list; a null result from an empty body or a JSON null fails this
            // cast.
            ResponseType.Success -> (localVarResponse as SuccessResponse<*>).data as LTTransactionListResponse
            ResponseType.Informational -> throw UnsupportedOperationException(B.a(16659))
            ResponseType.Redirection -> throw UnsupportedOperationException(B.a(16658))
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientErrorResponse<*>
                // The statusCode is passed both in the message and as its own argument, so callers
                // do not need to parse the message text.
                throw ClientException("${B.a(16657)}${localVarError.statusCode} ${localVarError.message ?: missingValue}", localVarError.statusCode, localVarResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerErrorResponse<*>
                // Raised for every reply that fell through to the ServerErrorResponse branch
                // above.
                throw ServerException("${B.a(16656)}${localVarError.statusCode} ${localVarError.message ?: missingValue}", localVarError.statusCode, localVarResponse)
            }
        }
    }

    /**
     * Describes the POST call without sending it. The path template and its three placeholders are
     * replaced in order, like in buildDeleteRequest, and the header map is left mutable for
     * postTransaction to fill.
     */
    fun buildPostRequest(userId: kotlin.String, instanceId: kotlin.String, transactionId: kotlin.String, ltVTSTransactionValidateRequest: com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest?): RequestConfig<com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest?> {
        val localVariableBody: com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest? = ltVTSTransactionValidateRequest
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String,String> = mutableMapOf()
        val localVariableConfig = RequestConfig<com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest?>(
            method = RequestMethod.POST,
            path = B.a(4799).replace(B.a(4800), userId).replace(B.a(4801), instanceId).replace(B.a(4802), transactionId),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )
        return localVariableConfig
    }

    /**
     * Lists the transactions for one user and instance with a GET that has no body. It shares the
     * URL, header and reply handling with the two functions above, and it throws in the same
     * cases.
     */
    suspend fun getTransactions(userId: kotlin.String, instanceId: kotlin.String): com.sydaren.mobile.api.generated.models.LTTransactionListResponse = withContext(Dispatchers.IO) {
        // The same roles again; the request media type is still computed, although a GET sends no
        // body.
        val delimiter = B.a(39406)
        val bodyTypeHeader = B.a(39407)
        val missingValue = B.a(39408)
        val defaultMediaType = B.a(39409)

        // Only two ids are needed, so the path has no transaction segment to fill.
        val localVariableConfig = buildGetRequest(userId = userId, instanceId = instanceId)
        val directory = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(B.a(39436))
        // Runs before URL assembly, as in the other two functions, so any query parameters it adds
        // end up on the GET URL.
        updateAuthParams(localVariableConfig)
        val urlBuilder = directory
            .newBuilder()
            .addPathSegments(localVariableConfig.path.trim('/'))
        for ((key, values) in localVariableConfig.query) {
            for (value in values) {
                urlBuilder.addQueryParameter(key, value)
            }
        }
        val url = urlBuilder.build()

        // Fill in the default media type where a header is missing or empty
        if (localVariableConfig.headers[bodyTypeHeader].isNullOrEmpty()) {
            localVariableConfig.headers[bodyTypeHeader] = defaultMediaType
        }

        val requiredHeader = B.a(39411)
        if (localVariableConfig.headers[requiredHeader].isNullOrEmpty()) {
            localVariableConfig.headers[requiredHeader] = defaultMediaType
        }

        val headers = localVariableConfig.headers
        val bodyType = headers[bodyTypeHeader] ?: missingValue

        if (bodyType == missingValue) {
            throw IllegalStateException(B.a(39435))
        }

        val requiredValue = headers[requiredHeader] ?: missingValue

        if (requiredValue == missingValue) {
            throw IllegalStateException(B.a(39434))
        }

        // For this GET the value is computed and checked but not used to pick a body, since the
        // GET branch below attaches none.
        val mediaType = (headers[bodyTypeHeader] as String).substringBefore(delimiter).lowercase(Locale.getDefault())

        // buildGetRequest sets GET, so the GET branch is the one taken and none of the body
        // branches run for this call.
        val request = when (localVariableConfig.method) {
            RequestMethod.DELETE -> {
                val content: Any? = localVariableConfig.body
                Request.Builder().url(url).delete(
                    when {
                        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == B.a(39420) -> MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .apply {
                                for ((key, value) in content as Map<String, Any?>) {
                                    if (value is File) {
                                        val partHeaders = Headers.headersOf(B.a(39422), B.a(39421) + key + B.a(39414) + value.name + "\"")
                                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        addPart(Headers.headersOf(B.a(39422), B.a(39421) + key + "\""), parameterToString(value).toRequestBody(null))
                                    }
                                }
                            }.build()
                        mediaType == B.a(39419) -> FormBody.Builder()
                            .apply {
                                for ((key, value) in content as Map<String, Any?>) {
                                    add(key, parameterToString(value))
                                }
                            }.build()
                        // In this function the body type is Unit, so the JSON branches here use a
                        // Unit adapter and a Unit cast instead of the request model.
                        mediaType == defaultMediaType -> Serializer.moshi.adapter(Unit::class.java)
                            .toJson(content as Unit?)
                            .toRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == B.a(39418) -> throw UnsupportedOperationException(B.a(39415))
                        else -> throw UnsupportedOperationException(B.a(39416))
                    }
                )
            }
            // The branch this function takes: URL only, with OkHttp's default GET method and no
            // body.
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            RequestMethod.PATCH -> {
                val content: Any? = localVariableConfig.body
                Request.Builder().url(url).patch(
                    when {
                        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == B.a(39420) -> MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .apply {
                                for ((key, value) in content as Map<String, Any?>) {
                                    if (value is File) {
                                        val partHeaders = Headers.headersOf(B.a(39422), B.a(39421) + key + B.a(39414) + value.name + "\"")
                                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        addPart(Headers.headersOf(B.a(39422), B.a(39421) + key + "\""), parameterToString(value).toRequestBody(null))
                                    }
                                }
                            }.build()
                        mediaType == B.a(39419) -> FormBody.Builder()
                            .apply {
                                for ((key, value) in content as Map<String, Any?>) {
                                    add(key, parameterToString(value))
                                }
                            }.build()
                        mediaType == defaultMediaType -> Serializer.moshi.adapter(Unit::class.java)
                            .toJson(content as Unit?)
                            .toRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == B.a(39418) -> throw UnsupportedOperationException(B.a(39415))
                        else -> throw UnsupportedOperationException(B.a(39416))
                    }
                )
            }
            RequestMethod.PUT -> {
                val content: Any? = localVariableConfig.body
                Request.Builder().url(url).put(
                    when {
                        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == B.a(39420) -> MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .apply {
                                for ((key, value) in content as Map<String, Any?>) {
                                    if (value is File) {
                                        val partHeaders = Headers.headersOf(B.a(39422), B.a(39421) + key + B.a(39414) + value.name + "\"")
                                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        addPart(Headers.headersOf(B.a(39422), B.a(39421) + key + "\""), parameterToString(value).toRequestBody(null))
                                    }
                                }
                            }.build()
                        mediaType == B.a(39419) -> FormBody.Builder()
                            .apply {
                                for ((key, value) in content as Map<String, Any?>) {
                                    add(key, parameterToString(value))
                                }
                            }.build()
                        mediaType == defaultMediaType -> Serializer.moshi.adapter(Unit::class.java)
                            .toJson(content as Unit?)
                            .toRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == B.a(39418) -> throw UnsupportedOperationException(B.a(39415))
                        else -> throw UnsupportedOperationException(B.a(39416))
                    }
                )
            }
            RequestMethod.POST -> {
                val content: Any? = localVariableConfig.body
                Request.Builder().url(url).post(
                    when {
                        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == B.a(39420) -> MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .apply {
                                for ((key, value) in content as Map<String, Any?>) {
                                    if (value is File) {
                                        val partHeaders = Headers.headersOf(B.a(39422), B.a(39421) + key + B.a(39414) + value.name + "\"")
                                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        addPart(Headers.headersOf(B.a(39422), B.a(39421) + key + "\""), parameterToString(value).toRequestBody(null))
                                    }
                                }
                            }.build()
                        mediaType == B.a(39419) -> FormBody.Builder()
                            .apply {
                                for ((key, value) in content as Map<String, Any?>) {
                                    add(key, parameterToString(value))
                                }
                            }.build()
                        mediaType == defaultMediaType -> Serializer.moshi.adapter(Unit::class.java)
                            .toJson(content as Unit?)
                            .toRequestBody(mediaType.toMediaTypeOrNull())
                        mediaType == B.a(39418) -> throw UnsupportedOperationException(B.a(39415))
                        else -> throw UnsupportedOperationException(B.a(39416))
                    }
                )
            }
            RequestMethod.OPTIONS -> Request.Builder().url(url).method(B.a(39424), null)
        }

        // Headers from config
        for ((key, value) in headers) {
            request.addHeader(key, value)
        }

        // Suspends without blocking a thread until the reply arrives or the coroutine is
        // cancelled.
        val response = suspendCancellableCoroutine<Response> { cont ->
            val call = clientLazy.newCall(request.build())
            cont.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(cont))
        }

        // A GET reply without the content-type header leaves this null, which makes a non-empty
        // success body throw below.
        val responseMediaType = response.header(bodyTypeHeader)?.substringBefore(delimiter)?.lowercase(Locale.getDefault())

        // Classify the response by its status before reading the body
        val localVarResponse: ApiResponse<LTTransactionListResponse?> = when {
            // A redirect status is wrapped as a client error together with its body text, as in
            // the other two functions.
            response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            response.isInformational -> InformationalResponse(response.message, response.code, response.headers.toMultimap())
            response.isSuccessful -> {
                val body = response.body
                val data: LTTransactionListResponse? = if (body != null) {
                    val bodyContent = body.string()
                    if (bodyContent.isNotEmpty()) {
                        if (LTTransactionListResponse::class.java == File::class.java) {
                            val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Files.createTempFile(B.a(39426), null).toFile()
                            } else {
                                createTempFile(B.a(39427), null)
                            }
                            file.deleteOnExit()
                            val out = BufferedWriter(FileWriter(file))
                            out.write(bodyContent)
                            out.close()
                            file as LTTransactionListResponse
                        } else {
                            // The same media type gate applies to the list reply: a non-empty body
                            // of any other type throws.
                            if (responseMediaType != defaultMediaType) {
                                throw UnsupportedOperationException(B.a(39428))
                            }
                            // Parses the list reply; a JSON null yields null data, which the final
                            // cast then rejects.
                            Serializer.moshi.adapter<LTTransactionListResponse>().fromJson(bodyContent)
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
                SuccessResponse(data, response.code, response.headers.toMultimap())
            }
            response.isClientError -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            else -> ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        }

        when (localVarResponse.responseType) {
            // The parsed list is the function's result; an empty 2xx body fails this cast instead
            // of returning null.
            ResponseType.Success -> (localVarResponse as SuccessResponse<*>).data as LTTransactionListResponse
            ResponseType.Informational -> throw UnsupportedOperationException(B.a(39432))
            ResponseType.Redirection -> throw UnsupportedOperationException(B.a(39431))
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientErrorResponse<*>
                // Carries the status code and the whole response, like the client errors of the
                // other two calls.
                throw ClientException("${B.a(39430)}${localVarError.statusCode} ${localVarError.message ?: missingValue}", localVarError.statusCode, localVarResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerErrorResponse<*>
                // Any status that is neither success, redirect, informational nor client error
                // ends here as ServerException.
                throw ServerException("${B.a(39429)}${localVarError.statusCode} ${localVarError.message ?: missingValue}", localVarError.statusCode, localVarResponse)
            }
        }
    }

    /**
     * The body is always null and the config is typed Unit. Two placeholders are replaced in
     * order, userId then instanceId, and replace changes every occurrence of each.
     */
    fun buildGetRequest(userId: kotlin.String, instanceId: kotlin.String): RequestConfig<Unit> {
        val localVariableBody: Unit? = null
        // Left empty for getTransactions and updateAuthParams to fill; the header map must stay
        // mutable for the defaults written later.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String,String> = mutableMapOf()
        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = B.a(4805).replace(B.a(4806), userId).replace(B.a(4807), instanceId),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )
        return localVariableConfig
    }
}
