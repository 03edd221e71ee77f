package com.sydaren.mobile.api.generated.apis

import android.os.Build

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTActivationDataRequest
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ResponseClassifier
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse

import com.squareup.moshi.adapter

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale

import kotlinx.coroutines.Dispatchers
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

class GROUPDeeplinkApi : ApiClient() {

    /**
     * Activates the device [instanceId] of the user [userId].
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun userUserIdDeviceInstanceIdActivatePost(userId: String, instanceId: String, ltActivationDataRequest: LTActivationDataRequest) : LTActivationSuccesResponse = withContext(Dispatchers.IO) {
        // The request config holds the method, path, query, headers and body; its header map is
        // filled in below before the request is built.
        val localVariableConfig = postActivationData(userId, instanceId, ltActivationDataRequest)

        // baseUrl must parse as an HTTP(S) URL, otherwise the call fails before any request is
        // built.
        val localVariableHttpUrl = baseUrl.toHttpUrlOrNull()
            ?: throw IllegalStateException(StringTable.get(38157))

        // This runs before the query and headers are read, so anything it adds to the config ends
        // up in the request.
        updateAuthParams(localVariableConfig)

        // The leading slash is trimmed so the path does not add an empty segment: "/user/1"
        // becomes "user/1".
        val localVariableUrlBuilder = localVariableHttpUrl.newBuilder().addPathSegments(localVariableConfig.path.trimStart('/'))

        // A key with several values yields one query parameter per value, in list order.
        localVariableConfig.query.forEach {  entry ->
            entry.value.forEach { value -> localVariableUrlBuilder.addQueryParameter(entry.key, value) }
        }
        val localVariableUrl = localVariableUrlBuilder.build()

        // Fall back to the default media type when a header is missing or empty
        if (localVariableConfig.headers[StringTable.get(38128)].isNullOrEmpty()) {
            localVariableConfig.headers[StringTable.get(38128)] = StringTable.get(38130)
        }
        if (localVariableConfig.headers[StringTable.get(38132)].isNullOrEmpty()) {
            localVariableConfig.headers[StringTable.get(38132)] = StringTable.get(38130)
        }
        val localVariableHeaders = localVariableConfig.headers

        // A header whose value equals string 38129 is rejected; after the fallback above, this is
        // the only way these checks can fail.
        if ((localVariableHeaders[StringTable.get(38128)] ?: StringTable.get(38129)) == StringTable.get(38129)) {
            throw IllegalStateException(StringTable.get(38156))
        }
        if ((localVariableHeaders[StringTable.get(38132)] ?: StringTable.get(38129)) == StringTable.get(38129)) {
            throw IllegalStateException(StringTable.get(38155))
        }

        // Only the part before separator 38127 is kept, lowercased, so parameters after it do not
        // change which body encoder is chosen.
        val headerValue = (localVariableHeaders[StringTable.get(38128)] as String).substringBefore(StringTable.get(38127)).lowercase(Locale.getDefault())

        // A File body is sent as is, whatever the media type. The map branches cast the body to a
        // Map, so any other body type fails with ClassCastException.
        fun requestBody(content: Any?, mediaType: String): RequestBody = when {
            content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
            mediaType == StringTable.get(38141) -> {
                val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                (content as Map<String, Any?>).forEach { (key, value) ->
                    if (value is File) {
                        // File parts get a header carrying both the field name and the file name,
                        // and a media type guessed from the file.
                        val partHeaders = headersOf(StringTable.get(38143), StringTable.get(38142) + key + StringTable.get(38135) + value.name + "\"")
                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                        multipartBuilder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                    } else {
                        // Non-file values are sent as strings with no media type.
                        multipartBuilder.addPart(headersOf(StringTable.get(38143), StringTable.get(38142) + key + "\""),
                            parameterToString(value).toRequestBody(null))
                    }
                }
                multipartBuilder.build()
            }
            mediaType == StringTable.get(38140) -> {
                val formBuilder = FormBody.Builder()
                (content as Map<String, Any?>).forEach { (key, value) ->
                    formBuilder.add(key, parameterToString(value))
                }
                formBuilder.build()
            }
            mediaType == StringTable.get(38130) -> Serializer.moshi.adapter(LTActivationDataRequest::class.java)
                .toJson(content as LTActivationDataRequest?).toRequestBody(mediaType.toMediaTypeOrNull())
            mediaType == StringTable.get(38139) -> throw UnsupportedOperationException(StringTable.get(38136))
            else -> throw UnsupportedOperationException(StringTable.get(38137))
        }

        // GET and HEAD send no body, and OPTIONS is sent with a null body, so the config body is
        // ignored for those methods.
        val localVariableRequest : Request.Builder = when (localVariableConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(localVariableUrl).delete(requestBody(localVariableConfig.body, headerValue))
            RequestMethod.GET -> Request.Builder().url(localVariableUrl)
            RequestMethod.HEAD -> Request.Builder().url(localVariableUrl).head()
            RequestMethod.PATCH -> Request.Builder().url(localVariableUrl).patch(requestBody(localVariableConfig.body, headerValue))
            RequestMethod.PUT -> Request.Builder().url(localVariableUrl).put(requestBody(localVariableConfig.body, headerValue))
            RequestMethod.POST -> Request.Builder().url(localVariableUrl).post(requestBody(localVariableConfig.body, headerValue))
            RequestMethod.OPTIONS -> Request.Builder().url(localVariableUrl).method(StringTable.get(38145), null)
        }

        // addHeader appends rather than replaces, so every config header is sent once as given.
        localVariableHeaders.forEach { header ->
            localVariableRequest.addHeader(header.key, header.value)
        }
        val request = localVariableRequest.build()

        // The coroutine suspends until the enqueued call reports back; cancelling the coroutine
        // cancels the HTTP call.
        val response: Response = suspendCancellableCoroutine { continuation ->
            val call = ApiClient.client.newCall(request)
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }

        val responseHeaderValue = response.header(StringTable.get(38128))
            ?.substringBefore(StringTable.get(38127))
            ?.lowercase(Locale.getDefault())

        val localVarResponse: ApiResponse<LTActivationSuccesResponse?> = when {
            // Redirects are checked first and reported as client errors, because isRedirect codes
            // are not successful anyway.
            response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            ResponseClassifier.isInformational(response) -> InformationalResponse(response.message, response.code, response.headers.toMultimap())
            response.isSuccessful -> {
                val responseBody = response.body
                val data: LTActivationSuccesResponse? = if (responseBody != null) {
                    // The body is read once here; an empty body gives null data.
                    val bodyContent = responseBody.string()
                    if (bodyContent.isEmpty()) {
                        null
                    } else if (LTActivationSuccesResponse::class.java as Class<*> == File::class.java) {
                        val file = if (Build.VERSION.SDK_INT >= 26) {
                            Files.createTempFile(StringTable.get(38147), null).toFile()
                        } else {
                            kotlin.io.createTempFile(StringTable.get(38148), null)
                        }
                        file.deleteOnExit()
                        val writer = BufferedWriter(FileWriter(file))
                        writer.write(bodyContent)
                        writer.close()
                        file as LTActivationSuccesResponse
                    } else if (responseHeaderValue == StringTable.get(38130)) {
                        Serializer.moshi.adapter<LTActivationSuccesResponse>().fromJson(bodyContent)
                    } else {
                        throw UnsupportedOperationException(StringTable.get(38149))
                    }
                } else {
                    null
                }
                SuccessResponse(data, response.code, response.headers.toMultimap())
            }
            ResponseClassifier.isClientError(response) -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            else -> ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        }

        when (localVarResponse.responseType) {
            // The cast is to a non-null type, so a success with a missing or empty body throws
            // here instead of returning null.
            ResponseType.Success -> (localVarResponse as SuccessResponse<*>).data as LTActivationSuccesResponse
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(38153))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(38152))
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientErrorResponse<*>
                // The message is prefix + status code + response message, with 38129 used when the
                // message is null.
                throw ClientException("${StringTable.get(38151)}${localVarError.statusCode} ${localVarError.message ?: StringTable.get(38129)}",
                    localVarError.statusCode, localVarResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerErrorResponse<*>
                throw ServerException("${StringTable.get(38150)}${localVarError.statusCode} ${localVarError.message ?: StringTable.get(38129)}",
                    localVarError.statusCode, localVarResponse)
            }
        }
    }

}
