package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTEnumBackupTransactionMode
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.isClientError
import com.sydaren.mobile.impl.isInformational
import com.squareup.moshi.adapter
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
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

@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "USELESS_CAST")

class GROUPDorsaDexTransactionsApi : ApiClient() {

    

    /**
     * Runs the whole exchange on the IO dispatcher and either returns the parsed payload or
     * throws; it never returns an error value.
     */
    suspend fun userUserIdDeviceInstanceIdBackupGet(userId: kotlin.String, instanceId: kotlin.String, backupTransactionMode: LTEnumBackupTransactionMode): LTTransactionPayloadDataResponse = withContext(Dispatchers.IO) {

        val contentType = StringTable.lookup(5079)
        val versionSeparator = StringTable.lookup(5078)
        val errorMessage = StringTable.lookup(5080)
        val ktorStore = StringTable.lookup(5081)

        val localVariableConfig = getBackupTransaction(userId = userId, instanceId = instanceId, backupTransactionMode = backupTransactionMode)

        val localVariableUrlBuilder = baseUrl.toHttpUrlOrNull()?.newBuilder() ?: throw IllegalStateException(StringTable.lookup(5108))
        // Runs before path and query are read, so whatever it changes in the config is what gets
        // sent.
        updateParams(localVariableConfig)
        // Trimming both ends keeps the joined URL free of empty segments: "/a/b/" is added as
        // "a/b".
        localVariableUrlBuilder.addPathSegments(localVariableConfig.path.trim('/'))

        // Every value of a key becomes its own parameter, so key k with values v1 and v2 gives
        // k=v1&k=v2.
        localVariableConfig.query.forEach { query ->
            query.value.forEach { queryValue ->
                localVariableUrlBuilder.addQueryParameter(query.key, queryValue)
            }
        }

        val localVariableUrl = localVariableUrlBuilder.build()

        // Defaults fill only headers that are absent or empty; a value already in the config is
        // kept.
        if (localVariableConfig.headers[contentType].isNullOrEmpty()) {
            localVariableConfig.headers[contentType] = ktorStore
        }

        val localHeaderAccept = StringTable.lookup(5083)
        if (localVariableConfig.headers[localHeaderAccept].isNullOrEmpty()) {
            localVariableConfig.headers[localHeaderAccept] = ktorStore
        }

        val localVariableHeaders = localVariableConfig.headers

        // An absent header and one equal to errorMessage are treated alike and both throw.
        if ((localVariableHeaders[contentType] ?: errorMessage) == errorMessage) {
            throw IllegalStateException(StringTable.lookup(5107))
        }

        if ((localVariableHeaders[localHeaderAccept] ?: errorMessage) == errorMessage) {
            throw IllegalStateException(StringTable.lookup(5106))
        }

        // Only the part before versionSeparator is kept and lowercased, so anything after it does
        // not affect the media-type comparisons below.
        val mediaType = (localVariableHeaders[contentType] as String).substringBefore(versionSeparator).lowercase(Locale.getDefault())
        val multipartFormData = StringTable.lookup(5092)
        val formUrlEncoded = StringTable.lookup(5091)
        val unsupportedMediaType = StringTable.lookup(5090)

        // Only the methods that carry a body build one, each time from the config's current body
        fun serializedBody(): RequestBody {
            val localVariableBody: Any? = localVariableConfig.body
            return when {
                // A File body is sent as-is and takes precedence over the declared media type.
                localVariableBody is File -> localVariableBody.asRequestBody(mediaType.toMediaTypeOrNull())
                mediaType == multipartFormData -> {
                    // The body must be a Map here, or the cast throws ClassCastException; file
                    // entries carry their filename and a guessed type, other values are serialised
                    // without a media type.
                    val multipartBody = localVariableBody.let {
                        MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                            (it as Map<String, Any>).forEach { (key, value) ->
                                if (value is File) {

                                    val partHeaders = Headers.headersOf(StringTable.lookup(5094), StringTable.lookup(5093) + "${key}" + StringTable.lookup(5086) + "${value.name}" + "\"")
                                    val partContentType = fileMimeType(value).toMediaTypeOrNull()
                                    addPart(partHeaders, value.asRequestBody(partContentType))
                                } else {
                                    addPart(Headers.headersOf(StringTable.lookup(5094), StringTable.lookup(5093) + "${key}" + "\""), serializeValue(value).toRequestBody(null))
                                }
                            }
                        }.build()
                    }

                    multipartBody
                }
                mediaType == formUrlEncoded -> {
                    // Same Map requirement as multipart; each value is serialised to a string
                    // field.
                    val formBody = localVariableBody.let {
                        FormBody.Builder().apply {
                            (it as Map<String, Any>).forEach { (key, value) ->
                                add(key, serializeValue(value))
                            }
                        }.build()
                    }

                    formBody
                }
                mediaType == ktorStore -> {
                    Serializer.moshi.adapter(Unit::class.java).toJson(localVariableConfig.body).toRequestBody(mediaType.toMediaTypeOrNull())
                }
                mediaType == unsupportedMediaType -> {
                    throw UnsupportedOperationException(StringTable.lookup(5087))
                }
                else -> {
                    throw UnsupportedOperationException(StringTable.lookup(5088))
                }
            }
        }

        // GET, HEAD and OPTIONS never call serializedBody, so any config body is ignored and the
        // media-type checks there cannot throw for them.
        val localVariableRequest = when (localVariableConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(localVariableUrl).delete(serializedBody())
            RequestMethod.GET -> Request.Builder().url(localVariableUrl)
            RequestMethod.HEAD -> Request.Builder().url(localVariableUrl).head()
            RequestMethod.PATCH -> Request.Builder().url(localVariableUrl).patch(serializedBody())
            RequestMethod.PUT -> Request.Builder().url(localVariableUrl).put(serializedBody())
            RequestMethod.POST -> Request.Builder().url(localVariableUrl).post(serializedBody())
            RequestMethod.OPTIONS -> Request.Builder().url(localVariableUrl).method(StringTable.lookup(5096), null)
        }.apply {
            // addHeader appends, so every config header, including the defaulted Content-Type and
            // Accept, is sent.
            localVariableHeaders.forEach { (key, value) -> addHeader(key, value) }
        }.build()

        // Cancelling the coroutine cancels the OkHttp call, so a cancelled caller does not leave
        // the request running; the callback resumes the coroutine with the response or the
        // failure.
        val localVariableResponse: Response = suspendCancellableCoroutine { continuation ->
            val call = clientLazy.newCall(localVariableRequest)
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }


        val responseBodyContentType = localVariableResponse.header(contentType)?.substringBefore(versionSeparator)?.lowercase(Locale.getDefault())

        val apiResponse : ApiResponse<LTTransactionPayloadDataResponse?> = when {
            // Redirects are wrapped as ClientErrorResponse rather than given their own response kind.
            localVariableResponse.isRedirect -> ClientErrorResponse(
                statusText = localVariableResponse.message,
                body = localVariableResponse.body?.string(),
                statusCode = localVariableResponse.code,
                headers = localVariableResponse.headers.toMultimap()
            )
            localVariableResponse.isInformational() -> InformationalResponse(
                statusText = localVariableResponse.message,
                statusCode = localVariableResponse.code,
                headers = localVariableResponse.headers.toMultimap()
            )
            localVariableResponse.isSuccessful -> SuccessResponse(
                data = localVariableResponse.body?.let {
                    val bodyContent = it.string()
                    // A success with no body or an empty one yields null data, and the non-null
                    // cast on return then ends in an exception.
                    if (bodyContent.isNotEmpty()) {
                        when {
                        (LTTransactionPayloadDataResponse::class.java as Class<*>) == File::class.java -> { // return type is File
                            val file =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Files.createTempFile(StringTable.lookup(5098), null).toFile()
                            } else {
                                kotlin.io.createTempFile(StringTable.lookup(5099), null)
                            }
    
                            file.deleteOnExit()
                            val fileWriter = FileWriter(file)
                            val bufferedWriter = BufferedWriter(fileWriter)
                            bufferedWriter.write(bodyContent)
                            bufferedWriter.close()
                            file as LTTransactionPayloadDataResponse
                        }
                        // JSON is parsed only when the response Content-Type, normalised like the
                        // request one, matches; a missing or different type throws even on a 2xx.
                        responseBodyContentType == ktorStore ->  Serializer.moshi.adapter<LTTransactionPayloadDataResponse>().fromJson(bodyContent)
                        else -> throw UnsupportedOperationException(StringTable.lookup(5100))
                        }
                    } else {
                        null
                    }
                },
                statusCode = localVariableResponse.code,
                headers = localVariableResponse.headers.toMultimap()
            )
            // 4xx responses; everything left after this, including 5xx, becomes ServerError.
            localVariableResponse.isClientError() -> ClientErrorResponse(
                statusText = localVariableResponse.message,
                body = localVariableResponse.body?.string(),
                statusCode = localVariableResponse.code,
                headers = localVariableResponse.headers.toMultimap())
            else -> ServerErrorResponse(
                message = localVariableResponse.message,
                body = localVariableResponse.body?.string(),
                statusCode = localVariableResponse.code,
                headers = localVariableResponse.headers.toMultimap()
            )
        }

        when (apiResponse.responseType) {
            ResponseType.Success -> return@withContext (apiResponse as SuccessResponse<*>).data as LTTransactionPayloadDataResponse
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.lookup(5104))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.lookup(5103))
            ResponseType.ClientError -> {
                val apiClientError = apiResponse as ClientErrorResponse<*>
                // The message holds the status code and the body, or errorMessage when there is no
                // body.
                throw ClientException(StringTable.lookup(5102) + apiClientError.statusCode + " " + (apiClientError.body ?: errorMessage), apiClientError.statusCode, apiResponse)
            }
            ResponseType.ServerError -> {
                val apiServerError = apiResponse as ServerErrorResponse<*>
                throw ServerException(StringTable.lookup(5101) + apiServerError.statusCode + " " + (apiServerError.body ?: errorMessage), apiServerError.statusCode, apiResponse)
            }
        }

    }

}
