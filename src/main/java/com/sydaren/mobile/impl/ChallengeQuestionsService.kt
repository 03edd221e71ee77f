/*
 * Sends two calls about a user's challenge questions, both marked as needing authentication: a GET
 * that fetches them and a POST that submits answers. Each outcome is wrapped in an ApiResponse.
 * Each suspend method gets a RequestSpec from its build function, applies default headers, fills
 * header gaps, resolves the path against basePath, and picks a request body from the body's type
 * and the request content type. The call is enqueued on client while the coroutine suspends, and
 * the response is classified by status and decoded by content type before it is closed. The spec's
 * header map is written to in place, so the build functions hand over mutable maps.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTChallengeQuestions
import com.sydaren.mobile.api.generated.models.LTChallengeQuestionsAnswers
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.util.Locale
import java.util.regex.Pattern
import kotlin.reflect.typeOf
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * The constructor is protected, so it cannot be called from outside this class and its subclasses.
 * It passes null for both ApiClient2 arguments. The class declares no instance fields, so the two
 * request methods share no state of their own between calls.
 */
class ChallengeQuestionsService protected constructor() : ApiClient2(null, null) {

    /**
     * Percent-encodes a single path segment by building it into a throwaway URL.
     */
    private fun encodePathSegment(uriComponent: String): String {
        // addPathSegment percent-encodes every character that is not allowed inside a segment,
        // including '/'. Reading encodedPathSegments[0] back therefore gives the escaped form, for
        // example "a b/c" becomes "a%20b%2Fc". The scheme and host only make the URL buildable and
        // are discarded.
        return HttpUrl.Builder().scheme("http").host("localhost")
                .addPathSegment(uriComponent).build().encodedPathSegments[0]
    }

    /**
     * Describes the GET without sending it: no query parameters, no body, and authentication
     * required. The caller later writes extra headers into the returned map, which is why a
     * mutable map is used. Example: userId "u 1" gives the path "/user/u%201/challenge_questions".
     */
    fun buildChallengeQuestionsRequest(userId: String): RequestSpec<kotlin.Unit> {
        // Left empty here, but the caller still loops over it, so adding an entry is enough to put
        // a query parameter on the URL.
        val queryParameters = mutableMapOf<String, MutableList<String>>()
        val headers = mutableMapOf<String, String>()
        headers["Accept"] = "application/json"
        // The placeholder is replaced by the already encoded id, so a '/' inside userId stays
        // within one segment instead of adding a path level.
        return RequestSpec(
            method = HttpMethod.GET,
            path = "/user/{userId}/challenge_questions".replace("{userId}", encodePathSegment(userId.toString())),
            headers = headers,
            queryParameters = queryParameters,
            requiresAuthentication = true,
            body = null
        )
    }

    /**
     * Get Challenge Questions of a user
     * Use this endpoint to retrieve the list of challenge questions for a user
     * @param userId userId of a user
     * @return LTChallengeQuestions
     */
    suspend fun getChallengeQuestions(userId: String): ApiResponse<LTChallengeQuestions> = withContext(Providers.darkScheme) {
        // withContext(Providers.darkScheme) runs this whole body, including the wait for the
        // network, in that coroutine context. The steps must stay in this order: build the spec,
        // apply default headers, write header defaults, then read the content type. Each later
        // step reads what the earlier ones wrote into requestSpec.headers.
        val requestSpec = buildChallengeQuestionsRequest(userId)
        // toHttpUrlOrNull returns null for anything that is not a valid http or https URL. In that
        // case the call fails with IllegalStateException before any request is built.
        val url = basePath.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.StringLookup.lookup(35128))
        applyDefaultHeaders(requestSpec)
        val urlBuilder = url.newBuilder().addEncodedPathSegments(requestSpec.path.trimStart('/'))
        // Each value of a multi-valued entry becomes its own key=value pair, in list order.
        // addQueryParameter encodes both key and value.
        requestSpec.queryParameters.forEach { queryParam ->
            queryParam.value.forEach { value ->
                urlBuilder.addQueryParameter(queryParam.key, value)
            }
        }
        val requestUrl = urlBuilder.build()
        // This is the spec's own map, not a copy, so the defaults written below also change
        // requestSpec.headers.
        val requestHeaders = requestSpec.headers
        // This default applies only when a body exists and the header is missing or empty. A
        // non-empty value already set by the spec or by applyDefaultHeaders is kept.
        if (requestSpec.body != null && requestHeaders[StringTable.StringLookup.lookup(35101)].isNullOrEmpty()) {
            requestHeaders[StringTable.StringLookup.lookup(35101)] = StringTable.StringLookup.lookup(35104)
        }
        // Unlike the check above, this default is written even when there is no body.
        if (requestHeaders[StringTable.StringLookup.lookup(35105)].isNullOrEmpty()) {
            requestHeaders[StringTable.StringLookup.lookup(35105)] = StringTable.StringLookup.lookup(35104)
        }
        // The same header is read again after defaulting, and IllegalStateException is thrown if
        // it is still null or empty. No request leaves this method without a non-empty value for
        // it.
        if (requestHeaders[StringTable.StringLookup.lookup(35105)].isNullOrEmpty()) {
            throw IllegalStateException(StringTable.StringLookup.lookup(35127))
        }
        // Only the part before the separator is kept, lowercased with Locale.US. Parameters and
        // letter case therefore do not affect the equality tests below, and the casing does not
        // depend on the device locale. A missing header leaves this null. Null equals none of the
        // looked-up types, so it reaches the JsonMapper branch unless the body is a ByteArray or
        // File.
        val requestContentType = requestHeaders[StringTable.StringLookup.lookup(35101)]?.substringBefore(StringTable.StringLookup.lookup(35098))?.toLowerCase(Locale.US)
        // Only POST, PUT, PATCH and DELETE attach a body; GET, OPTIONS and HEAD ignore
        // requestSpec.body. The four body branches are identical apart from the final builder
        // call, so any change to body handling must be made in all four.
        val requestBuilder = when (requestSpec.method) {
            HttpMethod.GET -> Request.Builder().url(requestUrl)
            HttpMethod.POST -> {
                val request = Request.Builder().url(requestUrl)
                val body: Any? = requestSpec.body
                // The first matching case wins. ByteArray and File bodies are tested before any
                // content type, so they are sent raw even when the header names a multipart or
                // form type. Without a header, their media type comes from detectBytesType or
                // detectFileType.
                val localVarRequestBody = when {
                    body is ByteArray -> body.toRequestBody((requestContentType ?: detectBytesType(body)).toMediaTypeOrNull())
                    body is File -> body.asRequestBody((requestContentType ?: detectFileType(body)).toMediaTypeOrNull())
                    // For this content type the body must be a Map whose values are MultipartPart;
                    // any other body fails at the cast or when it.value is read. Each entry
                    // becomes parts under its own key: a File gives one file part, and a List
                    // gives one part per element, with File elements as file parts. Anything else
                    // gives one value part. Every part carries that entry's headers.
                    requestContentType == StringTable.StringLookup.lookup(35112) -> {
                        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                        (body as Map<String, MultipartPart>).forEach {
                            if (it.value.content is File) {
                                addFile(multipartBody, it.key, it.value.headers, it.value.content as File)
                            } else if (it.value.content is List<*>) {
                                (it.value.content as List<*>).forEach { part ->
                                    if (part is File) {
                                        addFile(multipartBody, it.key, it.value.headers, part)
                                    } else {
                                        addValue(multipartBody, it.key, it.value.headers, part)
                                    }
                                }
                            } else {
                                addValue(multipartBody, it.key, it.value.headers, it.value.content)
                            }
                        }
                        multipartBody.build()
                    }
                    // The same Map precondition applies as for multipart. Each content is
                    // converted with stringify and added as a form field under its key. The
                    // per-part headers are not used on this path.
                    requestContentType == StringTable.StringLookup.lookup(35111) -> {
                        val formBody = FormBody.Builder()
                        (body as Map<String, MultipartPart>).forEach {
                            formBody.add(it.key, stringify(it.value.content))
                        }
                        formBody.build()
                    }
                    // A null content type lands here as well. A null body is sent as
                    // EmptyBody.create(). Otherwise the body goes through the JsonMapper chain
                    // typed for kotlin.Unit. Its media type is the parsed content type, with
                    // parameters already cut off, or lookup(35104) when none was set.
                    requestContentType == null || (requestContentType.startsWith(StringTable.StringLookup.lookup(35100)) && requestContentType.endsWith(StringTable.StringLookup.lookup(35099))) -> {
                        if (body == null) {
                            EmptyBody.create()
                        } else {
                            val serialize = body?.let { JsonMapper.mapper().c(kotlin.Unit::class.java).f(it) }
                            serialize!!.toRequestBody((requestContentType ?: StringTable.StringLookup.lookup(35104)).toMediaTypeOrNull())
                        }
                    }
                    // This content type is rejected outright with UnsupportedOperationException,
                    // whatever the body is.
                    requestContentType == StringTable.StringLookup.lookup(35110) -> throw UnsupportedOperationException(StringTable.StringLookup.lookup(35109))
                    // A String body is sent as-is only for this exact type. A non-String body with
                    // this type falls through to the final else and throws.
                    requestContentType == StringTable.StringLookup.lookup(35102) && body is String -> body.toRequestBody(StringTable.StringLookup.lookup(35102).toMediaTypeOrNull())
                    else -> throw UnsupportedOperationException(StringTable.StringLookup.lookup(35108))
                }
                // post() needs a non-null RequestBody, and each case above either supplies one or
                // throws.
                request.post(localVarRequestBody)
            }
            // PUT applies exactly the POST body rules and differs only in calling put() at the
            // end.
            HttpMethod.PUT -> {
                val request = Request.Builder().url(requestUrl)
                val body: Any? = requestSpec.body
                val localVarRequestBody = when {
                    body is ByteArray -> body.toRequestBody((requestContentType ?: detectBytesType(body)).toMediaTypeOrNull())
                    body is File -> body.asRequestBody((requestContentType ?: detectFileType(body)).toMediaTypeOrNull())
                    requestContentType == StringTable.StringLookup.lookup(35112) -> {
                        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                        (body as Map<String, MultipartPart>).forEach {
                            if (it.value.content is File) {
                                addFile(multipartBody, it.key, it.value.headers, it.value.content as File)
                            } else if (it.value.content is List<*>) {
                                (it.value.content as List<*>).forEach { part ->
                                    if (part is File) {
                                        addFile(multipartBody, it.key, it.value.headers, part)
                                    } else {
                                        addValue(multipartBody, it.key, it.value.headers, part)
                                    }
                                }
                            } else {
                                addValue(multipartBody, it.key, it.value.headers, it.value.content)
                            }
                        }
                        multipartBody.build()
                    }
                    requestContentType == StringTable.StringLookup.lookup(35111) -> {
                        val formBody = FormBody.Builder()
                        (body as Map<String, MultipartPart>).forEach {
                            formBody.add(it.key, stringify(it.value.content))
                        }
                        formBody.build()
                    }
                    requestContentType == null || (requestContentType.startsWith(StringTable.StringLookup.lookup(35100)) && requestContentType.endsWith(StringTable.StringLookup.lookup(35099))) -> {
                        if (body == null) {
                            EmptyBody.create()
                        } else {
                            val serialize = body?.let { JsonMapper.mapper().c(kotlin.Unit::class.java).f(it) }
                            serialize!!.toRequestBody((requestContentType ?: StringTable.StringLookup.lookup(35104)).toMediaTypeOrNull())
                        }
                    }
                    requestContentType == StringTable.StringLookup.lookup(35110) -> throw UnsupportedOperationException(StringTable.StringLookup.lookup(35109))
                    requestContentType == StringTable.StringLookup.lookup(35102) && body is String -> body.toRequestBody(StringTable.StringLookup.lookup(35102).toMediaTypeOrNull())
                    else -> throw UnsupportedOperationException(StringTable.StringLookup.lookup(35108))
                }
                request.put(localVarRequestBody)
            }
            // OkHttp's patch() requires a body, which is why a null spec body on the JSON path
            // still becomes EmptyBody.create() rather than null.
            HttpMethod.PATCH -> {
                val request = Request.Builder().url(requestUrl)
                val body: Any? = requestSpec.body
                val localVarRequestBody = when {
                    body is ByteArray -> body.toRequestBody((requestContentType ?: detectBytesType(body)).toMediaTypeOrNull())
                    body is File -> body.asRequestBody((requestContentType ?: detectFileType(body)).toMediaTypeOrNull())
                    requestContentType == StringTable.StringLookup.lookup(35112) -> {
                        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                        (body as Map<String, MultipartPart>).forEach {
                            if (it.value.content is File) {
                                addFile(multipartBody, it.key, it.value.headers, it.value.content as File)
                            } else if (it.value.content is List<*>) {
                                (it.value.content as List<*>).forEach { part ->
                                    if (part is File) {
                                        addFile(multipartBody, it.key, it.value.headers, part)
                                    } else {
                                        addValue(multipartBody, it.key, it.value.headers, part)
                                    }
                                }
                            } else {
                                addValue(multipartBody, it.key, it.value.headers, it.value.content)
                            }
                        }
                        multipartBody.build()
                    }
                    requestContentType == StringTable.StringLookup.lookup(35111) -> {
                        val formBody = FormBody.Builder()
                        (body as Map<String, MultipartPart>).forEach {
                            formBody.add(it.key, stringify(it.value.content))
                        }
                        formBody.build()
                    }
                    requestContentType == null || (requestContentType.startsWith(StringTable.StringLookup.lookup(35100)) && requestContentType.endsWith(StringTable.StringLookup.lookup(35099))) -> {
                        if (body == null) {
                            EmptyBody.create()
                        } else {
                            val serialize = body?.let { JsonMapper.mapper().c(kotlin.Unit::class.java).f(it) }
                            serialize!!.toRequestBody((requestContentType ?: StringTable.StringLookup.lookup(35104)).toMediaTypeOrNull())
                        }
                    }
                    requestContentType == StringTable.StringLookup.lookup(35110) -> throw UnsupportedOperationException(StringTable.StringLookup.lookup(35109))
                    requestContentType == StringTable.StringLookup.lookup(35102) && body is String -> body.toRequestBody(StringTable.StringLookup.lookup(35102).toMediaTypeOrNull())
                    else -> throw UnsupportedOperationException(StringTable.StringLookup.lookup(35108))
                }
                request.patch(localVarRequestBody)
            }
            // DELETE is also sent with whatever body these rules produce, so a DELETE spec
            // carrying a Map or String follows the same content-type checks as POST.
            HttpMethod.DELETE -> {
                val request = Request.Builder().url(requestUrl)
                val body: Any? = requestSpec.body
                val localVarRequestBody = when {
                    body is ByteArray -> body.toRequestBody((requestContentType ?: detectBytesType(body)).toMediaTypeOrNull())
                    body is File -> body.asRequestBody((requestContentType ?: detectFileType(body)).toMediaTypeOrNull())
                    requestContentType == StringTable.StringLookup.lookup(35112) -> {
                        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                        (body as Map<String, MultipartPart>).forEach {
                            if (it.value.content is File) {
                                addFile(multipartBody, it.key, it.value.headers, it.value.content as File)
                            } else if (it.value.content is List<*>) {
                                (it.value.content as List<*>).forEach { part ->
                                    if (part is File) {
                                        addFile(multipartBody, it.key, it.value.headers, part)
                                    } else {
                                        addValue(multipartBody, it.key, it.value.headers, part)
                                    }
                                }
                            } else {
                                addValue(multipartBody, it.key, it.value.headers, it.value.content)
                            }
                        }
                        multipartBody.build()
                    }
                    requestContentType == StringTable.StringLookup.lookup(35111) -> {
                        val formBody = FormBody.Builder()
                        (body as Map<String, MultipartPart>).forEach {
                            formBody.add(it.key, stringify(it.value.content))
                        }
                        formBody.build()
                    }
                    requestContentType == null || (requestContentType.startsWith(StringTable.StringLookup.lookup(35100)) && requestContentType.endsWith(StringTable.StringLookup.lookup(35099))) -> {
                        if (body == null) {
                            EmptyBody.create()
                        } else {
                            val serialize = body?.let { JsonMapper.mapper().c(kotlin.Unit::class.java).f(it) }
                            serialize!!.toRequestBody((requestContentType ?: StringTable.StringLookup.lookup(35104)).toMediaTypeOrNull())
                        }
                    }
                    requestContentType == StringTable.StringLookup.lookup(35110) -> throw UnsupportedOperationException(StringTable.StringLookup.lookup(35109))
                    requestContentType == StringTable.StringLookup.lookup(35102) && body is String -> body.toRequestBody(StringTable.StringLookup.lookup(35102).toMediaTypeOrNull())
                    else -> throw UnsupportedOperationException(StringTable.StringLookup.lookup(35108))
                }
                request.delete(localVarRequestBody)
            }
            // OkHttp's builder has no dedicated call for this method, so it is set by name through
            // method() with a null body.
            HttpMethod.OPTIONS -> Request.Builder().url(requestUrl).method(StringTable.StringLookup.lookup(35114), null)
            HttpMethod.HEAD -> Request.Builder().url(requestUrl).head()
        }
        // Headers.Builder.add checks names and values and throws IllegalArgumentException on
        // characters OkHttp rejects, so a bad header fails here, before sending. headers() then
        // replaces anything the builder held, which makes the spec map the complete header set.
        val requestHeadersBuilder = Headers.Builder()
        requestHeaders.forEach { headerParam ->
            requestHeadersBuilder.add(headerParam.key, headerParam.value)
        }
        requestBuilder.headers(requestHeadersBuilder.build())
        val request = requestBuilder.build()
        // The coroutine suspends until the enqueued call completes. The cancellation handler is
        // registered before enqueue, so cancelling this coroutine can reach a Call that already
        // exists. OkHttpResumeCallback is given the continuation so it can resume this suspension
        // with the Response.
        suspendCancellableCoroutine<Response> { continuation ->
            val call = client.newCall(request)
            continuation.invokeOnCancellation(CallCancelHandler(call))
            call.enqueue(OkHttpResumeCallback(continuation))
        }.use { response ->
            val contentType = response.header(StringTable.StringLookup.lookup(35101))?.substringBefore(StringTable.StringLookup.lookup(35098))?.toLowerCase(Locale.US)
            // use closes the response once the when yields a value, so every branch must read the
            // body inside it, and an OkHttp body can be read only once. The response content type
            // is parsed the same way as the request's and is null when the header is absent.
            when {
                // Order matters here. isRedirect is tested before the informational and success
                // checks, so a redirect code such as 301 or 302 becomes ClientErrorResponse
                // carrying its body text.
                response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                // Responses that ResponseClassifier marks as informational become
                // ApiRedirectOnlyResult, which carries message, code and headers but no body.
                ResponseClassifier.isInformational(response) -> ApiRedirectOnlyResult(response.message, response.code, response.headers.toMultimap())
                // Any remaining code outside 200..299 is an error.
                // ResponseClassifier.isClientError picks the client or server variant, and both
                // carry the body as a string, or null when there is none.
                !response.isSuccessful -> {
                    if (ResponseClassifier.isClientError(response)) {
                        ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                    } else {
                        ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                    }
                }
                else -> {
                    // A null body gives a null result without further checks. The class
                    // comparisons below depend only on LTChallengeQuestions, so the same branch is
                    // taken on every call. They choose between no value, a temp file, raw text,
                    // JSON decoding and raw bytes.
                    val result: LTChallengeQuestions? = response.body?.let { responseBody ->
                        if (LTChallengeQuestions::class.java == kotlin.Unit::class.java) {
                            null
                        } else {
                            if (LTChallengeQuestions::class.java == File::class.java) {
                                // return a temp file
                                val contentDisposition = response.header(StringTable.StringLookup.lookup(35115))
                                var filename: String? = null
                                // Only the first match of the pattern is used. Its group 1 becomes
                                // the filename after the two replacements. A header with no match
                                // leaves filename null, so the default prefix and suffix apply.
                                if (contentDisposition != null) {
                                    val pattern = Pattern.compile(StringTable.StringLookup.lookup(35116))
                                    val matcher = pattern.matcher(contentDisposition)
                                    if (matcher.find()) {
                                        filename = matcher.group(1)?.replace(StringTable.StringLookup.lookup(35117), StringTable.StringLookup.lookup(35118))?.replace(StringTable.StringLookup.lookup(35119), StringTable.StringLookup.lookup(35120))
                                    }
                                }
                                var prefix: String? = StringTable.StringLookup.lookup(35121)
                                var suffix: String? = StringTable.StringLookup.lookup(35122)
                                if (filename != null) {
                                    // The name is split at the first occurrence of the separator.
                                    // If it sits at index 6 of a 10-character name, prefix is
                                    // characters 0 to 5 and suffix is characters 6 to 9, separator
                                    // included. With no occurrence, the whole name is the prefix
                                    // and suffix is null, for which Files.createTempFile uses
                                    // ".tmp".
                                    val indexOfDot = filename.indexOf(StringTable.StringLookup.lookup(35123))
                                    if (indexOfDot != -1) {
                                        prefix = filename.substring(0, indexOfDot)
                                        suffix = filename.substring(indexOfDot)
                                    }
                                    else {
                                        prefix = filename
                                        suffix = null
                                    }
                                    // A prefix shorter than three characters falls back to the
                                    // default prefix. This includes an empty prefix when the name
                                    // starts with the separator.
                                    if (prefix.length < 3) {
                                        prefix = StringTable.StringLookup.lookup(35121)
                                    }
                                }
                                // The file goes into the default temporary directory and is
                                // deleted when the JVM exits normally, so a caller that needs it
                                // longer must copy it. Both streams are closed by use even if the
                                // copy throws.
                                val tempFile = Files.createTempFile(prefix, suffix).toFile()
                                tempFile.deleteOnExit()
                                responseBody.byteStream().use { inputStream ->
                                    FileOutputStream(tempFile).use { output ->
                                        inputStream.copyTo(output)
                                    }
                                }
                                tempFile as LTChallengeQuestions
                            } else {
                                // Text handling applies when the response has no content type, or
                                // when it passes the same start-and-end test used for request
                                // bodies. An empty string then gives a null result instead of a
                                // parse error.
                                if (contentType == null || (contentType.startsWith(StringTable.StringLookup.lookup(35100)) && contentType.endsWith(StringTable.StringLookup.lookup(35099)))) {
                                    val responseBodyString = responseBody.string()
                                    if (responseBodyString.isEmpty()) {
                                        null
                                    } else {
                                        if (LTChallengeQuestions::class.java == String::class.java) { // In case we want a raw string, do not unmarshall it.
                                            responseBodyString as LTChallengeQuestions
                                        } else {
                                            // Non-empty text goes to the adapter that
                                            // JsonAdapterFactory.adapterFor builds from
                                            // JsonMapper.mapper() for the nullable model type. Its
                                            // exceptions are not caught in this method, so they
                                            // propagate to the caller.
                                            JsonAdapterFactory.adapterFor(JsonMapper.mapper(), typeOf<LTChallengeQuestions?>()).b(responseBodyString)
                                        }
                                    }
                                } else if (contentType == StringTable.StringLookup.lookup(35125)) {
                                    // as? gives null instead of throwing when the byte array is
                                    // not an instance of the model type.
                                    responseBody.bytes() as? LTChallengeQuestions
                                } else if (contentType == StringTable.StringLookup.lookup(35102)) {
                                    // The body is read and discarded, so this content type always
                                    // produces a null result.
                                    responseBody.string()
                                    null
                                } else {
                                    // Any other response content type throws
                                    // UnsupportedOperationException, even though the status was
                                    // 2xx.
                                    throw UnsupportedOperationException(StringTable.StringLookup.lookup(35126))
                                }
                            }
                        }
                    }
                    // result can be null for a missing body, empty text or a discarded type, so
                    // callers must handle a SuccessResult that carries no data.
                    SuccessResult(result, response.code, response.headers.toMultimap())
                }
            }
        }
    }

    /**
     * Set Challenge Questions Answers of a user
     * Use this endpoint to check and set the answers to challenge questions for a user
     * @param userId UserId of a user
     * @param ltChallengeQuestionsAnswers LTChallengeQuestionsAnswers
     * @return Unit
     */
    suspend fun postChallengeQuestionsAnswers(userId: String, ltChallengeQuestionsAnswers: LTChallengeQuestionsAnswers): ApiResponse<kotlin.Unit> = withContext(Providers.darkScheme) {
        // Runs the same pipeline as getChallengeQuestions with its own lookup keys. The spec is
        // built as a POST whose body is the answers object. On the JSON path the mapper chain is
        // typed for LTChallengeQuestionsAnswers instead of kotlin.Unit.
        val requestSpec = buildAnswerChallengeQuestionsRequest(userId,ltChallengeQuestionsAnswers)
        val url = basePath.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.StringLookup.lookup(35164))
        applyDefaultHeaders(requestSpec)
        val urlBuilder = url.newBuilder().addEncodedPathSegments(requestSpec.path.trimStart('/'))
        requestSpec.queryParameters.forEach { queryParam ->
            queryParam.value.forEach { value ->
                urlBuilder.addQueryParameter(queryParam.key, value)
            }
        }
        val requestUrl = urlBuilder.build()
        val requestHeaders = requestSpec.headers
        if (requestSpec.body != null && requestHeaders[StringTable.StringLookup.lookup(35137)].isNullOrEmpty()) {
            requestHeaders[StringTable.StringLookup.lookup(35137)] = StringTable.StringLookup.lookup(35140)
        }
        if (requestHeaders[StringTable.StringLookup.lookup(35141)].isNullOrEmpty()) {
            requestHeaders[StringTable.StringLookup.lookup(35141)] = StringTable.StringLookup.lookup(35140)
        }
        if (requestHeaders[StringTable.StringLookup.lookup(35141)].isNullOrEmpty()) {
            throw IllegalStateException(StringTable.StringLookup.lookup(35163))
        }
        val requestContentType = requestHeaders[StringTable.StringLookup.lookup(35137)]?.substringBefore(StringTable.StringLookup.lookup(35134))?.toLowerCase(Locale.US)
        val requestBuilder = when (requestSpec.method) {
            HttpMethod.GET -> Request.Builder().url(requestUrl)
            // The content-type rules run in the same order as in getChallengeQuestions. Only the
            // lookup keys and the class handed to the mapper differ, so a change to one method's
            // rules must be made in the other as well.
            HttpMethod.POST -> {
                val request = Request.Builder().url(requestUrl)
                val body: Any? = requestSpec.body
                val localVarRequestBody = when {
                    body is ByteArray -> body.toRequestBody((requestContentType ?: detectBytesType(body)).toMediaTypeOrNull())
                    body is File -> body.asRequestBody((requestContentType ?: detectFileType(body)).toMediaTypeOrNull())
                    requestContentType == StringTable.StringLookup.lookup(35148) -> {
                        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                        (body as Map<String, MultipartPart>).forEach {
                            if (it.value.content is File) {
                                addFile(multipartBody, it.key, it.value.headers, it.value.content as File)
                            } else if (it.value.content is List<*>) {
                                (it.value.content as List<*>).forEach { part ->
                                    if (part is File) {
                                        addFile(multipartBody, it.key, it.value.headers, part)
                                    } else {
                                        addValue(multipartBody, it.key, it.value.headers, part)
                                    }
                                }
                            } else {
                                addValue(multipartBody, it.key, it.value.headers, it.value.content)
                            }
                        }
                        multipartBody.build()
                    }
                    requestContentType == StringTable.StringLookup.lookup(35147) -> {
                        val formBody = FormBody.Builder()
                        (body as Map<String, MultipartPart>).forEach {
                            formBody.add(it.key, stringify(it.value.content))
                        }
                        formBody.build()
                    }
                    requestContentType == null || (requestContentType.startsWith(StringTable.StringLookup.lookup(35136)) && requestContentType.endsWith(StringTable.StringLookup.lookup(35135))) -> {
                        if (body == null) {
                            EmptyBody.create()
                        } else {
                            // A non-null answers object reaches this line when the content type is
                            // null or passes the start-and-end test. The serialized result becomes
                            // the request body.
                            val serialize = body?.let { JsonMapper.mapper().c(LTChallengeQuestionsAnswers::class.java).f(it) }
                            serialize!!.toRequestBody((requestContentType ?: StringTable.StringLookup.lookup(35140)).toMediaTypeOrNull())
                        }
                    }
                    requestContentType == StringTable.StringLookup.lookup(35146) -> throw UnsupportedOperationException(StringTable.StringLookup.lookup(35145))
                    requestContentType == StringTable.StringLookup.lookup(35138) && body is String -> body.toRequestBody(StringTable.StringLookup.lookup(35138).toMediaTypeOrNull())
                    else -> throw UnsupportedOperationException(StringTable.StringLookup.lookup(35144))
                }
                request.post(localVarRequestBody)
            }
            HttpMethod.PUT -> {
                val request = Request.Builder().url(requestUrl)
                val body: Any? = requestSpec.body
                val localVarRequestBody = when {
                    body is ByteArray -> body.toRequestBody((requestContentType ?: detectBytesType(body)).toMediaTypeOrNull())
                    body is File -> body.asRequestBody((requestContentType ?: detectFileType(body)).toMediaTypeOrNull())
                    requestContentType == StringTable.StringLookup.lookup(35148) -> {
                        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                        (body as Map<String, MultipartPart>).forEach {
                            if (it.value.content is File) {
                                addFile(multipartBody, it.key, it.value.headers, it.value.content as File)
                            } else if (it.value.content is List<*>) {
                                (it.value.content as List<*>).forEach { part ->
                                    if (part is File) {
                                        addFile(multipartBody, it.key, it.value.headers, part)
                                    } else {
                                        addValue(multipartBody, it.key, it.value.headers, part)
                                    }
                                }
                            } else {
                                addValue(multipartBody, it.key, it.value.headers, it.value.content)
                            }
                        }
                        multipartBody.build()
                    }
                    requestContentType == StringTable.StringLookup.lookup(35147) -> {
                        val formBody = FormBody.Builder()
                        (body as Map<String, MultipartPart>).forEach {
                            formBody.add(it.key, stringify(it.value.content))
                        }
                        formBody.build()
                    }
                    requestContentType == null || (requestContentType.startsWith(StringTable.StringLookup.lookup(35136)) && requestContentType.endsWith(StringTable.StringLookup.lookup(35135))) -> {
                        if (body == null) {
                            EmptyBody.create()
                        } else {
                            val serialize = body?.let { JsonMapper.mapper().c(LTChallengeQuestionsAnswers::class.java).f(it) }
                            serialize!!.toRequestBody((requestContentType ?: StringTable.StringLookup.lookup(35140)).toMediaTypeOrNull())
                        }
                    }
                    requestContentType == StringTable.StringLookup.lookup(35146) -> throw UnsupportedOperationException(StringTable.StringLookup.lookup(35145))
                    requestContentType == StringTable.StringLookup.lookup(35138) && body is String -> body.toRequestBody(StringTable.StringLookup.lookup(35138).toMediaTypeOrNull())
                    else -> throw UnsupportedOperationException(StringTable.StringLookup.lookup(35144))
                }
                request.put(localVarRequestBody)
            }
            HttpMethod.PATCH -> {
                val request = Request.Builder().url(requestUrl)
                val body: Any? = requestSpec.body
                val localVarRequestBody = when {
                    body is ByteArray -> body.toRequestBody((requestContentType ?: detectBytesType(body)).toMediaTypeOrNull())
                    body is File -> body.asRequestBody((requestContentType ?: detectFileType(body)).toMediaTypeOrNull())
                    requestContentType == StringTable.StringLookup.lookup(35148) -> {
                        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                        (body as Map<String, MultipartPart>).forEach {
                            if (it.value.content is File) {
                                addFile(multipartBody, it.key, it.value.headers, it.value.content as File)
                            } else if (it.value.content is List<*>) {
                                (it.value.content as List<*>).forEach { part ->
                                    if (part is File) {
                                        addFile(multipartBody, it.key, it.value.headers, part)
                                    } else {
                                        addValue(multipartBody, it.key, it.value.headers, part)
                                    }
                                }
                            } else {
                                addValue(multipartBody, it.key, it.value.headers, it.value.content)
                            }
                        }
                        multipartBody.build()
                    }
                    requestContentType == StringTable.StringLookup.lookup(35147) -> {
                        val formBody = FormBody.Builder()
                        (body as Map<String, MultipartPart>).forEach {
                            formBody.add(it.key, stringify(it.value.content))
                        }
                        formBody.build()
                    }
                    requestContentType == null || (requestContentType.startsWith(StringTable.StringLookup.lookup(35136)) && requestContentType.endsWith(StringTable.StringLookup.lookup(35135))) -> {
                        if (body == null) {
                            EmptyBody.create()
                        } else {
                            val serialize = body?.let { JsonMapper.mapper().c(LTChallengeQuestionsAnswers::class.java).f(it) }
                            serialize!!.toRequestBody((requestContentType ?: StringTable.StringLookup.lookup(35140)).toMediaTypeOrNull())
                        }
                    }
                    requestContentType == StringTable.StringLookup.lookup(35146) -> throw UnsupportedOperationException(StringTable.StringLookup.lookup(35145))
                    requestContentType == StringTable.StringLookup.lookup(35138) && body is String -> body.toRequestBody(StringTable.StringLookup.lookup(35138).toMediaTypeOrNull())
                    else -> throw UnsupportedOperationException(StringTable.StringLookup.lookup(35144))
                }
                request.patch(localVarRequestBody)
            }
            HttpMethod.DELETE -> {
                val request = Request.Builder().url(requestUrl)
                val body: Any? = requestSpec.body
                val localVarRequestBody = when {
                    body is ByteArray -> body.toRequestBody((requestContentType ?: detectBytesType(body)).toMediaTypeOrNull())
                    body is File -> body.asRequestBody((requestContentType ?: detectFileType(body)).toMediaTypeOrNull())
                    requestContentType == StringTable.StringLookup.lookup(35148) -> {
                        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                        (body as Map<String, MultipartPart>).forEach {
                            if (it.value.content is File) {
                                addFile(multipartBody, it.key, it.value.headers, it.value.content as File)
                            } else if (it.value.content is List<*>) {
                                (it.value.content as List<*>).forEach { part ->
                                    if (part is File) {
                                        addFile(multipartBody, it.key, it.value.headers, part)
                                    } else {
                                        addValue(multipartBody, it.key, it.value.headers, part)
                                    }
                                }
                            } else {
                                addValue(multipartBody, it.key, it.value.headers, it.value.content)
                            }
                        }
                        multipartBody.build()
                    }
                    requestContentType == StringTable.StringLookup.lookup(35147) -> {
                        val formBody = FormBody.Builder()
                        (body as Map<String, MultipartPart>).forEach {
                            formBody.add(it.key, stringify(it.value.content))
                        }
                        formBody.build()
                    }
                    requestContentType == null || (requestContentType.startsWith(StringTable.StringLookup.lookup(35136)) && requestContentType.endsWith(StringTable.StringLookup.lookup(35135))) -> {
                        if (body == null) {
                            EmptyBody.create()
                        } else {
                            val serialize = body?.let { JsonMapper.mapper().c(LTChallengeQuestionsAnswers::class.java).f(it) }
                            serialize!!.toRequestBody((requestContentType ?: StringTable.StringLookup.lookup(35140)).toMediaTypeOrNull())
                        }
                    }
                    requestContentType == StringTable.StringLookup.lookup(35146) -> throw UnsupportedOperationException(StringTable.StringLookup.lookup(35145))
                    requestContentType == StringTable.StringLookup.lookup(35138) && body is String -> body.toRequestBody(StringTable.StringLookup.lookup(35138).toMediaTypeOrNull())
                    else -> throw UnsupportedOperationException(StringTable.StringLookup.lookup(35144))
                }
                request.delete(localVarRequestBody)
            }
            HttpMethod.OPTIONS -> Request.Builder().url(requestUrl).method(StringTable.StringLookup.lookup(35150), null)
            HttpMethod.HEAD -> Request.Builder().url(requestUrl).head()
        }
        val requestHeadersBuilder = Headers.Builder()
        requestHeaders.forEach { headerParam ->
            requestHeadersBuilder.add(headerParam.key, headerParam.value)
        }
        requestBuilder.headers(requestHeadersBuilder.build())
        val request = requestBuilder.build()
        // This uses the same suspension and cancellation wiring as the GET, and the response is
        // again closed by use once classified.
        suspendCancellableCoroutine<Response> { continuation ->
            val call = client.newCall(request)
            continuation.invokeOnCancellation(CallCancelHandler(call))
            call.enqueue(OkHttpResumeCallback(continuation))
        }.use { response ->
            val contentType = response.header(StringTable.StringLookup.lookup(35137))?.substringBefore(StringTable.StringLookup.lookup(35134))?.toLowerCase(Locale.US)
            when {
                // Status handling matches getChallengeQuestions: redirects become
                // ClientErrorResponse, informational codes become ApiRedirectOnlyResult, and other
                // non-2xx codes become client or server errors.
                response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                ResponseClassifier.isInformational(response) -> ApiRedirectOnlyResult(response.message, response.code, response.headers.toMultimap())
                !response.isSuccessful -> {
                    if (ResponseClassifier.isClientError(response)) {
                        ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                    } else {
                        ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                    }
                }
                else -> {
                    // kotlin.Unit::class.java is compared with itself, which is always true. A
                    // present body is therefore never read, result is null on every success, and
                    // SuccessResult reports only the status code and headers.
                    val result: kotlin.Unit? = response.body?.let { responseBody ->
                        if (kotlin.Unit::class.java == kotlin.Unit::class.java) {
                            null
                        } else {
                            if (kotlin.Unit::class.java == File::class.java) {
                                // return a temp file
                                val contentDisposition = response.header(StringTable.StringLookup.lookup(35151))
                                var filename: String? = null
                                if (contentDisposition != null) {
                                    val pattern = Pattern.compile(StringTable.StringLookup.lookup(35152))
                                    val matcher = pattern.matcher(contentDisposition)
                                    if (matcher.find()) {
                                        filename = matcher.group(1)?.replace(StringTable.StringLookup.lookup(35153), StringTable.StringLookup.lookup(35154))?.replace(StringTable.StringLookup.lookup(35155), StringTable.StringLookup.lookup(35156))
                                    }
                                }
                                var prefix: String? = StringTable.StringLookup.lookup(35157)
                                var suffix: String? = StringTable.StringLookup.lookup(35158)
                                if (filename != null) {
                                    val indexOfDot = filename.indexOf(StringTable.StringLookup.lookup(35159))
                                    if (indexOfDot != -1) {
                                        prefix = filename.substring(0, indexOfDot)
                                        suffix = filename.substring(indexOfDot)
                                    }
                                    else {
                                        prefix = filename
                                        suffix = null
                                    }
                                    if (prefix.length < 3) {
                                        prefix = StringTable.StringLookup.lookup(35157)
                                    }
                                }
                                val tempFile = Files.createTempFile(prefix, suffix).toFile()
                                tempFile.deleteOnExit()
                                responseBody.byteStream().use { inputStream ->
                                    FileOutputStream(tempFile).use { output ->
                                        inputStream.copyTo(output)
                                    }
                                }
                                tempFile as kotlin.Unit
                            } else {
                                if (contentType == null || (contentType.startsWith(StringTable.StringLookup.lookup(35136)) && contentType.endsWith(StringTable.StringLookup.lookup(35135)))) {
                                    val responseBodyString = responseBody.string()
                                    if (responseBodyString.isEmpty()) {
                                        null
                                    } else {
                                        if (kotlin.Unit::class.java == String::class.java) { // In case we want a raw string, do not unmarshall it.
                                            responseBodyString as kotlin.Unit
                                        } else {
                                            JsonAdapterFactory.adapterFor(JsonMapper.mapper(), typeOf<kotlin.Unit?>()).b(responseBodyString)
                                        }
                                    }
                                } else if (contentType == StringTable.StringLookup.lookup(35161)) {
                                    responseBody.bytes() as? kotlin.Unit
                                } else if (contentType == StringTable.StringLookup.lookup(35138)) {
                                    responseBody.string()
                                    null
                                } else {
                                    throw UnsupportedOperationException(StringTable.StringLookup.lookup(35162))
                                }
                            }
                        }
                    }
                    SuccessResult(result, response.code, response.headers.toMultimap())
                }
            }
        }
    }

    /**
     * Builds the POST spec used by postChallengeQuestionsAnswers, on the same path as the GET and
     * with both headers set up front. The answers parameter is nullable, though
     * postChallengeQuestionsAnswers always passes a non-null value. A null gives a spec without a
     * body, which the caller then sends as EmptyBody.create() or rejects, depending on the content
     * type.
     */
    fun buildAnswerChallengeQuestionsRequest(userId: String, ltChallengeQuestionsAnswers: LTChallengeQuestionsAnswers?): RequestSpec<LTChallengeQuestionsAnswers> {
        val queryParameters = mutableMapOf<String, MutableList<String>>()
        val headers = mutableMapOf<String, String>()
        headers["Content-Type"] = "application/json"
        headers["Accept"] = "application/json"
        return RequestSpec(
            method = HttpMethod.POST,
            path = "/user/{userId}/challenge_questions".replace("{userId}", encodePathSegment(userId.toString())),
            headers = headers,
            queryParameters = queryParameters,
            requiresAuthentication = true,
            body = ltChallengeQuestionsAnswers
        )
    }

    companion object {
        @JvmField
        val baseUrl: Lazy2<String> = LazyFactory.create { readBaseUrlProperty() }

        /**
         * getProperty(key, default) returns the default value when no property with that key is
         * set.
         */
        private fun readBaseUrlProperty(): String {
            return System.getProperties().getProperty(StringTable.StringLookup.lookup(28197), StringTable.StringLookup.lookup(28198))
        }
    }
}
