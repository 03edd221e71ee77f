/*
 * Sends a user's three-factor data for one device instance as an HTTP request and turns the reply
 * into an LTActivationSuccesResponse or an exception. The public suspend function takes its
 * settings from sendThreeFactorData and updateRequestConfig, builds the URL and fills in two
 * default headers. It then encodes the body through threeFactorRequestBody according to the
 * cleaned-up media type and runs the call on the shared ApiClient client. The reply is first
 * wrapped in an ApiResponse subtype, and that wrapper's responseType then decides whether data is
 * returned or a ClientException, ServerException or UnsupportedOperationException is thrown.
 */
package com.sydaren.mobile.api.generated.apis

import com.squareup.moshi.adapter
import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LT3FactorDataRequest
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ResponseClassifier
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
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
import strings.StringTable
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale
import kotlin.reflect.typeOf

/**
 * Runs on Dispatchers.IO because reading the response body with string() blocks. The value of the
 * final when becomes the function's result.
 */
internal suspend fun GROUPDorsaDexTransactionsApi.userUserIdDeviceInstanceId3factorPost(userId: String, instanceId: String, lt3FactorDataRequest: LT3FactorDataRequest) : LTActivationSuccesResponse = withContext(Dispatchers.IO) {

    // This config supplies the method, path, query, headers and body that every later step reads.
    val localVariableConfig = sendThreeFactorData(userId, instanceId, lt3FactorDataRequest)

    // A base URL that OkHttp cannot parse stops the call here, before any request is built.
    val localVariableBaseUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(33788))
    // Runs before the URL and headers are read, so any change it makes to the config shows up in
    // the request.
    updateRequestConfig(localVariableConfig)
    val localVariableUrl = localVariableBaseUrl
        .newBuilder()
        .addPathSegments(localVariableConfig.path.trim('/'))
        .apply {
            // A name with several values adds one query parameter per value, so values [1, 2] for
            // name a become a=1&a=2.
            localVariableConfig.query.forEach { (name, values) ->
                values.forEach { addQueryParameter(name, it) }
            }
        }
        .build()

    // Both headers fall back to StringTable entry 33761 when they are missing or empty. This means
    // the checks below can fail only if a header was explicitly set to entry 33760.
    if (localVariableConfig.headers[StringTable.get(33759)].isNullOrEmpty()) {
        localVariableConfig.headers[StringTable.get(33759)] = StringTable.get(33761)
    }
    if (localVariableConfig.headers[StringTable.get(33763)].isNullOrEmpty()) {
        localVariableConfig.headers[StringTable.get(33763)] = StringTable.get(33761)
    }

    val localVariableHeaders = localVariableConfig.headers
    if ((localVariableHeaders[StringTable.get(33759)] ?: StringTable.get(33760)) == StringTable.get(33760)) {
        throw IllegalStateException(StringTable.get(33787))
    }
    if ((localVariableHeaders[StringTable.get(33763)] ?: StringTable.get(33760)) == StringTable.get(33760)) {
        throw IllegalStateException(StringTable.get(33786))
    }
    // Keeps only the text before the first StringTable entry 33758 and lowercases it. If that
    // separator is absent, substringBefore returns the whole value. The result picks the body
    // encoding.
    val contentTypeHeaderValue = (localVariableHeaders[StringTable.get(33759)] as String).substringBefore(StringTable.get(33758)).lowercase(Locale.getDefault())

    val localVariableRequest: Request = when (localVariableConfig.method) {
        RequestMethod.DELETE -> Request.Builder()
                .url(localVariableUrl)
                .delete(threeFactorRequestBody(localVariableConfig.body, contentTypeHeaderValue))
        // GET and HEAD requests carry no body, and OPTIONS passes a null body. The configured body
        // is encoded only for DELETE, PATCH, PUT and POST.
        RequestMethod.GET -> Request.Builder()
                .url(localVariableUrl)
        RequestMethod.HEAD -> Request.Builder()
                .url(localVariableUrl)
                .head()
        RequestMethod.PATCH -> Request.Builder()
                .url(localVariableUrl)
                .patch(threeFactorRequestBody(localVariableConfig.body, contentTypeHeaderValue))
        RequestMethod.PUT -> Request.Builder()
                .url(localVariableUrl)
                .put(threeFactorRequestBody(localVariableConfig.body, contentTypeHeaderValue))
        RequestMethod.POST -> Request.Builder()
                .url(localVariableUrl)
                .post(threeFactorRequestBody(localVariableConfig.body, contentTypeHeaderValue))
        RequestMethod.OPTIONS -> Request.Builder()
                .url(localVariableUrl)
                .method(StringTable.get(33776), null)
    }.apply {
        // addHeader appends rather than replaces, so every config header, including the defaults
        // filled in above, is sent.
        localVariableHeaders.forEach { (key, value) -> addHeader(key, value) }
    }.build()

    // Suspends until the enqueued call resumes the continuation through ContinuationCallback.
    // Cancelling the coroutine also cancels the OkHttp call.
    val response = suspendCancellableCoroutine<Response> { continuation ->
        val call = ApiClient.client.newCall(localVariableRequest)
        continuation.invokeOnCancellation {
            call.cancel()
        }
        call.enqueue(ContinuationCallback(continuation))
    }

    // Cleaned the same way as the request header. It is null when the response lacks the header,
    // and that then fails the type check on a successful body.
    val responseType = response.header(StringTable.get(33759))?.substringBefore(StringTable.get(33758))?.lowercase(Locale.getDefault())

    // The order of the branches matters. A redirect is wrapped as ClientErrorResponse before any
    // other test, and anything that is not a redirect, informational, successful or a client error
    // counts as a server error.
    val localVarReturnData: ApiResponse<LTActivationSuccesResponse?> = when {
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
            response.body?.string()?.let { responseBody ->
                if (responseBody.isEmpty()) {
                    null
                } else if (LTActivationSuccesResponse::class.java == File::class.java) {
                    val tempFile =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Files.createTempFile(StringTable.get(33778), null).toFile()
                        } else {
                            createTempFile(StringTable.get(33779), null)
                        }
                    tempFile.deleteOnExit()
                    val writer = BufferedWriter(FileWriter(tempFile))
                    writer.write(responseBody)
                    writer.close()
                    tempFile as LTActivationSuccesResponse
                } else {
                    // A successful body is parsed only when the response type equals entry 33761.
                    // Any other type, or a missing header, throws even when a body is present.
                    if (responseType != StringTable.get(33761)) {
                        throw UnsupportedOperationException(StringTable.get(33780))
                    }
                    // Moshi returns null for a JSON null body, which ends in the same failing cast
                    // as an empty body.
                    Serializer.moshi.adapter<LTActivationSuccesResponse>(typeOf<LTActivationSuccesResponse>()).fromJson(responseBody)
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

    // Selected by the wrapper's own responseType, not by re-testing the status code.
    when (localVarReturnData.responseType) {
        ResponseType.Success -> {
            (localVarReturnData as SuccessResponse<*>).data as LTActivationSuccesResponse
        }
        ResponseType.Informational -> {
            throw UnsupportedOperationException(StringTable.get(33784))
        }
        ResponseType.Redirection -> {
            throw UnsupportedOperationException(StringTable.get(33783))
        }
        ResponseType.ClientError -> {
            val localVarError = localVarReturnData as ClientErrorResponse<*>
            // The message is the prefix, the status code, a space and then the body or entry
            // 33760. A 404 with no body gives prefix + "404 " + entry 33760.
            throw ClientException(
                StringTable.get(33782) + localVarError.statusCode + ' ' + (localVarError.body
                    ?: StringTable.get(33760)), localVarError.statusCode, localVarReturnData
            )
        }
        ResponseType.ServerError -> {
            val localVarError = localVarReturnData as ServerErrorResponse<*>
            throw ServerException(
                StringTable.get(33781) + localVarError.statusCode + ' ' + (localVarError.body
                    ?: StringTable.get(33760)), localVarError.statusCode, localVarReturnData
            )
        }
    }
}

// Builds the request body from the configured content according to its media type.
private fun GROUPDorsaDexTransactionsApi.threeFactorRequestBody(content: Any?, mediaType: String): RequestBody =
    when {
        // A File is streamed as-is whatever the media type, because this check comes before any
        // media-type match.
        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
        mediaType == StringTable.get(33772) -> MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .apply {
                // The content must be a Map here, and anything else fails this cast with
                // ClassCastException.
                @Suppress("UNCHECKED_CAST")
                (content as Map<String, Any?>).forEach { (key, value) ->
                    if (value is File) {
                        // File parts get a disposition naming both the key and the file name, plus
                        // a media type guessed from the file. Other values are stringified by
                        // parameterToString and sent with no media type.
                        val partHeaders = headersOf(
                            StringTable.get(33774),
                            StringTable.get(33773) + key + StringTable.get(33766) + value.name + "\""
                        )
                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                    } else {
                        addPart(
                            headersOf(StringTable.get(33774), StringTable.get(33773) + key + "\""),
                            parameterToString(value).toRequestBody(null)
                        )
                    }
                }
            }.build()
        mediaType == StringTable.get(33771) -> FormBody.Builder()
            .apply {
                // Each map entry becomes one form field whose value is stringified by
                // parameterToString.
                @Suppress("UNCHECKED_CAST")
                (content as Map<String, Any?>).forEach { (key, value) ->
                    add(key, parameterToString(value))
                }
            }.build()
        // Serialized with the LT3FactorDataRequest adapter, so content of any other non-null type
        // fails the cast.
        mediaType == StringTable.get(33761) -> Serializer.moshi.adapter(LT3FactorDataRequest::class.java)
            .toJson(content as LT3FactorDataRequest?)
            .toRequestBody(mediaType.toMediaTypeOrNull())
        // Entry 33770 and any unmatched media type both throw, each with its own message.
        mediaType == StringTable.get(33770) -> throw UnsupportedOperationException(StringTable.get(33767))
        else -> throw UnsupportedOperationException(StringTable.get(33768))
    }
