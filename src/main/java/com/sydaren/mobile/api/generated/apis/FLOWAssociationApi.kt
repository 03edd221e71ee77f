package com.sydaren.mobile.api.generated.apis

import com.squareup.moshi.adapter
import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTAuthenticationRequest
import com.sydaren.mobile.api.generated.models.LTAuthenticationResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ResponseClassifier
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import l.StringTable
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale
import kotlin.io.createTempFile
import kotlin.reflect.typeOf
import kotlinx.coroutines.suspendCancellableCoroutine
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
 * Client for the user start call. The base URL, auth parameters, serialization helpers and the
 * shared OkHttp client all come from ApiClient.
 */
class FLOWAssociationApi : ApiClient() {
    /**
     * Sends the user start request and returns the parsed response.
     *
     * @param ltAuthenticationRequest
     * @return LTAuthenticationResponse
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun userStartPost(ltAuthenticationRequest: LTAuthenticationRequest) : LTAuthenticationResponse {

        // The path, query, headers, body and HTTP method all come from this config, so the steps
        // below depend only on it and on baseUrl.
        val localVariableConfig = userStartPostRequestConfig(ltAuthenticationRequest = ltAuthenticationRequest)

        // An unparseable baseUrl fails here with IllegalStateException, before any header work or
        // network call happens.
        val localVariableBaseUrl = baseUrl.toHttpUrlOrNull()
            ?: throw java.lang.IllegalStateException(StringTable.get(27026))

        // This runs on the config before its headers and query are read below, so anything it adds
        // to the config goes into the request.
        updateAuthParams(localVariableConfig)

        // Slashes are trimmed at both ends so addPathSegments produces no empty segments. For
        // example, "/a/b/" becomes "a/b", which is two segments.
        val localVariableBuilder = localVariableBaseUrl.newBuilder()
            .addPathSegments(localVariableConfig.path.trim('/'))

        // A key may carry several values, and each becomes its own parameter with the same name. A
        // key with an empty value list adds nothing.
        localVariableConfig.query.forEach { query -> query.value.forEach { queryValue -> localVariableBuilder.addQueryParameter(query.key, queryValue) } }
        val localVariableUrl = localVariableBuilder.build()
        val localVariableHeaders = localVariableConfig.headers
        // A header that is absent (null) or empty gets the default StringTable.get(26999). A
        // non-empty value is kept as given.
        if (localVariableHeaders[StringTable.get(26997)]?.isEmpty() != false) {
            localVariableHeaders[StringTable.get(26997)] = StringTable.get(26999)
        }
        // This header uses the same absent-or-empty defaulting with the same value as the one
        // above.
        if (localVariableHeaders[StringTable.get(27001)]?.isEmpty() != false) {
            localVariableHeaders[StringTable.get(27001)] = StringTable.get(26999)
        }
        // The elvis operator binds tighter than ==. This compares the header value, or
        // StringTable.get(26998) when absent, against StringTable.get(26998), and throws on a
        // match.
        if (localVariableHeaders[StringTable.get(26997)] ?: StringTable.get(26998) == StringTable.get(26998)) {
            throw java.lang.IllegalStateException(StringTable.get(27025))
        }
        // This applies the same check to the second header, with its own message.
        if (localVariableHeaders[StringTable.get(27001)] ?: StringTable.get(26998) == StringTable.get(26998)) {
            throw java.lang.IllegalStateException(StringTable.get(27024))
        }

        // The cast cannot see null, because the defaulting above always puts an entry under this
        // key. Only the part before StringTable.get(26996) is kept, and it is lowercased before
        // the body branches compare it.
        val localVariableContentType = (localVariableHeaders[StringTable.get(26997)] as String)
            .substringBefore(StringTable.get(26996)).lowercase(Locale.getDefault())

        val localVariableBody: Any? = localVariableConfig.body

        // GET, HEAD and OPTIONS send no body. DELETE, PATCH, PUT and POST each choose the body
        // encoding from the content type computed above.
        val localVariableRequest : Request = when (localVariableConfig.method) {
            RequestMethod.GET -> Request.Builder().url(localVariableUrl)
            RequestMethod.DELETE -> Request.Builder().url(localVariableUrl).apply {
                val f = when {
                    // A File body is checked first and sent as-is, whatever the content type is.
                    localVariableBody is File -> localVariableBody.asRequestBody(localVariableContentType.toMediaTypeOrNull())
                    localVariableContentType == StringTable.get(27010) -> {
                        // The body must be a Map here, or the unchecked cast throws
                        // ClassCastException. File values become parts with a filename and a media
                        // type from contentTypeOf. Other values go through parameterToString with
                        // no media type.
                        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
                        (localVariableBody as Map<String, Any?>).forEach { (key, value) ->
                            if (value is File) {
                                form.addPart(
                                    headersOf(StringTable.get(27012), "${StringTable.get(27011)}$key${StringTable.get(27004)}${value.name}\""),
                                    value.asRequestBody(contentTypeOf(value).toMediaTypeOrNull())
                                )
                            } else {
                                form.addPart(headersOf(StringTable.get(27012), "${StringTable.get(27011)}$key\""), parameterToString(value).toRequestBody(null))
                            }
                        }
                        form.build()
                    }
                    localVariableContentType == StringTable.get(27009) -> {
                        // This is form encoding, and it also needs a Map body. Each value is
                        // converted with parameterToString, in map iteration order.
                        val form = FormBody.Builder()
                        (localVariableBody as Map<String, Any?>).forEach {
                            form.add(it.key, parameterToString(it.value))
                        }
                        form.build()
                    }
                    localVariableContentType == StringTable.get(26999) -> {
                        // Only LTAuthenticationRequest bodies serialize here. Any other non-null
                        // type throws ClassCastException at the cast.
                        val typeAdapter = Serializer.moshi.adapter<LTAuthenticationRequest>(
                            LTAuthenticationRequest::class.java
                        )
                        val content = typeAdapter.toJson(localVariableBody as LTAuthenticationRequest?)
                        content.toRequestBody(localVariableContentType.toMediaTypeOrNull())
                    }
                    // This content type is rejected with its own message. Anything unmatched falls
                    // to the generic rejection below, so the request is never sent.
                    localVariableContentType == StringTable.get(27008) -> {
                        throw UnsupportedOperationException(StringTable.get(27005))
                    }
                    else -> throw UnsupportedOperationException(StringTable.get(27006))
                }

                delete(f)
            }
            RequestMethod.HEAD -> Request.Builder().url(localVariableUrl).head()
            // PATCH, PUT and POST build their bodies by the same rules as DELETE and differ only
            // in the builder method called.
            RequestMethod.PATCH -> Request.Builder().url(localVariableUrl).apply {
                val f = when {
                    localVariableBody is File -> localVariableBody.asRequestBody(localVariableContentType.toMediaTypeOrNull())
                    localVariableContentType == StringTable.get(27010) -> {
                        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
                        (localVariableBody as Map<String, Any?>).forEach { (key, value) ->
                            if (value is File) {
                                form.addPart(
                                    headersOf(StringTable.get(27012), "${StringTable.get(27011)}$key${StringTable.get(27004)}${value.name}\""),
                                    value.asRequestBody(contentTypeOf(value).toMediaTypeOrNull())
                                )
                            } else {
                                form.addPart(headersOf(StringTable.get(27012), "${StringTable.get(27011)}$key\""), parameterToString(value).toRequestBody(null))
                            }
                        }
                        form.build()
                    }
                    localVariableContentType == StringTable.get(27009) -> {
                        val form = FormBody.Builder()
                        (localVariableBody as Map<String, Any?>).forEach {
                            form.add(it.key, parameterToString(it.value))
                        }
                        form.build()
                    }
                    localVariableContentType == StringTable.get(26999) -> {
                        val typeAdapter = Serializer.moshi.adapter<LTAuthenticationRequest>(
                            LTAuthenticationRequest::class.java
                        )
                        val content = typeAdapter.toJson(localVariableBody as LTAuthenticationRequest?)
                        content.toRequestBody(localVariableContentType.toMediaTypeOrNull())
                    }
                    localVariableContentType == StringTable.get(27008) -> {
                        throw UnsupportedOperationException(StringTable.get(27005))
                    }
                    else -> throw UnsupportedOperationException(StringTable.get(27006))
                }

                patch(f)
            }
            RequestMethod.PUT -> Request.Builder().url(localVariableUrl).apply {
                val f = when {
                    localVariableBody is File -> localVariableBody.asRequestBody(localVariableContentType.toMediaTypeOrNull())
                    localVariableContentType == StringTable.get(27010) -> {
                        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
                        (localVariableBody as Map<String, Any?>).forEach { (key, value) ->
                            if (value is File) {
                                form.addPart(
                                    headersOf(StringTable.get(27012), "${StringTable.get(27011)}$key${StringTable.get(27004)}${value.name}\""),
                                    value.asRequestBody(contentTypeOf(value).toMediaTypeOrNull())
                                )
                            } else {
                                form.addPart(headersOf(StringTable.get(27012), "${StringTable.get(27011)}$key\""), parameterToString(value).toRequestBody(null))
                            }
                        }
                        form.build()
                    }
                    localVariableContentType == StringTable.get(27009) -> {
                        val form = FormBody.Builder()
                        (localVariableBody as Map<String, Any?>).forEach {
                            form.add(it.key, parameterToString(it.value))
                        }
                        form.build()
                    }
                    localVariableContentType == StringTable.get(26999) -> {
                        val typeAdapter = Serializer.moshi.adapter<LTAuthenticationRequest>(
                            LTAuthenticationRequest::class.java
                        )
                        val content = typeAdapter.toJson(localVariableBody as LTAuthenticationRequest?)
                        content.toRequestBody(localVariableContentType.toMediaTypeOrNull())
                    }
                    localVariableContentType == StringTable.get(27008) -> {
                        throw UnsupportedOperationException(StringTable.get(27005))
                    }
                    else -> throw UnsupportedOperationException(StringTable.get(27006))
                }

                put(f)
            }
            RequestMethod.POST -> Request.Builder().url(localVariableUrl).apply {
                val f = when {
                    localVariableBody is File -> localVariableBody.asRequestBody(localVariableContentType.toMediaTypeOrNull())
                    localVariableContentType == StringTable.get(27010) -> {
                        val form = MultipartBody.Builder().setType(MultipartBody.FORM)
                        (localVariableBody as Map<String, Any?>).forEach { (key, value) ->
                            if (value is File) {
                                form.addPart(
                                    headersOf(StringTable.get(27012), "${StringTable.get(27011)}$key${StringTable.get(27004)}${value.name}\""),
                                    value.asRequestBody(contentTypeOf(value).toMediaTypeOrNull())
                                )
                            } else {
                                form.addPart(headersOf(StringTable.get(27012), "${StringTable.get(27011)}$key\""), parameterToString(value).toRequestBody(null))
                            }
                        }
                        form.build()
                    }
                    localVariableContentType == StringTable.get(27009) -> {
                        val form = FormBody.Builder()
                        (localVariableBody as Map<String, Any?>).forEach {
                            form.add(it.key, parameterToString(it.value))
                        }
                        form.build()
                    }
                    localVariableContentType == StringTable.get(26999) -> {
                        val typeAdapter = Serializer.moshi.adapter<LTAuthenticationRequest>(
                            LTAuthenticationRequest::class.java
                        )
                        val content = typeAdapter.toJson(localVariableBody as LTAuthenticationRequest?)
                        content.toRequestBody(localVariableContentType.toMediaTypeOrNull())
                    }
                    localVariableContentType == StringTable.get(27008) -> {
                        throw UnsupportedOperationException(StringTable.get(27005))
                    }
                    else -> throw UnsupportedOperationException(StringTable.get(27006))
                }

                post(f)
            }
            // OPTIONS is set through method() with a null body, because the builder has no
            // dedicated call for it.
            RequestMethod.OPTIONS -> Request.Builder().url(localVariableUrl).method(StringTable.get(27014), null)
        }.apply {
            // addHeader appends rather than replaces, so each config entry, including the defaults
            // set above, becomes one header line.
            localVariableHeaders.forEach { header -> addHeader(header.key, header.value) }
        }.build()

        // Enqueue the call and suspend until its callback resumes the continuation; cancelling the coroutine cancels the call.
        val localVariableResponse = suspendCancellableCoroutine<Response> { continuation ->
            val localVariableCall = ApiClient.clientLazy.newCall(localVariableRequest)
            // The cancel hook is registered before enqueue, so cancelling the coroutine at any
            // point also cancels the in-flight call.
            continuation.invokeOnCancellation { localVariableCall.cancel() }
            localVariableCall.enqueue(ContinuationCallback(continuation))
        }

        // The response content type is normalized the same way as the request one. It is null when
        // the server sends no such header.
        val localVariableContentTypeString = localVariableResponse.header(StringTable.get(26997))
            ?.substringBefore(StringTable.get(26996))?.lowercase(Locale.getDefault())

        val localVariableApiResponse = when {
            // Redirects are classified before success and error codes and are wrapped as
            // ClientErrorResponse with their body read.
            localVariableResponse.isRedirect -> ClientErrorResponse<LTAuthenticationResponse>(
                localVariableResponse.message,
                localVariableResponse.body?.string(),
                localVariableResponse.code,
                localVariableResponse.headers.toMultimap()
            )
            // No body is read for informational responses.
            ResponseClassifier.isInformational(localVariableResponse) -> InformationalResponse<LTAuthenticationResponse>(
                localVariableResponse.message,
                localVariableResponse.code,
                localVariableResponse.headers.toMultimap()
            )
            localVariableResponse.isSuccessful -> {
                // string() consumes the body and can be called only once, so the result is kept in
                // this variable.
                val localVariableBodyString = localVariableResponse.body?.string()
                SuccessResponse<LTAuthenticationResponse?>(
                    when {
                        // A missing or empty body yields null here. The non-null cast at the
                        // return then throws instead of returning a value.
                        localVariableBodyString == null -> null
                        localVariableBodyString.isEmpty() -> null
                        LTAuthenticationResponse::class.java == File::class.java -> {
                            with(
                                if (Build.VERSION.SDK_INT >= 26) {
                                    Files.createTempFile(StringTable.get(27016), null).toFile()
                                } else {
                                    createTempFile(StringTable.get(27017), null)
                                }
                            ) {
                                deleteOnExit()
                                BufferedWriter(FileWriter(this)).apply {
                                    write(localVariableBodyString)
                                    close()
                                }
                                this
                            } as LTAuthenticationResponse
                        }
                        // A 2xx response is parsed only when its content type matches
                        // StringTable.get(26999). Any other type throws
                        // UnsupportedOperationException even though the call succeeded.
                        localVariableContentTypeString == StringTable.get(26999) -> {
                            Serializer.moshi.adapter<LTAuthenticationResponse>(typeOf<LTAuthenticationResponse>()).fromJson(localVariableBodyString)
                        }
                        else -> {
                            throw UnsupportedOperationException(StringTable.get(27018))
                        }
                    },
                    localVariableResponse.code,
                    localVariableResponse.headers.toMultimap()
                )
            }
            // Anything that is not redirect, informational, success or client error ends up as
            // ServerErrorResponse.
            ResponseClassifier.isClientError(localVariableResponse) -> ClientErrorResponse<LTAuthenticationResponse>(
                localVariableResponse.message,
                localVariableResponse.body?.string(),
                localVariableResponse.code,
                localVariableResponse.headers.toMultimap()
            )
            else -> ServerErrorResponse<LTAuthenticationResponse>(
                localVariableResponse.message,
                localVariableResponse.body?.string(),
                localVariableResponse.code,
                localVariableResponse.headers.toMultimap()
            )
        }

        // A success returns the parsed body. Every other outcome becomes an exception, so callers
        // never see a status object.
        return when (localVariableApiResponse.responseType) {
            ResponseType.Success -> (localVariableApiResponse as SuccessResponse<*>).body as LTAuthenticationResponse
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(27022))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(27021))
            ResponseType.ClientError -> {
                val localVarError = localVariableApiResponse as ClientErrorResponse<*>
                // The exception carries the status code and the wrapped response. A null message
                // is replaced with StringTable.get(26998) in the text.
                throw ClientException(
                    message = "${StringTable.get(27020)}${localVarError.code} ${localVarError.message ?: StringTable.get(26998)}",
                    statusCode = localVarError.code,
                    response = localVariableApiResponse
                )
            }
            ResponseType.ServerError -> {
                val localVarError = localVariableApiResponse as ServerErrorResponse<*>
                // This mirrors the client-error case for server errors, using its own message
                // prefix.
                throw ServerException(
                    message = "${StringTable.get(27019)}${localVarError.code} ${localVarError.message ?: StringTable.get(26998)}",
                    statusCode = localVarError.code,
                    response = localVariableApiResponse
                )
            }
        }
    }

}
