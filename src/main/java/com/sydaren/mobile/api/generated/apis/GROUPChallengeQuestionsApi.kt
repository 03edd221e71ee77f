/*
 * Wraps two challenge-question endpoints for one user: a GET that returns LTChallengeQuestions and
 * a POST that sends LTChallengeQuestionsAnswers. Each *Request method only assembles a
 * RequestConfig holding the method, the user ID placed into a path template, and fresh query and
 * header maps. The matching suspend method takes that config, lets ApiClient.updateAuthParams
 * adjust it, builds an OkHttp request against baseUrl, and suspends until the shared
 * ApiClient.client call completes. The response is classified into an ApiResponse subtype, then
 * turned into a return value or a thrown ClientException, ServerException or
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
import com.sydaren.mobile.api.generated.models.LTChallengeQuestions
import com.sydaren.mobile.api.generated.models.LTChallengeQuestionsAnswers
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.RequestConfig
import com.sydaren.mobile.impl.ResponseClassifier
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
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
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * The base path defaults to the lazily read companion value, so callers only pass one to target a
 * different server.
 */
class GROUPChallengeQuestionsApi(basePath: String = GROUPChallengeQuestionsApi.defaultBasePath) : ApiClient(
    basePath
) {
    companion object {
        /**
         * Read once, on first access, from the JVM system properties; B.a(12858) is the fallback
         * when the property named by B.a(12857) is not set. Later changes to that property do not
         * affect this value.
         */
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty(B.a(12857), B.a(12858))
        }
    }

    
    /**
     * Each occurrence of B.a(802) in the template B.a(801) is replaced case-sensitively by userId,
     * with no escaping. A slash inside userId therefore becomes a segment boundary when the
     * suspend method later calls addPathSegments.
     */
    fun userUserIdChallengeQuestionsGetRequest(userId: String): RequestConfig<Unit> {
        val localVariableBody: Unit? = null
        // Fresh maps on every call matter because the suspend method writes default headers into
        // this map, and a shared map would carry them into later requests.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = B.a(801).replace(B.a(802), userId.toString(), false),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        return localVariableConfig
    }

    
    /**
     * The answers object, null included, goes unchanged into the config body; serialization
     * happens only in the suspend method.
     */
    fun userUserIdChallengeQuestionsPostRequest(userId: String, ltChallengeQuestionsAnswers: LTChallengeQuestionsAnswers?): RequestConfig<LTChallengeQuestionsAnswers?> {
        val localVariableBody: LTChallengeQuestionsAnswers? = ltChallengeQuestionsAnswers
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableConfig = RequestConfig<LTChallengeQuestionsAnswers?>(
            method = RequestMethod.POST,
            path = B.a(804).replace(B.a(805), userId.toString(), false),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = localVariableBody
        )

        return localVariableConfig
    }

    
    /**
     * Performs the GET and returns the parsed questions, or throws for any non-success outcome.
     */
    suspend fun userUserIdChallengeQuestionsGet(userId: String): LTChallengeQuestions {
        val localVariableRequest = userUserIdChallengeQuestionsGetRequest(userId)
        // An unparsable baseUrl fails here with IllegalStateException, before any request is built
        // or sent.
        val url = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(B.a(10779))
        // Runs before headers and query are read below, so anything it adds to the config ends up
        // in the outgoing request.
        updateAuthParams(localVariableRequest)

        // Trimming slashes keeps addPathSegments from adding empty segments; a path like "/a/b/"
        // is appended as "a/b".
        val urlBuilder = url.newBuilder()
            .addPathSegments(localVariableRequest.path.trim('/'))
        // Each value in a list becomes its own query parameter, so a name with two values appears
        // twice. These configs start with an empty query map, so only updateAuthParams could add
        // entries.
        localVariableRequest.query.forEach { (name, values) ->
            values.forEach { value ->
                urlBuilder.addQueryParameter(name, value)
            }
        }
        val finalUrl = urlBuilder.build()

        val headers = localVariableRequest.headers
        // Both header keys get the same default B.a(10752), but only when missing or empty; values
        // already set, such as by updateAuthParams, are kept.
        if (headers[B.a(10750)].isNullOrEmpty()) {
            headers[B.a(10750)] = B.a(10752)
        }
        if (headers[B.a(10754)].isNullOrEmpty()) {
            headers[B.a(10754)] = B.a(10752)
        }
        // Throws IllegalStateException with the message from B.a(10778) if the header is absent or
        // equals B.a(10751).
        check((headers[B.a(10750)] ?: B.a(10751)) != B.a(10751)) { B.a(10778) }
        check((headers[B.a(10754)] ?: B.a(10751)) != B.a(10751)) { B.a(10777) }

        // The non-null assertion relies on the check above. A value of the form P + B.a(10749) + Q
        // yields P lowercased with the default locale, and this picks the body encoding.
        val requestMediaType = headers[B.a(10750)]!!.substringBefore(B.a(10749)).lowercase(Locale.getDefault())

        // File bodies are handled first, whatever the content type; other bodies are matched
        // against the exact content type strings, and anything unmatched throws.
        fun buildRequestBody(body: Any?, contentType: String): RequestBody {
            if (body is File) {
                return body.asRequestBody(contentType.toMediaTypeOrNull())
            }
            if (contentType == B.a(10763)) {
                val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
                // Unchecked cast: a body that is not a Map fails here with ClassCastException.
                val bodyMap = body as Map<String, Any?>
                bodyMap.forEach { (key, value) ->
                    if (value is File) {
                        // File entries carry their file name in the part header and get a content
                        // type from guessContentType; other values are sent as text via
                        // parameterToString.
                        val headers = Headers.headersOf(B.a(10765), B.a(10764) + key + B.a(10757) + value.name + "\"")
                        multipart.addPart(headers, value.asRequestBody(guessContentType(value).toMediaTypeOrNull()))
                    } else {
                        val headers = Headers.headersOf(B.a(10765), B.a(10764) + key + "\"")
                        multipart.addPart(headers, parameterToString(value).toRequestBody())
                    }
                }
                return multipart.build()
            }
            if (contentType == B.a(10762)) {
                val form = FormBody.Builder()
                val bodyMap = body as Map<String, Any?>
                bodyMap.forEach { (key, value) ->
                    form.add(key, parameterToString(value))
                }
                return form.build()
            }
            if (contentType == B.a(10752)) {
                val writer = Serializer.moshi.adapter(Unit::class.java)
                return writer.toJson(body as Unit?).toRequestBody(contentType.toMediaTypeOrNull())
            }
            // B.a(10761) and any content type not matched above are rejected with
            // UnsupportedOperationException.
            if (contentType == B.a(10761)) {
                throw UnsupportedOperationException(B.a(10758))
            }
            throw UnsupportedOperationException(B.a(10759))
        }

        // The config built above is always GET, so this call never builds a body; only POST, PUT,
        // DELETE and PATCH call buildRequestBody.
        val requestBuilder = when (localVariableRequest.method) {
            RequestMethod.GET -> Request.Builder().url(finalUrl)
            RequestMethod.POST -> Request.Builder().url(finalUrl).post(buildRequestBody(localVariableRequest.body, requestMediaType))
            RequestMethod.PUT -> Request.Builder().url(finalUrl).put(buildRequestBody(localVariableRequest.body, requestMediaType))
            RequestMethod.DELETE -> Request.Builder().url(finalUrl).delete(buildRequestBody(localVariableRequest.body, requestMediaType))
            RequestMethod.PATCH -> Request.Builder().url(finalUrl).patch(buildRequestBody(localVariableRequest.body, requestMediaType))
            RequestMethod.HEAD -> Request.Builder().url(finalUrl).head()
            RequestMethod.OPTIONS -> Request.Builder().url(finalUrl).method(B.a(10767), null)
        }

        // Headers are added after the builder is chosen; the source is a map, so each name is
        // added once.
        headers.forEach { (name, value) ->
            requestBuilder.addHeader(name, value)
        }

        val request = requestBuilder.build()

        // Cancelling the coroutine cancels the OkHttp call. The coroutine stays suspended until
        // ContinuationCallback, which holds the continuation, resumes it.
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val call = ApiClient.client.newCall(request)
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }

        // Parsed like the request type but null when the response has no such header, which sends
        // a non-empty success body to the throwing branch.
        val responseMediaType = response.header(B.a(10750))?.substringBefore(B.a(10749))?.lowercase(Locale.getDefault())

        val successBodyType: Class<*> = LTChallengeQuestions::class.java
        // Order matters: redirects are tested first and recorded as client errors, and
        // informational codes are tested before isSuccessful.
        val localVariableResponse: ApiResponse<Any?> = when {
            // Redirects are reported as client errors.
            response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            ResponseClassifier.isInformational(response) -> InformationalResponse(response.message, response.code, response.headers.toMultimap())
            response.isSuccessful -> {
                // An empty body is treated like a missing one, leaving the success data null.
                val body = response.body?.string()?.takeIf { it.isNotEmpty() }
                SuccessResponse(
                    body?.let { text ->
                        if (successBodyType == File::class.java) {
                            val tmpFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Files.createTempFile(B.a(10769), null).toFile()
                            } else {
                                kotlin.io.createTempFile(B.a(10770))
                            }
                            tmpFile.deleteOnExit()
                            val writer = BufferedWriter(FileWriter(tmpFile))
                            writer.write(text)
                            writer.close()
                            tmpFile
                        } else if (responseMediaType == B.a(10752)) {
                            // JSON is parsed only when the response media type equals B.a(10752),
                            // the same value used as the request default.
                            Serializer.moshi.adapter(successBodyType).fromJson(text)
                        } else {
                            // A 2xx response with a non-empty body in another media type still
                            // ends in UnsupportedOperationException.
                            throw UnsupportedOperationException(B.a(10771))
                        }
                    },
                    response.code,
                    response.headers.toMultimap(),
                )
            }
            // Everything not matched above, such as a 5xx code, becomes a ServerErrorResponse.
            ResponseClassifier.isClientError(response) -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            else -> ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        }

        return when (localVariableResponse.responseType) {
            // When the success body was empty the data is null, and this cast to a non-null type
            // then throws.
            ResponseType.Success -> (localVariableResponse as SuccessResponse<*>).data as LTChallengeQuestions
            ResponseType.Informational -> throw UnsupportedOperationException(B.a(10775))
            ResponseType.Redirection -> throw UnsupportedOperationException(B.a(10774))
            ResponseType.ClientError -> {
                val clientError = localVariableResponse as ClientErrorResponse<*>
                // The message joins the prefix B.a(10773), the status code, a space, and the body,
                // or B.a(10751) when there is none; the full response object travels with the
                // exception.
                throw ClientException(B.a(10773) + clientError.code + ' ' + (clientError.body ?: B.a(10751)), clientError.code, localVariableResponse)
            }
            ResponseType.ServerError -> {
                val serverError = localVariableResponse as ServerErrorResponse<*>
                throw ServerException(B.a(10772) + serverError.code + ' ' + (serverError.body ?: B.a(10751)), serverError.code, localVariableResponse)
            }
        }
    }

    
    /**
     * Performs the POST and returns nothing; it throws for any non-success outcome.
     */
    suspend fun userUserIdChallengeQuestionsPost(userId: String, ltChallengeQuestionsAnswers: LTChallengeQuestionsAnswers?) {
        val localVariableRequest = userUserIdChallengeQuestionsPostRequest(userId, ltChallengeQuestionsAnswers)
        // Same failure as the GET path: an unparsable baseUrl stops the call before any network
        // activity.
        val url = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(B.a(7821))
        // Runs before headers are defaulted, so auth values it places in the config are kept and
        // sent.
        updateAuthParams(localVariableRequest)

        val urlBuilder = url.newBuilder()
            .addPathSegments(localVariableRequest.path.trim('/'))
        localVariableRequest.query.forEach { (name, values) ->
            values.forEach { value ->
                urlBuilder.addQueryParameter(name, value)
            }
        }
        val finalUrl = urlBuilder.build()

        val headers = localVariableRequest.headers
        // The same defaulting as the GET path, with B.a(7795) as the shared fallback value for
        // both keys.
        if (headers[B.a(7793)].isNullOrEmpty()) {
            headers[B.a(7793)] = B.a(7795)
        }
        if (headers[B.a(7797)].isNullOrEmpty()) {
            headers[B.a(7797)] = B.a(7795)
        }
        // Throws IllegalStateException if either header is missing or equals B.a(7794).
        check((headers[B.a(7793)] ?: B.a(7794)) != B.a(7794)) { B.a(7820) }
        check((headers[B.a(7797)] ?: B.a(7794)) != B.a(7794)) { B.a(7819) }

        // This lowercased prefix decides which branch of buildRequestBody serializes the answers.
        val requestMediaType = headers[B.a(7793)]!!.substringBefore(B.a(7792)).lowercase(Locale.getDefault())

        fun buildRequestBody(body: Any?, contentType: String): RequestBody {
            if (body is File) {
                return body.asRequestBody(contentType.toMediaTypeOrNull())
            }
            if (contentType == B.a(7806)) {
                val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
                // A non-Map body fails this cast, so the default answers object only works with
                // the JSON branch below.
                val bodyMap = body as Map<String, Any?>
                bodyMap.forEach { (key, value) ->
                    if (value is File) {
                        val headers = Headers.headersOf(B.a(7808), B.a(7807) + key + B.a(7800) + value.name + "\"")
                        multipart.addPart(headers, value.asRequestBody(guessContentType(value).toMediaTypeOrNull()))
                    } else {
                        val headers = Headers.headersOf(B.a(7808), B.a(7807) + key + "\"")
                        multipart.addPart(headers, parameterToString(value).toRequestBody())
                    }
                }
                return multipart.build()
            }
            if (contentType == B.a(7805)) {
                val form = FormBody.Builder()
                val bodyMap = body as Map<String, Any?>
                bodyMap.forEach { (key, value) ->
                    form.add(key, parameterToString(value))
                }
                return form.build()
            }
            if (contentType == B.a(7795)) {
                // With the default content type the answers object is written as JSON with Moshi
                // and sent with that content type.
                val writer = Serializer.moshi.adapter(LTChallengeQuestionsAnswers::class.java)
                return writer.toJson(body as LTChallengeQuestionsAnswers?).toRequestBody(contentType.toMediaTypeOrNull())
            }
            if (contentType == B.a(7804)) {
                throw UnsupportedOperationException(B.a(7801))
            }
            throw UnsupportedOperationException(B.a(7802))
        }

        val requestBuilder = when (localVariableRequest.method) {
            RequestMethod.GET -> Request.Builder().url(finalUrl)
            // This config is always POST, so this is the branch that builds and attaches the body.
            RequestMethod.POST -> Request.Builder().url(finalUrl).post(buildRequestBody(localVariableRequest.body, requestMediaType))
            RequestMethod.PUT -> Request.Builder().url(finalUrl).put(buildRequestBody(localVariableRequest.body, requestMediaType))
            RequestMethod.DELETE -> Request.Builder().url(finalUrl).delete(buildRequestBody(localVariableRequest.body, requestMediaType))
            RequestMethod.PATCH -> Request.Builder().url(finalUrl).patch(buildRequestBody(localVariableRequest.body, requestMediaType))
            RequestMethod.HEAD -> Request.Builder().url(finalUrl).head()
            RequestMethod.OPTIONS -> Request.Builder().url(finalUrl).method(B.a(7810), null)
        }

        headers.forEach { (name, value) ->
            requestBuilder.addHeader(name, value)
        }

        val request = requestBuilder.build()

        // Same suspension as the GET path: cancellation cancels the call, and ContinuationCallback
        // resumes the coroutine.
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val call = ApiClient.client.newCall(request)
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }

        val responseMediaType = response.header(B.a(7793))?.substringBefore(B.a(7792))?.lowercase(Locale.getDefault())

        // With Unit as the success type, any parsed data is discarded by the Success branch below.
        val successBodyType: Class<*> = Unit::class.java
        val localVariableResponse: ApiResponse<Any?> = when {
            // Redirects are reported as client errors.
            response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            ResponseClassifier.isInformational(response) -> InformationalResponse(response.message, response.code, response.headers.toMultimap())
            response.isSuccessful -> {
                // An empty success body skips parsing entirely, which avoids the media type check.
                val body = response.body?.string()?.takeIf { it.isNotEmpty() }
                SuccessResponse(
                    body?.let { text ->
                        if (successBodyType == File::class.java) {
                            val tmpFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Files.createTempFile(B.a(7812), null).toFile()
                            } else {
                                kotlin.io.createTempFile(B.a(7813))
                            }
                            tmpFile.deleteOnExit()
                            val writer = BufferedWriter(FileWriter(tmpFile))
                            writer.write(text)
                            writer.close()
                            tmpFile
                        } else if (responseMediaType == B.a(7795)) {
                            // A non-empty JSON success body is still passed through a Moshi
                            // adapter for Unit before being discarded.
                            Serializer.moshi.adapter(successBodyType).fromJson(text)
                        } else {
                            // A non-empty success body whose media type is not B.a(7795) makes the
                            // POST throw, even though the server reported success.
                            throw UnsupportedOperationException(B.a(7814))
                        }
                    },
                    response.code,
                    response.headers.toMultimap(),
                )
            }
            ResponseClassifier.isClientError(response) -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            else -> ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        }

        return when (localVariableResponse.responseType) {
            // Success returns Unit no matter what the body held.
            ResponseType.Success -> Unit
            ResponseType.Informational -> throw UnsupportedOperationException(B.a(7818))
            ResponseType.Redirection -> throw UnsupportedOperationException(B.a(7817))
            ResponseType.ClientError -> {
                val clientError = localVariableResponse as ClientErrorResponse<*>
                // Built the same way as in the GET path, with B.a(7816) as the prefix and
                // B.a(7794) standing in for a missing body.
                throw ClientException(B.a(7816) + clientError.code + ' ' + (clientError.body ?: B.a(7794)), clientError.code, localVariableResponse)
            }
            ResponseType.ServerError -> {
                val serverError = localVariableResponse as ServerErrorResponse<*>
                // Server errors use the prefix B.a(7815) and carry the status code and full
                // response, like the client error case.
                throw ServerException(B.a(7815) + serverError.code + ' ' + (serverError.body ?: B.a(7794)), serverError.code, localVariableResponse)
            }
        }
    }


}
