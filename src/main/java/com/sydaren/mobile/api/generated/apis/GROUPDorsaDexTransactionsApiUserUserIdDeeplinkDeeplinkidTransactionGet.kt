/*
 * Fetches a transaction payload for a user and deeplink id, as an extension on
 * GROUPDorsaDexTransactionsApi. It takes the request config from getDeeplinkTransaction and builds
 * a full URL from baseUrl, the path and the query values. It gives two headers default values and
 * builds an OkHttp request, whose body, for methods that carry one, is encoded by the local
 * requestBody helper according to the media type. The call is enqueued on the shared
 * ApiClient.client, and the coroutine suspends until ContinuationCallback resumes it. The response
 * is classified into an ApiResponse, then either unwrapped to the decoded model or turned into an
 * exception.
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
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.ApiResponse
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

import kotlin.reflect.typeOf

import kotlinx.coroutines.suspendCancellableCoroutine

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
 * Request for DorsaDex transaction payload by deeplink Id
 *
 * @return LTTransactionPayloadDataResponse
 * @throws UnsupportedOperationException for informational and redirection responses
 * @throws ClientException for client error responses
 * @throws ServerException for server error responses
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal suspend fun GROUPDorsaDexTransactionsApi.userUserIdDeeplinkDeeplinkidTransactionGet(userId: kotlin.String, deeplinkid: kotlin.String): LTTransactionPayloadDataResponse {

    // The config supplies the method, path, query multimap, mutable headers and body that every
    // later step reads.
    val localVariableConfig = getDeeplinkTransaction(userId = userId, deeplinkid = deeplinkid)

    // baseUrl must parse as an HTTP URL, otherwise nothing is sent and an IllegalStateException is
    // thrown.
    val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(B.a(26468))
    // Called before the query and headers are read below, so changes it makes to the config reach
    // the request.
    updateAuthParams(localVariableConfig)

    // Leading slashes are trimmed so the appended path does not begin with an empty segment under
    // the base URL.
    val urlBuilder = httpUrl.newBuilder()
        .addPathSegments(localVariableConfig.path.trimStart('/'))
    // A key may carry several values and each becomes its own pair, e.g. key "a" with ["1","2"]
    // gives a=1&a=2.
    localVariableConfig.query.forEach { query ->
        query.value.forEach { queryValue ->
            urlBuilder.addQueryParameter(query.key, queryValue)
        }
    }
    val url = urlBuilder.build()

    // Missing or empty headers get a default value
    if (localVariableConfig.headers[B.a(26439)].isNullOrEmpty()) {
        // A default only fills a missing or empty entry, so a value already set in the config is
        // kept.
        localVariableConfig.headers[B.a(26439)] = B.a(26441)
    }
    if (localVariableConfig.headers[B.a(26443)].isNullOrEmpty()) {
        localVariableConfig.headers[B.a(26443)] = B.a(26441)
    }
    val headers = localVariableConfig.headers
    // After defaulting, these checks fail only if a header still equals the fallback B.a(26440).
    if ((headers[B.a(26439)] ?: B.a(26440)) == B.a(26440)) {
        throw IllegalStateException(B.a(26467))
    }
    if ((headers[B.a(26443)] ?: B.a(26440)) == B.a(26440)) {
        throw IllegalStateException(B.a(26466))
    }

    // The media type is the header value cut at the first B.a(26438) separator and lowercased, so
    // anything after the separator is ignored when choosing a body encoding.
    val mediaType = (headers[B.a(26439)] as String).substringBefore(B.a(26438)).lowercase(Locale.getDefault())

    // Builds the body of the request from the config body according to the media type
    fun requestBody(content: Any?): RequestBody =
        when {
            // A File body is streamed as is, under the header's media type, before any media-type
            // branch is tried.
            content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
            mediaType == B.a(26452) -> {
                // Map entries become form-data parts. Files get a filename in their disposition
                // header and a type guessed from the file. Other values are stringified with
                // parameterToString and sent without a media type.
                val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                (content as Map<String, Any?>).forEach { (name, value) ->
                    if (value is File) {
                        val partHeaders = headersOf(B.a(26454), B.a(26453) + name + B.a(26446) + value.name + "\"")
                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                        multipartBuilder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                    } else {
                        multipartBuilder.addPart(
                            headersOf(B.a(26454), B.a(26453) + name + "\""),
                            parameterToString(value).toRequestBody(null)
                        )
                    }
                }
                multipartBuilder.build()
            }
            mediaType == B.a(26451) -> {
                // Every map value is stringified with parameterToString and added as a URL-encoded
                // field.
                val formBuilder = FormBody.Builder()
                (content as Map<String, Any?>).forEach { (name, value) ->
                    formBuilder.add(name, parameterToString(value))
                }
                formBuilder.build()
            }
            // Serialized with Moshi and tagged with the same media type.
            mediaType == B.a(26441) ->
                Serializer.moshi.adapter(Unit::class.java).toJson(content as Unit?).toRequestBody(mediaType.toMediaTypeOrNull())
            // One specific media type and every unrecognised type both end in
            // UnsupportedOperationException.
            mediaType == B.a(26450) -> throw UnsupportedOperationException(B.a(26447))
            else -> throw UnsupportedOperationException(B.a(26448))
        }

    // requestBody runs only for DELETE, PATCH, PUT and POST. GET and HEAD ignore the config body,
    // and OPTIONS is sent with a null body.
    val requestBuilder = when (localVariableConfig.method) {
        RequestMethod.DELETE -> Request.Builder().url(url).delete(requestBody(localVariableConfig.body))
        RequestMethod.GET -> Request.Builder().url(url)
        RequestMethod.HEAD -> Request.Builder().url(url).head()
        RequestMethod.PATCH -> Request.Builder().url(url).patch(requestBody(localVariableConfig.body))
        RequestMethod.PUT -> Request.Builder().url(url).put(requestBody(localVariableConfig.body))
        RequestMethod.POST -> Request.Builder().url(url).post(requestBody(localVariableConfig.body))
        RequestMethod.OPTIONS -> Request.Builder().url(url).method(B.a(26456), null)
    }
    // addHeader appends rather than replaces, so each config entry adds one header line.
    headers.forEach { header ->
        requestBuilder.addHeader(header.key, header.value)
    }
    val request = requestBuilder.build()

    // Suspends until the enqueued call completes
    val response = suspendCancellableCoroutine<Response> { continuation ->
        val call = ApiClient.client.newCall(request)
        // Cancelling the coroutine cancels the OkHttp call as well.
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(ContinuationCallback(continuation))
    }

    // Parsed the same way as the request media type; null when the response lacks that header.
    val responseMediaType = response.header(B.a(26439))?.substringBefore(B.a(26438))?.lowercase(Locale.getDefault())

    // Order matters: redirects are checked first, then informational codes, then 2xx, then client
    // errors. Everything else is treated as a server error.
    val apiResponse: ApiResponse<LTTransactionPayloadDataResponse?> = when {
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
        response.isSuccessful -> {
            val body = response.body
            // A missing or empty body yields null data rather than a parse attempt.
            val data: LTTransactionPayloadDataResponse? = if (body == null) {
                null
            } else {
                val bodyContent = body.string()
                if (bodyContent.isEmpty()) {
                    null
                } else if (LTTransactionPayloadDataResponse::class.java == File::class.java) {
                    // Runs only when the model class is File; the body text is copied into a
                    // temporary file marked for deletion when the JVM exits.
                    val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // API level 26 and above use java.nio; older versions use
                        // kotlin.io.createTempFile.
                        Files.createTempFile(B.a(26458), null).toFile()
                    } else {
                        kotlin.io.createTempFile(B.a(26459), null)
                    }
                    file.deleteOnExit()
                    val writer = BufferedWriter(FileWriter(file))
                    writer.write(bodyContent)
                    writer.close()
                    file as LTTransactionPayloadDataResponse
                } else {
                    // JSON decoding requires the response media type to equal B.a(26441), the same
                    // value used as the header default. A missing header gives null, which fails
                    // this check and throws.
                    if (responseMediaType != B.a(26441)) {
                        throw UnsupportedOperationException(B.a(26460))
                    }
                    // Moshi decodes via the reified type, and fromJson can itself return null.
                    Serializer.moshi.adapter<LTTransactionPayloadDataResponse>(typeOf<LTTransactionPayloadDataResponse>()).fromJson(bodyContent)
                }
            }
            SuccessResponse(data, response.code, response.headers.toMultimap())
        }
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

    return when (apiResponse.responseType) {
        // Null data, from an empty body or a null decode, makes this cast to the non-null type
        // throw NullPointerException instead of returning.
        ResponseType.Success -> (apiResponse as SuccessResponse<*>).data as LTTransactionPayloadDataResponse
        ResponseType.Informational -> throw UnsupportedOperationException(B.a(26464))
        ResponseType.Redirection -> throw UnsupportedOperationException(B.a(26463))
        ResponseType.ClientError -> {
            val localVarError = apiResponse as ClientErrorResponse<*>
            // The message joins a prefix, the status code and the response message or fallback.
            // The whole ClientErrorResponse is attached so callers can read its body and headers.
            throw ClientException("${B.a(26462)}${localVarError.statusCode} ${localVarError.message ?: B.a(26440)}", localVarError.statusCode, localVarError)
        }
        ResponseType.ServerError -> {
            val localVarError = apiResponse as ServerErrorResponse<*>
            // Same shape as the client error, carrying the ServerErrorResponse.
            throw ServerException("${B.a(26461)}${localVarError.statusCode} ${localVarError.message ?: B.a(26440)}", localVarError.statusCode, localVarError)
        }
    }
}
