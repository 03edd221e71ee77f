package com.sydaren.mobile.api.generated.apis

import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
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
import kotlinx.coroutines.suspendCancellableCoroutine
import strings.StringTable
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Each call builds an OkHttp request from a per-call config, suspends until the response arrives,
 * then turns it into a payload or an exception.
 */
class GROUPDorsaDexTransactionsApi : ApiClient() {

    /**
     * Returns the parsed payload. Depending on where the request fails, it throws
     * IllegalStateException, UnsupportedOperationException, ClientException or ServerException.
     */
    suspend fun userUserIdDeviceInstanceIdRefreshSessionGet(
        userId: String,
        instanceId: String
    ): LTTransactionPayloadDataResponse {
        // Supplies the method, path, query, headers and body. Its headers map is changed in place
        // below.
        val requestConfig = getNotificationSettings(userId, instanceId)
        val PARAMETER_SEPARATOR = StringTable[43573]
        val CONTENT_TYPE = StringTable[43574]
        val EMPTY = StringTable[43575]
        val JSON = StringTable[43576]

        // baseUrl must parse as an http or https URL. Otherwise this fails before any request is
        // built.
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable[43603])

        // This runs before the JSON defaults below. Any content-type value it sets is kept,
        // because the defaults fill only missing or empty entries.
        updateHeaders(requestConfig)

        // Slashes are trimmed at both ends so addPathSegments adds no empty segments. For example,
        // "/a/b/" becomes the segments a and b.
        val urlBuilder = httpUrl.newBuilder()
            .addPathSegments(requestConfig.path.trim('/'))

        // query params
        requestConfig.query.forEach { query ->
            query.value.forEach { queryValue ->
                urlBuilder.addQueryParameter(query.key, queryValue)
            }
        }

        val url = urlBuilder.build()

        // A missing or empty entry is replaced with JSON.
        if (requestConfig.headers[CONTENT_TYPE].isNullOrEmpty()) {
            requestConfig.headers[CONTENT_TYPE] = JSON
        }
        val JSON_DEFAULT_HEADER = StringTable[43578]
        if (requestConfig.headers[JSON_DEFAULT_HEADER].isNullOrEmpty()) {
            requestConfig.headers[JSON_DEFAULT_HEADER] = JSON
        }

        // headers
        val headers = requestConfig.headers
        // After the defaulting above, this rejects only a value equal to EMPTY. It runs before any
        // network work.
        if ((headers[CONTENT_TYPE] ?: EMPTY) == EMPTY) {
            throw IllegalStateException(StringTable[43602])
        }

        if ((headers[JSON_DEFAULT_HEADER] ?: EMPTY) == EMPTY) {
            throw IllegalStateException(StringTable[43601])
        }

        val contentType = headers[CONTENT_TYPE] as String
        // The lowercased bare media type selects the body encoding in the POST, PUT, DELETE and
        // PATCH branches.
        val mediaType = contentType.substringBefore(PARAMETER_SEPARATOR).lowercase(Locale.getDefault())

        // Only the POST, PUT, DELETE and PATCH branches read requestConfig.body. GET, HEAD and
        // OPTIONS send no body.
        val request = when (requestConfig.method) {
            RequestMethod.GET -> {
                Request.Builder().url(url)
            }

            RequestMethod.HEAD -> {
                Request.Builder().url(url).head()
            }

            RequestMethod.POST -> {
                // These table entries are looked up again in every body-carrying branch on each
                // call.
                val FILENAME_SEPARATOR = StringTable[43581]
                val REJECTED_MEDIA_TYPE = StringTable[43585]
                val FORM_URL_ENCODED = StringTable[43586]
                val MULTIPART_FORM_DATA_TYPE = StringTable[43587]
                val CONTENT_DISPOSITION = StringTable[43588]
                val FORM_FIELD = StringTable[43589]

                val body: Any? = requestConfig.body
                // A File body is streamed as-is with the request's media type, whatever that type
                // is.
                val postBody = if (body is File) {
                    body.asRequestBody(mediaType.toMediaTypeOrNull())
                } else {
                    when (mediaType) {
                        MULTIPART_FORM_DATA_TYPE -> {
                            // The body must be a Map here. A null or non-Map body throws
                            // ClassCastException.
                            body as Map<String, Any>
                            val postBodyBuilder = MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                            body.forEach { (key, value) ->
                                if (value is File) {
                                    // The part header carries the field name and File.name, which
                                    // is only the last path component.
                                    val partHeaders = Headers.headersOf(
                                        CONTENT_DISPOSITION,
                                        "$FORM_FIELD$key$FILENAME_SEPARATOR${value.name}\""
                                    )
                                    // If the result does not parse as a media type, the part is
                                    // sent without a Content-Type.
                                    val fileMediaType = contentTypeOf(value).toMediaTypeOrNull()
                                    postBodyBuilder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                                } else {
                                    val partHeaders = Headers.headersOf(
                                        CONTENT_DISPOSITION,
                                        "$FORM_FIELD$key\""
                                    )
                                    postBodyBuilder.addPart(
                                        partHeaders,
                                        encodeParameter(value).toRequestBody(null)
                                    )
                                }
                            }
                            postBodyBuilder.build()
                        }
                        FORM_URL_ENCODED -> {
                            body as Map<String, Any>
                            val formBuilder = FormBody.Builder()
                            // FormBody percent-encodes each key and value. Duplicate keys cannot
                            // occur because the source is a Map.
                            body.forEach { (key, value) ->
                                formBuilder.add(key, encodeParameter(value))
                            }
                            formBuilder.build()
                        }
                        JSON -> {
                            val jsonRequestBodyAdapter = Serializer.moshi.adapter(Unit::class.java)
                            val jsonRequestBody = jsonRequestBodyAdapter.toJson(body as Unit?)
                            jsonRequestBody.toRequestBody(mediaType.toMediaTypeOrNull())
                        }
                        // Both the rejected type and any unlisted type throw before a request is
                        // sent.
                        REJECTED_MEDIA_TYPE -> {
                            throw UnsupportedOperationException(StringTable[43582])
                        }
                        else -> {
                            throw UnsupportedOperationException(StringTable[43583])
                        }
                    }
                }

                Request.Builder().url(url).post(postBody)
            }
            RequestMethod.PUT -> {
                // PUT, DELETE and PATCH repeat the POST encoding line for line. A change to one
                // branch must be made in all four.
                val FILENAME_SEPARATOR = StringTable[43581]
                val REJECTED_MEDIA_TYPE = StringTable[43585]
                val FORM_URL_ENCODED = StringTable[43586]
                val MULTIPART_FORM_DATA_TYPE = StringTable[43587]
                val CONTENT_DISPOSITION = StringTable[43588]
                val FORM_FIELD = StringTable[43589]

                val body: Any? = requestConfig.body
                val postBody = if (body is File) {
                    body.asRequestBody(mediaType.toMediaTypeOrNull())
                } else {
                    when (mediaType) {
                        MULTIPART_FORM_DATA_TYPE -> {
                            body as Map<String, Any>
                            val postBodyBuilder = MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                            body.forEach { (key, value) ->
                                if (value is File) {
                                    val partHeaders = Headers.headersOf(
                                        CONTENT_DISPOSITION,
                                        "$FORM_FIELD$key$FILENAME_SEPARATOR${value.name}\""
                                    )
                                    val fileMediaType = contentTypeOf(value).toMediaTypeOrNull()
                                    postBodyBuilder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                                } else {
                                    val partHeaders = Headers.headersOf(
                                        CONTENT_DISPOSITION,
                                        "$FORM_FIELD$key\""
                                    )
                                    postBodyBuilder.addPart(
                                        partHeaders,
                                        encodeParameter(value).toRequestBody(null)
                                    )
                                }
                            }
                            postBodyBuilder.build()
                        }
                        FORM_URL_ENCODED -> {
                            body as Map<String, Any>
                            val formBuilder = FormBody.Builder()
                            body.forEach { (key, value) ->
                                formBuilder.add(key, encodeParameter(value))
                            }
                            formBuilder.build()
                        }
                        JSON -> {
                            val jsonRequestBodyAdapter = Serializer.moshi.adapter(Unit::class.java)
                            val jsonRequestBody = jsonRequestBodyAdapter.toJson(body as Unit?)
                            jsonRequestBody.toRequestBody(mediaType.toMediaTypeOrNull())
                        }
                        REJECTED_MEDIA_TYPE -> {
                            throw UnsupportedOperationException(StringTable[43582])
                        }
                        else -> {
                            throw UnsupportedOperationException(StringTable[43583])
                        }
                    }
                }

                Request.Builder().url(url).put(postBody)
            }
            RequestMethod.DELETE -> {
                val FILENAME_SEPARATOR = StringTable[43581]
                val REJECTED_MEDIA_TYPE = StringTable[43585]
                val FORM_URL_ENCODED = StringTable[43586]
                val MULTIPART_FORM_DATA_TYPE = StringTable[43587]
                val CONTENT_DISPOSITION = StringTable[43588]
                val FORM_FIELD = StringTable[43589]

                val body: Any? = requestConfig.body
                val postBody = if (body is File) {
                    body.asRequestBody(mediaType.toMediaTypeOrNull())
                } else {
                    when (mediaType) {
                        MULTIPART_FORM_DATA_TYPE -> {
                            body as Map<String, Any>
                            val postBodyBuilder = MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                            body.forEach { (key, value) ->
                                if (value is File) {
                                    val partHeaders = Headers.headersOf(
                                        CONTENT_DISPOSITION,
                                        "$FORM_FIELD$key$FILENAME_SEPARATOR${value.name}\""
                                    )
                                    val fileMediaType = contentTypeOf(value).toMediaTypeOrNull()
                                    postBodyBuilder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                                } else {
                                    val partHeaders = Headers.headersOf(
                                        CONTENT_DISPOSITION,
                                        "$FORM_FIELD$key\""
                                    )
                                    postBodyBuilder.addPart(
                                        partHeaders,
                                        encodeParameter(value).toRequestBody(null)
                                    )
                                }
                            }
                            postBodyBuilder.build()
                        }
                        FORM_URL_ENCODED -> {
                            body as Map<String, Any>
                            val formBuilder = FormBody.Builder()
                            body.forEach { (key, value) ->
                                formBuilder.add(key, encodeParameter(value))
                            }
                            formBuilder.build()
                        }
                        JSON -> {
                            val jsonRequestBodyAdapter = Serializer.moshi.adapter(Unit::class.java)
                            val jsonRequestBody = jsonRequestBodyAdapter.toJson(body as Unit?)
                            jsonRequestBody.toRequestBody(mediaType.toMediaTypeOrNull())
                        }
                        REJECTED_MEDIA_TYPE -> {
                            throw UnsupportedOperationException(StringTable[43582])
                        }
                        else -> {
                            throw UnsupportedOperationException(StringTable[43583])
                        }
                    }
                }

                Request.Builder().url(url).delete(postBody)
            }
            RequestMethod.PATCH -> {
                val FILENAME_SEPARATOR = StringTable[43581]
                val REJECTED_MEDIA_TYPE = StringTable[43585]
                val FORM_URL_ENCODED = StringTable[43586]
                val MULTIPART_FORM_DATA_TYPE = StringTable[43587]
                val CONTENT_DISPOSITION = StringTable[43588]
                val FORM_FIELD = StringTable[43589]

                val body: Any? = requestConfig.body
                val postBody = if (body is File) {
                    body.asRequestBody(mediaType.toMediaTypeOrNull())
                } else {
                    when (mediaType) {
                        MULTIPART_FORM_DATA_TYPE -> {
                            body as Map<String, Any>
                            val postBodyBuilder = MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                            body.forEach { (key, value) ->
                                if (value is File) {
                                    val partHeaders = Headers.headersOf(
                                        CONTENT_DISPOSITION,
                                        "$FORM_FIELD$key$FILENAME_SEPARATOR${value.name}\""
                                    )
                                    val fileMediaType = contentTypeOf(value).toMediaTypeOrNull()
                                    postBodyBuilder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                                } else {
                                    val partHeaders = Headers.headersOf(
                                        CONTENT_DISPOSITION,
                                        "$FORM_FIELD$key\""
                                    )
                                    postBodyBuilder.addPart(
                                        partHeaders,
                                        encodeParameter(value).toRequestBody(null)
                                    )
                                }
                            }
                            postBodyBuilder.build()
                        }
                        FORM_URL_ENCODED -> {
                            body as Map<String, Any>
                            val formBuilder = FormBody.Builder()
                            body.forEach { (key, value) ->
                                formBuilder.add(key, encodeParameter(value))
                            }
                            formBuilder.build()
                        }
                        JSON -> {
                            val jsonRequestBodyAdapter = Serializer.moshi.adapter(Unit::class.java)
                            val jsonRequestBody = jsonRequestBodyAdapter.toJson(body as Unit?)
                            jsonRequestBody.toRequestBody(mediaType.toMediaTypeOrNull())
                        }
                        REJECTED_MEDIA_TYPE -> {
                            throw UnsupportedOperationException(StringTable[43582])
                        }
                        else -> {
                            throw UnsupportedOperationException(StringTable[43583])
                        }
                    }
                }

                Request.Builder().url(url).patch(postBody)
            }
            RequestMethod.OPTIONS -> {
                val method = StringTable[43591]

                // OPTIONS goes through method() with a null body, because the builder has no
                // dedicated call for it.
                Request.Builder().url(url).method(method, null)
            }
        }

        // headers
        headers.forEach { (name, value) ->
            request.addHeader(name, value)
        }

        // enqueue the call and suspend until its callback resumes the continuation
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val call = ApiClient.clientLazy.newCall(request.build())
            // Register cancellation before enqueueing, so a coroutine cancelled at any point after
            // this also cancels the OkHttp call instead of leaving it running with nobody waiting
            // for the result.
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }

        // Parameters after PARAMETER_SEPARATOR are dropped and the rest is lowercased, so only the
        // bare media type is compared with JSON.
        val responseContentType = response.header(CONTENT_TYPE)?.substringBefore(PARAMETER_SEPARATOR)?.lowercase(Locale.getDefault())

        // Branch order decides the classification. Redirects are tested first and stored in the
        // client-error shape with their body read as a string. Anything that is not redirect,
        // informational, successful or client error falls through to the server-error shape.
        val apiResponse = when {
            response.isRedirect -> ClientErrorResponse<LTTransactionPayloadDataResponse>(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
            // The result is built without reading the body.
            ResponseClassifier.isInformational(response) -> {
                // Can't deserialize body since no body is present
                InformationalResponse<LTTransactionPayloadDataResponse>(
                    response.message,
                    response.code,
                    response.headers.toMultimap()
                )
            }
            response.isSuccessful -> {
                // string() reads the whole body and closes it, so it can be consumed only once per
                // response.
                val data = response.body?.let { responseBody ->
                    val responseBodyString = responseBody.string()

                    if (responseBodyString.isNotEmpty()) {
                        // This compares two fixed classes, so the file branch runs only when the
                        // return type itself is File.
                        if (LTTransactionPayloadDataResponse::class.java == File::class.java) {
                            // java.nio.file.Files exists only from API 26 (O), so older devices
                            // use the kotlin.io helper.
                            val filePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // use the Java nio API where available
                                Files.createTempFile(StringTable[43593], null).toFile()
                            } else {
                                kotlin.io.createTempFile(StringTable[43594], null, null)
                            }
                            filePath.run {
                                // The temp file lives until the process exits. Nothing removes it
                                // earlier.
                                deleteOnExit()

                                BufferedWriter(FileWriter(this)).apply {
                                    write(responseBodyString)
                                    close()
                                }
                            }

                            filePath as LTTransactionPayloadDataResponse
                        } else if (responseContentType == JSON) {
                            Serializer.moshi.adapter(LTTransactionPayloadDataResponse::class.java).fromJson(responseBodyString)
                        } else {
                            // A successful response with a non-empty body fails here when its
                            // content type is missing or is anything but JSON.
                            throw UnsupportedOperationException(StringTable[43595])
                        }
                    } else {
                        // An empty body yields null data, whatever the content type.
                        null
                    }
                }
                SuccessResponse(
                    data,
                    response.code,
                    response.headers.toMultimap()
                )
            }
            // The client-error shape keeps the raw body string for the exception below.
            ResponseClassifier.isClientError(response) -> ClientErrorResponse<LTTransactionPayloadDataResponse>(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
            else -> ServerErrorResponse<LTTransactionPayloadDataResponse>(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
        }
        // Every non-success result becomes an exception. Only a parsed payload is ever returned.
        return when (apiResponse.responseType) {
            // When the body was empty, data is null and this cast to a non-null type throws. So a
            // success return is never null.
            ResponseType.Success -> ((apiResponse) as SuccessResponse<*>).data as LTTransactionPayloadDataResponse
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable[43599])
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable[43598])
            ResponseType.ClientError -> {
                val localVarError = apiResponse as ClientErrorResponse<*>
                // The message is the table prefix, then the code, a space, and the status message,
                // or EMPTY if that is null. The full response travels with the exception.
                throw ClientException(
                    "${StringTable[43597]}${localVarError.code} ${localVarError.message ?: EMPTY}",
                    localVarError.code,
                    apiResponse
                )
            }
            ResponseType.ServerError -> {
                val localVarError = apiResponse as ServerErrorResponse<*>
                throw ServerException(
                    "${StringTable[43596]}${localVarError.code} ${localVarError.message ?: EMPTY}",
                    localVarError.code,
                    apiResponse
                )
            }
        }
    }

}
