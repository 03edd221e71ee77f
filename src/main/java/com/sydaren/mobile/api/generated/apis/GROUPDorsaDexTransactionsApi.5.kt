package com.sydaren.mobile.api.generated.apis

import android.os.Build

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.sydaren.mobile.impl.isClientError
import com.sydaren.mobile.impl.isInformational

import com.squareup.moshi.adapter

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.nio.file.Files
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import strings.StringTable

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

class GROUPDorsaDexTransactionsApi : ApiClient() {

    /**
     * @param userId user identifier
     * @param instanceId device instance identifier
     * @param ltVTSTransactionValidateRequest  (optional)
     * @return LTTransactionPayloadDataResponse
     * @throws IllegalStateException If the request is not correctly configured
     * @throws UnsupportedOperationException If the API returns an informational or redirection response
     * @throws ClientException If the API returns a client error response
     * @throws ServerException If the API returns a server error response
     */
    @Suppress("UNCHECKED_CAST")
        @OptIn(ExperimentalStdlibApi::class)
        @Throws(IllegalStateException::class, IOException::class, UnsupportedOperationException::class, ClientException::class, ServerException::class)
        suspend fun userUserIdDeviceInstanceIdBackupPost(userId: kotlin.String, instanceId: kotlin.String, ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest?) : LTTransactionPayloadDataResponse = withContext(Dispatchers.IO) {
        val multipartBody = submitVtsTransaction(userId, instanceId, ltVTSTransactionValidateRequest)
        val url = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(11527))
        // Default headers are added before the headers are read, so the checks below see them.
        addDefaultHeaders(multipartBody)
        val urlBuilder = url.newBuilder()
        // Slashes are trimmed from both ends so addPathSegments does not add empty segments next
        // to the base URL path.
        urlBuilder.addPathSegments(multipartBody.path.trim('/'))
        // Each value of a repeated key becomes its own query parameter, in list order.
        multipartBody.query.forEach { query ->
              query.value.forEach { queryValue ->
                  urlBuilder.addQueryParameter(query.key, queryValue)
              }
        }
        val requestUrl = urlBuilder.build()
        val headers = multipartBody.headers
        // A missing or empty header gets the same default as the one checked next. The throws
        // below fire only when a header still equals the StringTable.get(11499) fallback.
        if (headers[StringTable.get(11498)].isNullOrEmpty()) {
            headers[StringTable.get(11498)] = StringTable.get(11500)
        }
        if (headers[StringTable.get(11502)].isNullOrEmpty()) {
            headers[StringTable.get(11502)] = StringTable.get(11500)
        }
        if ((headers[StringTable.get(11498)] ?: StringTable.get(11499)) == StringTable.get(11499)) {
            throw IllegalStateException(StringTable.get(11526))
        }
        if ((headers[StringTable.get(11502)] ?: StringTable.get(11499)) == StringTable.get(11499)) {
            throw IllegalStateException(StringTable.get(11525))
        }
        val contentType = headers[StringTable.get(11498)] as String
        // Only the part before the StringTable.get(11497) separator is kept, lowercased.
        // Parameters after it never affect which body branch is chosen.
        val mediaType = contentType.substringBefore(StringTable.get(11497)).lowercase(Locale.getDefault())

        // Reads the mediaType captured above. It is called only for methods that send a body.
        fun requestBody(content: kotlin.Any?) : RequestBody {
            val body = if (content is File) {
                content.asRequestBody(mediaType.toMediaTypeOrNull())
            } else if (mediaType == StringTable.get(11511)) {
                val multiPartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                (content as Map<String, Any?>).forEach { (key, value) ->
                    if (value is File) {
                        // A File value becomes a part with its file name and a guessed content
                        // type. Every other value is sent as its string form.
                        val partHeaders = headersOf(StringTable.get(11513), StringTable.get(11512) + key + StringTable.get(11505) + value.name + "\"")
                        val fileMediaType = guessContentType(value).toMediaTypeOrNull()
                        multiPartBody.addPart(partHeaders, value.asRequestBody(fileMediaType))
                    } else {
                        val partHeaders = headersOf(StringTable.get(11513), StringTable.get(11512) + key + "\"")
                        multiPartBody.addPart(partHeaders, parameterToString(value).toRequestBody(null))
                    }
                }
                multiPartBody.build()
            } else if (mediaType == StringTable.get(11510)) {
                val formBody = FormBody.Builder()
                (content as Map<String, Any?>).forEach{
                    param -> formBody.add(param.key, parameterToString(param.value))
                }
                formBody.build()
            } else if (mediaType == StringTable.get(11500)) {
                // The JSON branch always uses the request model's adapter, so the content must be
                // that model or null.
                val adapter = Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java)
                val body = adapter.toJson(content as LTVTSTransactionValidateRequest?)
                body.toRequestBody(mediaType.toMediaTypeOrNull())
            } else if (mediaType == StringTable.get(11509)) {
                throw UnsupportedOperationException(StringTable.get(11506))
            } else {
                throw UnsupportedOperationException(StringTable.get(11507))
            }
            return body
        }
        // Exhaustive over RequestMethod. GET, HEAD and OPTIONS are built without a body.
        val request = when (multipartBody.method) {
            RequestMethod.GET -> Request.Builder().url(requestUrl)
            RequestMethod.DELETE -> Request.Builder().url(requestUrl).delete(requestBody(multipartBody.body))
            RequestMethod.HEAD -> Request.Builder().url(requestUrl).head()
            RequestMethod.OPTIONS -> Request.Builder().url(requestUrl).method(StringTable.get(11515), null)
            RequestMethod.PATCH -> Request.Builder().url(requestUrl).patch(requestBody(multipartBody.body))
            RequestMethod.PUT -> Request.Builder().url(requestUrl).put(requestBody(multipartBody.body))
            RequestMethod.POST -> Request.Builder().url(requestUrl).post(requestBody(multipartBody.body))
        }.apply {
            // addHeader appends, so a header with the same name already on the builder is kept
            // alongside it.
            headers.forEach { header -> addHeader(header.key, header.value) }
        }.build()
        // Suspends until the OkHttp callback resumes the coroutine. If the coroutine is cancelled,
        // the call is cancelled too, so no request runs on after the caller has stopped waiting.
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val call = ApiClient.clientLazy.newCall(request)
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }
        // Parsed the same way as the request media type, so parameters after the separator are
        // ignored.
        val responseMediaType = response.header(StringTable.get(11498))?.substringBefore(StringTable.get(11497))?.lowercase(Locale.getDefault())
        // Redirects are reported as client errors
        val responseHandler = if (response.isRedirect) {
         // Checked before isSuccessful, so the redirect body is read as text and the redirect ends
         // up as a ClientException below.
         ClientErrorResponse<LTTransactionPayloadDataResponse>(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        } else if (response.isInformational) {
         InformationalResponse<LTTransactionPayloadDataResponse>(response.message, response.code, response.headers.toMultimap())
        } else if (response.isSuccessful) {
         val string: String? = response.body?.string()
         // A missing or empty body gives null rather than a parse attempt.
         val bodyContent: LTTransactionPayloadDataResponse? = if (string == null || string.isEmpty()) {
            null
         } else if (LTTransactionPayloadDataResponse::class.java == File::class.java) {
            val file = if (Build.VERSION.SDK_INT >= 26) {
             Files.createTempFile(StringTable.get(11517), null).toFile()
            } else {
               @Suppress("DEPRECATION")
                    createTempFile(StringTable.get(11518), null)
            }
            // The temp file is deleted when the JVM exits, not when this call returns.
            file.deleteOnExit()
            val out = BufferedWriter(FileWriter(file))
            out.write(string)
            out.close()
            file as LTTransactionPayloadDataResponse
         } else {
            when (responseMediaType) {
                  // Only this one media type is parsed. A success response with any other or
                  // missing content type throws UnsupportedOperationException.
                  StringTable.get(11500) ->
                     Serializer.moshi.adapter<LTTransactionPayloadDataResponse>().fromJson(string)
               else -> throw UnsupportedOperationException(StringTable.get(11519))
            }
         }
         SuccessResponse<LTTransactionPayloadDataResponse>(bodyContent, response.code, response.headers.toMultimap())
        } else if (response.isClientError) {
         ClientErrorResponse<LTTransactionPayloadDataResponse>(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        } else {
         ServerErrorResponse<LTTransactionPayloadDataResponse>(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        }
        when (responseHandler.responseType) {
            ResponseType.Success -> (responseHandler as SuccessResponse<LTTransactionPayloadDataResponse>).data as LTTransactionPayloadDataResponse
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(11523))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(11522))
            ResponseType.ClientError -> {
                val localVarError = responseHandler as ClientErrorResponse<LTTransactionPayloadDataResponse>
                // The message is built from the status code and then the error body, or the
                // fallback when there is no body. The response handler is attached to the
                // exception.
                throw ClientException("${StringTable.get(11521)}${localVarError.code} ${localVarError.body ?: StringTable.get(11499)}", localVarError.code, localVarError)
            }
            ResponseType.ServerError -> {
                val localVarError = responseHandler as ServerErrorResponse<LTTransactionPayloadDataResponse>
                throw ServerException("${StringTable.get(11520)}${localVarError.code} ${localVarError.body ?: StringTable.get(11499)}", localVarError.code, localVarError)
            }
        }
    }

}
