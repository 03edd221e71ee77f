/*
 * Sends an LTAuthenticationRequest as an HTTP call and suspends until the reply becomes an
 * LTAuthenticationResponse or an exception. The extension function gets a config from authenticate
 * and passes it to updateAuthParams. It then builds the URL from baseUrl plus the config's path
 * and query, fills in default header values, and encodes the body according to the normalized
 * content type. The call runs on ApiClient.client and resumes the coroutine through
 * ContinuationCallback, and cancelling the coroutine cancels the call. The reply is sorted by
 * status, and only the success case returns a value.
 */
package com.sydaren.mobile.api.generated.apis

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
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.squareup.moshi.adapter
import com.sydaren.mobile.impl.isClientError
import com.sydaren.mobile.impl.isInformational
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
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import strings.StringTable

/**
 * Any status outside the 2xx range ends in a thrown exception rather than a returned value, so
 * callers handle failures by catching, not by checking a result.
 */
suspend fun GROUPAuth2FactorApi.userStartPost(ltAuthenticationRequest: LTAuthenticationRequest) : LTAuthenticationResponse {
    val localVariableConfig = authenticate(ltAuthenticationRequest)

    // baseUrl must parse as an HTTP or HTTPS URL; otherwise the call stops here, before
    // updateAuthParams runs or anything is sent.
    var localVariableUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(22641))

    // Runs before the path, query and headers are read, so whatever state it leaves in the config
    // is what the steps below use.
    updateAuthParams(localVariableConfig)

    // Slashes are trimmed from both ends so that a path like /a/b/ adds the segments a and b
    // without empty ones; addPathSegments splits on the inner slashes.
    val localVariableUrlBuilder = localVariableUrl.newBuilder()
        .addPathSegments(localVariableConfig.path.trim('/'))

    // Each key may hold several values, and each value becomes its own pair, so a key with values
    // x and y appears twice in the URL, while a key with an empty list adds nothing.
    localVariableConfig.query.forEach { query ->
        query.value.forEach { queryValue ->
            localVariableUrlBuilder.addQueryParameter(query.key, queryValue)
        }
    }

    localVariableUrl = localVariableUrlBuilder.build()

    // These constants are compared by equality with the lowercased, trimmed content type below, so
    // the type constants only match if they are stored in that same form.
    val localVariableTypeDelimiter = StringTable.get(22611)
    val localVariableTypeHeader = StringTable.get(22612)
    val localVariableFallback = StringTable.get(22613)
    val localVariableDefaultType = StringTable.get(22614)
    val localVariableRequiredHeader = StringTable.get(22616)
    val localVariableFileNamePart = StringTable.get(22619)
    val localVariableUnsupportedType = StringTable.get(22623)
    val localVariableFormType = StringTable.get(22624)
    val localVariableMultipartType = StringTable.get(22625)
    val localVariablePartNamePrefix = StringTable.get(22626)
    val localVariablePartHeaderName = StringTable.get(22627)
    // An absent or empty value for either header is replaced with the default type, so both
    // headers are always present when they are sent.
    if (localVariableConfig.headers[localVariableTypeHeader].isNullOrEmpty()) {
        localVariableConfig.headers[localVariableTypeHeader] = localVariableDefaultType
    }
    if (localVariableConfig.headers[localVariableRequiredHeader].isNullOrEmpty()) {
        localVariableConfig.headers[localVariableRequiredHeader] = localVariableDefaultType
    }
    // After the defaults above a null entry cannot occur here, so these checks only reject a
    // header that was explicitly set to the fallback value.
    if ((localVariableConfig.headers[localVariableTypeHeader] ?: localVariableFallback) == localVariableFallback) {
        throw IllegalStateException(StringTable.get(22640))
    }
    if ((localVariableConfig.headers[localVariableRequiredHeader] ?: localVariableFallback) == localVariableFallback) {
        throw IllegalStateException(StringTable.get(22639))
    }

    // Text from the first delimiter on is dropped and the rest is lowercased with the default
    // locale, so the branches below compare only the bare type.
    val localVariableContentType = (localVariableConfig.headers[localVariableTypeHeader] as String)
        .substringBefore(localVariableTypeDelimiter).lowercase(Locale.getDefault())

    // Only the methods that carry a body build one
    fun localVariableRequestBody(): RequestBody {
        val localVariableBody: Any? = localVariableConfig.body
        return when {
            // A File body is streamed as it is under the request content type, and it takes
            // priority over every content-type branch below.
            localVariableBody is File -> localVariableBody.asRequestBody(
                localVariableContentType.toMediaTypeOrNull()
            )
            // The multipart and form branches need the body to be a Map keyed by part name; any
            // other body fails at the unchecked cast with a ClassCastException.
            localVariableContentType == localVariableMultipartType -> {
                MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .apply {
                        @Suppress("UNCHECKED_CAST")
                        (localVariableBody as Map<String, Any?>)
                            .forEach { (key, value) ->
                                if (value is File) {
                                    // For a file entry, the part header joins the prefix, the key,
                                    // the file-name fragment and the file name, closed by a quote,
                                    // and the part type comes from fileContentType for that file.
                                    val partHeaders = headersOf(
                                        localVariablePartHeaderName,
                                        localVariablePartNamePrefix + key + localVariableFileNamePart + value.name + "\""
                                    )

                                    val partContentType = fileContentType(value)

                                    addPart(
                                        partHeaders,
                                        value.asRequestBody(partContentType.toMediaTypeOrNull())
                                    )
                                } else {
                                    // A non-file value is turned into text by parameterToString
                                    // and sent with no media type of its own.
                                    val partHeaders = headersOf(
                                        localVariablePartHeaderName,
                                        localVariablePartNamePrefix + key + "\""
                                    )

                                    addPart(
                                        partHeaders,
                                        parameterToString(value).toRequestBody(null)
                                    )
                                }
                            }
                    }.build()
            }
            // Each map entry becomes one form field, and entries with null values are also passed
            // through parameterToString.
            localVariableContentType == localVariableFormType -> {
                FormBody.Builder()
                    .apply {
                        @Suppress("UNCHECKED_CAST")
                        (localVariableBody as Map<String, Any?>)
                            .forEach { (key, value) ->
                                add(
                                    key,
                                    parameterToString(value)
                                )
                            }
                    }
                    .build()
            }
            localVariableContentType == localVariableDefaultType -> {
                // The adapter is for LTAuthenticationRequest, so the config body is expected to
                // hold that type, and Moshi writes it as JSON text sent under the bare content
                // type.
                val localVariableMoshiAdapter = Serializer.moshi.adapter(LTAuthenticationRequest::class.java)
                val localVariableJson = localVariableMoshiAdapter.toJson(localVariableConfig.body)
                localVariableJson.toRequestBody(localVariableContentType.toMediaTypeOrNull())
            }
            // One named type is refused outright, and every other unmatched type is refused with a
            // different message.
            localVariableContentType == localVariableUnsupportedType -> {
                throw UnsupportedOperationException(StringTable.get(22620))
            }
            else -> throw UnsupportedOperationException(StringTable.get(22621))
        }
    }

    // Only DELETE, PATCH, PUT and POST attach a body, GET and HEAD send none, and OPTIONS is set
    // through method with a null body.
    val localVariableRequest: Request.Builder =
        when (localVariableConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(localVariableUrl).delete(localVariableRequestBody())
            RequestMethod.GET -> Request.Builder().url(localVariableUrl)
            RequestMethod.HEAD -> Request.Builder().url(localVariableUrl).head()
            RequestMethod.PATCH -> Request.Builder().url(localVariableUrl).patch(localVariableRequestBody())
            RequestMethod.PUT -> Request.Builder().url(localVariableUrl).put(localVariableRequestBody())
            RequestMethod.POST -> Request.Builder().url(localVariableUrl).post(localVariableRequestBody())
            RequestMethod.OPTIONS -> Request.Builder().url(localVariableUrl).method(StringTable.get(22629), null)
        }.apply {
            // addHeader appends rather than replaces, and every config header, including the two
            // defaulted above, is sent.
            val localVariableHeaders = localVariableConfig.headers

            localVariableHeaders.forEach { header ->
                addHeader(header.key, header.value)
            }
        }

    val localVariableBuiltRequest = localVariableRequest.build()

    // Bridges OkHttp's callback API to the coroutine: enqueue runs the call asynchronously, and
    // ContinuationCallback is handed the continuation that must resume with the Response.
    val localVariableResponse = suspendCancellableCoroutine<Response> { continuation ->
        val localVariableCall = ApiClient.client.newCall(localVariableBuiltRequest)
        // Registered before enqueue, so a cancellation that arrives at any point after the call
        // exists also stops the network call.
        continuation.invokeOnCancellation { localVariableCall.cancel() }
        localVariableCall.enqueue(ContinuationCallback(continuation))
    }

    return localVariableResponse.let { response ->
        val responseBody = response.body

        // The reply's type is normalized the same way as the request's, and it is null when the
        // header is absent.
        val responseContentType = response.header(localVariableTypeHeader)?.substringBefore(localVariableTypeDelimiter)?.lowercase(Locale.getDefault())
        val localVariableSuccess = when {
            response.isRedirect -> ClientErrorResponse(
                response.message,
                responseBody?.string(),
                response.code,
                response.headers.toMultimap()
            )
            response.isInformational -> InformationalResponse(
                response.message,
                response.code,
                response.headers.toMultimap()
            )
            // An empty or missing body gives null data, and only non-empty text reaches the
            // decoding below.
            response.isSuccessful -> SuccessResponse(
                responseBody?.string()?.takeIf { it.isNotEmpty() }?.let {
                    when (LTAuthenticationResponse::class.java) {
                        File::class.java -> {
                            val data: File = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Files.createTempFile(StringTable.get(22631), null).toFile()
                            } else {
                                createTempFile(StringTable.get(22632), null)
                            }
                            data.deleteOnExit()
                            val fileWriter = FileWriter(data)
                            val bufferedWriter = BufferedWriter(fileWriter)
                            bufferedWriter.write(it)
                            bufferedWriter.close()
                            data
                        }
                        else -> when (responseContentType) {
                            // The body is parsed by Moshi only when the reply type equals the
                            // default type; any other type, or a missing header, throws even
                            // though the status was 2xx.
                            localVariableDefaultType -> Serializer.moshi.adapter<LTAuthenticationResponse>(typeOf<LTAuthenticationResponse>()).fromJson(it)
                            else -> throw UnsupportedOperationException(StringTable.get(22633))
                        }
                    }
                },
                response.code,
                response.headers.toMultimap()
            )
            response.isClientError -> ClientErrorResponse(
                response.message,
                responseBody?.string(),
                response.code,
                response.headers.toMultimap()
            )
            else -> ServerErrorResponse(
                response.message,
                responseBody?.string(),
                response.code,
                response.headers.toMultimap()
            )
        }
        // Turns the classified reply into the result: success data is returned, and every other
        // category throws.
        when (localVariableSuccess.responseType) {
            ResponseType.Success -> (localVariableSuccess as SuccessResponse<*>).data as LTAuthenticationResponse
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(22637))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(22636))
            ResponseType.ClientError -> {
                val localVarError = localVariableSuccess as ClientErrorResponse<*>
                // The message joins a prefix, the status code, a space and the body, or the
                // fallback when the body is null; for example, a 404 with no body gives the
                // prefix, then 404, a space and the fallback. The response object travels with the
                // exception so callers can still read its headers.
                throw ClientException(StringTable.get(22635) + localVarError.statusCode + " " + (localVarError.body ?: localVariableFallback), localVarError.statusCode, localVarError)
            }
            ResponseType.ServerError -> {
                val localVarError = localVariableSuccess as ServerErrorResponse<*>
                // The message has the same shape as in the client case, so a 503 with the body
                // busy gives the prefix followed by 503 busy.
                throw ServerException(StringTable.get(22634) + localVarError.statusCode + " " + (localVarError.body ?: localVariableFallback), localVarError.statusCode, localVarError)
            }
        }
    }
}
