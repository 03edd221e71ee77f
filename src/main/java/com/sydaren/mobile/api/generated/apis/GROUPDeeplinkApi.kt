package com.sydaren.mobile.api.generated.apis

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
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.sydaren.mobile.impl.isClientError
import com.sydaren.mobile.impl.isInformational

import com.squareup.moshi.adapter

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale

import kotlinx.coroutines.suspendCancellableCoroutine

import l.B

import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class GROUPDeeplinkApi : ApiClient() {

    /**
     * @param userId User ID
     * @param deeplinkid Deeplink Code
     * @return [LTTransactionPayloadDataResponse]
     */
    @OptIn(ExperimentalStdlibApi::class)
    @Suppress("UNCHECKED_CAST")
    suspend fun userUserIdDeeplinkDeeplinkidTransactionGet(userId: kotlin.String, deeplinkid: kotlin.String): LTTransactionPayloadDataResponse {
        // Resolves the request config, builds and sends the OkHttp request, suspends until the
        // response arrives, then returns the parsed body or throws for any non-success status.
        val MULTIPART_FORM_DATA = B.a(36415)
        val SEMICOLON = B.a(36401)
        val CONTENT_TYPE = B.a(36402)
        val EMPTY = B.a(36403)
        val APPLICATION_JSON = B.a(36404)
        val ACCEPT = B.a(36406)
        val client = this

        // create the actual request config
        val requestConfig = getDeeplink(userId, deeplinkid)

        // build a URL and prepare the base request
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(B.a(36431))
        // Runs before path, query and headers are read from requestConfig, so anything it sets
        // there is carried into the request.
        client.prepareRequest(requestConfig)
        val urlBuilder = httpUrl
            .newBuilder()
            .addPathSegments(requestConfig.path.trim('/'))
        // A query key can hold several values; each is added as its own parameter, so a=[1, 2]
        // becomes ?a=1&a=2.
        requestConfig.query.forEach {
            val name = it.key
            it.value.forEach {value ->
                urlBuilder.addQueryParameter(name, value) }
        }
        val url = urlBuilder.build()
        // Defaults fill only a missing or empty header, so a value already set in the config is
        // kept.
        if (requestConfig.headers[CONTENT_TYPE].isNullOrEmpty()) {
            requestConfig.headers[CONTENT_TYPE] = APPLICATION_JSON
        }
        if (requestConfig.headers[ACCEPT].isNullOrEmpty()) {
            requestConfig.headers[ACCEPT] = APPLICATION_JSON
        }
        val headers = requestConfig.headers
        val contentTypeHeader = headers[CONTENT_TYPE]?: EMPTY
        // Throws IllegalStateException if either header still equals EMPTY after the defaults were
        // applied.
        check(contentTypeHeader != EMPTY) { B.a(36430) }
        val acceptHeader = headers[ACCEPT]?: EMPTY
        check(acceptHeader != EMPTY) { B.a(36429) }
        // Only the text before the first SEMICOLON is kept, lowercased, so media type parameters
        // and letter case do not affect the comparisons below.
        val contentType = (headers[CONTENT_TYPE] as String).substringBefore(SEMICOLON).lowercase(Locale.getDefault())
        val request = when (requestConfig.method) {
            RequestMethod.DELETE -> {
                val mediaType = contentType.toMediaTypeOrNull()
                val content: Any? = requestConfig.body
                // A File body wins over the Content-Type checks. The multipart and form branches
                // require the body to be a Map, and the JSON branch requires null or Unit; any
                // other body fails the cast.
                val requestContent: RequestBody = when {
                    content is File -> content.asRequestBody(mediaType)
                    contentType == MULTIPART_FORM_DATA -> {
                        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        (content as Map<String, Any?>).forEach { (name, value) ->
                            if (value is File) {
                                // File entries get a part carrying the file name and a media type
                                // from guessContentType. Other values go through parameterToString
                                // and are sent with no media type.
                                builder.addPart(
                                    Headers.headersOf(B.a(36417), B.a(36416) +
                                            name +
                                            B.a(36409) +
                                            value.name +
                                            "\""
                                    ),
                                    value.asRequestBody(guessContentType(value).toMediaTypeOrNull())
                                )
                            } else
                                builder.addPart(
                                    Headers.headersOf(B.a(36417), B.a(36416) + name + "\""),
                                    client.parameterToString(value).toRequestBody(null)
                                )
                        }
                        builder.build()
                    }
                    // Each map entry becomes one form field via parameterToString.
                    contentType == B.a(36414) -> {
                        val builder = FormBody.Builder()
                        (content as Map<String, Any?>).forEach { (name, value) ->
                            builder.add(name, client.parameterToString(value))
                        }
                        builder.build()
                    }
                    contentType == APPLICATION_JSON -> Serializer.moshi.adapter(Unit::class.java).toJson(content as Unit?)
                        .toRequestBody(mediaType)
                    contentType == B.a(36413) ->
                        throw UnsupportedOperationException(B.a(36410))
                    else -> throw UnsupportedOperationException(B.a(36411))
                }

                // Any Content-Type not matched above throws UnsupportedOperationException before a
                // request is built.
                Request.Builder().url(url).delete(requestContent)
            }
            // GET and HEAD send no body, so requestConfig.body is ignored for them.
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            RequestMethod.PATCH -> {
                val mediaType = contentType.toMediaTypeOrNull()
                val content: Any? = requestConfig.body
                // Same body rules as the DELETE branch.
                val requestContent: RequestBody = when {
                    content is File -> content.asRequestBody(mediaType)
                    contentType == MULTIPART_FORM_DATA -> {
                        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        (content as Map<String, Any?>).forEach { (name, value) ->
                            if (value is File) {
                                builder.addPart(
                                    Headers.headersOf(B.a(36417), B.a(36416) +
                                            name +
                                            B.a(36409) +
                                            value.name +
                                            "\""
                                    ),
                                    value.asRequestBody(guessContentType(value).toMediaTypeOrNull())
                                )
                            } else
                                builder.addPart(
                                    Headers.headersOf(B.a(36417), B.a(36416) + name + "\""),
                                    client.parameterToString(value).toRequestBody(null)
                                )
                        }
                        builder.build()
                    }
                    contentType == B.a(36414) -> {
                        val builder = FormBody.Builder()
                        (content as Map<String, Any?>).forEach { (name, value) ->
                            builder.add(name, client.parameterToString(value))
                        }
                        builder.build()
                    }
                    contentType == APPLICATION_JSON -> Serializer.moshi.adapter(Unit::class.java).toJson(content as Unit?)
                        .toRequestBody(mediaType)
                    contentType == B.a(36413) ->
                        throw UnsupportedOperationException(B.a(36410))
                    else -> throw UnsupportedOperationException(B.a(36411))
                }

                Request.Builder().url(url).patch(requestContent)
            }
            RequestMethod.PUT -> {
                val mediaType = contentType.toMediaTypeOrNull()
                val content: Any? = requestConfig.body
                // Same body rules as the DELETE branch.
                val requestContent: RequestBody = when {
                    content is File -> content.asRequestBody(mediaType)
                    contentType == MULTIPART_FORM_DATA -> {
                        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        (content as Map<String, Any?>).forEach { (name, value) ->
                            if (value is File) {
                                builder.addPart(
                                    Headers.headersOf(B.a(36417), B.a(36416) +
                                            name +
                                            B.a(36409) +
                                            value.name +
                                            "\""
                                    ),
                                    value.asRequestBody(guessContentType(value).toMediaTypeOrNull())
                                )
                            } else
                                builder.addPart(
                                    Headers.headersOf(B.a(36417), B.a(36416) + name + "\""),
                                    client.parameterToString(value).toRequestBody(null)
                                )
                        }
                        builder.build()
                    }
                    contentType == B.a(36414) -> {
                        val builder = FormBody.Builder()
                        (content as Map<String, Any?>).forEach { (name, value) ->
                            builder.add(name, client.parameterToString(value))
                        }
                        builder.build()
                    }
                    contentType == APPLICATION_JSON -> Serializer.moshi.adapter(Unit::class.java).toJson(content as Unit?)
                        .toRequestBody(mediaType)
                    contentType == B.a(36413) ->
                        throw UnsupportedOperationException(B.a(36410))
                    else -> throw UnsupportedOperationException(B.a(36411))
                }

                Request.Builder().url(url).put(requestContent)
            }
            RequestMethod.POST -> {
                val mediaType = contentType.toMediaTypeOrNull()
                val content: Any? = requestConfig.body
                // Same body rules as the DELETE branch.
                val requestContent: RequestBody = when {
                    content is File -> content.asRequestBody(mediaType)
                    contentType == MULTIPART_FORM_DATA -> {
                        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        (content as Map<String, Any?>).forEach { (name, value) ->
                            if (value is File) {
                                builder.addPart(
                                    Headers.headersOf(B.a(36417), B.a(36416) +
                                            name +
                                            B.a(36409) +
                                            value.name +
                                            "\""
                                    ),
                                    value.asRequestBody(guessContentType(value).toMediaTypeOrNull())
                                )
                            } else
                                builder.addPart(
                                    Headers.headersOf(B.a(36417), B.a(36416) + name + "\""),
                                    client.parameterToString(value).toRequestBody(null)
                                )
                        }
                        builder.build()
                    }
                    contentType == B.a(36414) -> {
                        val builder = FormBody.Builder()
                        (content as Map<String, Any?>).forEach { (name, value) ->
                            builder.add(name, client.parameterToString(value))
                        }
                        builder.build()
                    }
                    contentType == APPLICATION_JSON -> Serializer.moshi.adapter(Unit::class.java).toJson(content as Unit?)
                        .toRequestBody(mediaType)
                    contentType == B.a(36413) ->
                        throw UnsupportedOperationException(B.a(36410))
                    else -> throw UnsupportedOperationException(B.a(36411))
                }

                Request.Builder().url(url).post(requestContent)
            }
            // OPTIONS is sent with a null body.
            RequestMethod.OPTIONS -> Request.Builder().url(url).method(B.a(36419), null)
        }.apply {
            // addHeader appends rather than replaces, so every config header, including the
            // defaulted Content-Type and Accept, is sent even on GET and HEAD.
            headers.forEach { header -> addHeader(header.key, header.value) }
        }.build()

        // execute the request
        val response = suspendCancellableCoroutine { continuation ->
            val call = ApiClient.getClientLazy().newCall(request)
            // Cancelling the coroutine cancels the in-flight OkHttp call, so no response is
            // delivered to a dead continuation.
            continuation.invokeOnCancellation {
                call.cancel()
            }
            // The coroutine stays suspended until the continuation handed to ContinuationCallback
            // is resumed.
            call.enqueue(ContinuationCallback(continuation))
        }
        // Normalized like the request Content-Type, so a parameterized response type still matches
        // APPLICATION_JSON.
        val responseContentType = response.header(B.a(36402))?.substringBefore(SEMICOLON)?.lowercase(Locale.getDefault())
        val result: ApiResponse<LTTransactionPayloadDataResponse?> = when {
            // Redirects are checked first and are wrapped as ClientErrorResponse, not as a
            // redirect result.
            response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            response.isInformational -> InformationalResponse(response.message, response.code, response.headers.toMultimap())
            response.isSuccessful -> {
                val body = response.body
                val data: LTTransactionPayloadDataResponse? = if (body != null) {
                    // string() reads and consumes the body, so it is read only once here.
                    val bodyContent = body.string()
                    // A null or empty body leaves data as null.
                    if (bodyContent.isNotEmpty()) {
                        when (LTTransactionPayloadDataResponse::class.java) {
                            File::class.java -> {
                                val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                                    Files.createTempFile(B.a(36421), null).toFile() as File else
                                    kotlin.io.createTempFile(B.a(36422), null)
                                file.deleteOnExit()
                                val writer = FileWriter(file)
                                val bufferedWriter = BufferedWriter(writer)
                                bufferedWriter.write(bodyContent)
                                bufferedWriter.close()
                                file as LTTransactionPayloadDataResponse
                            }
                            else -> when (responseContentType) {
                                // Parses JSON only when the response Content-Type equals
                                // APPLICATION_JSON. Any other type on a non-empty success body
                                // throws UnsupportedOperationException.
                                APPLICATION_JSON -> Serializer.moshi
                                    .adapter<LTTransactionPayloadDataResponse>()
                                    .fromJson(bodyContent)
                                else -> throw UnsupportedOperationException(B.a(36423))
                            }
                        }
                    } else null
                } else null
                SuccessResponse(data, response.code, response.headers.toMultimap())
            }
            // Statuses matched by none of the checks above fall to ServerErrorResponse.
            response.isClientError -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            else -> ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        }
        // The final non-null cast throws when a success carries no data, e.g. a 204 with an empty
        // body.
        return when (result.responseType) {
            ResponseType.Success -> (result as SuccessResponse<LTTransactionPayloadDataResponse?>).data
            ResponseType.Informational -> throw UnsupportedOperationException(B.a(36427))
            ResponseType.Redirection -> throw UnsupportedOperationException(B.a(36426))
            ResponseType.ClientError -> {
                val localVarError = result as ClientErrorResponse<LTTransactionPayloadDataResponse?>
                // The message is a prefix, the status code, a space, then the error body, or EMPTY
                // when there is none.
                throw ClientException( B.a(36425) + localVarError.statusCode + " " + (localVarError.body?: EMPTY), localVarError.statusCode, result)
            }
            ResponseType.ServerError -> {
                val localVarError = result as ServerErrorResponse<LTTransactionPayloadDataResponse?>
                throw ServerException( B.a(36424) + localVarError.statusCode + " " + (localVarError.body?: EMPTY), localVarError.statusCode, result)
            }
        } as LTTransactionPayloadDataResponse
    }

}
