package com.sydaren.mobile.api.generated.apis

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

import com.squareup.moshi.adapter

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import l.B

import okhttp3.FormBody
import okhttp3.Headers.Companion.headersOf
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Client for the 3-factor endpoint. The call runs on Dispatchers.IO, and each response status
 * becomes either a typed result or a thrown exception.
 */
class GROUPDeeplinkApi(baseUrl: String) : ApiClient(baseUrl) {
    // region PUBLIC API

    /**
     * Posts the 3-factor data for the given user and device instance.
     *
     * @return [LTActivationSuccesResponse]
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalStdlibApi::class)
    @Throws(IllegalStateException::class)
    suspend fun userUserIdDeviceInstanceId3factorPost(userId: String, instanceId: String, lt3FactorDataRequest: LT3FactorDataRequest) : LTActivationSuccesResponse = withContext(Dispatchers.IO) {
        // The method, path, query, headers and body of this config drive every step below.
        val localVariableConfig = postFactorData(userId, instanceId, lt3FactorDataRequest)
        // An unparsable base URL fails with IllegalStateException before any network work starts.
        val baseUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(B.a(39363))
        // This runs after the config is built and before its path, query and headers are read, so
        // any changes it makes take effect.
        updateRequestConfig(localVariableConfig)

        val urlBuilder = baseUrl.newBuilder()
                .addPathSegments(localVariableConfig.path.trim('/'))
        // Each value becomes its own parameter under the same key. For example, key "ids" with
        // ["1", "2"] gives ids=1&ids=2.
        localVariableConfig.query.iterator().forEach { (key, values) -> values.forEach { queryValue ->  urlBuilder.addQueryParameter(key, queryValue) } }

        val url = urlBuilder.build()
        var localVariableHeaders: MutableMap<String, String> = localVariableConfig.headers
        // A missing or empty header falls back to B.a(39336). That is the content type the body
        // branches serialise with Moshi.
        if (localVariableHeaders[B.a(39334)].isNullOrEmpty())
            localVariableHeaders[B.a(39334)] = B.a(39336)
        if (localVariableHeaders[B.a(39338)].isNullOrEmpty())
            localVariableHeaders[B.a(39338)] = B.a(39336)

        // The header is checked again after defaulting, so only a value explicitly equal to
        // B.a(39335) fails here.
        if ((localVariableHeaders[B.a(39334)] ?: B.a(39335)) == B.a(39335))
            throw IllegalStateException(B.a(39362))
        if ((localVariableHeaders[B.a(39338)] ?: B.a(39335)) == B.a(39335))
            throw IllegalStateException(B.a(39361))

        // Only the part before B.a(39333) is compared, lowercased, so parameters after the
        // separator never change which branch is taken. The cast cannot see null because of the
        // defaulting above.
        val contentType = (localVariableHeaders[B.a(39334)] as String).substringBefore(B.a(39333)).lowercase(Locale.getDefault())

        val request = when (localVariableConfig.method) {
            // Body rules: a File is sent as-is whatever the content type. Otherwise the content
            // type selects the branch, and the body must match it: a Map for the multipart and
            // form branches, an LT3FactorDataRequest for B.a(39336). A mismatch fails the cast,
            // and B.a(39345) or any other type throws UnsupportedOperationException.
            RequestMethod.DELETE -> Request.Builder().url(url).delete((localVariableConfig.body as Any?).let {
            when {
            it is File -> it.asRequestBody(contentType.toMediaTypeOrNull())
                contentType == B.a(39347) -> MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .apply {
                            (it as Map<String, Any?>).forEach { (key, value) ->
                                if (value is File) {
                                    // File parts carry the file name in the part header and a
                                    // media type guessed from the file. Other values are converted
                                    // with parameterToString and sent with no media type.
                                    val partHeaders = headersOf(B.a(39349), B.a(39348) + key + B.a(39341) + value.name + "\"")
                                    addPart(partHeaders, value.asRequestBody(guessContentType(value).toMediaTypeOrNull()))
                                } else {
                                    val partHeaders = headersOf(B.a(39349), B.a(39348) + key + "\"")
                                    addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                }
                            }
                        }.build()
                contentType == B.a(39346) -> FormBody.Builder().apply {
                    (it as Map<String, Any?>).forEach { (key, value) ->
                        add(key, parameterToString(value))
                    }
                }.build()
                // Moshi is handed the declared request type, not the runtime class of the body.
                contentType == B.a(39336) -> Serializer.moshi.adapter(LT3FactorDataRequest::class.java).toJson(it as LT3FactorDataRequest?).toRequestBody(contentType.toMediaTypeOrNull())
                contentType == B.a(39345) -> throw UnsupportedOperationException(B.a(39342))
            else -> throw UnsupportedOperationException(B.a(39343))
            }
            })
            // GET and HEAD send no body, so the config body is ignored for them.
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            // Same body selection as the DELETE branch.
            RequestMethod.PATCH -> Request.Builder().url(url).patch((localVariableConfig.body as Any?).let {
            when {
            it is File -> it.asRequestBody(contentType.toMediaTypeOrNull())
                contentType == B.a(39347) -> MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .apply {
                            (it as Map<String, Any?>).forEach { (key, value) ->
                                if (value is File) {
                                    val partHeaders = headersOf(B.a(39349), B.a(39348) + key + B.a(39341) + value.name + "\"")
                                    addPart(partHeaders, value.asRequestBody(guessContentType(value).toMediaTypeOrNull()))
                                } else {
                                    val partHeaders = headersOf(B.a(39349), B.a(39348) + key + "\"")
                                    addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                }
                            }
                        }.build()
                contentType == B.a(39346) -> FormBody.Builder().apply {
                    (it as Map<String, Any?>).forEach { (key, value) ->
                        add(key, parameterToString(value))
                    }
                }.build()
                contentType == B.a(39336) -> Serializer.moshi.adapter(LT3FactorDataRequest::class.java).toJson(it as LT3FactorDataRequest?).toRequestBody(contentType.toMediaTypeOrNull())
                contentType == B.a(39345) -> throw UnsupportedOperationException(B.a(39342))
            else -> throw UnsupportedOperationException(B.a(39343))
            }
            })
            // Same body selection as the DELETE branch.
            RequestMethod.PUT -> Request.Builder().url(url).put((localVariableConfig.body as Any?).let {
            when {
            it is File -> it.asRequestBody(contentType.toMediaTypeOrNull())
                contentType == B.a(39347) -> MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .apply {
                            (it as Map<String, Any?>).forEach { (key, value) ->
                                if (value is File) {
                                    val partHeaders = headersOf(B.a(39349), B.a(39348) + key + B.a(39341) + value.name + "\"")
                                    addPart(partHeaders, value.asRequestBody(guessContentType(value).toMediaTypeOrNull()))
                                } else {
                                    val partHeaders = headersOf(B.a(39349), B.a(39348) + key + "\"")
                                    addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                }
                            }
                        }.build()
                contentType == B.a(39346) -> FormBody.Builder().apply {
                    (it as Map<String, Any?>).forEach { (key, value) ->
                        add(key, parameterToString(value))
                    }
                }.build()
                contentType == B.a(39336) -> Serializer.moshi.adapter(LT3FactorDataRequest::class.java).toJson(it as LT3FactorDataRequest?).toRequestBody(contentType.toMediaTypeOrNull())
                contentType == B.a(39345) -> throw UnsupportedOperationException(B.a(39342))
            else -> throw UnsupportedOperationException(B.a(39343))
            }
            })
            // Same body selection as the DELETE branch.
            RequestMethod.POST -> Request.Builder().url(url).post((localVariableConfig.body as Any?).let {
            when {
            it is File -> it.asRequestBody(contentType.toMediaTypeOrNull())
                contentType == B.a(39347) -> MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .apply {
                            (it as Map<String, Any?>).forEach { (key, value) ->
                                if (value is File) {
                                    val partHeaders = headersOf(B.a(39349), B.a(39348) + key + B.a(39341) + value.name + "\"")
                                    addPart(partHeaders, value.asRequestBody(guessContentType(value).toMediaTypeOrNull()))
                                } else {
                                    val partHeaders = headersOf(B.a(39349), B.a(39348) + key + "\"")
                                    addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                }
                            }
                        }.build()
                contentType == B.a(39346) -> FormBody.Builder().apply {
                    (it as Map<String, Any?>).forEach { (key, value) ->
                        add(key, parameterToString(value))
                    }
                }.build()
                contentType == B.a(39336) -> Serializer.moshi.adapter(LT3FactorDataRequest::class.java).toJson(it as LT3FactorDataRequest?).toRequestBody(contentType.toMediaTypeOrNull())
                contentType == B.a(39345) -> throw UnsupportedOperationException(B.a(39342))
            else -> throw UnsupportedOperationException(B.a(39343))
            }
            })
            // OPTIONS is set by name with a null body.
            RequestMethod.OPTIONS -> Request.Builder().url(url).method(B.a(39351), null)
        }.apply {
            // Every config header is added, including the defaulted ones. addHeader appends rather
            // than replaces, so duplicate names are sent twice.
            localVariableHeaders.forEach { (key, value) -> addHeader(key, value) }
        }.build()

        // Runs the call asynchronously and cancels it when the coroutine is cancelled
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val call = mHttpClient.newCall(request)
            // Cancellation is registered before enqueueing, so cancelling the coroutine also
            // aborts a call that is in flight.
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }

        // The response content type is normalised the same way as the request's, so the two can be
        // compared directly.
        val responseContentType = response.header(B.a(39334))?.substringBefore(B.a(39333))?.lowercase(Locale.getDefault())

        // The order matters. Redirects are tested first and are wrapped as ClientErrorResponse.
        // Then come informational, 2xx success, client error, and everything else as a server
        // error.
        val localVarResponse: ApiResponse<LTActivationSuccesResponse?> = when {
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
                    response.body?.let { body ->
                        val bodyContent = body.string()
                        // An empty success body yields null data.
                        if (bodyContent.isEmpty()) {
                            null
                        } else if (LTActivationSuccesResponse::class.java == File::class.java) {
                            val file = if (Build.VERSION.SDK_INT >= 26) {
                                Files.createTempFile(B.a(39353), null).toFile()
                            } else {
                                kotlin.io.createTempFile(B.a(39354), null)
                            }
                            file.deleteOnExit()
                            val writer = BufferedWriter(FileWriter(file))
                            writer.write(bodyContent)
                            writer.close()
                            file as LTActivationSuccesResponse
                        } else if (responseContentType == B.a(39336)) {
                            Serializer.moshi.adapter<LTActivationSuccesResponse>().fromJson(bodyContent)
                        } else {
                            throw UnsupportedOperationException(B.a(39355))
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

        // For Success, the data is cast to the non-null type, so an empty body (null data) fails
        // here.
        when (localVarResponse.responseType) {
            ResponseType.Success -> (localVarResponse as SuccessResponse<*>).data as LTActivationSuccesResponse
            ResponseType.Informational -> throw UnsupportedOperationException(B.a(39359))
            ResponseType.Redirection -> throw UnsupportedOperationException(B.a(39358))
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientErrorResponse<*>
                // The message joins B.a(39357), the status code and the body, or B.a(39335) when
                // there is no body. The exception also keeps the status code and the whole wrapped
                // response.
                throw ClientException("${B.a(39357)}${localVarError.statusCode} ${localVarError.body ?: B.a(39335)}", localVarError.statusCode, localVarResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerErrorResponse<*>
                throw ServerException("${B.a(39356)}${localVarError.statusCode} ${localVarError.body ?: B.a(39335)}", localVarError.statusCode, localVarResponse)
            }
        }
    }

    // endregion PUBLIC API
}
