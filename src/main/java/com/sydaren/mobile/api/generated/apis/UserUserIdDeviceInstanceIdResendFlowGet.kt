/*
 * Performs one HTTP call for a user, device instance and flow, taking the request config from
 * api.getInstanceFlow and finishing the URL, headers and body itself. The path and query from that
 * config are appended to the client's base URL, and two headers are given defaults and then
 * checked. A body is added only for DELETE, PATCH, PUT and POST, through buildBody. The call is
 * sent on the shared ApiClient.client, and the coroutine suspends until the callback resumes it.
 * The reply is sorted into an ApiResponse; a success returns normally and every other kind throws.
 */
package com.sydaren.mobile.api.generated.apis

import android.os.Build

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ResponseClassifier
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.sydaren.mobile.impl.ApiResponse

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
import okhttp3.Response

/**
 * Holds only the arguments of one call, so an instance can be built and executed per request.
 */
internal class UserUserIdDeviceInstanceIdResendFlowGet(
    private val api: GROUPAuth2FactorApi,
    private val userId: String,
    private val instanceId: String,
    private val flow: String,
) {
    /**
     * Returns normally only for a response classified as Success; the other classifications become
     * ClientException, ServerException or UnsupportedOperationException.
     */
    suspend fun execute() {
        val localVarRequest = api.getInstanceFlow(
            userId = userId,
            instanceId = instanceId,
            flow = flow
        )
        val localVarApiClient: ApiClient = api

        // An unparseable base URL fails here, before any header or body work.
        val httpUrl = localVarApiClient.baseUrl.toHttpUrlOrNull()
            ?: throw IllegalStateException(B.a(25815))
        // Auth parameters are applied to the request config before its path, query and headers are
        // read, so anything they add is included.
        localVarApiClient.updateAuthParams(localVarRequest)
        // The leading slash is trimmed so that a path such as "/a/b" is appended as segments "a"
        // and "b" rather than starting with an empty segment.
        val url = httpUrl.newBuilder()
            .addPathSegments(localVarRequest.path.trimStart('/'))
            .apply {
                // Each value of a multi-valued key becomes its own parameter, so {k: [1, 2]}
                // yields k=1&k=2.
                localVarRequest.query.forEach { query ->
                    query.value.forEach { queryValue ->
                        addQueryParameter(query.key, queryValue)
                    }
                }
            }.build()

        // Fill in default values for headers the request config left empty
        if (localVarRequest.headers[B.a(25787)].isNullOrEmpty()) {
            // Filling a missing or empty value here means the checks below only fail when a header
            // holds B.a(25788).
            localVarRequest.headers[B.a(25787)] = B.a(25789)
        }
        if (localVarRequest.headers[B.a(25791)].isNullOrEmpty()) {
            localVarRequest.headers[B.a(25791)] = B.a(25789)
        }
        val headers = localVarRequest.headers

        // A missing header counts as B.a(25788) through the elvis operator, so both absent and
        // explicit values are rejected.
        if ((headers[B.a(25787)] ?: B.a(25788)) == B.a(25788)) {
            throw IllegalStateException(B.a(25814))
        }
        if ((headers[B.a(25791)] ?: B.a(25788)) == B.a(25788)) {
            throw IllegalStateException(B.a(25813))
        }

        // Everything from the first B.a(25786) onward is dropped and the rest lowercased, so "ABC"
        // + B.a(25786) + "x" becomes "abc"; buildBody compares against this form.
        val localVarContentType = (headers[B.a(25787)] as String)
            .substringBefore(B.a(25786))
            .lowercase(Locale.getDefault())

        val request = when (localVarRequest.method) {
            RequestMethod.DELETE -> Request.Builder().url(url)
                .delete(buildBody(localVarApiClient, localVarRequest.body, localVarContentType))
            // GET and HEAD carry no body, so buildBody is not called for them and the request body
            // is ignored.
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            RequestMethod.PATCH -> Request.Builder().url(url)
                .patch(buildBody(localVarApiClient, localVarRequest.body, localVarContentType))
            RequestMethod.PUT -> Request.Builder().url(url)
                .put(buildBody(localVarApiClient, localVarRequest.body, localVarContentType))
            RequestMethod.POST -> Request.Builder().url(url)
                .post(buildBody(localVarApiClient, localVarRequest.body, localVarContentType))
            // OPTIONS is set by name with a null body.
            RequestMethod.OPTIONS -> Request.Builder().url(url).method(B.a(25804), null)
        }.apply {
            // Headers are added after the method so they are attached whatever branch was taken;
            // addHeader appends rather than replaces.
            headers.forEach { header ->
                addHeader(header.key, header.value)
            }
        }.build()

        // Suspends until ContinuationCallback resumes the continuation with the response or an
        // exception.
        val localVarResponse = suspendCancellableCoroutine<Response> { continuation ->
            val call = ApiClient.client.newCall(request)
            // Cancelling the coroutine also cancels the OkHttp call, so the network request is
            // abandoned.
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }

        // Normalised the same way as the request header, so the comparison at the JSON branch is
        // case-insensitive.
        val responseContentType = localVarResponse.header(B.a(25787))
            ?.substringBefore(B.a(25786))
            ?.lowercase(Locale.getDefault())

        val apiResponse: ApiResponse<Unit?> = when {
            // Redirects are checked first, before the success test, so they end up as
            // ClientErrorResponse here.
            localVarResponse.isRedirect -> ClientErrorResponse(
                localVarResponse.message,
                localVarResponse.body?.string(),
                localVarResponse.code,
                localVarResponse.headers.toMultimap()
            )
            ResponseClassifier.isInformational(localVarResponse) -> InformationalResponse(
                localVarResponse.message,
                localVarResponse.code,
                localVarResponse.headers.toMultimap()
            )
            // The body is read fully into memory once. An empty body gives null, so an empty 2xx
            // reply returns normally.
            localVarResponse.isSuccessful -> {
                val body: Unit? = localVarResponse.body?.let { responseBody ->
                    val bodyContent = responseBody.string()
                    if (bodyContent.isEmpty()) {
                        null
                    } else if ((Unit::class.java as Class<*>) == File::class.java) {
                        val tempFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Files.createTempFile(B.a(25806), null).toFile()
                        } else {
                            @Suppress("DEPRECATION")
                            kotlin.io.createTempFile(B.a(25807), null)
                        }
                        tempFile.deleteOnExit()
                        val writer = BufferedWriter(FileWriter(tempFile))
                        writer.write(bodyContent)
                        writer.close()
                        @Suppress("CAST_NEVER_SUCCEEDS")
                        tempFile as Unit
                    } else if (responseContentType == B.a(25789)) {
                        // Parsing only happens when the response header equals B.a(25789); any
                        // other non-empty successful body is rejected below.
                        Serializer.moshi.adapter<Unit>().fromJson(bodyContent)
                    } else {
                        throw UnsupportedOperationException(B.a(25808))
                    }
                }
                SuccessResponse(
                    body,
                    localVarResponse.code,
                    localVarResponse.headers.toMultimap()
                )
            }
            // Anything that is neither redirect, informational, successful nor client error falls
            // through to ServerErrorResponse.
            ResponseClassifier.isClientError(localVarResponse) -> ClientErrorResponse(
                localVarResponse.message,
                localVarResponse.body?.string(),
                localVarResponse.code,
                localVarResponse.headers.toMultimap()
            )
            else -> ServerErrorResponse(
                localVarResponse.message,
                localVarResponse.body?.string(),
                localVarResponse.code,
                localVarResponse.headers.toMultimap()
            )
        }

        when (apiResponse.responseType) {
            ResponseType.Success -> return
            ResponseType.Informational -> throw UnsupportedOperationException(B.a(25812))
            ResponseType.Redirection -> throw UnsupportedOperationException(B.a(25811))
            ResponseType.ClientError -> {
                // The casts rely on ClientError and ServerError types only coming from the
                // matching response classes built above.
                val localVarError = apiResponse as ClientErrorResponse<*>
                throw ClientException(
                    "${B.a(25810)}${localVarError.statusCode} ${localVarError.body ?: B.a(25788)}",
                    localVarError.statusCode,
                    apiResponse
                )
            }
            ResponseType.ServerError -> {
                val localVarError = apiResponse as ServerErrorResponse<*>
                throw ServerException(
                    "${B.a(25809)}${localVarError.statusCode} ${localVarError.body ?: B.a(25788)}",
                    localVarError.statusCode,
                    apiResponse
                )
            }
        }
    }

    /**
     * The casts to Map assume form and multipart bodies arrive as string-keyed maps; any other
     * shape throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    private fun buildBody(localVarApiClient: ApiClient, body: Any?, localVarContentType: String): RequestBody {
        // A File is sent as-is with the request's media type, which becomes null if the string
        // does not parse.
        return when(body) {
            is File -> body.asRequestBody(localVarContentType.toMediaTypeOrNull())
            else -> if (localVarContentType == B.a(25800)) {
                val multipartFormBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                val parts = body as Map<String, Any?>
                // File entries get a part header carrying the key and file name plus a guessed
                // media type; other values are stringified through parameterToString and sent
                // without a media type.
                parts.forEach{ (key, value) ->
                    (value as? File)
                        ?.also {
                            val partHeaders = Headers.headersOf(B.a(25802), B.a(25801) + key + B.a(25794) + it.name + "\"")
                            multipartFormBody.addPart(partHeaders, it.asRequestBody(localVarApiClient.guessContentTypeFromFile(it).toMediaTypeOrNull()))
                        }
                        ?: multipartFormBody.addPart(
                            Headers.headersOf(B.a(25802), B.a(25801) + key + "\""),
                            localVarApiClient.parameterToString(value).toRequestBody(null)
                        )
                }
                multipartFormBody.build()
            } else if (localVarContentType == B.a(25799)) {
                val encodedFormBody = FormBody.Builder()
                val parts = body as Map<String, Any?>
                parts.forEach{ (key, value) ->
                    encodedFormBody.add(key, localVarApiClient.parameterToString(value))
                }
                encodedFormBody.build()
            } else if (localVarContentType == B.a(25789)) {
                Serializer.moshi.adapter(Unit::class.java).toJson(body as Unit?)
                    .toRequestBody(localVarContentType.toMediaTypeOrNull())
            } else if (localVarContentType == B.a(25798)) {
                throw UnsupportedOperationException(B.a(25795))
            } else {
                // Any other normalised type stops the call before anything is sent.
                throw UnsupportedOperationException(B.a(25796))
            }
        }
    }
}
