package com.sydaren.mobile.api.generated.apis

import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTIdentifyLicenceRequest
import com.sydaren.mobile.api.generated.models.LTIdentifyLicenceResponse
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
import strings.StringTable
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

// Shows the companion's base path lookup and the suspending identifyLicence call,
// which builds the HTTP request from the licence request, sends it and maps the
// response to a typed result.
// Members declared elsewhere in this class and used here:
//   fun identifyLicenceRequestConfig(userId: String, instanceId: String, ltIdentifyLicenceRequest: LTIdentifyLicenceRequest?): RequestConfig<LTIdentifyLicenceRequest>
//   fun getDefaultBasePathLazy(): String (companion)
class FLOWActivationApi(
    basePath: String = defaultBasePath,
    client: OkHttpClient = ApiClient.defaultClient,
) : ApiClient(basePath, client)
{
    companion object {
        @JvmStatic
        val defaultBasePath: String by lazy {
            getDefaultBasePathLazy()
        }
    }

    suspend fun identifyLicence(userId: kotlin.String, instanceId: kotlin.String, ltIdentifyLicenceRequest: LTIdentifyLicenceRequest?) : LTIdentifyLicenceResponse {
        // This covers the inner contentType read from the response, which shadows the outer
        // header-name value of the same name.
        @Suppress("NAME_SHADOWING")
        return withContext(Dispatchers.IO) {
            val contentTypes = StringTable.get(19460)
            val contentType = StringTable.get(19459)
            val jsonMediaType = StringTable.get(19461)
            val accepts = StringTable.get(19463)

            val localVarRequest =
                    identifyLicenceRequestConfig(userId = userId, instanceId = instanceId, ltIdentifyLicenceRequest = ltIdentifyLicenceRequest)

            // An unparsable baseUrl throws here, before any request is built or sent.
            val baseHttpUrl = baseUrl.toHttpUrlOrNull()
                ?: throw IllegalStateException(StringTable.get(19488))

            // This runs before the path, query and headers are read, so whatever it changes in
            // localVarRequest ends up in the built request.
            updateRequestConfig(localVarRequest)
            val urlBuilder = baseHttpUrl.newBuilder()
                .addPathSegments(localVarRequest.path.trim('/'))
            // A key with several values becomes that many repeated parameters, in list order. A
            // key with an empty list adds nothing.
            for ((key, values) in localVarRequest.query) {
                for (value in values) {
                    urlBuilder.addQueryParameter(key, value)
                }
            }

            val url = urlBuilder.build()

            // A non-empty value already set by the config is kept. Only a null or empty entry gets
            // jsonMediaType.
            localVarRequest.headers[contentType].let {
                if(it.isNullOrEmpty()) {
                    localVarRequest.headers[contentType] = jsonMediaType
                }
            }

            // The header keyed by accepts gets the same defaulting.
            localVarRequest.headers[accepts].let {
                if(it.isNullOrEmpty()) {
                    localVarRequest.headers[accepts] = jsonMediaType
                }
            }


            val headers = localVarRequest.headers
            // contentTypes works as a sentinel here. If the header keyed by contentType is missing
            // or equals contentTypes, the call stops before anything is sent. The defaults above
            // only fill null or empty entries, so a value from the config that equals contentTypes
            // still fails this check.
            if ((headers[contentType] ?: contentTypes) == contentTypes) {
                throw IllegalStateException(StringTable.get(19487))
            }
            // The header keyed by accepts follows the same rule.
            if ((headers[accepts] ?: contentTypes) == contentTypes) {
                throw IllegalStateException(StringTable.get(19486))
            }

            // Everything from the separator on is dropped and the rest is lowercased, so header
            // parameters and letter case do not change which body branch is picked. The checks
            // above mean the header is present at this point.
            val normalisedMediaType = (headers[contentType] as kotlin.String).substringBefore(StringTable.get(19458))
            val local =  normalisedMediaType.lowercase(Locale.getDefault())

            val request = when (localVarRequest.method) {
                // DELETE, PATCH, PUT and POST build the body the same way. A File body is sent as
                // is, whatever the media type. Otherwise the normalised media type picks the
                // encoding, and a null or non-Map body under the multipart or form types fails the
                // cast.
                RequestMethod.DELETE -> Request.Builder().url(url).delete((localVarRequest.body as Any?).let {
                    when {
                        it is File -> it.asRequestBody(local.toMediaTypeOrNull())
                        local == StringTable.get(19472) -> {
                            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                            (it as Map<kotlin.String, Any?>).forEach { (key, value) ->
                                val keyStr = key as kotlin.String
                                if(value is File) {
                                    // A File value becomes a part that carries the field name and
                                    // the file name. Its media type comes from fileContentType.
                                    val partHeaders = Headers.headersOf(StringTable.get(19474), StringTable.get(19473) + keyStr + StringTable.get(19466) + value.name + "\"")
                                    val fileMediaType = fileContentType(value).toMediaTypeOrNull()
                                    builder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                                } else {
                                    val partHeaders = Headers.headersOf(StringTable.get(19474), StringTable.get(19473) + keyStr + "\"")
                                    // Any other value goes through serializeValue, and its part
                                    // gets no media type.
                                    builder.addPart(partHeaders, serializeValue(value).toRequestBody(null))
                                }
                            }
                            builder.build()
                        }
                        local == StringTable.get(19471) -> {
                            val builder = FormBody.Builder()
                            (it as Map<kotlin.String, Any?>).forEach { (key, value) -> builder.add(key, serializeValue(value)) }
                            builder.build()
                        }
                        // The body is always serialised as LTIdentifyLicenceRequest. A body of any
                        // other type fails the cast.
                        local == StringTable.get(19461) -> Serializer.moshi.adapter(LTIdentifyLicenceRequest::class.java).toJson(it as LTIdentifyLicenceRequest?)
                                .toRequestBody(local.toMediaTypeOrNull())
                        // This media type, and any type not matched above, is rejected before a
                        // call is made.
                        local == StringTable.get(19470) -> throw UnsupportedOperationException(StringTable.get(19467))
                        else -> {
                            throw UnsupportedOperationException(StringTable.get(19468))
                        }
                    }
                })
                // GET builds no body, so any body in localVarRequest is not sent.
                RequestMethod.GET -> Request.Builder().url(url)
                RequestMethod.HEAD -> Request.Builder().url(url).head()
                RequestMethod.PATCH -> Request.Builder().url(url).patch((localVarRequest.body as Any?).let {
                    when {
                        it is File -> it.asRequestBody(local.toMediaTypeOrNull())
                        local == StringTable.get(19472) -> {
                            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                            (it as Map<kotlin.String, Any?>).forEach { (key, value) ->
                                val keyStr = key as kotlin.String
                                if(value is File) {
                                    val partHeaders = Headers.headersOf(StringTable.get(19474), StringTable.get(19473) + keyStr + StringTable.get(19466) + value.name + "\"")
                                    val fileMediaType = fileContentType(value).toMediaTypeOrNull()
                                    builder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                                } else {
                                    val partHeaders = Headers.headersOf(StringTable.get(19474), StringTable.get(19473) + keyStr + "\"")
                                    builder.addPart(partHeaders, serializeValue(value).toRequestBody(null))
                                }
                            }
                            builder.build()
                        }
                        local == StringTable.get(19471) -> {
                            val builder = FormBody.Builder()
                            (it as Map<kotlin.String, Any?>).forEach { (key, value) -> builder.add(key, serializeValue(value)) }
                            builder.build()
                        }
                        local == StringTable.get(19461) -> Serializer.moshi.adapter(LTIdentifyLicenceRequest::class.java).toJson(it as LTIdentifyLicenceRequest?)
                                .toRequestBody(local.toMediaTypeOrNull())
                        local == StringTable.get(19470) -> throw UnsupportedOperationException(StringTable.get(19467))
                        else -> {
                            throw UnsupportedOperationException(StringTable.get(19468))
                        }
                    }
                })
                RequestMethod.PUT -> Request.Builder().url(url).put((localVarRequest.body as Any?).let {
                    when {
                        it is File -> it.asRequestBody(local.toMediaTypeOrNull())
                        local == StringTable.get(19472) -> {
                            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                            (it as Map<kotlin.String, Any?>).forEach { (key, value) ->
                                val keyStr = key as kotlin.String
                                if(value is File) {
                                    val partHeaders = Headers.headersOf(StringTable.get(19474), StringTable.get(19473) + keyStr + StringTable.get(19466) + value.name + "\"")
                                    val fileMediaType = fileContentType(value).toMediaTypeOrNull()
                                    builder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                                } else {
                                    val partHeaders = Headers.headersOf(StringTable.get(19474), StringTable.get(19473) + keyStr + "\"")
                                    builder.addPart(partHeaders, serializeValue(value).toRequestBody(null))
                                }
                            }
                            builder.build()
                        }
                        local == StringTable.get(19471) -> {
                            val builder = FormBody.Builder()
                            (it as Map<kotlin.String, Any?>).forEach { (key, value) -> builder.add(key, serializeValue(value)) }
                            builder.build()
                        }
                        local == StringTable.get(19461) -> Serializer.moshi.adapter(LTIdentifyLicenceRequest::class.java).toJson(it as LTIdentifyLicenceRequest?)
                                .toRequestBody(local.toMediaTypeOrNull())
                        local == StringTable.get(19470) -> throw UnsupportedOperationException(StringTable.get(19467))
                        else -> {
                            throw UnsupportedOperationException(StringTable.get(19468))
                        }
                    }
                })
                RequestMethod.POST -> Request.Builder().url(url).post((localVarRequest.body as Any?).let {
                    when {
                        it is File -> it.asRequestBody(local.toMediaTypeOrNull())
                        local == StringTable.get(19472) -> {
                            val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                            (it as Map<kotlin.String, Any?>).forEach { (key, value) ->
                                val keyStr = key as kotlin.String
                                if(value is File) {
                                    val partHeaders = Headers.headersOf(StringTable.get(19474), StringTable.get(19473) + keyStr + StringTable.get(19466) + value.name + "\"")
                                    val fileMediaType = fileContentType(value).toMediaTypeOrNull()
                                    builder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                                } else {
                                    val partHeaders = Headers.headersOf(StringTable.get(19474), StringTable.get(19473) + keyStr + "\"")
                                    builder.addPart(partHeaders, serializeValue(value).toRequestBody(null))
                                }
                            }
                            builder.build()
                        }
                        local == StringTable.get(19471) -> {
                            val builder = FormBody.Builder()
                            (it as Map<kotlin.String, Any?>).forEach { (key, value) -> builder.add(key, serializeValue(value)) }
                            builder.build()
                        }
                        local == StringTable.get(19461) -> Serializer.moshi.adapter(LTIdentifyLicenceRequest::class.java).toJson(it as LTIdentifyLicenceRequest?)
                                .toRequestBody(local.toMediaTypeOrNull())
                        local == StringTable.get(19470) -> throw UnsupportedOperationException(StringTable.get(19467))
                        else -> {
                            throw UnsupportedOperationException(StringTable.get(19468))
                        }
                    }
                })
                // OPTIONS is likewise sent with a null body.
                RequestMethod.OPTIONS -> Request.Builder().url(url).method(StringTable.get(19476), null)
            }.apply {
                // addHeader appends, so every entry of the header map is sent, including the
                // defaults set above.
                headers.forEach { header -> addHeader(header.key, header.value) }
            }.build()

            suspendCancellableCoroutine<Response> { continuation ->
                val call = ApiClient.defaultClient.newCall(request)
                // Cancelling the coroutine also cancels the in-flight call.
                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(
                    ContinuationCallback(
                        continuation,
                    )
                )
            }.let { response ->
                val contentType = response.header(StringTable.get(19459))
                    ?.substringBefore(StringTable.get(19458))
                    ?.lowercase(Locale.getDefault())

                (if(response.isRedirect) {
                    val informationalResponse = ClientErrorResponse<LTIdentifyLicenceResponse>(
                        message = response.message,
                        errorBody = response.body?.string(),
                        code = response.code,
                        headers = response.headers.toMultimap()
                    )
                    informationalResponse
                } else if (ResponseClassifier.isInformational(response)) {
                    val informationalResponse = InformationalResponse<LTIdentifyLicenceResponse>(
                        message = response.message,
                        code = response.code,
                        headers = response.headers.toMultimap()
                    )
                    informationalResponse
                } else if (response.isSuccessful) {
                    // A missing or empty success body leaves data null. The cast on the Success
                    // branch below then throws instead of returning.
                    val data = response.body?.string()?.let { body ->
                        if(body.isNotEmpty()) {
                            if((LTIdentifyLicenceResponse::class.java == File::class.java)) {
                                val f = if (Build.VERSION.SDK_INT >= 26) Files.createTempFile(StringTable.get(19478), null).toFile()
                                else createTempFile(StringTable.get(19479), null)
                                f.deleteOnExit()
                                val writer = BufferedWriter(FileWriter(f))
                                writer.write(body)
                                writer.close()
                                f as LTIdentifyLicenceResponse
                            } else {
                                // The response media type is normalised like the request one,
                                // using the same separator and lowercasing. Only an exact match
                                // with jsonMediaType is decoded. Any other type, or a missing one,
                                // throws.
                                when (contentType) {
                                    jsonMediaType -> {
                                        Serializer.moshi.adapter<LTIdentifyLicenceResponse>().fromJson(body)
                                    }
                                    else -> throw UnsupportedOperationException(StringTable.get(19480))
                                }
                            }
                        } else null
                    }
                    val successResponse = SuccessResponse(
                        data = data,
                        code = response.code,
                        headers = response.headers.toMultimap()
                    )
                    successResponse
                } else if(ResponseClassifier.isClientError(response)) {
                    val errorResponse = ClientErrorResponse<LTIdentifyLicenceResponse>(
                        message = response.message,
                        errorBody = response.body?.string(),
                        code = response.code,
                        headers = response.headers.toMultimap()
                    )
                    errorResponse
                } else {
                    val errorResponse = ServerErrorResponse<LTIdentifyLicenceResponse>(
                        message = response.message,
                        errorBody = response.body?.string(),
                        code = response.code,
                        headers = response.headers.toMultimap()
                    )
                    errorResponse
                }).run {
                    // The wrapper's responseType decides the outcome. Only Success returns a
                    // value. Informational and Redirection throw UnsupportedOperationException.
                    when (responseType) {
                        ResponseType.Success -> {
                            ((this as SuccessResponse<*>).data as LTIdentifyLicenceResponse)
                        }
                        ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(19484))
                        ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(19483))
                        ResponseType.ClientError -> {
                            val localVarError = this as ClientErrorResponse<*>
                            // The message is the prefix, the code, a space and the status message.
                            // For example, code 404 with message Not Found gives the prefix
                            // followed by "404 Not Found".
                            throw ClientException(
                                    message = StringTable.get(19482) + localVarError.code + ' ' + (localVarError.message ?: StringTable.get(19460)),
                                    statusCode = localVarError.code,
                                    response = localVarError
                            )
                        }

                        ResponseType.ServerError -> {
                            val localVarError = this as ServerErrorResponse<*>
                            // The message is built the same way, with the server-error prefix.
                            throw ServerException(
                                    message = StringTable.get(19481) + localVarError.code + ' ' + (localVarError.message ?: StringTable.get(19460)),
                                    statusCode = localVarError.code,
                                    response = localVarError
                            )
                        }
                    }
                }
            }
        }
    }

}
