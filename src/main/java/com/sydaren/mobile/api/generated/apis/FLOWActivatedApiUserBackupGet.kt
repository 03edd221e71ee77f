/*
 * Sends one backup-transaction HTTP request for a user and device instance and suspends until it
 * can return the decoded payload or throw. The request config comes from getBackupTransactionMode
 * and is changed in place by updateAuthParams and the header defaults before the URL, method, body
 * and headers are built from it. The call runs on the shared ApiClient.client, and
 * ContinuationCallback resumes the coroutine with its result. The response is first wrapped by
 * status class and then unwrapped, so only a success returns data while every other class throws.
 * requestBody turns the config body into a file, multipart, form or Moshi-serialized body, chosen
 * by the lowercased media type.
 */
package com.sydaren.mobile.api.generated.apis

import android.os.Build

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTEnumBackupTransactionMode
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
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

import strings.StringTable

import okhttp3.Call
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

@OptIn(ExperimentalStdlibApi::class)
internal suspend fun FLOWActivatedApi.userUserIdDeviceInstanceIdBackupGet(
    userId: String,
    instanceId: String,
    backupTransactionMode: com.sydaren.mobile.api.generated.models.LTEnumBackupTransactionMode
):
        com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse {

    val localVariableConfig =
        getBackupTransactionMode(userId, instanceId, backupTransactionMode)

    // A baseUrl that OkHttp cannot parse stops the call here, before any network work.
    val url = baseUrl.toHttpUrlOrNull()
        ?: throw IllegalStateException(StringTable.lookup(21955))
    // Runs before the URL and headers are read from the config, so any path, query or header
    // changes it makes reach the request.
    updateAuthParams(localVariableConfig)
    val localVariableRequest = url.newBuilder()
        .addPathSegments(localVariableConfig.path.trim('/'))
        .apply {
            // Each query key can carry several values, and each value becomes its own parameter
            // under the same key, so key "a" with values ["1","2"] yields a=1&a=2.
            localVariableConfig.query.forEach { query ->
                query.value.forEach { queryValue ->
                    addQueryParameter(query.key, queryValue)
                }
            }
        }.build()

    // A header that is missing or empty gets entry 21928 as its value, and the same default is
    // used for the header at 21930 below.
    if (localVariableConfig.headers[StringTable.lookup(21926)].isNullOrEmpty()) {
        localVariableConfig.headers[StringTable.lookup(21926)] = StringTable.lookup(21928)
    }

    if (localVariableConfig.headers[StringTable.lookup(21930)].isNullOrEmpty()) {
        localVariableConfig.headers[StringTable.lookup(21930)] = StringTable.lookup(21928)
    }
    // Entry 21927 is the fallback when the lookup gives null, and a header equal to it aborts the
    // call before any request is sent.
    val primaryHeader: String = localVariableConfig.headers[StringTable.lookup(21926)] ?: StringTable.lookup(21927)

    if (primaryHeader == StringTable.lookup(21927)) {
        throw IllegalStateException(StringTable.lookup(21954))
    }

    val secondaryHeader: String = localVariableConfig.headers[StringTable.lookup(21930)] ?: StringTable.lookup(21927)

    if (secondaryHeader == StringTable.lookup(21927)) {
        throw IllegalStateException(StringTable.lookup(21953))
    }

    // The part of the header before separator entry 21925, lowercased with the default locale, is
    // the media type that requestBody uses to pick an encoding.
    val list = (localVariableConfig.headers[StringTable.lookup(21926)] as String).substringBefore(
        StringTable.lookup(21925)
    ).lowercase(Locale.getDefault())

    // GET carries no body and HEAD uses head(). OPTIONS is sent by the method name in entry 21943
    // with a null body, and the other methods encode the config body.
    val requestBuilder: okhttp3.Request.Builder = when (localVariableConfig.method) {
        RequestMethod.DELETE -> okhttp3.Request.Builder().url(localVariableRequest).delete(
            requestBody(
                localVariableConfig.body,
                list
            )
        )
        RequestMethod.GET -> okhttp3.Request.Builder().url(localVariableRequest)
        RequestMethod.HEAD -> okhttp3.Request.Builder().url(localVariableRequest).head()
        RequestMethod.PATCH -> okhttp3.Request.Builder().url(localVariableRequest).patch(
            requestBody(
                localVariableConfig.body,
                list
            )
        )
        RequestMethod.PUT -> okhttp3.Request.Builder().url(localVariableRequest).put(
            requestBody(
                localVariableConfig.body,
                list
            )
        )
        RequestMethod.POST -> okhttp3.Request.Builder().url(localVariableRequest).post(
            requestBody(
                localVariableConfig.body,
                list
            )
        )
        RequestMethod.OPTIONS -> okhttp3.Request.Builder().url(localVariableRequest).method(
            StringTable.lookup(21943),
            null
        )
    }

    val headers = localVariableConfig.headers

    // addHeader appends rather than replaces, so each config entry becomes one header line,
    // including the defaults filled in above.
    headers.forEach { header ->
        requestBuilder.addHeader(header.key, header.value)
    }

    val realRequest = requestBuilder.build()

    // Suspends until the callback resumes the continuation, and cancelling the coroutine cancels
    // the in-flight OkHttp call.
    val response = suspendCancellableCoroutine<Response> { continuation ->
        val call: Call = ApiClient.client.newCall(realRequest)
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(ContinuationCallback(continuation))
    }

    // Derived the same way as the request media type and used only to decide whether a success
    // body is decoded with Moshi.
    val responseHeader = response.header(StringTable.lookup(21926))
        ?.substringBefore(StringTable.lookup(21925))
        ?.lowercase(Locale.getDefault())

    // Branches are tested in order, and a response matching isRedirect is wrapped as
    // ClientErrorResponse carrying its body text.
    return when {
        response.isRedirect -> ClientErrorResponse<LTTransactionPayloadDataResponse?>(
            response.message,
            response.body?.string(),
            response.code,
            response.headers.toMultimap()
        )
        response.isInformational -> InformationalResponse<LTTransactionPayloadDataResponse?>(
            response.message,
            response.code,
            response.headers.toMultimap()
        )
        response.isSuccessful -> SuccessResponse<LTTransactionPayloadDataResponse?>(
            statusCode = response.code,
            headers = response.headers.toMultimap(),
            data = response.body?.let { body ->
                val bodyContent = body.string()
                // body.string() reads the body once, and an empty body makes data null instead of
                // being decoded.
                if (bodyContent.isEmpty()) {
                    null
                } else if (LTTransactionPayloadDataResponse::class.java == File::class.java) {
                    // The body text is written to a temp file marked for deletion on JVM exit. API
                    // 26 and above use Files.createTempFile, and older versions use Kotlin's
                    // createTempFile.
                    val file =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Files.createTempFile(
                                StringTable.lookup(21945),
                                null
                            ).toFile()
                        } else {
                            createTempFile(StringTable.lookup(21946), null)
                        }
                    file.deleteOnExit()

                    val fileWriter = BufferedWriter(FileWriter(file))
                    fileWriter.write(bodyContent)
                    fileWriter.close()

                    file as LTTransactionPayloadDataResponse
                } else if (responseHeader == null || responseHeader == StringTable.lookup(21928)) {
                    Serializer.moshi.adapter<LTTransactionPayloadDataResponse>().fromJson(bodyContent)
                } else {
                    throw UnsupportedOperationException(StringTable.lookup(21947))
                }
            }
        )
        response.isClientError -> ClientErrorResponse<LTTransactionPayloadDataResponse?>(
            response.message,
            response.body?.string(),
            response.code,
            response.headers.toMultimap()
        )
        else -> ServerErrorResponse<LTTransactionPayloadDataResponse?>(
            response.message,
            response.body?.string(),
            response.code,
            response.headers.toMultimap()
        )
    }.let { response ->
        when (response.responseType) {
            // data is cast to the non-null type, so a success with an empty body, which has null
            // data, throws here.
            ResponseType.Success -> return (response as SuccessResponse<LTTransactionPayloadDataResponse?>).data
                    as LTTransactionPayloadDataResponse
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.lookup(21951))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.lookup(21950))
            ResponseType.ClientError -> {
                response as ClientErrorResponse<LTTransactionPayloadDataResponse?>
                // The message is the prefix entry 21949 followed by the status code and message.
                // The wrapped response is attached so callers can read its body and headers.
                throw ClientException(
                    "${StringTable.lookup(21949)}${response.code} ${response.message
                        ?: StringTable.lookup(21927)}", response.code, response
                )
            }
            ResponseType.ServerError -> {
                response as ServerErrorResponse<LTTransactionPayloadDataResponse?>
                // Built like the client error, with prefix entry 21948, and carries the wrapped
                // response.
                throw ServerException(
                    "${StringTable.lookup(21948)}${response.code} ${response.message
                        ?: StringTable.lookup(21927)}", response.code, response
                )
            }
        }
    }
}

// Builds the request body from the config body according to the request media type.
private inline fun <reified T : Any> FLOWActivatedApi.requestBody(content: T?, mediaType: String): RequestBody =
    when {
        // A File body is sent as-is whatever the media type. The media type string is parsed
        // leniently and becomes null if it does not parse.
        content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
        // The content must be a Map<String, Any?> here, or the cast fails. File values become file
        // parts, and every other value is converted by parameterToString into a part without a
        // media type.
        mediaType == StringTable.lookup(21939) -> MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .apply {
                @Suppress("UNCHECKED_CAST")
                (content as Map<String, Any?>).forEach { (key, value) ->
                    if (value is File) {
                        // The part's disposition header is built from entry 21940, the key, entry
                        // 21933, the file name and a closing quote.
                        val partHeaders = headersOf(
                            StringTable.lookup(21941),
                            StringTable.lookup(21940) + key + StringTable.lookup(21933) + value.name + "\""
                        )
                        // The part's content type is guessed from the file itself.
                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                        addPart(partHeaders, value.asRequestBody(fileMediaType))
                    } else {
                        addPart(
                            headersOf(StringTable.lookup(21941), StringTable.lookup(21940) + key + "\""),
                            parameterToString(value).toRequestBody(null)
                        )
                    }
                }
            }.build()
        // Each map entry becomes one form field, with its value converted by parameterToString.
        mediaType == StringTable.lookup(21938) -> FormBody.Builder()
            .apply {
                @Suppress("UNCHECKED_CAST")
                (content as Map<String, Any?>).forEach { (key, value) ->
                    add(key, parameterToString(value))
                }
            }.build()
        // The Moshi adapter is looked up for the reified class T, taken from the static type of
        // the body at the call site.
        mediaType == StringTable.lookup(21928) -> Serializer.moshi.adapter(T::class.java).toJson(content)
            .toRequestBody(mediaType.toMediaTypeOrNull())
        // Media type entry 21937 and any unrecognized media type both throw
        // UnsupportedOperationException, each with its own message.
        mediaType == StringTable.lookup(21937) -> throw UnsupportedOperationException(StringTable.lookup(21934))
        else -> throw UnsupportedOperationException(StringTable.lookup(21935))
    }
