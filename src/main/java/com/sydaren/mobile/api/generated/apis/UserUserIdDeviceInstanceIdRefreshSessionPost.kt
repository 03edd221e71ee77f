/*
 * Sends one POST that refreshes a session for a user and device and returns the decoded
 * LTSessionJWTData, running the whole call on Dispatchers.IO. The extension function takes a
 * request config from its GROUPSessionApi receiver and builds the URL from baseUrl, path and
 * query. It fills and checks the default headers, then encodes the body according to the config's
 * method and the lowercased header value in contentType. It suspends on an enqueued OkHttp call
 * and wraps the response in one of the ApiResponse subclasses. It then returns the data on success
 * or throws ClientException, ServerException or UnsupportedOperationException for the other
 * response types.
 */
package com.sydaren.mobile.api.generated.apis

import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTSessionJWTData
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
import com.sydaren.mobile.impl.ApiResponse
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
import kotlin.io.createTempFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import strings.StringTable

/**
 * Refresh a session on a device associated to a user
 *
 * @param userId
 * @param instanceId
 * @param ltVTSTransactionValidateRequest
 * @return LTSessionJWTData
 */
suspend fun GROUPSessionApi.userUserIdDeviceInstanceIdRefreshSessionPost(userId: kotlin.String, instanceId: kotlin.String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest) : LTSessionJWTData = withContext(Dispatchers.IO) {
    // The config carries the method, path, query, header map and body that every later step reads;
    // it is a local value, so header defaults added below change only this call's copy.
    val localVariableConfig = postTransactionValidateRequestConfig(userId, instanceId, ltVTSTransactionValidateRequest)

    // Fails before any network work if baseUrl does not parse as an HTTP URL.
    val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(37695))

    // The receiver's preparation hook runs before the path, query and headers are read, so
    // anything it adds to the config is included in the request.
    prepareRequestConfig(localVariableConfig)

    // A leading slash is stripped because OkHttp's addPathSegments would turn it into an empty
    // first segment; for example "/user/42" is added as the two segments "user" and "42".
    val urlBuilder = httpUrl.newBuilder().addPathSegments(localVariableConfig.path.trimStart('/'))
    // Each query key can hold several values, and each value becomes its own parameter, so {"a":
    // ["1", "2"]} appends a=1&a=2 in list order.
    for ((key, values) in localVariableConfig.query) {
        for (value in values) {
            urlBuilder.addQueryParameter(key, value)
        }
    }
    val url = urlBuilder.build()

    // fill in missing default headers
    if (localVariableConfig.headers[StringTable.get(37666)].isNullOrEmpty()) {
        localVariableConfig.headers[StringTable.get(37666)] = StringTable.get(37668)
    }
    if (localVariableConfig.headers[StringTable.get(37670)].isNullOrEmpty()) {
        localVariableConfig.headers[StringTable.get(37670)] = StringTable.get(37668)
    }
    val headers = localVariableConfig.headers

    // After the defaults, a header still equal to table string 37667 stops the call, and so does
    // one that is absent. An absent header falls back to that same string, so both cases fail the
    // check.
    if ((headers[StringTable.get(37666)] ?: StringTable.get(37667)) == StringTable.get(37667)) {
        throw IllegalStateException(StringTable.get(37694))
    }
    if ((headers[StringTable.get(37670)] ?: StringTable.get(37667)) == StringTable.get(37667)) {
        throw IllegalStateException(StringTable.get(37693))
    }

    // Only the part before the separator string is kept, lowercased, so any trailing parameters on
    // the header value do not affect which body branch is picked.
    val contentType = (headers[StringTable.get(37666)] as String).substringBefore(StringTable.get(37665)).lowercase(Locale.getDefault())

    // build the request for the configured HTTP method
    val requestBuilder = when (localVariableConfig.method) {
        RequestMethod.DELETE -> {
            val builder = Request.Builder().url(url)
            val content: Any? = localVariableConfig.body
            // Branches are tried in order, so a File body is streamed as-is whatever contentType
            // says. A Map body is used only for the two form-style branches, and any other value
            // only for the Moshi branch.
            val requestBody = when {
                content is File -> content.asRequestBody(contentType.toMediaTypeOrNull())
                contentType == StringTable.get(37679) -> {
                    val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                    // The body is cast to a map here without a check, so this branch depends on
                    // the config supplying a Map for this contentType.
                    for ((key, value) in content as Map<String, Any?>) {
                        if (value is File) {
                            // File entries become parts whose header carries both the map key and
                            // the file's name, and whose media type is guessed from the file.
                            val partHeaders = Headers.headersOf(StringTable.get(37681), StringTable.get(37680) + key + StringTable.get(37673) + value.name + "\"")
                            val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                            multipartBuilder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                            continue
                        }
                        // Non-file values become text parts through parameterToString, with no
                        // media type of their own.
                        multipartBuilder.addPart(Headers.headersOf(StringTable.get(37681), StringTable.get(37680) + key + "\""), parameterToString(value).toRequestBody(null))
                    }
                    multipartBuilder.build()
                }
                contentType == StringTable.get(37678) -> {
                    val formBuilder = FormBody.Builder()
                    for ((key, value) in content as Map<String, Any?>) {
                        formBuilder.add(key, parameterToString(value))
                    }
                    formBuilder.build()
                }
                // The body is turned into JSON with Moshi's adapter for
                // LTVTSTransactionValidateRequest and sent with the contentType string as its
                // media type.
                contentType == StringTable.get(37668) -> Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java).toJson(content as LTVTSTransactionValidateRequest?).toRequestBody(contentType.toMediaTypeOrNull())
                // One recognised contentType and every unrecognised one throw instead of sending a
                // body, so the request is never built for them.
                contentType == StringTable.get(37677) -> throw UnsupportedOperationException(StringTable.get(37674))
                else -> throw UnsupportedOperationException(StringTable.get(37675))
            }
            builder.delete(requestBody)
        }
        // GET and HEAD attach no body, even when the config has one.
        RequestMethod.GET -> Request.Builder().url(url)
        RequestMethod.HEAD -> Request.Builder().url(url).head()
        // PATCH repeats the DELETE body selection exactly; only the builder call at the end
        // differs.
        RequestMethod.PATCH -> {
            val builder = Request.Builder().url(url)
            val content: Any? = localVariableConfig.body
            val requestBody = when {
                content is File -> content.asRequestBody(contentType.toMediaTypeOrNull())
                contentType == StringTable.get(37679) -> {
                    val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                    for ((key, value) in content as Map<String, Any?>) {
                        if (value is File) {
                            val partHeaders = Headers.headersOf(StringTable.get(37681), StringTable.get(37680) + key + StringTable.get(37673) + value.name + "\"")
                            val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                            multipartBuilder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                            continue
                        }
                        multipartBuilder.addPart(Headers.headersOf(StringTable.get(37681), StringTable.get(37680) + key + "\""), parameterToString(value).toRequestBody(null))
                    }
                    multipartBuilder.build()
                }
                contentType == StringTable.get(37678) -> {
                    val formBuilder = FormBody.Builder()
                    for ((key, value) in content as Map<String, Any?>) {
                        formBuilder.add(key, parameterToString(value))
                    }
                    formBuilder.build()
                }
                contentType == StringTable.get(37668) -> Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java).toJson(content as LTVTSTransactionValidateRequest?).toRequestBody(contentType.toMediaTypeOrNull())
                contentType == StringTable.get(37677) -> throw UnsupportedOperationException(StringTable.get(37674))
                else -> throw UnsupportedOperationException(StringTable.get(37675))
            }
            builder.patch(requestBody)
        }
        // PUT uses the same body selection as DELETE and PATCH, ending in builder.put.
        RequestMethod.PUT -> {
            val builder = Request.Builder().url(url)
            val content: Any? = localVariableConfig.body
            val requestBody = when {
                content is File -> content.asRequestBody(contentType.toMediaTypeOrNull())
                contentType == StringTable.get(37679) -> {
                    val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                    for ((key, value) in content as Map<String, Any?>) {
                        if (value is File) {
                            val partHeaders = Headers.headersOf(StringTable.get(37681), StringTable.get(37680) + key + StringTable.get(37673) + value.name + "\"")
                            val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                            multipartBuilder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                            continue
                        }
                        multipartBuilder.addPart(Headers.headersOf(StringTable.get(37681), StringTable.get(37680) + key + "\""), parameterToString(value).toRequestBody(null))
                    }
                    multipartBuilder.build()
                }
                contentType == StringTable.get(37678) -> {
                    val formBuilder = FormBody.Builder()
                    for ((key, value) in content as Map<String, Any?>) {
                        formBuilder.add(key, parameterToString(value))
                    }
                    formBuilder.build()
                }
                contentType == StringTable.get(37668) -> Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java).toJson(content as LTVTSTransactionValidateRequest?).toRequestBody(contentType.toMediaTypeOrNull())
                contentType == StringTable.get(37677) -> throw UnsupportedOperationException(StringTable.get(37674))
                else -> throw UnsupportedOperationException(StringTable.get(37675))
            }
            builder.put(requestBody)
        }
        // POST uses the same body selection and is the method this request config is expected to
        // carry.
        RequestMethod.POST -> {
            val builder = Request.Builder().url(url)
            val content: Any? = localVariableConfig.body
            val requestBody = when {
                content is File -> content.asRequestBody(contentType.toMediaTypeOrNull())
                contentType == StringTable.get(37679) -> {
                    val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                    for ((key, value) in content as Map<String, Any?>) {
                        if (value is File) {
                            val partHeaders = Headers.headersOf(StringTable.get(37681), StringTable.get(37680) + key + StringTable.get(37673) + value.name + "\"")
                            val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                            multipartBuilder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                            continue
                        }
                        multipartBuilder.addPart(Headers.headersOf(StringTable.get(37681), StringTable.get(37680) + key + "\""), parameterToString(value).toRequestBody(null))
                    }
                    multipartBuilder.build()
                }
                contentType == StringTable.get(37678) -> {
                    val formBuilder = FormBody.Builder()
                    for ((key, value) in content as Map<String, Any?>) {
                        formBuilder.add(key, parameterToString(value))
                    }
                    formBuilder.build()
                }
                contentType == StringTable.get(37668) -> Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java).toJson(content as LTVTSTransactionValidateRequest?).toRequestBody(contentType.toMediaTypeOrNull())
                contentType == StringTable.get(37677) -> throw UnsupportedOperationException(StringTable.get(37674))
                else -> throw UnsupportedOperationException(StringTable.get(37675))
            }
            builder.post(requestBody)
        }
        // OPTIONS is sent through the generic method call with a null body.
        RequestMethod.OPTIONS -> Request.Builder().url(url).method(StringTable.get(37683), null)
    }

    // Headers are added only after the body is built, and addHeader appends rather than replaces,
    // so every entry in the config map is sent.
    for ((name, value) in headers) {
        requestBuilder.addHeader(name, value)
    }
    val request = requestBuilder.build()

    // run the call asynchronously and suspend until it completes
    val response = suspendCancellableCoroutine<Response> { continuation ->
        val call = ApiClient.httpClient.newCall(request)
        // If the coroutine is cancelled while waiting, the OkHttp call is cancelled too, so the
        // request does not keep running after its caller has gone.
        continuation.invokeOnCancellation { call.cancel() }
        // enqueue runs the call on OkHttp's own threads, and ContinuationCallback is given the
        // continuation so the callback can resume this coroutine with the Response.
        call.enqueue(ContinuationCallback(continuation))
    }

    // The response header is reduced the same way as the request's contentType and is null when
    // the header is missing.
    val responseContentType = response.header(StringTable.get(37666))?.substringBefore(StringTable.get(37665))?.lowercase(Locale.getDefault())

    // The first matching case wins, so a redirect status is classified before the success and
    // error checks.
    val localVarResponse: ApiResponse<LTSessionJWTData?> = when {
        // A redirect is wrapped in ClientErrorResponse along with the body text.
        response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        response.isInformational() -> InformationalResponse(response.message, response.code, response.headers.toMultimap())
        response.isSuccessful -> {
            val body = response.body
            // The body can be read only once, so it is read into bodyContent a single time. A
            // missing or empty body gives null data.
            val data: LTSessionJWTData? = if (body != null) {
                val bodyContent = body.string()
                if (bodyContent.isEmpty()) {
                    null
                } else if (LTSessionJWTData::class.java == File::class.java) {
                    val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Files.createTempFile(StringTable.get(37685), null).toFile()
                    } else {
                        createTempFile(StringTable.get(37686), null)
                    }
                    // The temp file is set for deletion when the JVM exits, and its writer is
                    // closed before the file is returned.
                    file.deleteOnExit()
                    val writer = BufferedWriter(FileWriter(file))
                    writer.write(bodyContent)
                    writer.close()
                    file as LTSessionJWTData
                } else {
                    // The response is decoded only when its reduced header equals table string
                    // 37668, the same value used as the request default; any other value,
                    // including a missing header, throws before parsing.
                    if (responseContentType != StringTable.get(37668)) {
                        throw UnsupportedOperationException(StringTable.get(37687))
                    }
                    // Moshi's reified adapter decodes the text; fromJson can also give null.
                    Serializer.moshi.adapter<LTSessionJWTData>().fromJson(bodyContent)
                }
            } else {
                null
            }
            // Status code and headers are kept next to the decoded data for the caller-facing
            // SuccessResponse.
            SuccessResponse(data, response.code, response.headers.toMultimap())
        }
        // Any status that is neither redirect, informational, successful nor client error is
        // treated as a server error.
        response.isClientError() -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        else -> ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
    }

    when (localVarResponse.responseType) {
        // The non-null cast means a success with null data, such as an empty body, throws here
        // instead of returning.
        ResponseType.Success -> (localVarResponse as SuccessResponse<*>).data as LTSessionJWTData
        ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(37691))
        ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(37690))
        ResponseType.ClientError -> {
            val localVarError = localVarResponse as ClientErrorResponse<*>
            // The message joins table string 37689, the status code and the body text with a
            // space, using string 37667 when there is no body; the full response goes with the
            // exception.
            throw ClientException(StringTable.get(37689) + localVarError.statusCode + ' ' + (localVarError.body ?: StringTable.get(37667)), localVarError.statusCode, localVarResponse)
        }
        ResponseType.ServerError -> {
            val localVarError = localVarResponse as ServerErrorResponse<*>
            // Server errors build their message the same way, but with prefix 37688 and as
            // ServerException.
            throw ServerException(StringTable.get(37688) + localVarError.statusCode + ' ' + (localVarError.body ?: StringTable.get(37667)), localVarError.statusCode, localVarResponse)
        }
    }
}
