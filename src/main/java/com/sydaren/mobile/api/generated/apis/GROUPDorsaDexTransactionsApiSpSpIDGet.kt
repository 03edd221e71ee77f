/*
 * Performs one HTTP request for a given spID on Dispatchers.IO and returns the decoded
 * LTSPConfigurationResponse. It gets a RequestConfig from getServiceProvider and passes it to
 * updateAuthParams. It then builds the URL from baseUrl plus the config's path and query, fills in
 * default headers, and picks a body encoding from the header named by headerContentType. The call
 * is enqueued on ApiClient.client and the coroutine suspends until ContinuationCallback is given
 * the outcome. The response is wrapped in an ApiResponse subtype by status class, then either
 * unwrapped to its data or turned into an exception.
 */
package com.sydaren.mobile.api.generated.apis

import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.RequestConfig
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.isClientError
import com.sydaren.mobile.impl.isInformational
import com.squareup.moshi.adapter
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale
import kotlin.io.createTempFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import strings.StringTable

internal suspend fun GROUPDorsaDexTransactionsApi.spSpIDGet(spID: kotlin.String): LTSPConfigurationResponse = withContext(Dispatchers.IO) {
    // Header names, media types and fallback text are read from StringTable by fixed ids, and
    // missingValue stands in wherever a header or message is absent.
    val applicationJsonMediaType: String = StringTable.get(37185)
    val missingValue: String = StringTable.get(37184)
    val headerContentType: String = StringTable.get(37183)
    val semicolon: String = StringTable.get(37182)
    val requestConfig: RequestConfig<kotlin.Unit?> = getServiceProvider(spID)
    // toHttpUrlOrNull returns null for a baseUrl that does not parse, so the function throws
    // before any network work.
    val url =
      baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(37212))
    // This runs before the URL and headers are read, so anything updateAuthParams changes in
    // requestConfig ends up in the built request.
    updateAuthParams(requestConfig)
    // Slashes at both ends of the path are trimmed before it is appended segment by segment. Each
    // query key may hold several values, and each value is added as its own repeated parameter, so
    // key ids with values 1 and 2 gives two ids parameters.
    val url1: HttpUrl = url.newBuilder().addPathSegments(requestConfig.path.trim('/')).apply {
        requestConfig.query.forEach { query ->
            query.value.forEach { queryValues ->
                addQueryParameter(query.key, queryValues)
            }
        }
    }.build()
    // Defaults are written only when the header is missing or empty, so a value already set in
    // requestConfig.headers is kept.
    if (requestConfig.headers[headerContentType].isNullOrEmpty()) {
        requestConfig.headers[headerContentType] = applicationJsonMediaType
    }
    val headerAccept: String = StringTable.get(37187)
    if (requestConfig.headers[headerAccept].isNullOrEmpty()) {
        requestConfig.headers[headerAccept] = applicationJsonMediaType
    }
    // After the defaults above, these checks throw only if a header's text equals missingValue
    // itself.
    if ((requestConfig.headers[headerContentType] ?: missingValue) == missingValue) {
        throw IllegalStateException(StringTable.get(37211))
    }
    if ((requestConfig.headers[headerAccept] ?: missingValue) == missingValue) {
        throw IllegalStateException(StringTable.get(37210))
    }

    val contentType: String? = requestConfig.headers[headerContentType]
    // The cast cannot meet null because of the checks above. Everything from the first semicolon
    // value onward is dropped and the rest is lowercased with the default locale, so the
    // comparisons below ignore case and trailing parameters.
    val strippedContentType: String = (contentType as String).substringBefore(semicolon).lowercase(Locale.getDefault())

    val multipartFormDataMediaType: String = StringTable.get(37196)
    val urlEncodedFormMediaType: String = StringTable.get(37195)
    val rejectedMediaType: String = StringTable.get(37194)

    // Only built for the methods that carry a request body
    fun requestBody(obj: Any?): RequestBody {
        return when (obj) {
            is File -> obj.asRequestBody(strippedContentType.toMediaTypeOrNull())
            else -> {
                when (strippedContentType) {
                    multipartFormDataMediaType -> {
                        val result = MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                        // The multipart branch requires a Map with String keys, and anything else
                        // fails with ClassCastException. File values become a part whose header
                        // also names value.name and whose media type comes from guessContentType.
                        // Other values are rendered by parameterToString with no media type.
                        @Suppress("UNCHECKED_CAST")
                        (obj as Map<Any, Any>).forEach { (key, value) ->
                            // content's type *must* be Map<String, Any>
                            key as String
                            when (value) {
                                is File -> {
                                    val partHeaders = Headers.headersOf(
                                        StringTable.get(37198), StringTable.get(37197) + key + StringTable.get(37190) + value.name + "\"")
                                    result.addPart(
                                        partHeaders,
                                        value.asRequestBody(guessContentType(value).toMediaTypeOrNull())
                                    )
                                }
                                else -> {
                                    val partHeaders = Headers.headersOf(
                                        StringTable.get(37198), StringTable.get(37197) + key + "\"")
                                    result.addPart(
                                        partHeaders,
                                        parameterToString(value).toRequestBody(null)
                                    )
                                }
                            }
                        }

                        result.build()
                    }
                    urlEncodedFormMediaType -> {
                        val result = FormBody.Builder()
                        // Each map entry becomes one form field whose value is rendered by
                        // parameterToString.
                        @Suppress("UNCHECKED_CAST")
                        (obj as Map<Any, Any>).forEach { (key, value) ->
                            // content's type *must* be Map<String, Any>
                            key as String
                            result.add(key, parameterToString(value))
                        }

                        result.build()
                    }
                    // The JSON branch uses a Moshi adapter for Unit, which matches the Unit? type
                    // of requestConfig.body.
                    applicationJsonMediaType -> Serializer.moshi.adapter(Unit::class.java).toJson(obj as Unit?).toRequestBody(strippedContentType.toMediaTypeOrNull())
                    // rejectedMediaType is matched on its own so it gets a different message from
                    // the generic fallback below.
                    rejectedMediaType -> throw UnsupportedOperationException(StringTable.get(37191))
                    else -> throw UnsupportedOperationException(StringTable.get(37192))
                }
            }
        }
    }

    // GET, HEAD and OPTIONS never call requestBody, so requestConfig.body is ignored for them.
    // DELETE, PATCH, PUT and POST always encode it, even when it is null.
    val httpRequestBuilder: Request.Builder = when (requestConfig.method) {
        RequestMethod.DELETE -> Request.Builder().url(url1).delete(requestBody(requestConfig.body))
        RequestMethod.GET -> Request.Builder().url(url1)
        RequestMethod.HEAD -> Request.Builder().url(url1).head()
        RequestMethod.PATCH -> Request.Builder().url(url1).patch(requestBody(requestConfig.body))
        RequestMethod.PUT -> Request.Builder().url(url1).put(requestBody(requestConfig.body))
        RequestMethod.POST -> Request.Builder().url(url1).post(requestBody(requestConfig.body))
        RequestMethod.OPTIONS -> Request.Builder().url(url1).method(StringTable.get(37200), null)
    }


    // addHeader appends rather than replaces, so every entry of requestConfig.headers is sent,
    // including the defaults filled in above.
    requestConfig.headers.forEach { header -> httpRequestBuilder.addHeader(header.key, header.value) }

    val httpRequest = httpRequestBuilder.build()

    // invokeOnCancellation cancels the OkHttp call when the coroutine is cancelled, so a request
    // the caller abandoned does not keep running. enqueue runs the call on OkHttp's own threads.
    val response: Response = suspendCancellableCoroutine { cont ->
        val call = ApiClient.client.newCall(httpRequest)

        cont.invokeOnCancellation { call.cancel() }

        call.enqueue(ContinuationCallback(cont))
    }

    // The response type is normalised the same way as the request's, for the comparison with
    // applicationJsonMediaType below, and it is null when the header is absent.
    val responseContentType: String? = response.header(headerContentType)?.substringBefore(semicolon)?.lowercase(Locale.getDefault())

    // Redirects are wrapped like client errors
    val wResponse: ApiResponse<LTSPConfigurationResponse?> =
        when {
            // Order matters: codes OkHttp reports as redirects are caught first, then
            // informational, success and client error. Anything left over becomes a
            // ServerErrorResponse.
            response.isRedirect -> ClientErrorResponse(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap())
            response.isInformational() -> InformationalResponse(
                response.message,
                response.code,
                response.headers.toMultimap())
            response.isSuccessful -> SuccessResponse(
                response.body?.let { responseBody ->
                    val rsSt: String = responseBody.string()
                    when {
                        rsSt.isEmpty() -> null
                        (LTSPConfigurationResponse::class.java == File::class.java) -> {
                            val tempFile = when {
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> Files.createTempFile(StringTable.get(37202), null).toFile()
                                else -> createTempFile(StringTable.get(37203), null)
                            }
                            tempFile.deleteOnExit()
                            val writer = BufferedWriter(FileWriter(tempFile))
                            writer.write(rsSt)
                            writer.close()
                            tempFile as LTSPConfigurationResponse
                        }
                        else -> {
                            // The body is decoded only when the normalised response type equals
                            // applicationJsonMediaType exactly, so a missing header also throws
                            // here.
                            if (responseContentType != applicationJsonMediaType) {
                                throw UnsupportedOperationException(StringTable.get(37204))
                            }
                            Serializer.moshi.adapter<LTSPConfigurationResponse>().fromJson(rsSt)
                        }
                    }
                },
                response.code,
                response.headers.toMultimap())
            response.isClientError() -> ClientErrorResponse(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap())
            else -> ServerErrorResponse(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap())
        }

    when (wResponse.responseType) {
        // The when is the function's result, and only this branch returns. Null data, from an
        // empty body or a JSON null, makes this cast throw instead of returning.
        ResponseType.Success -> (wResponse as SuccessResponse<*>).data as LTSPConfigurationResponse
        ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(37208))
        ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(37207))
        ResponseType.ClientError -> {
            val clientErrorResponse = wResponse as ClientErrorResponse<*>
            // Client and server exceptions carry the status code and the wrapped response holding
            // the body text read above, and a null message is replaced with missingValue.
            throw ClientException("${StringTable.get(37206)}${clientErrorResponse.code} ${clientErrorResponse.message ?: missingValue}", clientErrorResponse.code, wResponse)
        }
        ResponseType.ServerError -> {
            val serverErrorResponse = wResponse as ServerErrorResponse<*>
            throw ServerException("${StringTable.get(37205)}${serverErrorResponse.code} ${serverErrorResponse.message ?: missingValue}", serverErrorResponse.code, wResponse)
        }
    }
}
