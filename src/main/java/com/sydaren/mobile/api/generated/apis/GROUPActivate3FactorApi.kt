package com.sydaren.mobile.api.generated.apis

import android.os.Build

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.RequestConfig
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
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * 3 Factor activation APIs
 */
class GROUPActivate3FactorApi(baseUrl: String) : ApiClient(baseUrl) {

    /**
     * Loads the transaction payload behind a deeplink of a user.
     *
     * @param userId the user
     * @param deeplinkid the deeplink
     * @return [LTTransactionPayloadDataResponse]
     */
    @OptIn(ExperimentalStdlibApi::class)
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    suspend fun userUserIdDeeplinkDeeplinkidTransactionGet(userId: String, deeplinkid: String): LTTransactionPayloadDataResponse = withContext(Dispatchers.IO) {
        val contentTypeHeader = B.a(24597)
        val acceptHeader = B.a(24601)
        val jsonMediaType = B.a(24599)
        val parameterSeparator = B.a(24596)
        val empty = B.a(24598)

        val requestConfig: RequestConfig<Unit> = userUserIdDeeplinkDeeplinkidTransactionGetRequestConfig(userId, deeplinkid)

        // A base URL that does not parse stops the call before any request is built.
        val url = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(B.a(24626))
        // This must run before the query loop and the header reads below, because any auth
        // parameters it adds to requestConfig only reach the request if they are already there.
        updateAuthParams(requestConfig)

        // The leading slash is trimmed so the path does not start with an empty segment after the
        // base URL's own path.
        val urlBuilder = url.newBuilder().addPathSegments(requestConfig.path.trimStart('/'))
        for (query in requestConfig.query) {
            // Each value of a multi-valued key becomes its own repeated query parameter.
            for (queryValue in query.value) {
                urlBuilder.addQueryParameter(query.key, queryValue)
            }
        }
        val requestUrl = urlBuilder.build()

        // Content type and accept default to JSON when not set
        if (requestConfig.headers[contentTypeHeader].isNullOrEmpty()) {
            requestConfig.headers[contentTypeHeader] = jsonMediaType
        }
        if (requestConfig.headers[acceptHeader].isNullOrEmpty()) {
            requestConfig.headers[acceptHeader] = jsonMediaType
        }
        val headers = requestConfig.headers
        if ((headers[contentTypeHeader] ?: empty) == empty) {
            throw IllegalStateException(B.a(24625))
        }
        if ((headers[acceptHeader] ?: empty) == empty) {
            throw IllegalStateException(B.a(24624))
        }

        // Anything after the separator is dropped and the rest lowercased, so a header value
        // carrying parameters still compares equal to the bare media types below.
        val contentType = (headers[contentTypeHeader] as String).substringBefore(parameterSeparator).lowercase(Locale.getDefault())

        // Encodes the request body according to the request's content type
        fun requestBody(): RequestBody {
            val content: Any? = requestConfig.body
            return when {
                content is File -> content.asRequestBody(contentType.toMediaTypeOrNull())
                contentType == B.a(24610) -> {
                    val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                    for ((key, value) in content as Map<String, Any?>) {
                        if (value is File) {
                            val partHeaders = headersOf(B.a(24612), B.a(24611) + key + B.a(24604) + value.name + "\"")
                            multipartBuilder.addPart(partHeaders, value.asRequestBody(guessContentTypeFromFile(value).toMediaTypeOrNull()))
                        } else {
                            multipartBuilder.addPart(headersOf(B.a(24612), B.a(24611) + key + "\""), parameterToString(value).toRequestBody(null))
                        }
                    }
                    multipartBuilder.build()
                }
                contentType == B.a(24609) -> {
                    val formBuilder = FormBody.Builder()
                    for ((key, value) in content as Map<String, Any?>) {
                        formBuilder.add(key, parameterToString(value))
                    }
                    formBuilder.build()
                }
                contentType == jsonMediaType -> Serializer.moshi.adapter(Unit::class.java).toJson(requestConfig.body).toRequestBody(contentType.toMediaTypeOrNull())
                contentType == B.a(24608) -> throw UnsupportedOperationException(B.a(24605))
                else -> throw UnsupportedOperationException(B.a(24606))
            }
        }

        // requestBody() is only called for methods that carry a body, so a GET never encodes
        // requestConfig.body.
        val requestBuilder = when (requestConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(requestUrl).delete(requestBody())
            RequestMethod.GET -> Request.Builder().url(requestUrl)
            RequestMethod.HEAD -> Request.Builder().url(requestUrl).head()
            RequestMethod.PATCH -> Request.Builder().url(requestUrl).patch(requestBody())
            RequestMethod.PUT -> Request.Builder().url(requestUrl).put(requestBody())
            RequestMethod.POST -> Request.Builder().url(requestUrl).post(requestBody())
            RequestMethod.OPTIONS -> Request.Builder().url(requestUrl).method(B.a(24614), null)
        }
        // addHeader appends rather than replaces, so every entry in the config map is sent.
        for ((name, value) in headers) {
            requestBuilder.addHeader(name, value)
        }
        val request = requestBuilder.build()

        // Suspends until the OkHttp callback resumes the coroutine, so the IO dispatcher thread is
        // not blocked while the call runs.
        val response: Response = suspendCancellableCoroutine { continuation ->
            val call = ApiClient.client.newCall(request)
            // If the coroutine is cancelled, the in-flight HTTP call is cancelled too, so it does
            // not keep running with no one waiting for it.
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }

        // Normalised the same way as the request content type, so the JSON check further down
        // ignores parameters and letter case.
        val responseContentType = response.header(contentTypeHeader)?.substringBefore(parameterSeparator)?.lowercase(Locale.getDefault())

        // Redirects are checked first, before the success test, and the client-error test runs
        // before the final fallback to a server error.
        val apiResponse: ApiResponse<LTTransactionPayloadDataResponse?> = when {
            response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            response.isInformational -> InformationalResponse(response.message, response.code, response.headers.toMultimap())
            response.isSuccessful -> {
                val body = response.body
                val data: LTTransactionPayloadDataResponse? = if (body == null) {
                    null
                } else {
                    // string() reads the whole body in one go; an empty body gives null data
                    // instead of a parse attempt.
                    val bodyContent = body.string()
                    if (bodyContent.isEmpty()) {
                        null
                    } else {
                        val dataType: Class<*> = LTTransactionPayloadDataResponse::class.java
                        if (dataType == File::class.java) {
                            // File results are written to a temporary file
                            val file = if (Build.VERSION.SDK_INT >= 26) {
                                Files.createTempFile(B.a(24616), null).toFile()
                            } else {
                                kotlin.io.createTempFile(B.a(24617), null)
                            }
                            // The temporary file is removed when the JVM exits, so it is not kept
                            // between runs.
                            file.deleteOnExit()
                            val bufferedWriter = BufferedWriter(FileWriter(file))
                            bufferedWriter.write(bodyContent)
                            bufferedWriter.close()
                            file as LTTransactionPayloadDataResponse
                        } else {
                            // A successful response whose content type is not JSON is rejected
                            // instead of being parsed.
                            if (responseContentType != jsonMediaType) {
                                throw UnsupportedOperationException(B.a(24618))
                            }
                            Serializer.moshi.adapter<LTTransactionPayloadDataResponse>().fromJson(bodyContent)
                        }
                    }
                }
                SuccessResponse(data, response.code, response.headers.toMultimap())
            }
            response.isClientError -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            else -> ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        }

        when (apiResponse.responseType) {
            // A 2xx response with no body or an empty body gives null data, and casting null to
            // this non-null type throws.
            ResponseType.Success -> (apiResponse as SuccessResponse<*>).data as LTTransactionPayloadDataResponse
            ResponseType.Informational -> throw UnsupportedOperationException(B.a(24622))
            ResponseType.Redirection -> throw UnsupportedOperationException(B.a(24621))
            ResponseType.ClientError -> {
                val clientError = apiResponse as ClientErrorResponse<*>
                // The message is the prefix, the status code and the HTTP reason. The full
                // response goes with the exception so callers can read its body and headers.
                throw ClientException("${B.a(24620)}${clientError.statusCode} ${clientError.message ?: empty}", clientError.statusCode, apiResponse)
            }
            ResponseType.ServerError -> {
                val serverError = apiResponse as ServerErrorResponse<*>
                throw ServerException("${B.a(24619)}${serverError.statusCode} ${serverError.message ?: empty}", serverError.statusCode, apiResponse)
            }
        }
    }
}
