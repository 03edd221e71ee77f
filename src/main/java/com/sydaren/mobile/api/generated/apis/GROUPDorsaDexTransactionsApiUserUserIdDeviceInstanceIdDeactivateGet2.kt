/*
 * Performs one HTTP call for a user and device instance and turns the reply into an
 * LTTransactionPayloadDataResponse or an exception. invoke takes a RequestConfig from
 * api.getInstanceStatus, lets api.updateAuthParams adjust it, then builds the URL, fills in
 * default headers and creates an OkHttp request; for methods that carry a body, requestBody
 * encodes it. The call runs on the shared ApiClient.client and suspends the coroutine until it
 * finishes, and cancelling the coroutine cancels the call. The reply is wrapped by status into a
 * response object, and every outcome except success ends in an exception.
 */
package com.sydaren.mobile.api.generated.apis

import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.RequestConfig
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.sydaren.mobile.impl.isClientError
import com.sydaren.mobile.impl.isInformational
import com.squareup.moshi.adapter
import l.B
import kotlinx.coroutines.suspendCancellableCoroutine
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
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale

/**
 * Sends the deactivate request for the given user and device instance and returns the parsed payload.
 */
class GROUPDorsaDexTransactionsApiUserUserIdDeviceInstanceIdDeactivateGet2(val api: GROUPDorsaDexTransactionsApi, val userId: kotlin.String, val instanceId: kotlin.String) {

    /**
     * Returns the parsed payload on a successful status. It throws IllegalStateException for a bad
     * base URL or header, UnsupportedOperationException for informational, redirection or
     * unhandled media types, and ClientException or ServerException with the status code and body
     * text.
     */
    @OptIn(ExperimentalStdlibApi::class)
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() : LTTransactionPayloadDataResponse {

        val localVariableRequest : RequestConfig<Unit?> = api.getInstanceStatus(userId, instanceId)

        // A base URL that OkHttp cannot parse stops the call here, before any network work.
        val baseUrl = api.baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(B.a(38658))
        // Runs before the path, query and headers are read, so whatever it adds to the config is
        // part of the built request.
        api.updateAuthParams(localVariableRequest)

        val urlBuilder = baseUrl.newBuilder()
            .addPathSegments(
                localVariableRequest.path.trimStart('/')
                    )
        // A key may carry several values, and each becomes its own parameter, e.g. key a with
        // ["1","2"] gives a=1&a=2.
        localVariableRequest.query.forEach { entry ->
            entry.value.forEach{ 
                urlBuilder.addQueryParameter(entry.key, it)
            }
        }

        val localVariableUrl = urlBuilder.build()

        val localVariableConfig = localVariableRequest

        val headerParams: MutableMap<String, String> = localVariableConfig.headers
        // Both headers fall back to the same B.a(38631) value when missing or empty, so the checks
        // below fail only on an explicitly set B.a(38630) value.
        if (headerParams[B.a(38629)].isNullOrEmpty()) {
            headerParams[B.a(38629)] = B.a(38631)
        }
        if (headerParams[B.a(38633)].isNullOrEmpty()) {
            headerParams[B.a(38633)] = B.a(38631)
        }
        if ((headerParams[B.a(38629)] ?: B.a(38630)) == B.a(38630)) {
            throw IllegalStateException(B.a(38657))
        }
        if ((headerParams[B.a(38633)] ?: B.a(38630)) == B.a(38630)) {
            throw IllegalStateException(B.a(38656))
        }
        // Drops anything from B.a(38628) onward and lowercases it with the default locale. If the
        // separator is absent, the whole value is kept. The result picks the encoding in
        // requestBody.
        val contentType = (headerParams[B.a(38629)] as String).substringBefore(B.a(38628)).lowercase(Locale.getDefault())

         // The when covers every RequestMethod. GET, HEAD and OPTIONS send no body, and the other
         // methods take the body built by requestBody.
         val localVariableBuilder = when (localVariableConfig.method) {
             RequestMethod.DELETE -> Request.Builder().url(localVariableUrl).delete(
                        requestBody(localVariableConfig.body, contentType)
                    )
             RequestMethod.GET -> Request.Builder().url(localVariableUrl)
             RequestMethod.HEAD -> Request.Builder().url(localVariableUrl).head()
             RequestMethod.PATCH -> Request.Builder().url(localVariableUrl).patch(
                        requestBody(localVariableConfig.body, contentType)
                    )
             RequestMethod.PUT -> Request.Builder().url(localVariableUrl).put(
                        requestBody(localVariableConfig.body, contentType)
                    )
             RequestMethod.POST -> Request.Builder().url(localVariableUrl).post(
                        requestBody(localVariableConfig.body, contentType)
                    )
             RequestMethod.OPTIONS ->  Request.Builder()
                        .url(localVariableUrl)
                        .method(B.a(38646), null)
        }

        // addHeader appends rather than replaces, so each map entry becomes one header line.
        headerParams.forEach { entry ->
            localVariableBuilder.addHeader(entry.key, entry.value)
        }

        val localVariableRequest2 = localVariableBuilder.build()

    val call = ApiClient.client.newCall(localVariableRequest2)

    // The coroutine stays suspended until the continuation given to ContinuationCallback is
    // resumed.
    val response = suspendCancellableCoroutine<Response> { continuation ->

        continuation.invokeOnCancellation {
            call.cancel()
        }

        call.enqueue(ContinuationCallback(continuation))
    }

        val accept = response.header(B.a(38629))?.substringBefore(B.a(38628))?.lowercase(Locale.getDefault())

        // Convert response to generic ApiResponse by analyzing its status code/content
        val apiResponse = when {
            // Redirects are tested first and are wrapped like client errors, together with their
            // body text.
            response.isRedirect -> ClientErrorResponse<kotlin.Any?>(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            response.isInformational() -> InformationalResponse<kotlin.Any?>(response.message, response.code, response.headers.toMultimap())
            // The body is read only once, in whichever branch matches. An empty body gives null
            // data, and the non-null cast in the Success branch then throws instead of returning.
            response.isSuccessful -> SuccessResponse<kotlin.Any?>(response.body?.string()?.takeIf { it.isNotEmpty() }?.let {
                            // The temp-file path is taken only when the payload class is File
                            // itself. Otherwise the body is parsed.
                            val bodyResponse = if (LTTransactionPayloadDataResponse::class.java == java.io.File::class.java) {
                                val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    // On API 26 and above the java.nio temp-file call is used, and
                                    // older versions fall back to Kotlin's createTempFile.
                                    Files.createTempFile(B.a(38648), null).toFile()
                                } else {
                                    kotlin.io.createTempFile(B.a(38649), null)
                                }
                                file.deleteOnExit()
                                val fileWriter = FileWriter(file)
                                val out = BufferedWriter(fileWriter)
                                out.write(it)
                                // Closing the writer flushes the buffered text to the file before
                                // it is returned.
                                out.close()
                                file as LTTransactionPayloadDataResponse

                            } else {
                                // JSON parsing happens only when the response header equals
                                // B.a(38631). Any other value throws here, before the status
                                // branch is finished.
                                if (accept != B.a(38631)) {
                                    throw UnsupportedOperationException(B.a(38650))
                                }
                                // Moshi may return null, which then leads to the same cast failure
                                // as an empty body.
                                Serializer.moshi.adapter<LTTransactionPayloadDataResponse>().fromJson(it)
                            }

                            bodyResponse
                        }, response.code, response.headers.toMultimap())
            response.isClientError() -> ClientErrorResponse<kotlin.Any?>(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            else -> ServerErrorResponse<kotlin.Any?>(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        }


        when (apiResponse.responseType) {
            ResponseType.Success -> {
                // The data was built for this payload type in the success branch, so the cast
                // holds except when it is null.
                return (apiResponse as SuccessResponse<kotlin.Any?>).data as LTTransactionPayloadDataResponse
            }
            ResponseType.Informational -> throw UnsupportedOperationException(B.a(38654))
            ResponseType.Redirection -> throw UnsupportedOperationException(B.a(38653))
            ResponseType.ClientError ->  {
                apiResponse as ClientErrorResponse<kotlin.Any?>
                val body = apiResponse.body
                // The message joins a fixed prefix, the status code and the body, with B.a(38630)
                // used when the body is absent.
                throw ClientException("${B.a(38652)}${apiResponse.statusCode} ${body ?: B.a(38630)}", apiResponse.statusCode, apiResponse)
            }
            ResponseType.ServerError -> {
                apiResponse as ServerErrorResponse<kotlin.Any?>
                val body = apiResponse.body
                throw ServerException("${B.a(38651)}${apiResponse.statusCode} ${body ?: B.a(38630)}", apiResponse.statusCode, apiResponse)
            }
        }
    }

    // Encodes the request content as a file, multipart form, url-encoded form or serialized body, depending on the media type.
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> requestBody(content: T, mediaType: String): RequestBody =
        when {
            // A File is streamed as-is under the given media type, whatever that type is, since
            // this check runs first.
            content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
            // Here content must be a Map, and the cast throws otherwise. Each entry becomes one
            // form part, and File values also get a filename and a content type from
            // api.guessContentType.
            mediaType == B.a(38642) -> {
                val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                (content as Map<String, Any?>).forEach { (key, value) ->
                    if (value is File) {
                        val partHeaders = Headers.headersOf(B.a(38644), B.a(38643) + key + B.a(38636) + value.name + "\"")
                        val fileMediaType = api.guessContentType(value).toMediaTypeOrNull()
                        builder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                    } else {
                        // Non-file values are turned into text by api.parameterToString and sent
                        // with no media type of their own.
                        builder.addPart(
                            Headers.headersOf(B.a(38644), B.a(38643) + key + "\""),
                            api.parameterToString(value).toRequestBody(null)
                        )
                    }
                }
                builder.build()
            }
            // Each map entry becomes one url-encoded field, with its value turned into text the
            // same way as multipart parts.
            mediaType == B.a(38641) -> {
                val builder = FormBody.Builder()
                (content as Map<String, Any?>).forEach { (key, value) ->
                    builder.add(key, api.parameterToString(value))
                }
                builder.build()
            }
            // T is reified, so the Moshi adapter comes from the static type of content at the call
            // site, and the result is labeled with mediaType.
            mediaType == B.a(38631) -> Serializer.moshi.adapter(T::class.java).toJson(content).toRequestBody(mediaType.toMediaTypeOrNull())
            // This media type and any other unknown one are rejected rather than sent without an
            // encoding.
            mediaType == B.a(38640) -> throw UnsupportedOperationException(B.a(38637))
            else -> throw UnsupportedOperationException(B.a(38638))
        }

}
