package com.sydaren.mobile.api.generated.apis

import android.os.Build

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.sydaren.mobile.api.generated.models.LTAuthOTPValidateRequest
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.RequestConfig
import com.sydaren.mobile.impl.ResponseClassifier
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.sydaren.mobile.impl.ApiResponse

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale

import kotlin.NoWhenBranchMatchedException
import kotlin.io.createTempFile

import kotlinx.coroutines.suspendCancellableCoroutine

import strings.StringTable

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

    class GROUPDorsaDexTransactionsApi: ApiClient() {
          /**
           * Sends [ltAuthOTPValidateRequest] for the given user and decodes the response.
           * @param userId  
           * @param ltAuthOTPValidateRequest  
           * @return LTActivationFirstPayloadResponse
          */
            suspend fun userUserIdAuthentificationValidatePost(userId: kotlin.String, ltAuthOTPValidateRequest: LTAuthOTPValidateRequest) : LTActivationFirstPayloadResponse {
            val TYPE_SEPARATOR = StringTable.get(37026)
            val BODY_TYPE_HEADER = StringTable.get(37027)
            val MISSING_VALUE = StringTable.get(37028)
            val JSON_TYPE = StringTable.get(37029)
            val REQUIRED_HEADER = StringTable.get(37031)
            val UNSUPPORTED_TYPE = StringTable.get(37038)
            val FORM_TYPE = StringTable.get(37039)
            val MULTIPART_TYPE = StringTable.get(37040)
            val requestConfig: RequestConfig<LTAuthOTPValidateRequest> = validateOtp(userId, ltAuthOTPValidateRequest)

            var url = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(37056))
                    // Defaults go in before the fill-ins below, so any value they set for
                    // BODY_TYPE_HEADER or REQUIRED_HEADER is kept. JSON_TYPE is only a fallback.
                    addDefaultHeaders(requestConfig)

            // Trimming '/' keeps the joined URL free of empty segments, so a path of "/a/b/" is
            // added as the segments "a" and "b".
            var urlBuilder = url.newBuilder().addPathSegments(requestConfig.path.trim('/'))
            // Each value in a key's list adds its own parameter, so a key with two values appears
            // twice in the query.
            requestConfig.query.forEach { key, listValue ->
                listValue.forEach {
                    urlBuilder.addQueryParameter(key, it)
                }
            }
            url = urlBuilder.build()

            if (requestConfig.headers[BODY_TYPE_HEADER].isNullOrEmpty()) {
                requestConfig.headers[BODY_TYPE_HEADER] = JSON_TYPE
            }

            if (requestConfig.headers[REQUIRED_HEADER].isNullOrEmpty()) {
                requestConfig.headers[REQUIRED_HEADER] = JSON_TYPE
            }

            // After the fill-ins, these checks fail only if a header's stored value equals
            // MISSING_VALUE.
            check((requestConfig.headers[BODY_TYPE_HEADER] ?: MISSING_VALUE) != MISSING_VALUE) { StringTable.get(37055) }
            check((requestConfig.headers[REQUIRED_HEADER] ?: MISSING_VALUE) != MISSING_VALUE) { StringTable.get(37054) }

            val request: Request.Builder = when (requestConfig.method) {
                RequestMethod.GET -> Request.Builder().url(url)
                RequestMethod.POST, RequestMethod.PUT, RequestMethod.DELETE, RequestMethod.PATCH -> {
                    // This cast is non-null because the fill-in above sets BODY_TYPE_HEADER
                    // whenever it is missing or empty. Cutting at TYPE_SEPARATOR and lowercasing
                    // lets the value match MULTIPART_TYPE, FORM_TYPE or JSON_TYPE by equality.
                    val mediaType: String =
                        (requestConfig.headers[BODY_TYPE_HEADER] as String).substringBefore(TYPE_SEPARATOR).lowercase(Locale.getDefault())

                    val requestBody: RequestBody = when(val body = requestConfig.body) {
                        is File -> {
                            body.asRequestBody(mediaType.toMediaTypeOrNull())
                        }
                        else -> {
                            when (mediaType) {
                                MULTIPART_TYPE -> {
                                    val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                                    (body as Map<kotlin.String, Any>).forEach { key, value ->
                                        when (value) {
                                            is File -> {
                                                val partHeaders =
                                                    Headers.headersOf(StringTable.get(37042),
                                                                    StringTable.get(37041) + key + StringTable.get(37034) +
                                                                        value.name + "\"",
                                                )
                                                val fileMediaType = fileContentType(value).toMediaTypeOrNull()
                                                builder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                                            }
                                            else -> {
                                                val partHeaders =
                                                    Headers.headersOf(
                                                                    StringTable.get(37042),
                                                                    StringTable.get(37041) + key + "\"",
                                                )
                                                // Non-file parts carry no media type of their own.
                                                builder.addPart(partHeaders, formValueToString(value).toRequestBody(null))
                                            }
                                        }
                                    }
                                    builder.build()
                                }
                                FORM_TYPE -> {
                                    val builder = FormBody.Builder()
                                    (body as Map<kotlin.String, Any>).forEach { key, value ->
                                        builder.add(key, formValueToString(value))
                                    }
                                    builder.build()
                                }
                                JSON_TYPE -> {
                                    // A JSON body is always written with the
                                    // LTAuthOTPValidateRequest adapter, whatever the runtime type
                                    // of the body.
                                    val adapter = Serializer.moshi.adapter(LTAuthOTPValidateRequest::class.java)
                                    val json = adapter.toJson(body)
                                    json.toRequestBody(mediaType.toMediaTypeOrNull())
                                }

                                UNSUPPORTED_TYPE -> throw UnsupportedOperationException(StringTable.get(37035))
                                else -> throw UnsupportedOperationException(StringTable.get(37036))
                            }
                        }
                    }
                    // The outer branch admits only these four methods, so the else branch cannot
                    // be reached.
                    when(requestConfig.method) {
                        RequestMethod.POST -> Request.Builder().url(url).post(requestBody)
                        RequestMethod.PUT -> Request.Builder().url(url).put(requestBody)
                        RequestMethod.DELETE -> Request.Builder().url(url).delete(requestBody)
                        RequestMethod.PATCH -> Request.Builder().url(url).patch(requestBody)
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
                RequestMethod.HEAD -> Request.Builder().url(url).head()
                RequestMethod.OPTIONS -> Request.Builder().url(url).method(StringTable.get(37044), null)
            }

            // Every configured header is appended, including the body-type and required headers
            // set above.
            requestConfig.headers.forEach { (k, v) ->
                request.addHeader(k, v)
            }



            val call = ApiClient.client.newCall(request.build())

            // The cancellation handler is registered before enqueue, so cancelling the coroutine
            // also cancels the HTTP call.
            val call2 = suspendCancellableCoroutine<Response> { continuation ->
                continuation.invokeOnCancellation {
                    call.cancel()
                }
                call.enqueue(ContinuationCallback(continuation))
            }
            // Parameters after TYPE_SEPARATOR are dropped and the rest lowercased, so the response
            // type can be compared exactly to JSON_TYPE.
            val mediaType: String? =
                    call2.header(BODY_TYPE_HEADER)
                        ?.substringBefore(TYPE_SEPARATOR)
                        ?.lowercase(Locale.getDefault())
            
            // Redirects are tested first, so a 3xx response is stored as ClientErrorResponse
            // before the informational, success and error checks run. Success reads the body once,
            // while each error branch reads it into the stored response.
            val response: ApiResponse<LTActivationFirstPayloadResponse?> = if (call2.isRedirect) ClientErrorResponse(call2.message, call2.body?.string(), call2.code, call2.headers.toMultimap())
                        else if (ResponseClassifier.isInformational(call2)) InformationalResponse(call2.message, call2.code, call2.headers.toMultimap())
                        else if (call2.isSuccessful) SuccessResponse(
                                   call2.body?.let {
                                    // the body can only be read once
                                    val bodyContent = it.string()
                                    // An empty success body gives null data rather than a parse
                                    // attempt. The temp-file branch runs only when the expected
                                    // response type is File.
                                    if (bodyContent.isNotEmpty()) if(LTActivationFirstPayloadResponse::class.java == File::class.java) {
                                        // Files.createTempFile needs API level 26 (O) or higher,
                                        // so older devices use the Kotlin helper instead.
                                        val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            Files.createTempFile(StringTable.get(37046), null).toFile()
                                        } else {
                                           createTempFile(StringTable.get(37047), null)
                                        }
                                        // The temp file is removed when the JVM exits, not when
                                        // the caller has finished with it.
                                        file.deleteOnExit()

                                        val fileStream = FileWriter(file)
                                        val bufferedFileStream = BufferedWriter(fileStream)
                                        bufferedFileStream.write(bodyContent)
                                        bufferedFileStream.close()
                                        file as LTActivationFirstPayloadResponse
                                   } else {
                                        when (mediaType) {
                                            JSON_TYPE -> {
                                                Serializer.moshi.adapter(LTActivationFirstPayloadResponse::class.java).fromJson(bodyContent)
                                            }
                                            else -> throw UnsupportedOperationException(StringTable.get(37048))
                                        }
                                    } else null },
                                    call2.code,
                                    call2.headers.toMultimap()
                                ) else if (ResponseClassifier.isClientError(call2)) ClientErrorResponse(call2.message, call2.body?.string(), call2.code, call2.headers.toMultimap()) else ServerErrorResponse(call2.message, call2.body?.string(), call2.code, call2.headers.toMultimap())

                // Only a success returns. Every other classification ends in an exception.
                return when (response.responseType) {
                    ResponseType.Success -> (response as SuccessResponse<*>).data as LTActivationFirstPayloadResponse
                    ResponseType.Informational ->
                        throw UnsupportedOperationException(StringTable.get(37052))
                    ResponseType.Redirection ->
                        throw UnsupportedOperationException(StringTable.get(37051))
                    ResponseType.ClientError -> {
                        val localVariableError = response as ClientErrorResponse<*>
                        // The message joins the status code with the body, or with MISSING_VALUE
                        // when there is no body. The full response is attached to the exception.
                        throw ClientException(StringTable.get(37050) +localVariableError.statusCode+" "+(localVariableError.body ?: MISSING_VALUE), localVariableError.statusCode, response)
                    }
                    ResponseType.ServerError -> {
                        val localVariableError = response as ServerErrorResponse<*>
                        throw ServerException(StringTable.get(37049) +localVariableError.statusCode+" "+(localVariableError.body ?: MISSING_VALUE), localVariableError.statusCode, response)
                    }
                }
            }
    }
