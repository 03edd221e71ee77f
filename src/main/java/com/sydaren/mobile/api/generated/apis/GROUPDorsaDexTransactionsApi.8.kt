package com.sydaren.mobile.api.generated.apis

import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTNotificationSettings
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.sydaren.mobile.impl.isClientError
import com.sydaren.mobile.impl.isInformational
import com.squareup.moshi.adapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import l.StringTable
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
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale
import kotlin.io.createTempFile

@OptIn(ExperimentalStdlibApi::class)
suspend fun GROUPDorsaDexTransactionsApi.userUserIdDeviceInstanceIdNotificationsPost(userId: String, instanceId: String, ltNotificationSettings: LTNotificationSettings): Unit = withContext(Dispatchers.IO) {

    val localVariableConfig = updateNotificationSettings(userId = userId, instanceId = instanceId, ltNotificationSettings = ltNotificationSettings)

    val baseHttpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(35299))
    // Auth parameters go into the config before the URL and headers are read from it, so anything
    // they add is sent.
    updateAuthParams(localVariableConfig)
    // Leading slashes are trimmed because addPathSegments would otherwise add an empty segment
    // after the base path.
    val urlBuilder = baseHttpUrl.newBuilder().addPathSegments(localVariableConfig.path.trimStart('/'))
    // A parameter with several values becomes one name=value pair per value.
    localVariableConfig.query.forEach { (name, values) ->
        values.forEach { urlBuilder.addQueryParameter(name, it) }
    }
    val url = urlBuilder.build()

    // Fill in missing header values with the default media type before validating them
    if (localVariableConfig.headers[StringTable.get(35271)].isNullOrEmpty()) {
        // Absent or empty values for both headers default to StringTable.get(35273), which selects
        // the serialization branch in requestBody.
        localVariableConfig.headers[StringTable.get(35271)] = StringTable.get(35273)
    }
    if (localVariableConfig.headers[StringTable.get(35275)].isNullOrEmpty()) {
        localVariableConfig.headers[StringTable.get(35275)] = StringTable.get(35273)
    }
    val headers = localVariableConfig.headers
    // The header counts as missing when it is absent or equals StringTable.get(35272). After the
    // defaults above, only that exact value is rejected here.
    if ((headers[StringTable.get(35271)] ?: StringTable.get(35272)) == StringTable.get(35272)) {
        throw IllegalStateException(StringTable.get(35298))
    }
    if ((headers[StringTable.get(35275)] ?: StringTable.get(35272)) == StringTable.get(35272)) {
        throw IllegalStateException(StringTable.get(35297))
    }
    // The cast holds because the check above rejected null. Everything from StringTable.get(35270)
    // on is dropped, and the rest is lowercased, so only the bare type is matched.
    val mediaType = (headers[StringTable.get(35271)] as String).substringBefore(StringTable.get(35270)).lowercase(Locale.getDefault())

    @Suppress("UNCHECKED_CAST")
    fun requestBody(content: Any?, mediaType: String): RequestBody = when {
        // A File body is sent as-is whatever the media type, because this test comes before the
        // media-type branches.
        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
        // The multipart and form branches require the body to be a Map. Any other type fails with
        // ClassCastException.
        mediaType == StringTable.get(35284) -> MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            (content as Map<String, Any?>).forEach { (key, value) ->
                if (value is File) {
                    // File parts carry the file name in the part header and a media type guessed
                    // from the file.
                    val partHeaders = Headers.headersOf(StringTable.get(35286), StringTable.get(35285) + key + StringTable.get(35278) + value.name + "\"")
                    val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                    addPart(partHeaders, value.asRequestBody(fileMediaType))
                } else {
                    // Non-file parts are sent as strings with no media type.
                    addPart(Headers.headersOf(StringTable.get(35286), StringTable.get(35285) + key + "\""), parameterToString(value).toRequestBody(null))
                }
            }
        }.build()
        mediaType == StringTable.get(35283) -> FormBody.Builder().apply {
            (content as Map<String, Any?>).forEach { (key, value) ->
                add(key, parameterToString(value))
            }
        }.build()
        // The body must be an LTNotificationSettings or null, or the cast fails.
        mediaType == StringTable.get(35273) -> Serializer.moshi.adapter(LTNotificationSettings::class.java).toJson(content as LTNotificationSettings?).toRequestBody(mediaType.toMediaTypeOrNull())
        mediaType == StringTable.get(35282) -> throw UnsupportedOperationException(StringTable.get(35279))
        else -> throw UnsupportedOperationException(StringTable.get(35280))
    }

    // GET and HEAD never carry a body, and OPTIONS is sent with a null body.
    val requestBuilder = when (localVariableConfig.method) {
        RequestMethod.DELETE -> Request.Builder().url(url).delete(requestBody(localVariableConfig.body, mediaType))
        RequestMethod.GET -> Request.Builder().url(url)
        RequestMethod.HEAD -> Request.Builder().url(url).head()
        RequestMethod.PATCH -> Request.Builder().url(url).patch(requestBody(localVariableConfig.body, mediaType))
        RequestMethod.PUT -> Request.Builder().url(url).put(requestBody(localVariableConfig.body, mediaType))
        RequestMethod.POST -> Request.Builder().url(url).post(requestBody(localVariableConfig.body, mediaType))
        RequestMethod.OPTIONS -> Request.Builder().url(url).method(StringTable.get(35288), null)
    }
    headers.forEach { (name, value) -> requestBuilder.addHeader(name, value) }
    val request = requestBuilder.build()

    // Send the call asynchronously and suspend until OkHttp delivers the response
    val response: Response = suspendCancellableCoroutine { continuation ->
        val call = ApiClient.client.newCall(request)
        // Cancelling the coroutine cancels the OkHttp call, so an abandoned caller does not leave
        // the request running.
        continuation.invokeOnCancellation { call.cancel() }
        // The call runs asynchronously, and ContinuationCallback, built from this continuation, is
        // what resumes it.
        call.enqueue(ContinuationCallback(continuation))
    }

    // This is parsed the same way as the request media type, and is null when the header is
    // absent.
    val responseMediaType = response.header(StringTable.get(35271))?.substringBefore(StringTable.get(35270))?.lowercase(Locale.getDefault())

    val localVariableResponse: ApiResponse<Unit?> = when {
        // Redirects are tested before success, so a 3xx is never parsed as data. It is wrapped
        // like a client error, body included.
        response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        response.isInformational -> InformationalResponse(response.message, response.code, response.headers.toMultimap())
        response.isSuccessful -> {
            val body = response.body
            // An absent or empty body yields null data, never an error.
            val data: Unit? = if (body != null) {
                val bodyContent = body.string()
                if (bodyContent.isEmpty()) {
                    null
                } else if (Unit::class.java == File::class.java) {
                    val file = if (Build.VERSION.SDK_INT >= 26) {
                        Files.createTempFile(StringTable.get(35290), null).toFile()
                    } else {
                        createTempFile(StringTable.get(35291), null)
                    }
                    file.deleteOnExit()
                    val writer = BufferedWriter(FileWriter(file))
                    writer.write(bodyContent)
                    writer.close()
                    file as Unit
                } else if (responseMediaType == StringTable.get(35273)) {
                    Serializer.moshi.adapter<Unit>().fromJson(bodyContent)
                } else {
                    throw UnsupportedOperationException(StringTable.get(35292))
                }
            } else {
                null
            }
            SuccessResponse(data, response.code, response.headers.toMultimap())
        }
        response.isClientError -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        else -> ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
    }

    // Only Success returns normally. Every other outcome throws, carrying the status code and the
    // full response.
    when (localVariableResponse.responseType) {
        ResponseType.Success -> Unit
        ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(35296))
        ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(35295))
        ResponseType.ClientError -> {
            val localVarError = localVariableResponse as ClientErrorResponse<*>
            throw ClientException(StringTable.get(35294) + localVarError.code + " " + (localVarError.message ?: StringTable.get(35272)), localVarError.code, localVariableResponse)
        }
        ResponseType.ServerError -> {
            val localVarError = localVariableResponse as ServerErrorResponse<*>
            throw ServerException(StringTable.get(35293) + localVarError.code + " " + (localVarError.message ?: StringTable.get(35272)), localVarError.code, localVariableResponse)
        }
    }
}
