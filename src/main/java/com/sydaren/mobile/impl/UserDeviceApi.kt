/*
 * Sends the four POST calls of a device licence and activation flow (identify licence, validate
 * SMS, request an activation code, activate) and turns each reply into a typed result. Each public
 * suspend method has a build* helper that fills the path template with encoded segments, sets JSON
 * content-type and accept headers, and leaves the query map empty. The method then runs
 * performRequest on Dispatchers.IO with its own stringBase. performRequest finishes the URL and
 * headers, builds the OkHttp request and body through buildRequest and buildBody, and awaits the
 * call. It then passes the response to classify. performRequest writes default headers into the
 * spec's own header map, so the map changes once the spec is sent.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTActivationCodeRequest
import com.sydaren.mobile.api.generated.models.LTActivationDataRequest
import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.api.generated.models.LTAuthOTPValidateRequest
import com.sydaren.mobile.api.generated.models.LTIdentifyLicenceRequest
import com.sydaren.mobile.api.generated.models.LTIdentifyLicenceResponse
import com.squareup.moshi.adapter
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Files
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * The superclass gets two nulls. The client and baseUrl read in performRequest are not declared in
 * this class body.
 */
class UserDeviceApi protected constructor(): BaseApiClient2(null, null) {
    companion object {

        /**
         * The property is read once, on first access, and then cached, so later changes to the
         * system property are not seen.
         */
        val baseUrl2 by lazy { systemBaseUrl() }
        /**
         * getProperty returns the second string-table entry when no property is set under the
         * first.
         */
        private fun systemBaseUrl(): String = System.getProperties().getProperty(dch.aa.b(16679), dch.aa.b(16680))
    }

    /**
     * OkHttp's addPathSegment percent-encodes the value as one segment, so "a/b" becomes "a%2Fb"
     * and cannot add extra segments or a query. The scheme and host only make the builder valid,
     * and index 0 is the single segment added.
     */
    private fun encodePathSegment(uriComponent: String): String {
        val segment = HttpUrl.Builder().scheme("http").host("localhost").addPathSegment(uriComponent).build()
            .encodedPathSegments[0]
        return segment
    }

    /**
     * Builds the spec but does not send it. userId and instanceId are encoded before they go into
     * the template, so each fills exactly one path segment. A null body is accepted here, but
     * identifyLicence always passes a non-null one.
     */
    fun buildIdentifyLicenceRequest(userId: String, instanceId: String, ltIdentifyLicenceRequest: LTIdentifyLicenceRequest?): RequestSpec<LTIdentifyLicenceRequest> {

            // create path and map variables
            val path = "/user/{userId}/device/{instanceId}/identify_license".replace("{"+"userId"+"}", encodePathSegment(userId.toString())).replace("{"+"instanceId"+"}", encodePathSegment(instanceId.toString()))

            val contentTypes = arrayOf(
                "application/json"
            )
            val accepts = arrayOf(
                "application/json"
            )

            // Each array holds one entry. The isNotEmpty checks keep first() from throwing if an
            // array is ever emptied.
            val headerParams = mutableMapOf<String,String>().apply {
                if (contentTypes.isNotEmpty()) put("Content-Type",contentTypes.first())
                
                if (accepts.isNotEmpty()) put("Accept",accepts.first())
            }

            // The map stays empty, so performRequest adds no query parameters for this call.
            val queryBuilder = mutableMapOf<String, List<String>>()

            val localVariableHeaders = mutableMapOf<String, String>()

            
            // The headers are copied into a new mutable map that the spec owns. performRequest
            // later adds missing defaults to this same map.
            localVariableHeaders.putAll(headerParams)

            // The spec carries method, path, headers, body and queries to performRequest, which
            // reads each of them.
            val returnResult = RequestSpec(
                method = HttpMethod.POST, 
                path = path,
                headers = localVariableHeaders,
                body = ltIdentifyLicenceRequest,
                toEncoded = true,
                queries = queryBuilder
            )
            return returnResult
    }

    /**
    * Posts to /user/{userId}/device/{instanceId}/identify_license.
    * 
    * @param userId 
    * @param instanceId 
    * @param ltIdentifyLicenceRequest 
    * @return [ LTIdentifyLicenceResponse]
    */
    suspend fun identifyLicence(userId: String, instanceId: String, ltIdentifyLicenceRequest: LTIdentifyLicenceRequest) =
        withContext(Dispatchers.IO) {

        
            val spec = buildIdentifyLicenceRequest(userId, instanceId, ltIdentifyLicenceRequest)
            // The number is the first index of this call's block of string-table entries. Every
            // lookup in performRequest, buildRequest, buildBody and classify adds its offset to
            // it.
            return@withContext performRequest<LTIdentifyLicenceRequest, LTIdentifyLicenceResponse>(spec, 34769)
    
        }

    /**
     * Same shape as buildIdentifyLicenceRequest, but for the SMS validation path.
     */
    fun buildValidateSmsRequest(userId: String, instanceId: String, ltAuthOTPValidateRequest: LTAuthOTPValidateRequest?): RequestSpec<LTAuthOTPValidateRequest> {

            // create path and map variables
            val path = "/user/{userId}/device/{instanceId}/validate/sms".replace("{"+"userId"+"}", encodePathSegment(userId.toString())).replace("{"+"instanceId"+"}", encodePathSegment(instanceId.toString()))

            val contentTypes = arrayOf(
                "application/json"
            )
            val accepts = arrayOf(
                "application/json"
            )

            val headerParams = mutableMapOf<String,String>().apply {
                if (contentTypes.isNotEmpty()) put("Content-Type",contentTypes.first())
                
                if (accepts.isNotEmpty()) put("Accept",accepts.first())
            }

            val queryBuilder = mutableMapOf<String, List<String>>()

            val localVariableHeaders = mutableMapOf<String, String>()

            
            localVariableHeaders.putAll(headerParams)

            val returnResult = RequestSpec(
                method = HttpMethod.POST, 
                path = path,
                headers = localVariableHeaders,
                body = ltAuthOTPValidateRequest,
                toEncoded = true,
                queries = queryBuilder
            )
            return returnResult
    }

    /**
    * Posts to /user/{userId}/device/{instanceId}/validate/sms.
    * 
    * @param userId 
    * @param instanceId 
    * @param ltAuthOTPValidateRequest 
    * @return [ LTActivationFirstPayloadResponse]
    */
    suspend fun validateSms(userId: String, instanceId: String, ltAuthOTPValidateRequest: LTAuthOTPValidateRequest) =
        withContext(Dispatchers.IO) {

        
            val spec = buildValidateSmsRequest(userId, instanceId, ltAuthOTPValidateRequest)
            // This call has its own string-table base. The reply is decoded as
            // LTActivationFirstPayloadResponse.
            return@withContext performRequest<LTAuthOTPValidateRequest, LTActivationFirstPayloadResponse>(spec, 34683)
    
        }

    /**
     * The path has only a userId segment. Two optional captcha values become headers.
     */
    fun buildActivationCodeRequest(userId: String, xCaptchaID: String?, xCaptchaCode: String?, ltActivationCodeRequest: LTActivationCodeRequest?): RequestSpec<LTActivationCodeRequest> {

            // create path and map variables
            val path = "/user/{userId}/activation_code".replace("{"+"userId"+"}", encodePathSegment(userId.toString()))

            val contentTypes = arrayOf(
                "application/json"
            )
            val accepts = arrayOf(
                "application/json"
            )

            val headerParams = mutableMapOf<String,String>().apply {
                // A null captcha value leaves its header out, rather than sending it empty.
                xCaptchaID?.apply { put("X-Captcha-ID", this.toString()) }
                xCaptchaCode?.apply { put("X-Captcha-Code", this.toString()) }
                if (contentTypes.isNotEmpty()) put("Content-Type",contentTypes.first())
                if (accepts.isNotEmpty()) put("Accept",accepts.first())
            }

            val queryBuilder = mutableMapOf<String, List<String>>()

            val localVariableHeaders = mutableMapOf<String, String>()

            
            localVariableHeaders.putAll(headerParams)

            val returnResult = RequestSpec(
                method = HttpMethod.POST, 
                path = path,
                headers = localVariableHeaders,
                body = ltActivationCodeRequest,
                toEncoded = true,
                queries = queryBuilder
            )
            return returnResult
    }

    /**
    * Posts to /user/{userId}/activation_code.
    * 
    * @param userId 
    * @param xCaptchaID 
    * @param xCaptchaCode 
    * @param ltActivationCodeRequest 
    * @return [ LTActivationFirstPayloadResponse]
    */
    suspend fun sendActivationCode(userId: String, xCaptchaID: String?, xCaptchaCode: String?, ltActivationCodeRequest: LTActivationCodeRequest) =
        withContext(Dispatchers.IO) {

            val spec = buildActivationCodeRequest(userId, xCaptchaID, xCaptchaCode, ltActivationCodeRequest)
            // The captcha arguments are passed through unchanged. A null leaves its header out.
            return@withContext performRequest<LTActivationCodeRequest, LTActivationFirstPayloadResponse>(spec, 34819)
    
        }

    /**
     * Same shape as the identify builder, but for the activate path.
     */
    fun buildActivationDataRequest(userId: String, instanceId: String, ltActivationDataRequest: LTActivationDataRequest?): RequestSpec<LTActivationDataRequest> {

            // create path and map variables
            val path = "/user/{userId}/device/{instanceId}/activate".replace("{"+"userId"+"}", encodePathSegment(userId.toString())).replace("{"+"instanceId"+"}", encodePathSegment(instanceId.toString()))

            val contentTypes = arrayOf(
                "application/json"
            )
            val accepts = arrayOf(
                "application/json"
            )

            val headerParams = mutableMapOf<String,String>().apply {
                if (contentTypes.isNotEmpty()) put("Content-Type",contentTypes.first())
                
                if (accepts.isNotEmpty()) put("Accept",accepts.first())
            }

            val queryBuilder = mutableMapOf<String, List<String>>()

            val localVariableHeaders = mutableMapOf<String, String>()

            
            localVariableHeaders.putAll(headerParams)

            val returnResult = RequestSpec(
                method = HttpMethod.POST, 
                path = path,
                headers = localVariableHeaders,
                body = ltActivationDataRequest,
                toEncoded = true,
                queries = queryBuilder
            )
            return returnResult
    }

    /**
    * Posts to /user/{userId}/device/{instanceId}/activate.
    * 
    * @param userId 
    * @param instanceId 
    * @param ltActivationDataRequest 
    * @return [ LTActivationSuccesResponse]
    */
    suspend fun activate(userId: String, instanceId: String, ltActivationDataRequest: LTActivationDataRequest) =
        withContext(Dispatchers.IO) {

        
            val spec = buildActivationDataRequest(userId, instanceId, ltActivationDataRequest)
            // The reply is decoded as LTActivationSuccesResponse, using this call's own
            // string-table base.
            return@withContext performRequest<LTActivationDataRequest, LTActivationSuccesResponse>(spec, 34725)
    
        }

    /**
    * Sends [spec] and classifies the response.
    * Each call reads its own block of the string table, starting at [stringBase].
    */
    private suspend inline fun <reified I, reified T> performRequest(spec: RequestSpec<I>, stringBase: Int): ApiResponse<T> {
        // If baseUrl cannot be parsed as an HTTP or HTTPS URL, this throws before any network
        // work. The message is the entry at offset 33.
        val url = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(dch.aa.b(stringBase + 33))
        // applyHeaders runs before the defaults below. Any header it puts into spec.headers
        // therefore counts as present and is not overwritten.
        applyHeaders(spec)
        // trimStart drops the leading '/', so the path is added after the base URL's own path
        // without an empty segment. The segments are already encoded and are added as they are.
        // For example, base .../api plus /user/u1/activation_code gives
        // .../api/user/u1/activation_code.
        val urlBuilder = url.newBuilder().addEncodedPathSegments(spec.path.trimStart('/'))
        // A name with several values adds one encoded name=value pair per value, in list order.
        spec.queries.forEach { (name, values) ->
            values.forEach { value -> urlBuilder.addQueryParameter(name, value) }
        }
        val requestUrl = urlBuilder.build()
        val mediaTypeHeader = dch.aa.b(stringBase + 6)
        val defaultMediaType = dch.aa.b(stringBase + 9)
        // This default applies only when there is a body and the header is missing or empty.
        if (spec.body != null && spec.headers[mediaTypeHeader].isNullOrEmpty()) {
            spec.headers[mediaTypeHeader] = defaultMediaType
        }
        val requiredHeader = dch.aa.b(stringBase + 10)
        // Unlike the default above, this one applies even when there is no body.
        if (spec.headers[requiredHeader].isNullOrEmpty()) {
            spec.headers[requiredHeader] = defaultMediaType
        }
        val headers = spec.headers
        if (headers[requiredHeader].isNullOrEmpty()) {
            throw IllegalStateException(dch.aa.b(stringBase + 32))
        }
        // Keeps only the text before the separator at offset 3 and lowercases it with Locale.US.
        // The branch tests in buildBody then compare the bare type regardless of case or default
        // locale.
        val contentType: String? = if (headers[mediaTypeHeader] != null) {
            (headers[mediaTypeHeader] as String).substringBefore(dch.aa.b(stringBase + 3)).lowercase(Locale.US)
        } else {
            null
        }
        val request = buildRequest(requestUrl, spec, contentType, stringBase)
        // Bridges OkHttp's asynchronous enqueue to a suspend point. Cancelling the coroutine
        // cancels the call, and OkHttpResumeCallback is handed the continuation to resume.
        val response: Response = suspendCancellableCoroutine { continuation ->
            val call = client.newCall(request)
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(OkHttpResumeCallback(continuation))
        }
        // classify reads and closes the response.
        return classify<T>(response, stringBase)
    }

    /**
     * Maps the spec's method to the OkHttp builder. PATCH, PUT, POST and DELETE always get a body
     * from buildBody, even when spec.body is null.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    private inline fun <reified I> buildRequest(url: HttpUrl, spec: RequestSpec<I>, contentType: String?, stringBase: Int): Request {
        val headers = Headers.Builder()
        val request: Request.Builder = Request.Builder().url(url)

        // GET keeps the builder's default method. HEAD sends no body. Any other enum value is sent
        // under the method name at offset 19, with no body.
        when (spec.method) {
            HttpMethod.GET -> {}
            HttpMethod.HEAD -> request.head()
            HttpMethod.PATCH -> request.patch(buildBody(spec.body, contentType, stringBase))
            HttpMethod.PUT -> request.put(buildBody(spec.body, contentType, stringBase))
            HttpMethod.POST -> request.post(buildBody(spec.body, contentType, stringBase))
            HttpMethod.DELETE -> request.delete(buildBody(spec.body, contentType, stringBase))
            else -> request.method(dch.aa.b(stringBase + 19), null)
        }
        // Headers.Builder.add keeps repeats, but map keys are unique, so each name gets one value.
        // request.headers then replaces whatever header set the builder had.
        spec.headers.forEach { (k, v) ->
            headers.add(k, v)
        }
        val r = request.headers(headers.build()).build()
        return r
    }

    /**
     * Branch order matters. A ByteArray or File body wins whatever the content type, and its type
     * is guessed from the content only when contentType is null. After that the content type
     * chooses multipart, form, text, empty or JSON.
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified I> buildBody(body: I?, contentType: String?, stringBase: Int): RequestBody {
        val textType = dch.aa.b(stringBase + 7)
        return when {
            body is ByteArray -> body.toRequestBody((contentType ?: guessContentTypeFromBytes(body)).toMediaTypeOrNull())
            body is File -> body.asRequestBody((contentType ?: guessContentTypeFromFile(body)).toMediaTypeOrNull())
            // The body must be a Map of PartConfig, or the cast throws ClassCastException. A List
            // value becomes one part per item under the same key, and each item that is a File is
            // added as a file part.
            contentType == dch.aa.b(stringBase + 17) -> {
                val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
                (body as Map<String, PartConfig<*>>).forEach { (key, part) ->
                    val value = part.body
                    if (value is File) {
                        addFilePart(multipart, key, part.headers, value)
                    } else if (value is List<*>) {
                        for (item in value) {
                            if (item is File) {
                                addFilePart(multipart, key, part.headers, item)
                            } else {
                                addValuePart(multipart, key, part.headers, item)
                            }
                        }
                    } else {
                        addValuePart(multipart, key, part.headers, value)
                    }
                }
                multipart.build()
            }
            // Each part's body goes through parameterToString and becomes one form field. The part
            // headers are ignored here.
            contentType == dch.aa.b(stringBase + 16) -> {
                val form = FormBody.Builder()
                (body as Map<String, PartConfig<*>>).forEach { (key, part) ->
                    form.add(key, parameterToString(part.body))
                }
                form.build()
            }
            // Any non-null type that does not both start with the entry at offset 5 and end with
            // the one at offset 4 lands here. Only the text type with a String body succeeds. The
            // type at offset 15 gets its own error message.
            contentType != null && (!contentType.startsWith(dch.aa.b(stringBase + 5)) || !contentType.endsWith(dch.aa.b(stringBase + 4))) -> {
                if (contentType == dch.aa.b(stringBase + 15)) {
                    throw UnsupportedOperationException(dch.aa.b(stringBase + 14))
                }
                if (contentType != textType || body !is String) {
                    throw UnsupportedOperationException(dch.aa.b(stringBase + 13))
                }
                body.toRequestBody(textType.toMediaTypeOrNull())
            }
            // A null body with a JSON-like or absent type gives an empty body. Any other body is
            // serialized by Moshi with the adapter for I's runtime class, under the type at offset
            // 9 when none was given.
            body == null -> EmptyRequestBody.create()
            else -> Serializer.moshi.adapter(I::class.java).toJson(body)
                .toRequestBody((contentType ?: dch.aa.b(stringBase + 9)).toMediaTypeOrNull())
        }
    }

    /**
     * response.use closes the response after every branch, so any body must be read into memory or
     * a file before returning. Error results take the body as a string.
     */
    @OptIn(ExperimentalStdlibApi::class)
    @Suppress("BlockingMethodInNonBlockingContext", "UNCHECKED_CAST")
    private inline fun <reified T> classify(response: Response, stringBase: Int): ApiResponse<T> = response.use {
        val contentType = response.header(dch.aa.b(stringBase + 6))
            ?.substringBefore(dch.aa.b(stringBase + 3))
            ?.lowercase(Locale.US)
        if (response.isRedirect) return ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        if (ResponseClassifier.isRedirectOnly(response)) return ApiRedirectOnlyResult(response.message, response.code, response.headers.toMultimap())
        // Non-2xx responses that got past the redirect checks are split into client and server
        // errors, and the body is read as text into the result.
        if (!response.isSuccessful) {
            if (ResponseClassifier.isClientError(response)) return ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            return ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        }
        val body = response.body
        // Gives a null result with the real success code when the body is absent or T is Unit.
        val result: T? = if (body == null || T::class.java == Unit::class.java) {
            null
        } else if (T::class.java == File::class.java) {
            // Store the body in a temp file named after the Content-Disposition file name when present.
            val contentDisposition = response.header(dch.aa.b(stringBase + 20))
            // fileName stays null unless the Content-Disposition value matches the pattern at
            // offset 21. Group 1 is then cleaned by the two replacements in order.
            var fileName: String? = null
            if (contentDisposition != null) {
                val matcher = Pattern.compile(dch.aa.b(stringBase + 21)).matcher(contentDisposition)
                if (matcher.find()) {
                    fileName = matcher.group(1)
                        ?.replace(dch.aa.b(stringBase + 22), dch.aa.b(stringBase + 23))
                        ?.replace(dch.aa.b(stringBase + 24), dch.aa.b(stringBase + 25))
                }
            }
            // With no file name, the default prefix and the default suffix at offset 27 are used.
            var prefix = dch.aa.b(stringBase + 26)
            val suffix: String?
            if (fileName == null) {
                suffix = dch.aa.b(stringBase + 27)
            } else {
                // The name is split at the last separator: the tail from it becomes the suffix and
                // the head becomes the name. Without a separator the suffix is null, and
                // Files.createTempFile then uses ".tmp".
                val index = fileName.lastIndexOf(dch.aa.b(stringBase + 28))
                if (index == -1) {
                    suffix = null
                } else {
                    suffix = fileName.substring(index)
                    fileName = fileName.substring(0, index)
                }
                // Names shorter than 3 characters keep the default prefix.
                if (fileName.length >= 3) {
                    prefix = fileName
                }
            }
            // The temp file is deleted only when the JVM exits. Until then the caller holds it,
            // and repeated downloads pile up on disk.
            val file = Files.createTempFile(prefix, suffix).toFile()
            file.deleteOnExit()
            // Both streams are closed by use, even if the copy fails.
            body.byteStream().use { input ->
                FileOutputStream(file).use { output -> input.copyTo(output) }
            }
            file as T
        } else if (contentType != null && (!contentType.startsWith(dch.aa.b(stringBase + 5)) || !contentType.endsWith(dch.aa.b(stringBase + 4)))) {
            // The type at offset 30 returns the raw bytes. The safe cast yields null when T is not
            // ByteArray.
            if (contentType == dch.aa.b(stringBase + 30)) {
                body.bytes() as? T
            } else if (contentType != dch.aa.b(stringBase + 7)) {
                // On a 2xx reply, any other non-JSON type except the text type at offset 7 throws
                // instead of returning a result.
                throw UnsupportedOperationException(dch.aa.b(stringBase + 31))
            } else {
                // If T is not a String, the safe cast yields null instead of throwing.
                body.string() as? T
            }
        } else {
            // An empty body gives null, and a String T gets the raw JSON text. Otherwise Moshi
            // parses it, and malformed JSON makes fromJson throw.
            val json = body.string()
            if (json.isEmpty()) {
                null
            } else if (T::class.java == String::class.java) {
                json as T
            } else {
                Serializer.moshi.adapter<T?>().fromJson(json)
            }
        }
        // The success result keeps the status code and the headers as a multimap, one list per
        // header name.
        SuccessResult<T>(result, response.code, response.headers.toMultimap())
    }

}
