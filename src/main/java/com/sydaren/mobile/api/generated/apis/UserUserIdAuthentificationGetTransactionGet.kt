/*
 * Fetches a transaction payload for a user as one suspend call on Dispatchers.IO, extending
 * GROUPAuth2FactorApi. The request config comes from getUserImage, gets auth parameters applied,
 * and is turned into an OkHttp request whose URL, headers and body are derived from it. The call
 * is made asynchronously through the shared ApiClient.client and suspended on until a response
 * arrives. The response is then classified by status, and the body is decoded on success or turned
 * into a ClientException or ServerException. buildRequestBody serializes the config body for
 * methods that carry one.
 */
package com.sydaren.mobile.api.generated.apis

import android.os.Build
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapter
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTEnumDeviceType
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.sydaren.mobile.impl.isClientError
import com.sydaren.mobile.impl.isInformational
import strings.StringTable

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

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
 * Returns the decoded payload or throws. Auth parameters are applied to the config before its
 * headers are read, so anything updateAuthParams sets is included in the sent headers.
 */
@OptIn(ExperimentalStdlibApi::class)
suspend fun GROUPAuth2FactorApi.userUserIdAuthentificationGetTransactionGet(
    userId: kotlin.String,
      deviceType: LTEnumDeviceType,
      needBase64Image: kotlin.Boolean,
      any2PushCompatible: kotlin.Boolean
):LTTransactionPayloadDataResponse = withContext(Dispatchers.IO) {
      val apiClient: ApiClient = this@userUserIdAuthentificationGetTransactionGet
      val localVariableConfig = (getUserImage( userId, deviceType, needBase64Image, any2PushCompatible ))
      var localBasePath = baseUrl
      // An unparseable base URL fails here with IllegalStateException, before any request is
      // built.
      val baseUrl = localBasePath.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(9490))
      apiClient.updateAuthParams(localVariableConfig)

      // Leading and trailing slashes are trimmed from the config path before it is appended as
      // path segments, so they cannot produce empty segments.
      val localVariableRequestBuilder = localVariableConfig.let { config ->
        val urlBuilder = baseUrl.newBuilder().addPathSegments(config.path.trim('/'))

        // A key with several values adds one parameter per value. For example, key a with values 1
        // and 2 gives a=1&a=2.
        config.query.forEach { query ->
            query.value.forEach { queryValue ->
                urlBuilder.addQueryParameter(query.key, queryValue)
            }
        }

        // These are the config's own header map, so filling in defaults here also changes the
        // config.
        val headers = config.headers

        // Missing or empty values for these two header names are replaced by the same default
        // table entry before any checks run.
        if (headers[StringTable.get(9461)].orEmpty().isEmpty()){
            headers[StringTable.get(9461)] = StringTable.get(9463)
        }

        if (headers[StringTable.get(9465)].orEmpty().isEmpty()){
            headers[StringTable.get(9465)] = StringTable.get(9463)
        }

        // These checks throw IllegalStateException only when a header still equals the fallback
        // entry used for an absent key.
        check((headers[StringTable.get(9461)] ?: StringTable.get(9462)) != StringTable.get(9462)) { StringTable.get(9489) }

        check((headers[StringTable.get(9465)] ?: StringTable.get(9462)) != StringTable.get(9462)) { StringTable.get(9488) }

        // Only the text before the separator entry is kept, lowercased with the default locale, so
        // parameters after the separator do not affect the body type chosen.
        val contentType = (headers[StringTable.get(9461)] as String).substringBefore(StringTable.get(9460)).lowercase(Locale.getDefault())

         // The when covers every RequestMethod. GET, HEAD and OPTIONS send no body, and the other
         // methods serialize config.body through buildRequestBody.
         val requestBuilder = when(config.method) {
            RequestMethod.DELETE -> Request.Builder().url(urlBuilder.build()).delete(buildRequestBody(apiClient, config.body, contentType))
            RequestMethod.GET -> Request.Builder().url(urlBuilder.build())
            RequestMethod.HEAD -> Request.Builder().url(urlBuilder.build()).head()
            RequestMethod.PATCH -> Request.Builder().url(urlBuilder.build()).patch(buildRequestBody(apiClient, config.body, contentType))
            RequestMethod.PUT -> Request.Builder().url(urlBuilder.build()).put(buildRequestBody(apiClient, config.body, contentType))
            RequestMethod.POST -> Request.Builder().url(urlBuilder.build()).post(buildRequestBody(apiClient, config.body, contentType))
            RequestMethod.OPTIONS -> Request.Builder().url(urlBuilder.build()).method(StringTable.get(9478), null)
        }

        // addHeader appends rather than replaces, so each config header is sent once on a builder
        // that starts with no headers.
        headers.forEach { header -> requestBuilder.addHeader(header.key, header.value) }

        requestBuilder
      }

    val request = localVariableRequestBuilder.build()

    // This bridges OkHttp's callback-based enqueue to the coroutine. Cancelling the coroutine
    // cancels the in-flight call.
    val response = suspendCancellableCoroutine<Response> { continuation ->
        val call = ApiClient.client.newCall(request)
        continuation.invokeOnCancellation {
            call.cancel()
        }
              call.enqueue(ContinuationCallback(continuation))
    }

    // The response type is normalized the same way as the request's, and is null when the header
    // is absent.
    val responseContentType = response.header(StringTable.get(9461))?.substringBefore(StringTable.get(9460))?.lowercase(Locale.getDefault())

    // Redirects are reported as client errors.
    val localVarResponse: ApiResponse<LTTransactionPayloadDataResponse?> = when {
        // Error branches read the body as a string, which consumes it, and keep it with the status
        // code and headers.
        response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        response.isInformational() -> InformationalResponse(response.message, response.code, response.headers.toMultimap())
        response.isSuccessful -> SuccessResponse(
            response.body?.let { body ->
                val bodyContent = body.string()
                // An empty body gives null data instead of a parse attempt.
                if (bodyContent.isEmpty()) {
                    null
                } else if ((LTTransactionPayloadDataResponse::class.java as Class<*>) == File::class.java) {
                    // Files.createTempFile needs API 26 or higher, so older devices fall back to
                    // Kotlin's createTempFile.
                    val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Files.createTempFile(StringTable.get(9480), null).toFile()
                    } else {
                        createTempFile(StringTable.get(9481), null)
                    }
                    file.deleteOnExit()
                    val writer = BufferedWriter(FileWriter(file))
                    writer.write(bodyContent)
                    writer.close()
                    file as LTTransactionPayloadDataResponse
                } else if (responseContentType == StringTable.get(9463)) {
                    Serializer.moshi.adapter<LTTransactionPayloadDataResponse>().fromJson(bodyContent)
                } else {
                    throw UnsupportedOperationException(StringTable.get(9482))
                }
            },
            response.code,
            response.headers.toMultimap()
        )
        // Any status that is not redirect, informational, successful or client error, such as 500,
        // becomes a ServerErrorResponse.
        response.isClientError() -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        else -> ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
    }

    // The classified response is mapped to either the returned data or an exception carrying the
    // status code and the response. A null message is replaced by the fallback entry.
    when(localVarResponse.responseType) {
        ResponseType.Success -> (localVarResponse as SuccessResponse<*>).data as LTTransactionPayloadDataResponse
        ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(9486))
        ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(9485))
        ResponseType.ClientError -> {
            val localVarError = localVarResponse as ClientErrorResponse<*>
            throw ClientException(StringTable.get(9484) + localVarError.code + ' ' + (localVarError.message ?: StringTable.get(9462)), localVarError.code, localVarResponse)
        }
        ResponseType.ServerError -> {
            val localVarError = localVarResponse as ServerErrorResponse<*>
            throw ServerException(StringTable.get(9483) + localVarError.code + ' ' + (localVarError.message ?: StringTable.get(9462)), localVarError.code, localVarResponse)
        }
    }
}

/**
 * A File body is sent as-is under the given type, whatever that type is. Other bodies are chosen
 * by exact match of the already-normalized content type, and unmatched types throw
 * UnsupportedOperationException.
 */
private fun buildRequestBody(client: ApiClient, content: Any?, contentType: String): RequestBody = when {
    content is File -> content.asRequestBody(contentType.toMediaTypeOrNull())
    contentType == StringTable.get(9474) -> {
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // For multipart, the content must be a map of part names to values; anything else fails
        // with ClassCastException.
        @Suppress("UNCHECKED_CAST")
        (content as Map<String, Any?>).forEach { (name, part) ->
            if (part is File) {
                // File parts get a disposition header with both the field name and the file name,
                // and a media type guessed by the client.
                val headers = Headers.headersOf(StringTable.get(9476), StringTable.get(9475) + name + StringTable.get(9468) + part.name + '"')
                builder.addPart(headers, part.asRequestBody(client.guessContentType(part).toMediaTypeOrNull()))
            } else {
                val headers = Headers.headersOf(StringTable.get(9476), StringTable.get(9475) + name + '"')
                // Non-file parts are stringified with parameterToString and sent with no media
                // type.
                builder.addPart(headers, client.parameterToString(part).toRequestBody(null))
            }
        }
        builder.build()
    }
    // Form encoding also expects a map, and each value is converted with parameterToString.
    contentType == StringTable.get(9473) -> {
        val builder = FormBody.Builder()
        @Suppress("UNCHECKED_CAST")
        (content as Map<String, Any?>).forEach { (name, part) ->
            builder.add(name, client.parameterToString(part))
        }
        builder.build()
    }
    // Any content is serialized to JSON with a Moshi adapter for Any and sent under the given
    // type.
    contentType == StringTable.get(9463) -> {
        @Suppress("UNCHECKED_CAST")
        (Serializer.moshi.adapter(Any::class.java) as JsonAdapter<Any?>).toJson(content).toRequestBody(contentType.toMediaTypeOrNull())
    }
    contentType == StringTable.get(9472) -> throw UnsupportedOperationException(StringTable.get(9469))
    else -> throw UnsupportedOperationException(StringTable.get(9470))
}
