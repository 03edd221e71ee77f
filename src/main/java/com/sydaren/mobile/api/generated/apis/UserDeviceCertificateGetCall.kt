/*
 * Builds one HTTP request from the configuration that api.getTransactionStatus returns for userId
 * and instanceId, sends it through the shared ApiClient.client while the calling coroutine is
 * suspended, and turns the reply into an LTTransactionPayloadDataResponse or an exception. The
 * order of steps is fixed: fetch the config, update auth on it, build the URL, default and check
 * the headers, pick the method and encode the body, send, classify the status, then map the class
 * to a result or a throw. requestBody turns the config body into an OkHttp body for the method
 * branches that send one. JSON goes both ways through the shared Serializer.moshi.
 */
package com.sydaren.mobile.api.generated.apis

import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.isClientError
import com.sydaren.mobile.impl.isInformational
import com.squareup.moshi.adapter
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.io.createTempFile
import kotlin.text.substringBefore
import strings.StringTable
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
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale

/**
 * Holds only the api object and the two identifiers. Each call of the instance fetches a fresh
 * config and sends a new request, so calls share no request state.
 */
class UserDeviceCertificateGetCall(private val api: GROUPDorsaDexTransactionsApi, private val userId: String, private val instanceId: String) {

    /**
     * Builds and executes the request and returns the decoded [LTTransactionPayloadDataResponse].
     * Error responses are raised as [ClientException] or [ServerException].
     */
    suspend operator fun invoke() : LTTransactionPayloadDataResponse {

        // These StringTable entries are read once at the start and reused for both request and
        // response: separator marks where media type values are cut, and fallback stands in for
        // absent headers and messages.
        val separator = StringTable.get(4392)
        val mediaTypeHeader = StringTable.get(4393)
        val fallback = StringTable.get(4394)
        val defaultMediaType = StringTable.get(4395)

        // The config supplies the path, query, headers, method ordinal and body. Its headers map
        // is changed in place below.
        var localVariableLocalVarConfig = api.getTransactionStatus(userId,instanceId)

        // An unparsable base URL stops the call here, before auth is updated or anything is sent.
        val baseUrl = api.baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(4422))
        // Runs before path, query and headers are read, so any change it makes to the config
        // reaches the request.
        api.updateAuthParams(localVariableLocalVarConfig)
        val urlBuilder = baseUrl.newBuilder()
            .addPathSegments(localVariableLocalVarConfig.path.trimStart('/'))
        // Each value of a multi-valued entry becomes a repeated parameter in list order. For
        // example, name with [x, y] gives name=x&name=y.
        for ((name, values) in localVariableLocalVarConfig.query) {
            for (value in values) {
                urlBuilder.addQueryParameter(name, value)
            }
        }
        val url = urlBuilder.build()

        // missing or empty headers fall back to the default media type
        if (localVariableLocalVarConfig.headers[mediaTypeHeader].isNullOrEmpty()) {
            localVariableLocalVarConfig.headers[mediaTypeHeader] = defaultMediaType
        }
        // This second header is filled with the same defaultMediaType when it is missing or empty.
        val otherRequiredHeader = StringTable.get(4397)
        if (localVariableLocalVarConfig.headers[otherRequiredHeader].isNullOrEmpty()) {
            localVariableLocalVarConfig.headers[otherRequiredHeader] = defaultMediaType
        }
        val headers = localVariableLocalVarConfig.headers
        // After the defaulting above, these checks throw only when a header's value equals
        // fallback.
        if ((headers[mediaTypeHeader] ?: fallback) == fallback) {
            throw IllegalStateException(StringTable.get(4421))
        }
        if ((headers[otherRequiredHeader] ?: fallback) == fallback) {
            throw IllegalStateException(StringTable.get(4420))
        }
        // substringBefore returns the whole value when separator is absent. Otherwise only the
        // text before its first occurrence is kept, then lowercased with the device locale.
        val mediaType = (headers[mediaTypeHeader] as String).substringBefore(separator).lowercase(Locale.getDefault())

        // The method is chosen by enum ordinal, 0 to 6. Ordinal 0 relies on the builder's default
        // GET. Ordinals 1, 4, 5 and 6 encode the body with the request media type. Any other
        // ordinal throws.
        val localVariableLocalVarRequest : Request.Builder = when (localVariableLocalVarConfig.method.ordinal) {
            0 -> Request.Builder().url(url)
            1 -> Request.Builder().url(url).delete(requestBody(localVariableLocalVarConfig.body, mediaType))
            2 -> Request.Builder().url(url).head()
            3 -> Request.Builder().url(url).method(StringTable.get(4410), null)
            4 -> Request.Builder().url(url).patch(requestBody(localVariableLocalVarConfig.body, mediaType))
            5 -> Request.Builder().url(url).post(requestBody(localVariableLocalVarConfig.body, mediaType))
            6 -> Request.Builder().url(url).put(requestBody(localVariableLocalVarConfig.body, mediaType))
            else -> throw NoWhenBranchMatchedException()
        }
        // addHeader appends rather than replaces, so every config header is sent, including the
        // two defaulted above.
        for ((name, value) in headers) {
            localVariableLocalVarRequest.addHeader(name, value)
        }
        val request = localVariableLocalVarRequest.build()

        // Bridges OkHttp's callback API. The coroutine stays suspended until the callback passed
        // to enqueue resumes it.
        val localVariableLocalVarResponse: Response = suspendCancellableCoroutine { continuation ->
            val httpCall = ApiClient.client.newCall(request)
            // Registered before enqueue, so cancelling the coroutine at any point after that also
            // cancels the HTTP call.
            continuation.invokeOnCancellation { httpCall.cancel() }
            httpCall.enqueue(ContinuationCallback(continuation))
        }

        // Parsed the same way as the request media type. It is null when the response has no such
        // header, which fails the check on a successful body below.
        val responseMediaType = localVariableLocalVarResponse.header(mediaTypeHeader)
            ?.substringBefore(separator)
            ?.lowercase(Locale.getDefault())

        val apiResponse: ApiResponse<LTTransactionPayloadDataResponse?> = when {
            // Order matters: redirects are tested first and wrapped as ClientErrorResponse with
            // their body. Then come informational, 2xx success and client error, and every
            // remaining status is treated as a server error.
            localVariableLocalVarResponse.isRedirect -> ClientErrorResponse(
                localVariableLocalVarResponse.message,
                localVariableLocalVarResponse.body?.string(),
                localVariableLocalVarResponse.code,
                localVariableLocalVarResponse.headers.toMultimap()
            )
            localVariableLocalVarResponse.isInformational -> InformationalResponse(
                localVariableLocalVarResponse.message,
                localVariableLocalVarResponse.code,
                localVariableLocalVarResponse.headers.toMultimap()
            )
            localVariableLocalVarResponse.isSuccessful -> SuccessResponse(
                localVariableLocalVarResponse.body?.let { responseBody ->
                    val content = responseBody.string()
                    // An empty successful body gives null data rather than a parse attempt.
                    if (content.isEmpty()) {
                        null
                    } else if (LTTransactionPayloadDataResponse::class.java == File::class.java) {
                        val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Files.createTempFile(StringTable.get(4412), null).toFile()
                        } else {
                            createTempFile(StringTable.get(4413), null)
                        }
                        file.deleteOnExit()
                        val writer = BufferedWriter(FileWriter(file))
                        writer.write(content)
                        writer.close()
                        file as LTTransactionPayloadDataResponse
                    } else {
                        // A non-empty body is decoded only when the response media type equals
                        // defaultMediaType. A different or missing header throws.
                        if (responseMediaType != defaultMediaType) {
                            throw UnsupportedOperationException(StringTable.get(4414))
                        }
                        Serializer.moshi.adapter<LTTransactionPayloadDataResponse>().fromJson(content)
                    }
                },
                localVariableLocalVarResponse.code,
                localVariableLocalVarResponse.headers.toMultimap()
            )
            localVariableLocalVarResponse.isClientError -> ClientErrorResponse(
                localVariableLocalVarResponse.message,
                localVariableLocalVarResponse.body?.string(),
                localVariableLocalVarResponse.code,
                localVariableLocalVarResponse.headers.toMultimap()
            )
            else -> ServerErrorResponse(
                localVariableLocalVarResponse.message,
                localVariableLocalVarResponse.body?.string(),
                localVariableLocalVarResponse.code,
                localVariableLocalVarResponse.headers.toMultimap()
            )
        }

        // Success returns the decoded data. Other classes throw, and error messages join a table
        // prefix, the status code and the message or fallback. For example, 404 with no message
        // gives prefix + "404 " + fallback.
        return when (apiResponse.responseType) {
            ResponseType.Success -> (apiResponse as SuccessResponse<*>).data as LTTransactionPayloadDataResponse
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(4418))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(4417))
            ResponseType.ClientError -> {
                val error = apiResponse as ClientErrorResponse<*>
                throw ClientException(
                    "${StringTable.get(4416)}${error.statusCode} ${error.message ?: fallback}",
                    error.statusCode,
                    apiResponse
                )
            }
            ResponseType.ServerError -> {
                val error = apiResponse as ServerErrorResponse<*>
                throw ServerException(
                    "${StringTable.get(4415)}${error.statusCode} ${error.message ?: fallback}",
                    error.statusCode,
                    apiResponse
                )
            }
        }
    }

    /** Encodes the request content according to the requested media type. */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> requestBody(content: T, mediaType: String): RequestBody =
        when {
            // A File is streamed as the body with the request media type, whatever that type is.
            content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
            // Multipart needs the content to be a Map. Only the Map type is checked by the cast,
            // so its keys are assumed to be strings.
            mediaType == StringTable.get(4406) -> {
                val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                for ((key, value) in content as Map<String, Any?>) {
                    if (value is File) {
                        // File entries get part headers that carry both the key and the file name,
                        // and a content type guessed from the file.
                        val partHeaders = headersOf(
                            StringTable.get(4408),
                            StringTable.get(4407) + key + StringTable.get(4400) + value.name + "\""
                        )
                        val fileType = api.guessContentTypeFromFile(value).toMediaTypeOrNull()
                        builder.addPart(partHeaders, value.asRequestBody(fileType))
                        continue
                    }
                    // Non-file values become text parts via parameterToString, with no content
                    // type.
                    builder.addPart(
                        headersOf(StringTable.get(4408), StringTable.get(4407) + key + "\""),
                        api.parameterToString(value).toRequestBody(null)
                    )
                }
                builder.build()
            }
            // URL-encoded form: each map entry is added as one field through parameterToString.
            mediaType == StringTable.get(4405) -> {
                val builder = FormBody.Builder()
                for ((key, value) in content as Map<String, Any?>) {
                    builder.add(key, api.parameterToString(value))
                }
                builder.build()
            }
            // This is the same table entry as defaultMediaType. The adapter is chosen from T, the
            // declared type of the body at the call site, not its runtime class.
            mediaType == StringTable.get(4395) ->
                Serializer.moshi.adapter(T::class.java).toJson(content).toRequestBody(mediaType.toMediaTypeOrNull())
            // This media type is rejected with its own message. Every unmatched type falls to the
            // general rejection below.
            mediaType == StringTable.get(4404) -> throw UnsupportedOperationException(StringTable.get(4401))
            else -> throw UnsupportedOperationException(StringTable.get(4402))
        }
}
