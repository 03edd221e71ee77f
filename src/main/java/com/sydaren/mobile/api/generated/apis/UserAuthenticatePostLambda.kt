/*
 * Sends one validate-session-key request over OkHttp and turns the reply into an
 * LTValidateSessionKeyResponse or an exception. execute takes the request config from the api,
 * builds the URL from the client's base URL plus the config's path and query, fills in two default
 * headers and picks the HTTP method from the config. For methods with a body, requestBody encodes
 * the body according to the media type. The call is enqueued on the shared ApiClient.client while
 * the coroutine suspends. The reply is sorted into one ApiResponse kind, and then either the
 * parsed body is returned or a ClientException or ServerException is thrown.
 */
package com.sydaren.mobile.api.generated.apis

import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTValidateSessionKeyRequest
import com.sydaren.mobile.api.generated.models.LTValidateSessionKeyResponse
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
import kotlin.io.createTempFile
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import strings.StringTable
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
 * Holds the api, which serves both as the source of the request config and as the ApiClient, and
 * the optional request body; each execute call performs a fresh network request.
 */
class UserAuthenticatePostLambda(
    private val api: GROUPAuth2FactorApi,
    private val ltValidateSessionKeyRequest: LTValidateSessionKeyRequest?
){

    /**
     * Builds, sends and decodes the request in sequence; it returns only on a successful status
     * and throws in every other case.
     */
    suspend fun execute(): LTValidateSessionKeyResponse {

        val localVariableBody = ltValidateSessionKeyRequest

        // The config returned here supplies the path, query map, mutable headers, method and body
        // used by the rest of this method.
        val localVariableConfig = api.validateSessionKey(ltValidateSessionKeyRequest = localVariableBody)

        val localVariableClient = api

        // A base URL that OkHttp cannot parse stops the call before any header or body work is
        // done.
        val localVariableBaseUrl = localVariableClient.baseUrl.toHttpUrlOrNull()
            ?: throw IllegalStateException(StringTable.get(8404))

        // Runs before the headers and URL parts are read below, so whatever it changes in the
        // config ends up in the built request.
        localVariableClient.updateAuthParams(localVariableConfig)

        // Leading and trailing slashes are trimmed from the path so the segments join the base URL
        // without empty segments.
        val url = localVariableBaseUrl.newBuilder()
            .addPathSegments(localVariableConfig.path.trim('/'))

        // Each key may carry several values, and each value becomes its own parameter, so a key
        // "a" with ["1", "2"] yields a=1&a=2.
        localVariableConfig.query.forEach { it ->
            it.value.forEach { value ->
                url.addQueryParameter(it.key, value)
            }
        }

        val urlString = url.build()

        val headers = localVariableConfig.headers

        // Fill in the default content type and accept headers when they are missing
        if (headers[StringTable.get(8375)].isNullOrEmpty()) {
            headers[StringTable.get(8375)] = StringTable.get(8377)
        }

        if (headers[StringTable.get(8379)].isNullOrEmpty()) {
            headers[StringTable.get(8379)] = StringTable.get(8377)
        }
        // This is the same map that was just filled in, so the two lookups below see the defaults
        // when the caller gave none.
        val localVariableHeaders = localVariableConfig.headers

        // A missing key falls back to a fixed placeholder string, and the check below throws if
        // the value equals that placeholder.
        val localVariableContentType = (
                localVariableHeaders[StringTable.get(8375)] ?: StringTable.get(8376)
                )

        if (localVariableContentType == StringTable.get(8376)) {
            throw IllegalStateException(StringTable.get(8403))
        }

        val localVariableAccept = (
                localVariableHeaders[StringTable.get(8379)] ?: StringTable.get(8376)
                )

        if (localVariableAccept == StringTable.get(8376)) {
            throw IllegalStateException(StringTable.get(8402))
        }

        // Only the text before the first occurrence of the separator string is kept, lowercased,
        // so anything after the separator does not affect which branch requestBody takes.
        val mediaType = (localVariableHeaders[StringTable.get(8375)] as String).substringBefore(StringTable.get(8374)).lowercase(Locale.getDefault())

        // Only DELETE, PUT, POST and PATCH send the config body; GET, HEAD and OPTIONS ignore it.
        val request: Request.Builder = when (localVariableConfig.method) {

            RequestMethod.DELETE -> Request.Builder().url(urlString).delete(requestBody(
                content = localVariableConfig.body,
                mediaType = mediaType,
                requestClient = localVariableClient
            ))
            RequestMethod.GET -> Request.Builder().url(urlString)
            RequestMethod.HEAD -> Request.Builder().url(urlString).head()
            RequestMethod.PUT -> Request.Builder().url(urlString).put(requestBody(
                content = localVariableConfig.body,
                mediaType = mediaType,
                requestClient = localVariableClient
            ))
            RequestMethod.POST -> Request.Builder().url(urlString).post(requestBody(
                content = localVariableConfig.body,
                mediaType = mediaType,
                requestClient = localVariableClient
            ))
            // OPTIONS has no dedicated builder call, so it is set by method name with a null body.
            RequestMethod.OPTIONS -> Request.Builder().url(urlString).method(StringTable.get(8392), null)
            RequestMethod.PATCH -> Request.Builder().url(urlString).patch(requestBody(
                content = localVariableConfig.body,
                mediaType = mediaType,
                requestClient = localVariableClient
            ))
        }

        // addHeader appends rather than replaces, so every entry in the config's header map is
        // sent as given.
        localVariableHeaders.forEach { header -> request.addHeader(header.key, header.value) }

        val realRequest = request.build()

        // Enqueue the call and suspend until its callback resumes the continuation
        val response = suspendCancellableCoroutine{ continuation: CancellableContinuation<Response> ->

            val call = ApiClient.client.newCall(realRequest)

            // Cancelling the coroutine also cancels the in-flight OkHttp call, so no callback
            // resumes a cancelled continuation.
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))

        }

        // Yields null when the reply has no such header; a non-empty success body then reaches the
        // else branch of the parser below and throws.
        val contentType =  response.header(StringTable.get(8375)).let {
            it?.substringBefore(StringTable.get(8374))?.lowercase(Locale.getDefault())
        }

        // The order of checks matters: redirects are tested first, then informational codes, then
        // success, then client errors, and anything left counts as a server error. The body string
        // is read at most once, in the branch that is chosen.
        val successResponse: ApiResponse<LTValidateSessionKeyResponse?> = when {
            response.isRedirect -> ClientErrorResponse(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
            ResponseClassifier.isInformational(response) -> InformationalResponse(
                response.message,
                response.code,
                response.headers.toMultimap()
            )
            response.isSuccessful -> SuccessResponse(
                response.body?.string().let { bodyContent ->
                    when {
                        bodyContent == null -> null
                        bodyContent.isEmpty() -> null
                        LTValidateSessionKeyResponse::class.java == File::class.java -> {

                            val file = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                createTempFile(StringTable.get(8395), null)
                            } else {
                                Files.createTempFile(StringTable.get(8394), null).toFile()
                            }

                            file.deleteOnExit()
                            val bufferedReader = BufferedWriter(FileWriter(file))
                            bufferedReader.write(bodyContent)
                            bufferedReader.close()
                            file as LTValidateSessionKeyResponse
                        }
                        // The body is parsed with Moshi only when the reply's media type, cut and
                        // lowercased as on the request side, equals the same string used as the
                        // default header value.
                        contentType == StringTable.get(8377) -> Serializer.moshi.adapter<LTValidateSessionKeyResponse>(LTValidateSessionKeyResponse::class.java).fromJson(bodyContent)
                        else -> {
                            throw UnsupportedOperationException(StringTable.get(8396))
                        }
                    }
                },
                response.code,
                response.headers.toMultimap()
            )
            ResponseClassifier.isClientError(response) -> ClientErrorResponse(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
            else -> ServerErrorResponse(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
        }

        // Maps the response kind to a return value or an exception.
        return when (successResponse.responseType) {
            // If the success body was null or empty, data is null and this non-null cast throws.
            ResponseType.Success -> (successResponse as SuccessResponse<LTValidateSessionKeyResponse?>).data as LTValidateSessionKeyResponse
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(8400))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(8399))
            ResponseType.ClientError -> {
                val error = successResponse as ClientErrorResponse<*>
                // The message joins a prefix, the status code, a space and the response message,
                // or the placeholder when there is none, so a 404 with message "Not Found" gives
                // the prefix followed by "404 Not Found".
                throw ClientException(
                    message = StringTable.get(8398)
                            + error.code
                            + ' '
                            + (error.message ?: StringTable.get(8376)),
                    statusCode = error.code,
                    response = successResponse
                )
            }
            ResponseType.ServerError -> {
                val error = successResponse as ServerErrorResponse<*>
                throw ServerException(
                    message = StringTable.get(8397)
                            + error.code
                            + ' '
                            + (error.message ?: StringTable.get(8376)),
                    statusCode = error.code,
                    response = successResponse
                )
            }
        }
    }

    // Builds the request body for the given media type: file, multipart form, url-encoded form or JSON
    private fun requestBody(content: Any?, mediaType: String, requestClient: ApiClient): RequestBody =
        when {
            // A File body is streamed as-is whatever the media type, because this check comes
            // before all the media-type checks.
            content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
            // In the multipart branch, content must be a Map, or the cast throws
            // ClassCastException. Each entry becomes one form part.
            mediaType == StringTable.get(8388) ->
                MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .apply {
                        (content as Map<String, Any?>).forEach { (key, value) ->
                            if (value is File) {
                                // File values get a part header that also carries the file name,
                                // and their content type is guessed from the file by the client.
                                val partHeaders = Headers.headersOf(
                                    StringTable.get(8390),
                                    StringTable.get(8389) + key + StringTable.get(8382) + value.name + "\""
                                )
                                val fileMediaType = requestClient.guessContentTypeFromFile(value).toMediaTypeOrNull()
                                addPart(partHeaders, value.asRequestBody(fileMediaType))
                            } else {
                                val partHeaders = Headers.headersOf(
                                    StringTable.get(8390),
                                    StringTable.get(8389) + key + "\""
                                )
                                // Non-file values are turned into strings by the client and sent
                                // with no media type of their own.
                                addPart(partHeaders, requestClient.parameterToString(value).toRequestBody(null))
                            }
                        }
                    }.build()
            // For this form encoding, each map entry becomes one form field, and its value is
            // converted to a string the same way as in the multipart branch.
            mediaType == StringTable.get(8387) ->
                FormBody.Builder()
                    .apply {
                        (content as Map<String, Any?>).forEach { (key, value) ->
                            add(key, requestClient.parameterToString(value))
                        }
                    }.build()
            // The body is serialized as the request model with Moshi and sent with the header's
            // media type.
            mediaType == StringTable.get(8377) ->
                Serializer.moshi.adapter(LTValidateSessionKeyRequest::class.java)
                    .toJson(content as LTValidateSessionKeyRequest?)
                    .toRequestBody(mediaType.toMediaTypeOrNull())
            // This media type is rejected explicitly with its own message, and any media type not
            // matched above throws as well.
            mediaType == StringTable.get(8386) -> throw UnsupportedOperationException(StringTable.get(8383))
            else -> throw UnsupportedOperationException(StringTable.get(8384))
        }
}
