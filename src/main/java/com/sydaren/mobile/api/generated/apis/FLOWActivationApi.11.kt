package com.sydaren.mobile.api.generated.apis

import android.os.Build

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTChallengeQuestionsAnswers
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.AppDispatchers
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.JsonDeserializer
import com.sydaren.mobile.impl.ResponseClassifier
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale

import kotlin.io.createTempFile
import kotlin.reflect.typeOf

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import l.StringTable

import okhttp3.FormBody
import okhttp3.Headers.Companion.headersOf
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class FLOWActivationApi : ApiClient() {

    companion object {
        /**
         * @return String
         */
        fun getBasePath(): String = getDefaultBasePathLazy().value as String
    }

    /**
     * Submit user challenge questions and answers
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun userUserIdChallengeQuestionsPost(userId: String, ltChallengeQuestionsAnswers: LTChallengeQuestionsAnswers?): Unit = withContext(
        AppDispatchers.IO) {
        val mediaTypeSeparator = StringTable.a(37790)
        val contentTypeKey = StringTable.a(37791)
        val emptyValue = StringTable.a(37792)
        val jsonMediaType = StringTable.a(37793)

        val localVariableConfig = submitChallengeAnswers(userId, ltChallengeQuestionsAnswers)

        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.a(37819))
        // Auth parameters are applied to the config before the URL and headers are read from it,
        // so anything they add reaches the request.
        updateAuthParams(localVariableConfig)

        // The leading '/' is trimmed because addPathSegments would otherwise add an empty segment.
        // For example, "/user/42" becomes the segments "user" and "42" after the base path.
        val urlBuilder = httpUrl.newBuilder().addPathSegments(localVariableConfig.path.trimStart('/'))
        // A multi-valued key is repeated. For example, key "a" with ["1", "2"] gives a=1&a=2.
        for ((key, values) in localVariableConfig.query) {
            for (value in values) {
                urlBuilder.addQueryParameter(key, value)
            }
        }
        val url = urlBuilder.build()

        // Missing or empty content type and accept headers default to JSON
        if (localVariableConfig.headers[contentTypeKey].isNullOrEmpty()) {
            localVariableConfig.headers[contentTypeKey] = jsonMediaType
        }
        val acceptKey = StringTable.a(37795)
        if (localVariableConfig.headers[acceptKey].isNullOrEmpty()) {
            localVariableConfig.headers[acceptKey] = jsonMediaType
        }
        val headers = localVariableConfig.headers
        // The request is never built unless both content type and accept headers hold something
        // other than emptyValue.
        if ((headers[contentTypeKey] ?: emptyValue) == emptyValue) {
            throw IllegalStateException(StringTable.a(37818))
        }
        if ((headers[acceptKey] ?: emptyValue) == emptyValue) {
            throw IllegalStateException(StringTable.a(37817))
        }
        // Everything from the first mediaTypeSeparator on is dropped and the rest is lowercased.
        // The body encoding below then matches regardless of case or media type parameters.
        val contentType = (headers[contentTypeKey] as String).substringBefore(mediaTypeSeparator).lowercase(Locale.getDefault())

        val fileNameSeparator = StringTable.a(37798)
        val rejectedTypeMessage = StringTable.a(37799)
        val unsupportedBodyMessage = StringTable.a(37800)
        val rejectedMediaType = StringTable.a(37802)
        val formMediaType = StringTable.a(37803)
        val multipartMediaType = StringTable.a(37804)
        val partHeaderPrefix = StringTable.a(37805)
        val partHeaderName = StringTable.a(37806)

        // Encodes the request content according to the request content type
        fun requestBody(): RequestBody {
            val content: Any? = localVariableConfig.body
            return when {
                content is File -> content.asRequestBody(contentType.toMediaTypeOrNull())
                contentType == multipartMediaType -> MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .apply {
                        for ((key, value) in content as Map<String, Any?>) {
                            if (value is File) {
                                // File parts carry the file name and a media type guessed from the
                                // file. Other parts carry only the key and a value converted by
                                // parameterToString.
                                val partHeaders = headersOf(partHeaderName, partHeaderPrefix + key + fileNameSeparator + value.name + "\"")
                                val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                                addPart(partHeaders, value.asRequestBody(fileMediaType))
                            } else {
                                addPart(headersOf(partHeaderName, partHeaderPrefix + key + "\""),
                                    parameterToString(value).toRequestBody(null))
                            }
                        }
                    }.build()
                contentType == formMediaType -> FormBody.Builder()
                    .apply {
                        for ((key, value) in content as Map<String, Any?>) {
                            add(key, parameterToString(value))
                        }
                    }.build()
                // The JSON branch always serializes with the LTChallengeQuestionsAnswers adapter,
                // whatever the body's actual type.
                contentType == jsonMediaType -> Serializer.moshi.adapter(LTChallengeQuestionsAnswers::class.java).toJson(content)
                    .toRequestBody(contentType.toMediaTypeOrNull())
                contentType == rejectedMediaType -> throw UnsupportedOperationException(rejectedTypeMessage)
                else -> throw UnsupportedOperationException(unsupportedBodyMessage)
            }
        }

        // GET and HEAD never call requestBody, so their body and content type are never encoded.
        val requestBuilder = when (localVariableConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(url).delete(requestBody())
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            RequestMethod.PATCH -> Request.Builder().url(url).patch(requestBody())
            RequestMethod.PUT -> Request.Builder().url(url).put(requestBody())
            RequestMethod.POST -> Request.Builder().url(url).post(requestBody())
            else -> Request.Builder().url(url).method(StringTable.a(37808), null)
        }
        // Headers are added after the method is set. A key that is already present gets an extra
        // value rather than being replaced.
        for ((key, value) in headers) {
            requestBuilder.addHeader(key, value)
        }
        val request = requestBuilder.build()

        // Cancellation is registered before the call is enqueued, so a coroutine cancelled at any
        // point also cancels the OkHttp call; ContinuationCallback resumes the coroutine with the
        // response or the failure.
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val call = ApiClient.client.newCall(request)
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }

        val responseContentType = response.header(contentTypeKey)?.substringBefore(mediaTypeSeparator)?.lowercase(Locale.getDefault())

        // Order matters. Redirects are caught first, and informational codes before isSuccessful.
        // Every branch that reads the body does so once, through string().
        val localVariableResponse: ApiResponse<Unit?> = when {
            response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code,
                response.headers.toMultimap())
            ResponseClassifier.isInformational(response) -> InformationalResponse(response.message, response.code,
                response.headers.toMultimap())
            response.isSuccessful -> SuccessResponse(
                response.body?.let { body ->
                    val bodyContent = body.string()
                    // An empty success body yields a null payload instead of a deserialization
                    // attempt.
                    if (bodyContent.isEmpty()) {
                        null
                    } else if (Unit::class.java as Class<*> == File::class.java) {
                        val tempFile = if (Build.VERSION.SDK_INT >= 26) {
                            Files.createTempFile(StringTable.a(37810), null).toFile()
                        } else {
                            createTempFile(StringTable.a(37811), null)
                        }
                        // The temporary file is kept until the JVM exits.
                        tempFile.deleteOnExit()
                        val writer = BufferedWriter(FileWriter(tempFile))
                        writer.write(bodyContent)
                        writer.close()
                        tempFile as Unit
                    } else if (responseContentType == jsonMediaType) {
                        JsonDeserializer.adapter(Serializer.moshi, typeOf<Unit>()).fromJson(bodyContent)
                    } else {
                        throw UnsupportedOperationException(StringTable.a(37812))
                    }
                },
                response.code,
                response.headers.toMultimap()
            )
            ResponseClassifier.isClientError(response) -> ClientErrorResponse(response.message, response.body?.string(),
                response.code, response.headers.toMultimap())
            else -> ServerErrorResponse(response.message, response.body?.string(), response.code,
                response.headers.toMultimap())
        }

        // Only a success returns normally. Every other classification ends in an exception.
        when (localVariableResponse.responseType()) {
            ResponseType.Success -> Unit
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.a(37816))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.a(37815))
            ResponseType.ClientError -> {
                val localVarError = localVariableResponse as com.sydaren.mobile.impl.ClientErrorResponse<*>
                // The message is the prefix, then the code, a space, and the reason or the
                // fallback. For example, code 404 with message "Not Found" gives the prefix
                // followed by "404 Not Found".
                throw ClientException(StringBuilder().append(StringTable.a(37814)).append(localVarError.code)
                    .append(' ').append(localVarError.message ?: StringTable.a(37792)).toString(), localVarError.code, localVariableResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVariableResponse as com.sydaren.mobile.impl.ServerErrorResponse<*>
                throw ServerException(
                    StringBuilder().append(StringTable.a(37813)).append(localVarError.code).append(' ').append(localVarError.message
                        ?: StringTable.a(37792)).toString(),
                    localVarError.code,
                    localVariableResponse
                )
            }
        }
    }

}
