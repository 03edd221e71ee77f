package com.sydaren.mobile.api.generated.apis

import android.os.Build

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTCertificateDataResponse
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ResponseClassifier
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse

import strings.StringTable

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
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
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Client for one endpoint that sends a transaction validation request and returns the certificate
 * data from a successful reply.
 */
class GROUPDorsaDexTransactionsApi : ApiClient() {

    /**
     * Covers the unchecked casts to Map<String, Any> for form and multipart bodies and the cast of
     * the success body.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class, ClientException::class, ServerException::class)
    suspend fun userUserIdDeviceInstanceIdCertificatePost(
        userId: kotlin.String,
        instanceId: kotlin.String,
        ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest
    ): LTCertificateDataResponse {
        // Building the request, waiting for the reply and reading its body all run on the IO
        // dispatcher rather than the caller's thread.
        return withContext(Dispatchers.IO) {
            // The returned config supplies the method, path, query, headers and body used below.
            val localVariableConfig = validateTransaction(userId, instanceId, ltVTSTransactionValidateRequest)

            // parse the base URL
            val localBaseUrl =
                baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(777))

            // Runs before the headers are read, so anything it adds to the config is sent with the
            // request.
            updateAuthParams(requestConfig = localVariableConfig)

            // take in a map of query params and add them to the url request builder
            val urlBuilder =
                localBaseUrl.newBuilder().addPathSegments(localVariableConfig.path.trimStart('/'))
            // Each key can carry several values, and each value becomes its own parameter, so a
            // key with two values appears twice in the URL.
            localVariableConfig.query.forEach { query -> query.value.forEach { queryValue -> urlBuilder.addQueryParameter(query.key, queryValue) } }
            val url = urlBuilder.build()

            // prepare headers map
            var headers = localVariableConfig.headers

            // default the content type and accept headers when they are missing or empty
            if (headers[StringTable.get(748)].isNullOrEmpty()) {
                // This map is the config's own header map, so both defaults are written back into
                // the config. With no header given, the request uses the same type that selects
                // the Moshi branch below.
                headers[StringTable.get(748)] = StringTable.get(750)
            }
            if (headers[StringTable.get(752)].isNullOrEmpty()) {
                // The accept header gets the same default as the content type.
                headers[StringTable.get(752)] = StringTable.get(750)
            }

            // ensure that the content type and accept headers are set up
            if ((headers[StringTable.get(748)]
                    ?: StringTable.get(749)) == StringTable.get(749)
            ) {
                // A missing header is replaced by the StringTable 749 value before the comparison,
                // so a missing header and one equal to that value both throw here.
                throw IllegalStateException(StringTable.get(776))
            }
            if ((headers[StringTable.get(752)]
                    ?: StringTable.get(749)) == StringTable.get(749)
            ) {
                throw IllegalStateException(StringTable.get(775))
            }

            // The header is present here because it was filled in above. Only the text before the
            // StringTable 747 separator is kept, lowercased, so the branch match ignores case and
            // anything after the separator.
            val localContentType = headers[StringTable.get(748)]!!.substringBefore(StringTable.get(747)).lowercase(Locale.getDefault())

            val localRequestBuilder = when (localVariableConfig.method) {
                RequestMethod.DELETE -> {
                    // A File body is sent as raw bytes typed by the request header, whatever that
                    // type is. Any other body is encoded according to the media type.
                    Request.Builder().url(url).delete((localVariableConfig.body as Any?).let {
                        if (it is File) it.asRequestBody(localContentType.toMediaTypeOrNull()) else when (localContentType) {
                            StringTable.get(761) -> {
                                // File entries become file parts typed by fileContentType. Every
                                // other value is serialized to text and sent as a part with no
                                // media type. A body that is not a map fails the cast.
                                val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                                (it as Map<String, Any>).forEach { entry ->
                                    val value = entry.value
                                    when (value) {
                                        is File -> multipartBodyBuilder.addPart(
                                            Headers.headersOf(StringTable.get(763), StringTable.get(762) + entry.key + StringTable.get(755) + value.getName() + "\""),
                                            value.asRequestBody(fileContentType(value).toMediaTypeOrNull())
                                        )
                                        else -> multipartBodyBuilder.addPart(
                                            Headers.headersOf(StringTable.get(763), StringTable.get(762) + entry.key + "\""),
                                            serializeValue(value).toRequestBody(null)
                                        )
                                    }
                                }
                                multipartBodyBuilder.build()
                            }
                            // Every map value goes through serializeValue, so non-string values
                            // are sent in their serialized text form.
                            StringTable.get(760) -> {
                                val formBodyBuilder = FormBody.Builder()
                                (it as Map<String, Any>).forEach { entry ->
                                    formBodyBuilder.add(entry.key, serializeValue(entry.value))
                                }
                                formBodyBuilder.build()
                            }
                            // The body must be a LTVTSTransactionValidateRequest or null. Any
                            // other type fails the cast before anything is sent.
                            StringTable.get(750) -> { Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java).toJson(it as LTVTSTransactionValidateRequest?).toRequestBody(localContentType.toMediaTypeOrNull()) }
                            // This type is rejected by name, and every type not listed is rejected
                            // by the else branch.
                            StringTable.get(759) -> throw UnsupportedOperationException(StringTable.get(756))
                            else -> throw UnsupportedOperationException(StringTable.get(757))
                        }
                    })
                }
                // GET, HEAD and OPTIONS send no body, even when the config holds one.
                RequestMethod.GET -> {
                    Request.Builder().url(url)
                }
                RequestMethod.HEAD -> {
                    Request.Builder().url(url).head()
                }
                RequestMethod.OPTIONS -> {
                    // OPTIONS has no builder shortcut, so the method name is passed with a null
                    // body.
                    Request.Builder().url(url).method(StringTable.get(765), null)
                }
                // PATCH, PUT and DELETE encode the body exactly as POST does.
                RequestMethod.PATCH -> {
                    Request.Builder().url(url).patch((localVariableConfig.body as Any?).let {
                        if (it is File) it.asRequestBody(localContentType.toMediaTypeOrNull()) else when (localContentType) {
                            StringTable.get(761) -> {
                                val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                                (it as Map<String, Any>).forEach { entry ->
                                    val value = entry.value
                                    when (value) {
                                        is File -> multipartBodyBuilder.addPart(
                                            Headers.headersOf(StringTable.get(763), StringTable.get(762) + entry.key + StringTable.get(755) + value.getName() + "\""),
                                            value.asRequestBody(fileContentType(value).toMediaTypeOrNull())
                                        )
                                        else -> multipartBodyBuilder.addPart(
                                            Headers.headersOf(StringTable.get(763), StringTable.get(762) + entry.key + "\""),
                                            serializeValue(value).toRequestBody(null)
                                        )
                                    }
                                }
                                multipartBodyBuilder.build()
                            }
                            StringTable.get(760) -> {
                                val formBodyBuilder = FormBody.Builder()
                                (it as Map<String, Any>).forEach { entry ->
                                    formBodyBuilder.add(entry.key, serializeValue(entry.value))
                                }
                                formBodyBuilder.build()
                            }
                            StringTable.get(750) -> { Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java).toJson(it as LTVTSTransactionValidateRequest?).toRequestBody(localContentType.toMediaTypeOrNull()) }
                            StringTable.get(759) -> throw UnsupportedOperationException(StringTable.get(756))
                            else -> throw UnsupportedOperationException(StringTable.get(757))
                        }
                    })
                }
                RequestMethod.POST -> {
                    Request.Builder().url(url).post((localVariableConfig.body as Any?).let {
                        if (it is File) it.asRequestBody(localContentType.toMediaTypeOrNull()) else when (localContentType) {
                            StringTable.get(761) -> {
                                val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                                (it as Map<String, Any>).forEach { entry ->
                                    val value = entry.value
                                    when (value) {
                                        is File -> multipartBodyBuilder.addPart(
                                            Headers.headersOf(StringTable.get(763), StringTable.get(762) + entry.key + StringTable.get(755) + value.getName() + "\""),
                                            value.asRequestBody(fileContentType(value).toMediaTypeOrNull())
                                        )
                                        else -> multipartBodyBuilder.addPart(
                                            Headers.headersOf(StringTable.get(763), StringTable.get(762) + entry.key + "\""),
                                            serializeValue(value).toRequestBody(null)
                                        )
                                    }
                                }
                                multipartBodyBuilder.build()
                            }
                            StringTable.get(760) -> {
                                val formBodyBuilder = FormBody.Builder()
                                (it as Map<String, Any>).forEach { entry ->
                                    formBodyBuilder.add(entry.key, serializeValue(entry.value))
                                }
                                formBodyBuilder.build()
                            }
                            StringTable.get(750) -> { Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java).toJson(it as LTVTSTransactionValidateRequest?).toRequestBody(localContentType.toMediaTypeOrNull()) }
                            StringTable.get(759) -> throw UnsupportedOperationException(StringTable.get(756))
                            else -> throw UnsupportedOperationException(StringTable.get(757))
                        }
                    })
                }
                RequestMethod.PUT -> {
                    Request.Builder().url(url).put((localVariableConfig.body as Any?).let {
                        if (it is File) it.asRequestBody(localContentType.toMediaTypeOrNull()) else when (localContentType) {
                            StringTable.get(761) -> {
                                val multipartBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                                (it as Map<String, Any>).forEach { entry ->
                                    val value = entry.value
                                    when (value) {
                                        is File -> multipartBodyBuilder.addPart(
                                            Headers.headersOf(StringTable.get(763), StringTable.get(762) + entry.key + StringTable.get(755) + value.getName() + "\""),
                                            value.asRequestBody(fileContentType(value).toMediaTypeOrNull())
                                        )
                                        else -> multipartBodyBuilder.addPart(
                                            Headers.headersOf(StringTable.get(763), StringTable.get(762) + entry.key + "\""),
                                            serializeValue(value).toRequestBody(null)
                                        )
                                    }
                                }
                                multipartBodyBuilder.build()
                            }
                            StringTable.get(760) -> {
                                val formBodyBuilder = FormBody.Builder()
                                (it as Map<String, Any>).forEach { entry ->
                                    formBodyBuilder.add(entry.key, serializeValue(entry.value))
                                }
                                formBodyBuilder.build()
                            }
                            StringTable.get(750) -> { Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java).toJson(it as LTVTSTransactionValidateRequest?).toRequestBody(localContentType.toMediaTypeOrNull()) }
                            StringTable.get(759) -> throw UnsupportedOperationException(StringTable.get(756))
                            else -> throw UnsupportedOperationException(StringTable.get(757))
                        }
                    })
                }
            }

            // add headers
            headers.forEach { header -> localRequestBuilder.addHeader(header.key, header.value) }

            // Headers were added with addHeader after the method was chosen. A header name is
            // appended rather than replaced.
            val request = localRequestBuilder.build()

            // enqueue the call and suspend until it completes; cancelling the coroutine cancels the call
            val response = suspendCancellableCoroutine<Response> { continuation ->
                val call = client.newCall(request)
                // The cancel hook is registered before the call is queued, so cancelling the
                // coroutine at any point also cancels the HTTP call.
                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(ContinuationCallback(continuation))
            }

            // Reduced the same way as the request type, so matching ignores case and anything
            // after the separator. It is null when the reply has no content type.
            val responseMediaType = response.header(StringTable.get(748))?.substringBefore(StringTable.get(747))?.lowercase(Locale.getDefault())

            // The order matters. Redirects and informational codes are classified before the
            // success range is checked, and anything not matched as success or client error is
            // treated as a server error.
            val apiResponse = when {
                // Redirects are kept as client-error responses that carry the body text, status
                // and headers.
                response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                ResponseClassifier.isInformational(response) -> InformationalResponse(response.message, response.code, response.headers.toMultimap())
                // The body can be read only once, so it is read as text here and then parsed. An
                // empty body yields a null result.
                response.isSuccessful -> SuccessResponse(response.body?.let { responseBody ->
                    val responseBodyText = responseBody.string()
                    if (responseBodyText.isNotEmpty()) {
                        if (LTCertificateDataResponse::class.java == File::class.java) {
                            val tempFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Files.createTempFile(StringTable.get(767), null).toFile()
                            } else {
                                createTempFile(StringTable.get(768))
                            }
                            tempFile.deleteOnExit()
                            BufferedWriter(FileWriter(tempFile)).apply {
                                write(responseBodyText)
                                close()
                            }
                            tempFile as LTCertificateDataResponse
                        } else {
                            // Only the StringTable 750 media type is parsed. Any other type, or a
                            // missing content type, throws even on a successful status.
                            when (responseMediaType) {
                                StringTable.get(750) -> {
                                    Serializer.moshi.adapter(LTCertificateDataResponse::class.java).fromJson(responseBodyText)
                                }
                                else -> throw UnsupportedOperationException(StringTable.get(769))
                            }
                        }
                    } else null
                }, response.code, response.headers.toMultimap())
                ResponseClassifier.isClientError(response) -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
                else -> ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            }

            return@withContext when (apiResponse.responseType) {
                // An empty success body leaves the value null, and this cast then throws instead
                // of returning.
                ResponseType.Success -> (apiResponse as SuccessResponse<*>).body as LTCertificateDataResponse
                ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(773))
                ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(772))
                ResponseType.ClientError -> {
                    val localVarError = apiResponse as ClientErrorResponse
                    // The message is the prefix, the status code, a space and the body. For
                    // example, a 404 with body "x" gives the prefix followed by "404 x". The
                    // StringTable 749 value is used when there is no body.
                    throw ClientException(StringTable.get(771) + localVarError.statusCode + ' ' + (localVarError.body ?: StringTable.get(749)), localVarError.statusCode, apiResponse)
                }
                ResponseType.ServerError -> {
                    val localVarError = apiResponse as ServerErrorResponse
                    // Built the same way as the client error message, with its own prefix.
                    throw ServerException(StringTable.get(770) + localVarError.statusCode + ' ' + (localVarError.body ?: StringTable.get(749)), localVarError.statusCode, apiResponse)
                }
            }
        }
    }


}
