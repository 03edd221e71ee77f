/*
 * Sends one transaction request described by api.signTransaction and returns the parsed
 * LTTransactionListResponse. run gets a request config from the api and lets the api update its
 * auth params. It then joins the config's path and query to api.baseUrl and fills two headers with
 * a default when they are empty. It builds an OkHttp request, taking the body from buildBody for
 * DELETE, PATCH, PUT and POST, and awaits it on ApiClient.clientLazy inside a cancellable
 * coroutine. The response is sorted by status into ApiResponse subtypes; only a success returns a
 * value, and every other outcome throws.
 */
package com.sydaren.mobile.api.generated.apis

import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTTransactionListResponse
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.isClientError
import com.sydaren.mobile.impl.isInformational
import com.squareup.moshi.adapter
import kotlinx.coroutines.suspendCancellableCoroutine
import l.B
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale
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

/**
 * Holds the arguments for one signTransaction call; each run call asks the api for a fresh config
 * and sends a new request from it.
 */
class UserTransactionRequest(
    private val api: GROUPDorsaDexTransactionsApi,
    private val userId: String,
    private val instanceId: String,
    private val transactionId: String,
    private val ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest,
) {
    /**
     * The opt-in covers the reified Moshi adapter<LTTransactionListResponse>() call used when
     * parsing a successful body.
     */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun run(): LTTransactionListResponse {
        val localVariableReturnType = LTTransactionListResponse::class.java
        val localVariableApplicationDefaultFormat = B.a(37634)
        val localVariableMultipartFormat = B.a(37645)
        val mediaTypeHeader = B.a(37632)
        val requiredHeader = B.a(37636)
    
        // The config supplies method, path, query, headers and body, and run mutates its header
        // map below, so each run works on the config returned here.
        val localVariableConfig = api.signTransaction(userId, instanceId, transactionId, ltVTSTransactionValidateRequest)
    
        // An unparsable base URL fails here, before anything is sent.
        val localVariableHttpUrl = api.baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(B.a(37661))
        // Runs before the path, query and headers are read, so whatever it changes in the config
        // is included in the request.
        api.updateAuthParams(localVariableConfig)
        // trim('/') strips outer slashes, so a path of "/a/b/" adds the segments "a" and "b" with
        // no empty segments at the ends.
        val localVariableUrl = localVariableHttpUrl.newBuilder().addPathSegments(localVariableConfig.path.trim('/'))
    
        // A key can carry several values, and each becomes its own parameter; key "k" with
        // ["1","2"] gives k=1&k=2.
        localVariableConfig.query.forEach { query ->
            query.value.forEach { queryValue ->
                localVariableUrl.addQueryParameter(query.key, queryValue)
            }
        }
    
        // Both headers fall back to the same value, localVariableApplicationDefaultFormat, when
        // they are missing or empty.
        if (localVariableConfig.headers[mediaTypeHeader].isNullOrEmpty()) {
            localVariableConfig.headers[mediaTypeHeader] = localVariableApplicationDefaultFormat
        }
    
        if (localVariableConfig.headers[requiredHeader].isNullOrEmpty()) {
            localVariableConfig.headers[requiredHeader] = localVariableApplicationDefaultFormat
        }
    
        // A header that is missing or equal to B.a(37633) stops the request with an
        // IllegalStateException through error().
        if ((localVariableConfig.headers[mediaTypeHeader] ?: B.a(37633)) == B.a(37633)) {
            error(B.a(37660))
        }
    
        if ((localVariableConfig.headers[requiredHeader] ?: B.a(37633)) == B.a(37633)) {
            error(B.a(37659))
        }
    
        // The cast holds because the header was set above. Only the part before the B.a(37631)
        // separator is kept and lowercased, and buildBody matches that result against its format
        // values.
        val mediaType = (localVariableConfig.headers[mediaTypeHeader] as String).substringBefore(B.a(37631)).lowercase(
            Locale.getDefault()
        )
    
        // GET, HEAD and OPTIONS are sent without a body. The other four methods call buildBody,
        // which can throw for an unsupported media type before any network call.
        val localVariableRequest: Request.Builder = when (localVariableConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(localVariableUrl.build()).delete(buildBody(api, localVariableConfig.body, mediaType, localVariableMultipartFormat, localVariableApplicationDefaultFormat))
            RequestMethod.GET -> Request.Builder().url(localVariableUrl.build())
            RequestMethod.HEAD -> Request.Builder().url(localVariableUrl.build()).head()
            RequestMethod.PATCH -> Request.Builder().url(localVariableUrl.build()).patch(buildBody(api, localVariableConfig.body, mediaType, localVariableMultipartFormat, localVariableApplicationDefaultFormat))
            RequestMethod.PUT -> Request.Builder().url(localVariableUrl.build()).put(buildBody(api, localVariableConfig.body, mediaType, localVariableMultipartFormat, localVariableApplicationDefaultFormat))
            RequestMethod.POST -> Request.Builder().url(localVariableUrl.build()).post(buildBody(api, localVariableConfig.body, mediaType, localVariableMultipartFormat, localVariableApplicationDefaultFormat))
            RequestMethod.OPTIONS -> Request.Builder().url(localVariableUrl.build()).method(B.a(37649), null)
        }
    
        // addHeader appends rather than replaces, so every config header, including the two
        // defaults, is sent exactly as stored.
        localVariableConfig.headers.forEach { header ->
            localVariableRequest.addHeader(header.key, header.value)
        }
    
        val localVariableRequest2 = localVariableRequest.build()
    
        // The call is enqueued instead of executed, so the coroutine suspends rather than
        // blocking. Cancelling the coroutine cancels the OkHttp call through the handler
        // registered before enqueue.
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val localVariableCall = ApiClient.clientLazy.newCall(localVariableRequest2)
            continuation.invokeOnCancellation {
                localVariableCall.cancel()
            }
    
            localVariableCall.enqueue(ContinuationCallback(continuation))
        }
    
        // The response content type is normalised the same way as the request's, so it can be
        // compared with localVariableApplicationDefaultFormat at parse time.
        val contentType = response.header(mediaTypeHeader)?.substringBefore(B.a(37631))?.lowercase(Locale.getDefault())
    
        // Branches are tested in order and the first match wins, so a redirect is classified
        // before the informational, success and client-error checks.
        val localVariableResponse: ApiResponse<LTTransactionListResponse?> = when {
            response.isRedirect -> ClientErrorResponse(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
            response.isInformational -> InformationalResponse(
                response.message,
                response.code,
                response.headers.toMultimap()
            )
            // The body string can be read only once. An empty body gives null data instead of a
            // parse attempt.
            response.isSuccessful -> SuccessResponse(
                response.body?.string()?.let {
                    when {
                        it.isEmpty() -> null
                        localVariableReturnType == File::class.java -> {
                            // java.nio.file is only available from API level 26
                            val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Files.createTempFile(B.a(37651), null).toFile()
                            } else {
                                kotlin.io.createTempFile(B.a(37652), null)
                            }
                            file.deleteOnExit()
                            val writer = BufferedWriter(FileWriter(file))
                            writer.write(it)
                            writer.close()
                            file as LTTransactionListResponse
                        }
                        else -> when (contentType) {
                            // Moshi parses the body only when the content type equals the default
                            // format value. Any other type, or a missing Content-Type header
                            // (null), throws UnsupportedOperationException.
                            localVariableApplicationDefaultFormat -> Serializer.moshi.adapter<LTTransactionListResponse>().fromJson(it)
                            else -> throw UnsupportedOperationException(B.a(37653))
                        }
                    }
                },
                response.code,
                response.headers.toMultimap()
            )
            // Statuses not matched by any earlier branch fall through to ServerErrorResponse.
            response.isClientError -> ClientErrorResponse(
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
    
        // Only Success returns. Error exceptions carry a message made of a prefix, the status code
        // and the body, or B.a(37633) when the body is null, plus the code and the whole response.
        return when (localVariableResponse.responseType) {
            ResponseType.Success -> (localVariableResponse as SuccessResponse<*>).data as LTTransactionListResponse
            ResponseType.Informational -> throw UnsupportedOperationException(B.a(37657))
            ResponseType.Redirection -> throw UnsupportedOperationException(B.a(37656))
            ResponseType.ClientError -> {
                val localVariableError = localVariableResponse as ClientErrorResponse<*>
                throw ClientException("${B.a(37655)}${localVariableError.statusCode} ${localVariableError.body ?: B.a(37633)}", localVariableError.statusCode, localVariableResponse)
            }
            ResponseType.ServerError -> {
                val localVariableError = localVariableResponse as ServerErrorResponse<*>
                throw ServerException("${B.a(37654)}${localVariableError.statusCode} ${localVariableError.body ?: B.a(37633)}", localVariableError.statusCode, localVariableResponse)
            }
        }
    }

    /**
     * A File is sent as-is with the request media type, whatever that type is. Otherwise the
     * normalised media type picks the encoding, and reified T lets the JSON branch choose a Moshi
     * adapter for data's type at the call site.
     */
    private inline fun <reified T : Any> buildBody(api: ApiClient, data: T?, mediaType: String, multipartFormat: String, applicationJsonFormat: String): RequestBody =
        when (data) {
            is File -> data.asRequestBody(mediaType.toMediaTypeOrNull())
            else -> when (mediaType) {
                // Multipart and form encodings require data to be a Map with String keys; anything
                // else fails with ClassCastException.
                multipartFormat -> MultipartBody.Builder().setType(MultipartBody.FORM).apply { (data as Map<*, *>).forEach { entry ->
                    val name = entry.key as String
                    val value = entry.value
                    when (value) {
                        is File -> {
                            // Each File part names both the field and the file, and gets its
                            // content type from api.guessContentType.
                            val partHeaders = Headers.headersOf(B.a(37647), "${B.a(37646)}$name${B.a(37639)}${value.name}\"")
                            // When the guessed type does not parse, toMediaTypeOrNull gives null
                            // and the file part is added without a media type.
                            val fileMediaType = api.guessContentType(value).toMediaTypeOrNull()
                            addPart(partHeaders, value.asRequestBody(fileMediaType))
                        }
                        else -> addPart(Headers.headersOf(B.a(37647), "${B.a(37646)}$name\""), api.parameterToString(value).toRequestBody(null))
                    }
                } }.build()
                // Each map entry becomes one form field, with its value converted through
                // api.parameterToString.
                B.a(37644) -> FormBody.Builder().apply { (data as Map<*, *>).forEach { entry ->
                    add(entry.key as String, api.parameterToString(entry.value))
                } }.build()
                applicationJsonFormat -> {
                    val sdata = Serializer.moshi.adapter(T::class.java).toJson(data)
                    sdata.toRequestBody(mediaType.toMediaTypeOrNull())
                }
                // This media type is rejected outright, and any type not matched above also
                // throws, so no request is built for it.
                B.a(37643) -> throw UnsupportedOperationException(B.a(37640))
                else -> throw UnsupportedOperationException(B.a(37641))
            }
        }
}
