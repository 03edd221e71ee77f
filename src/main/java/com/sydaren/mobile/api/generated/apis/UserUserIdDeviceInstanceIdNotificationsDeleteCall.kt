/*
 * Sends one HTTP request described by the configuration that api.deleteInstance returns for a user
 * and instance, and turns the reply into either a normal return or an exception. invoke builds the
 * URL from api.baseUrl plus the config's path and query and fills in two default headers, refusing
 * to continue if either is unusable. It then builds an OkHttp request for whichever method the
 * config names, with a body encoded by the private requestBody extension. The call runs on the
 * shared ApiClient.client and suspends until ContinuationCallback resumes it. The response is
 * sorted into an ApiResponse subtype by status, and only a success returns.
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
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.sydaren.mobile.impl.isClientError
import com.sydaren.mobile.impl.isInformational
import com.squareup.moshi.adapter
import kotlinx.coroutines.suspendCancellableCoroutine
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
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale

/**
 * Holds only the constructor values, so each invoke asks api for a fresh config and repeats the
 * whole request.
 */
internal class UserUserIdDeviceInstanceIdNotificationsDelete(
    private val api: GROUPDorsaDexTransactionsApi,
    private val userId: String,
    private val instanceId: String
) {
    /**
     * Returns Unit on a success status; every other outcome, and every setup problem found before
     * sending, ends in an exception.
     */
    suspend operator fun invoke() {

        // The config supplies the method, path, query, headers and body that every later step
        // reads.
        val localVariableConfig = api.deleteInstance(userId, instanceId)

        // An unparsable base URL stops here, before any request is built or sent.
        val localVariableBaseUrl = api.baseUrl.toHttpUrlOrNull()
            ?: throw IllegalStateException(StringTable.get(33830))
        // Runs before the path, query and headers are read below, so anything it writes into the
        // config reaches the request.
        api.updateAuthParams(localVariableConfig)
        val localVariableBuilder =
        localVariableBaseUrl.newBuilder()
            .addPathSegments(localVariableConfig.path.trimStart('/'))
            .apply {
                // A key may carry several values, and each becomes its own parameter; for example,
                // k with ["a","b"] gives k=a&k=b.
                localVariableConfig.query.forEach { (key, values) ->
                    values.forEach {
                        addQueryParameter(key, it)
                    }
                }
            }.build()
        
        // The headers map is changed in place: each of the two keys gets the same default value
        // only when it is missing or empty, so a non-empty value from the config wins.
        localVariableConfig.headers
            .apply {
                if (this[StringTable.get(33802)].isNullOrEmpty()) put(
                    StringTable.get(33802),
                    StringTable.get(33804)
                )
            }
            .apply {
                if (this[StringTable.get(33806)].isNullOrEmpty()) put(
                    StringTable.get(33806),
                    StringTable.get(33804)
                )
            }

        // The fallback equals the compared string, so this throws on a missing key or on a value
        // equal to that string; after the defaults above, only the second case remains. The check
        // runs before anything is sent.
        if(localVariableConfig.headers.getOrElse(StringTable.get(33802)) {
                StringTable.get(33803)
            } == StringTable.get(33803)) {
            throw IllegalStateException(StringTable.get(33829))
        }

        // Same check as above for the second defaulted header key.
        if(localVariableConfig.headers.getOrElse(StringTable.get(33806)) {
                StringTable.get(33803)
            } == StringTable.get(33803)) {
            throw IllegalStateException(StringTable.get(33828))
        }

        // The cast cannot fail on null because the default was filled in above. Cutting at the
        // separator and lowercasing leaves only the leading media type, which requestBody compares
        // against.
        val localVariableContentType =
        (localVariableConfig.headers[StringTable.get(33802)] as String)
        .substringBefore(StringTable.get(33801))
            .lowercase(Locale.getDefault())

        // The when covers every RequestMethod. GET and HEAD carry no body and OPTIONS passes a
        // null body, while DELETE, PATCH, PUT and POST encode config.body through requestBody.
        val localVariableRequest: Request =
            when (localVariableConfig.method) {
                RequestMethod.DELETE -> Request.Builder().url(localVariableBuilder).delete(api.requestBody(
                    localVariableConfig.body, localVariableContentType))
                RequestMethod.GET -> Request.Builder().url(localVariableBuilder)
                RequestMethod.HEAD -> Request.Builder().url(localVariableBuilder).head()
                RequestMethod.PATCH -> Request.Builder().url(localVariableBuilder).patch(api.requestBody(
                    localVariableConfig.body, localVariableContentType))
                RequestMethod.PUT -> Request.Builder().url(localVariableBuilder).put(api.requestBody(
                    localVariableConfig.body, localVariableContentType))
                RequestMethod.POST -> Request.Builder().url(localVariableBuilder).post(api.requestBody(
                    localVariableConfig.body, localVariableContentType))
                RequestMethod.OPTIONS -> Request.Builder().url(localVariableBuilder).method(StringTable.get(33819), null)
            }.apply {
                // addHeader appends rather than replaces, so each config entry, including both
                // defaulted ones, is added once.
                localVariableConfig.headers.forEach { header ->
                    addHeader(header.key, header.value)
                }
            }.build()

        // Suspends the coroutine until the callback resumes it with the Response or an error. The
        // cancel handler is installed before the call is queued, so cancelling the coroutine also
        // cancels the OkHttp call.
        val localVarResponse = suspendCancellableCoroutine<Response> { continuation ->
            val call = ApiClient.client.newCall(localVariableRequest)

            continuation.invokeOnCancellation {
                call.cancel()
            }

            call.enqueue(ContinuationCallback(continuation))
        }

        // Derived the same way as the request's media type, but it is null when the response lacks
        // that header.
        val localVariableResponseContentType =
        localVarResponse.header(StringTable.get(33802))
            ?.substringBefore(StringTable.get(33801))
            ?.lowercase(Locale.getDefault())

        // Branches are tried in order and the first match wins; a status that matches none of the
        // first four becomes a ServerErrorResponse. Each branch reads the body at most once.
        val localVariableApiResponse: ApiResponse<Unit?> =
            when {
                // Redirects are reported as client errors.
                localVarResponse.isRedirect -> ClientErrorResponse(
                    localVarResponse.message,
                    localVarResponse.body?.string(),
                    localVarResponse.code,
                    localVarResponse.headers.toMultimap()
                )
                localVarResponse.isInformational -> InformationalResponse(
                    localVarResponse.message,
                    localVarResponse.code,
                    localVarResponse.headers.toMultimap()
                )
                localVarResponse.isSuccessful -> SuccessResponse(
                    localVarResponse.body?.let {
                        // The body is read once as text; an empty body gives a null value, so a
                        // success with no content still returns normally.
                        val localVariableBody = it.string()
                        if (localVariableBody.isNotEmpty()) {
                            when (Unit::class.java as Class<*>) {
                                File::class.java -> {
                                    val tempFile =
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                        createTempFile(StringTable.get(33822), null)
                                    } else {
                                        Files.createTempFile(
                                            StringTable.get(33821), null).toFile()
                                    }
                                    tempFile.deleteOnExit()
                                    val logFile = BufferedWriter(FileWriter(tempFile))
                                    logFile.write(localVariableBody)
                                    logFile.close()
                                    tempFile as Unit
                                }
                                else -> when {
                                    // A non-empty success body whose media type differs from the
                                    // expected one throws even though the status succeeded; a null
                                    // response type also fails this comparison.
                                    localVariableResponseContentType != StringTable.get(33804)-> throw UnsupportedOperationException(
                                        StringTable.get(33823))
                                    else -> Serializer.moshi
                                        .adapter<Unit>()
                                        .fromJson(localVariableBody)
                                }
                            }
                        } else
                            null
                    },
                    localVarResponse.code,
                    localVarResponse.headers.toMultimap()
                )
                localVarResponse.isClientError -> ClientErrorResponse(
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
        // Only Success returns. The two error branches cast to the subtype built above, and their
        // message is a prefix, the status code, a space and the HTTP message; for example, 404
        // with "Not Found" gives prefix + "404 Not Found".
        when (localVariableApiResponse.responseType) {
            ResponseType.Success -> return
            ResponseType.Informational -> throw UnsupportedOperationException(
                StringTable.get(33827))
            ResponseType.Redirection -> throw UnsupportedOperationException(
                StringTable.get(33826))
            ResponseType.ClientError -> {
                val localVariableError = localVariableApiResponse as ClientErrorResponse<*>
                throw ClientException(
                    StringTable.get(33825) + localVariableError.statusCode + " " + (localVariableError.message ?: StringTable.get(33803)),
                    localVariableError.statusCode,
                    localVariableApiResponse,
                )
            }
            ResponseType.ServerError -> {
                val localVariableError = localVariableApiResponse as ServerErrorResponse<*>
                throw ServerException(
                    StringTable.get(33824) + localVariableError.statusCode + " " + (localVariableError.message ?: StringTable.get(33803)),
                    localVariableError.statusCode,
                    localVariableApiResponse,
                )
            }
        }
    }

    /**
     * Chooses the encoding from content first and media type second. Because T is reified, the
     * JSON branch uses the static type of content at the call site.
     */
    private inline fun <reified T : Any> ApiClient.requestBody(content: T?, mediaType: String): RequestBody =
        when {
            // A File is checked before the media type, so it is always sent as raw bytes; a media
            // type that cannot be parsed becomes null.
            content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
            mediaType == StringTable.get(33815) -> {
                MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .apply {
                        // Multipart requires content to be a non-null Map with String keys;
                        // anything else fails the cast before any part is added.
                        content.let { param ->
                            val castedParams = param as Map<String, *>
                            castedParams.forEach { (key, value) ->
                                when (value) {
                                    is File -> {
                                        // File values become file parts named by the key and file
                                        // name, with a content type guessed from the file.
                                        addPart(
                                            headersOf(StringTable.get(33817), StringTable.get(33816) + key + StringTable.get(33809) + value.name + "\""),
                                            value.asRequestBody(guessContentTypeFromFile(value).toMediaTypeOrNull()))
                                    }
                                    else -> {
                                        // Other values are sent as text through parameterToString,
                                        // with no content type of their own.
                                        addPart(
                                            headersOf(StringTable.get(33817), StringTable.get(33816) + key + "\""),
                                            parameterToString(value).toRequestBody(null))
                                    }
                                }
                            }
                        }
                    }.build()
            }
            mediaType == StringTable.get(33814) -> {
                FormBody.Builder()
                    .apply {
                        // Same Map requirement as the multipart branch; each entry becomes one
                        // form field, with its value passed through parameterToString.
                        content.let { param ->
                            val castedParam = param as Map<String, *>
                            castedParam.forEach { (key, value) ->
                                add(
                                    key,
                                    parameterToString(value)
                                )
                            }
                        }
                    }.build()
            }
            // Serializes content with Moshi's adapter for T's class and labels the body with the
            // same media type.
            mediaType == StringTable.get(33804)-> Serializer.moshi
                .adapter(T::class.java).toJson(content)
                .toRequestBody(mediaType.toMediaTypeOrNull())
            // This one media type is rejected explicitly, and every media type not matched above
            // is rejected by the else branch.
            mediaType == StringTable.get(33813)-> throw UnsupportedOperationException(
                StringTable.get(33810))
            else -> throw UnsupportedOperationException(StringTable.get(33811))
        }
}
