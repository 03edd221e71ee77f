/*
 * Sends one request built from the config returned by cancelTransaction and turns the reply into
 * either a normal return or an exception. The config's method, path, query and headers are copied
 * onto an OkHttp URL and request builder, and for body-carrying methods the body is encoded
 * according to the normalised value of header entry 35329. The call runs through
 * ApiClient.httpClient inside a cancellable coroutine, and the raw response is classified into an
 * ApiResponse subtype. The last step throws for every category except success, so callers only see
 * a return when the server accepted the request.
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
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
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
import kotlinx.coroutines.suspendCancellableCoroutine
import strings.StringTable
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import kotlin.io.createTempFile
import kotlin.reflect.typeOf

/**
 * @param userId id of the user
 * @param instanceId id of the device instance
 * @param ltVTSTransactionValidateRequest request body sent with the call
 * @return [kotlin.Unit]
 */
suspend fun FLOWActivatedApi.userUserIdDeviceInstanceIdBackupDeleteRequest(
    userId: kotlin.String,
    instanceId: kotlin.String,
    ltVTSTransactionValidateRequest: com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
    ) {
        val defaultContentType = StringTable.get(35331)

        // create the request for userUserIdDeviceInstanceIdBackupDelete
        val requestConfig = cancelTransaction(userId, instanceId, ltVTSTransactionValidateRequest)

        // A malformed baseUrl fails here, before any header or body work is done or any network
        // call is made.
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(35357))

        // Runs before the query parameters and headers are copied below, so anything it adds to
        // requestConfig ends up in the built request.
        updateAuthParams(requestConfig)

        val httpUrlBuilder = httpUrl.newBuilder()

        // Trimming the slashes stops empty segments at either end; for example, "/a/b/" becomes
        // "a/b", and addPathSegments then appends "a" and "b" after the base URL's own path.
        httpUrlBuilder.addPathSegments(requestConfig.path.trim('/'))
        // Each key can carry several values, and each value becomes a separate parameter; for
        // example, key "k" with values ["1","2"] yields k=1&k=2 in list order.
        requestConfig.query.forEach { key, values ->
            for (value in values) {
                httpUrlBuilder.addQueryParameter(key, value)
            }
        }

        val url = httpUrlBuilder.build()

        // set the request method, url, headers, and body
        if (requestConfig.headers[StringTable.get(35329)].isNullOrEmpty()) {
            // Fills entry 35329 only when it is absent or empty, so a value already set in
            // requestConfig, including one from updateAuthParams, is kept.
            requestConfig.headers[StringTable.get(35329)] = StringTable.get(35331)
        }

        if (requestConfig.headers[StringTable.get(35333)].isNullOrEmpty()) {
            requestConfig.headers[StringTable.get(35333)] = StringTable.get(35331)
        }

        // Both headers were filled above, so these checks throw only when a header value equals
        // entry 35330 itself.
        if ((requestConfig.headers[StringTable.get(35329)] ?: StringTable.get(35330)) == StringTable.get(35330)) {
            throw IllegalStateException(StringTable.get(35356))
        }
        if ((requestConfig.headers[StringTable.get(35333)] ?: StringTable.get(35330)) == StringTable.get(35330)) {
            throw IllegalStateException(StringTable.get(35355))
        }

        val contentType = (requestConfig.headers[StringTable.get(35329)] as String)
            .substringBefore(StringTable.get(35328))
            .lowercase(Locale.getDefault())

        // The when covers every RequestMethod, so the result is always a builder. Only DELETE,
        // PATCH, PUT and POST build a body, and each one uses the same chain of content-type
        // cases.
        val request = when (requestConfig.method) {
            RequestMethod.DELETE -> {
                val body =
                    when {
                        // A File body is checked first, whatever the content type, and is streamed
                        // as-is with the declared media type, or with none if OkHttp cannot parse
                        // it.
                        requestConfig.body is File -> (requestConfig.body as File).asRequestBody(
                            contentType.toMediaTypeOrNull()
                        )
                        contentType == StringTable.get(35342) -> {
                            MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                                (requestConfig.body as Map<String, Any?>).forEach { (key, value) ->
                                    if (value is File) {
                                        // File entries get a part header that carries both the
                                        // field name and the file's own name, and the part's media
                                        // type comes from contentTypeOf for that file.
                                        val partHeaders = Headers.headersOf(
                                            StringTable.get(35344),
                                            StringTable.get(35343) + key + StringTable.get(35336) + value.name + "\""
                                        )
                                        val fileMediaType = contentTypeOf(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        // Non-file values are turned into text with valueToString
                                        // and sent as parts with no media type, with only the
                                        // field name in their header.
                                        addPart(
                                            Headers.headersOf(StringTable.get(35344), StringTable.get(35343) + key + "\""),
                                            valueToString(value).toRequestBody(null)
                                        )
                                    }
                                }
                            }.build()
                        }
                        // Each map entry becomes one form field, and null values are also passed
                        // through valueToString rather than skipped.
                        contentType == StringTable.get(35341) -> {
                            FormBody.Builder().apply {
                                (requestConfig.body as Map<String, Any?>).forEach { (key, value) ->
                                    add(key, valueToString(value))
                                }
                            }.build()
                        }
                        // The body is serialised with the Moshi adapter for
                        // LTVTSTransactionValidateRequest, so it must be an instance of that model
                        // for this content type.
                        contentType == StringTable.get(35331) -> {
                            Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java).toJson(requestConfig.body)
                                .toRequestBody(contentType.toMediaTypeOrNull())
                        }
                        // This content type is recognised but rejected, with a message that
                        // differs from the catch-all case below.
                        contentType == StringTable.get(35340) -> {
                            throw UnsupportedOperationException(StringTable.get(35337))
                        }
                        // This code does not support other content types
                        else -> {
                            throw UnsupportedOperationException(StringTable.get(35338))
                        }
                    }

                // OkHttp's delete(body) attaches the encoded body to the DELETE request.
                Request.Builder().url(url).delete(body)
            }
            // GET and HEAD never read requestConfig.body, so any body it holds is dropped.
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            // Same body rules as DELETE; only the final builder call differs.
            RequestMethod.PATCH -> {
                val body =
                    when {
                        requestConfig.body is File -> (requestConfig.body as File).asRequestBody(
                            contentType.toMediaTypeOrNull()
                        )
                        contentType == StringTable.get(35342) -> {
                            MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                                (requestConfig.body as Map<String, Any?>).forEach { (key, value) ->
                                    if (value is File) {
                                        val partHeaders = Headers.headersOf(
                                            StringTable.get(35344),
                                            StringTable.get(35343) + key + StringTable.get(35336) + value.name + "\""
                                        )
                                        val fileMediaType = contentTypeOf(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        addPart(
                                            Headers.headersOf(StringTable.get(35344), StringTable.get(35343) + key + "\""),
                                            valueToString(value).toRequestBody(null)
                                        )
                                    }
                                }
                            }.build()
                        }
                        contentType == StringTable.get(35341) -> {
                            FormBody.Builder().apply {
                                (requestConfig.body as Map<String, Any?>).forEach { (key, value) ->
                                    add(key, valueToString(value))
                                }
                            }.build()
                        }
                        contentType == StringTable.get(35331) -> {
                            Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java).toJson(requestConfig.body)
                                .toRequestBody(contentType.toMediaTypeOrNull())
                        }
                        contentType == StringTable.get(35340) -> {
                            throw UnsupportedOperationException(StringTable.get(35337))
                        }
                        // This code does not support other content types
                        else -> {
                            throw UnsupportedOperationException(StringTable.get(35338))
                        }
                    }

                Request.Builder().url(url).patch(body)
            }
            // Same body rules as DELETE, finished with put(body).
            RequestMethod.PUT -> {
                val body =
                    when {
                        requestConfig.body is File -> (requestConfig.body as File).asRequestBody(
                            contentType.toMediaTypeOrNull()
                        )
                        contentType == StringTable.get(35342) -> {
                            MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                                (requestConfig.body as Map<String, Any?>).forEach { (key, value) ->
                                    if (value is File) {
                                        val partHeaders = Headers.headersOf(
                                            StringTable.get(35344),
                                            StringTable.get(35343) + key + StringTable.get(35336) + value.name + "\""
                                        )
                                        val fileMediaType = contentTypeOf(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        addPart(
                                            Headers.headersOf(StringTable.get(35344), StringTable.get(35343) + key + "\""),
                                            valueToString(value).toRequestBody(null)
                                        )
                                    }
                                }
                            }.build()
                        }
                        contentType == StringTable.get(35341) -> {
                            FormBody.Builder().apply {
                                (requestConfig.body as Map<String, Any?>).forEach { (key, value) ->
                                    add(key, valueToString(value))
                                }
                            }.build()
                        }
                        contentType == StringTable.get(35331) -> {
                            Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java).toJson(requestConfig.body)
                                .toRequestBody(contentType.toMediaTypeOrNull())
                        }
                        contentType == StringTable.get(35340) -> {
                            throw UnsupportedOperationException(StringTable.get(35337))
                        }
                        // This code does not support other content types
                        else -> {
                            throw UnsupportedOperationException(StringTable.get(35338))
                        }
                    }

                Request.Builder().url(url).put(body)
            }
            // Same body rules as DELETE, finished with post(body).
            RequestMethod.POST -> {
                val body =
                    when {
                        requestConfig.body is File -> (requestConfig.body as File).asRequestBody(
                            contentType.toMediaTypeOrNull()
                        )
                        contentType == StringTable.get(35342) -> {
                            MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                                (requestConfig.body as Map<String, Any?>).forEach { (key, value) ->
                                    if (value is File) {
                                        val partHeaders = Headers.headersOf(
                                            StringTable.get(35344),
                                            StringTable.get(35343) + key + StringTable.get(35336) + value.name + "\""
                                        )
                                        val fileMediaType = contentTypeOf(value).toMediaTypeOrNull()
                                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                                    } else {
                                        addPart(
                                            Headers.headersOf(StringTable.get(35344), StringTable.get(35343) + key + "\""),
                                            valueToString(value).toRequestBody(null)
                                        )
                                    }
                                }
                            }.build()
                        }
                        contentType == StringTable.get(35341) -> {
                            FormBody.Builder().apply {
                                (requestConfig.body as Map<String, Any?>).forEach { (key, value) ->
                                    add(key, valueToString(value))
                                }
                            }.build()
                        }
                        contentType == StringTable.get(35331) -> {
                            Serializer.moshi.adapter(LTVTSTransactionValidateRequest::class.java).toJson(requestConfig.body)
                                .toRequestBody(contentType.toMediaTypeOrNull())
                        }
                        contentType == StringTable.get(35340) -> {
                            throw UnsupportedOperationException(StringTable.get(35337))
                        }
                        // This code does not support other content types
                        else -> {
                            throw UnsupportedOperationException(StringTable.get(35338))
                        }
                    }

                Request.Builder().url(url).post(body)
            }
            // OPTIONS sends a fixed method name with no body, so any body in requestConfig is
            // ignored.
            RequestMethod.OPTIONS -> Request.Builder().url(url)
                .method(StringTable.get(35346), null)
        }.apply {
            // Every header in requestConfig is appended with addHeader, including the two
            // defaulted above and any added by updateAuthParams; addHeader adds a line rather than
            // replacing one of the same name.
            requestConfig.headers.forEach { header ->
                addHeader(header.key, header.value)
            }
        }.build()

        // execute the request
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val call = ApiClient.httpClient.newCall(request)
            // Cancelling the calling coroutine also cancels the in-flight OkHttp call, so no
            // network work is left running for an abandoned caller.
            continuation.invokeOnCancellation { call.cancel() }
            // enqueue runs the call off the current thread, and the callback is handed the
            // continuation so it can resume this suspended function with the Response or a
            // failure.
            call.enqueue(ContinuationCallback(continuation))
        }

        val responseContentType = response.header(StringTable.get(35329))
            ?.substringBefore(StringTable.get(35328))
            ?.lowercase(Locale.getDefault())


        // The checks run top to bottom: redirect, informational, success, client error, and
        // everything else counts as a server error. Each branch reads the body at most once,
        // because string() consumes it.
        val typedResponse: ApiResponse<Unit> = when {
            // A redirect is classified before the success and error checks, so it never reaches
            // the Success branch.
            response.isRedirect -> ClientErrorResponse<Unit>(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
            // Informational responses keep no body, only the message, code and headers.
            ResponseClassifier.isInformational(response) -> InformationalResponse<Unit>(
                response.message,
                response.code,
                response.headers.toMultimap()
            )
            // An empty body gives null data. A non-empty body is parsed with Moshi only when
            // responseContentType equals defaultContentType; any other value, including null,
            // throws UnsupportedOperationException from inside this branch.
            response.isSuccessful -> SuccessResponse<Unit>(
                response.body?.string()?.let { body ->
                    if(body.isEmpty()) {
                        return@let null
                    } else if (Unit::class.java == File::class.java) {
                        val tempFile =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            Files.createTempFile(StringTable.get(35348), null).toFile()
                            else createTempFile(StringTable.get(35349), null)
                        tempFile.deleteOnExit()
                        BufferedWriter(FileWriter(tempFile)).apply {
                            write(body)
                            close()
                        }
                        tempFile as Unit
                    } else {
                        when(responseContentType) {
                            defaultContentType -> {
                                val adapter = Serializer.moshi.adapter<Unit>(typeOf<Unit>())
                                adapter.fromJson(body)
                            }
                            else -> throw UnsupportedOperationException(StringTable.get(35350))
                        }
                    }
                },
                response.code,
                response.headers.toMultimap()
            )
            // Reached only by responses that are not redirects, not informational and not
            // successful, so this decides between the client-error and server-error types.
            ResponseClassifier.isClientError(response) -> ClientErrorResponse<Unit>(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
            else -> ServerErrorResponse<Unit>(
                response.message,
                response.body?.string(),
                response.code,
                response.headers.toMultimap()
            )
        }

        // Only Success returns normally, and it discards any parsed data because the function
        // returns Unit. Each other category throws, so callers must treat exceptions as the
        // failure signal.
        when (typedResponse.responseType) {
            ResponseType.Success -> Unit
            ResponseType.Informational -> {
                throw UnsupportedOperationException(StringTable.get(35354))
            }
            ResponseType.Redirection -> {
                throw UnsupportedOperationException(StringTable.get(35353))
            }
            ResponseType.ClientError -> {
                // The exception message is the entry 35352 prefix, the status code, a space, and
                // the body, or entry 35330 when there is no body. For example, a 404 with body "x"
                // gives the prefix followed by "404 x". The status code and the whole typed
                // response travel with the exception.
                val exceptionResponse = typedResponse as ClientErrorResponse<Unit>
                throw ClientException(
                    StringTable.get(35352) + exceptionResponse.statusCode + ' ' + (exceptionResponse.body
                        ?: StringTable.get(35330)), exceptionResponse.statusCode,
                    typedResponse
                )
            }
            ResponseType.ServerError -> {
                // Built like the client-error exception, with the entry 35351 prefix, and thrown
                // as a ServerException so callers can tell server failures apart from client
                // failures.
                val exceptionResponse = typedResponse as ServerErrorResponse<Unit>
                throw ServerException(
                    StringTable.get(35351) + exceptionResponse.statusCode + ' ' + (exceptionResponse.body
                        ?: StringTable.get(35330)), exceptionResponse.statusCode,
                    typedResponse
                )
            }
        }
    }
