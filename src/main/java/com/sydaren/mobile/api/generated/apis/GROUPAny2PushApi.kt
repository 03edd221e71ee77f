package com.sydaren.mobile.api.generated.apis

import com.squareup.moshi.adapter
import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTNotificationSettings
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ResponseClassifier
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import strings.StringTable
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.reflect.typeOf

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale
import java.util.Objects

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
 * API client for the push-notification settings endpoint. Request building, the network call and
 * response classification all run inside the single suspend function below.
 */
class GROUPAny2PushApi : ApiClient() {

    /**
     * Set notification settings of the push notification
     * 
     * @param userId user identifier
     * @param instanceId device instance identifier
     * @param ltNotificationSettings notification settings to send
     * @return [Unit]
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun userUserIdDeviceInstanceIdNotificationsPost(userId: kotlin.String, instanceId: kotlin.String, ltNotificationSettings: LTNotificationSettings): Unit {

        // All header keys, media types, part fragments and messages are looked up from StringTable
        // once per call. The comparisons below match against these values, not against literals.
        val localVariableInfix = StringTable.get(29463)
        val localVariableMediaTypeHeaderKey = StringTable.get(29464)
        val localVariableMissingValue = StringTable.get(29465)
        val localVariableDefaultMediaType = StringTable.get(29466)
        val localVariableRequiredHeaderKey = StringTable.get(29468)
        val localVariablePartFileNamePrefix = StringTable.get(29471)
        val localVariableRejectedTypeMessage = StringTable.get(29472)
        val localVariableTypeNotSupportedText = StringTable.get(29473)
        val localVariableRejectedMediaType = StringTable.get(29475)
        val localVariableFormMediaType = StringTable.get(29476)
        val localVariableMultipartMediaType = StringTable.get(29477)
        val localVariablePartNamePrefix = StringTable.get(29478)
        val localVariablePartHeaderName = StringTable.get(29479)
        val localVariableNullBodyMessage = StringTable.get(29480)
        // The config supplies the method, path, query, headers and body used for the rest of the
        // request.
        val localVariableConfig = setNotificationSettings(userId, instanceId, ltNotificationSettings)

        val localVariableBody: Any? = localVariableConfig.body
        // The base URL must parse as an HTTP URL. Otherwise checkNotNull throws
        // IllegalStateException before any header or body work is done.
        val localVariableHttpUrl = checkNotNull(getBaseUrl().toHttpUrlOrNull()) { StringTable.get(29492) }

        // Default headers are added before the fallbacks below. A media-type or required header
        // set here is kept, and the local default fills only a missing or empty value.
        addDefaultHeaders(localVariableConfig)

        // Slashes are trimmed from both ends so addPathSegments, which splits on '/', creates no
        // empty segments. For example, "/a/b/" becomes "a/b", giving segments "a" and "b".
        val localVariableUrl = localVariableHttpUrl
            .newBuilder()
            .addPathSegments(localVariableConfig.path.trim('/'))
            .apply {
                // Each value of a query key becomes its own parameter, so the key repeats. For
                // example, k -> [1, 2] gives ?k=1&k=2. A key with an empty value list adds
                // nothing.
                localVariableConfig.query.forEach { query ->
                    query.value.forEach { queryValue ->
                        addQueryParameter(query.key, queryValue)
                    }
                }
            }
            .build()

        val localVariableBuilder: Request.Builder = run {
            // After these two checks, both header keys always hold a non-empty value in the
            // config. Either the value came from the caller or it was set to
            // localVariableDefaultMediaType.
            if (localVariableConfig.headers[localVariableMediaTypeHeaderKey].isNullOrEmpty()) {
                localVariableConfig.headers[localVariableMediaTypeHeaderKey] = localVariableDefaultMediaType
            }
            if (localVariableConfig.headers[localVariableRequiredHeaderKey].isNullOrEmpty()) {
                localVariableConfig.headers[localVariableRequiredHeaderKey] = localVariableDefaultMediaType
            }

            when {
                localVariableConfig.headers[localVariableMediaTypeHeaderKey]
                        ?: localVariableMissingValue == localVariableMissingValue -> {
                    throw IllegalStateException(StringTable.get(29491))
                }
                localVariableConfig.headers[localVariableRequiredHeaderKey]
                        ?: localVariableMissingValue == localVariableMissingValue -> {
                    throw IllegalStateException(StringTable.get(29490))
                }
            }

            // Only the part before localVariableInfix is kept, and it is lowercased. Case
            // differences and any text after the infix therefore do not affect which body branch
            // is chosen below.
            val localVariableMediaType = Objects.requireNonNull(
                localVariableConfig.headers[localVariableMediaTypeHeaderKey],
                StringTable.get(29469))
                .substringBefore(localVariableInfix)
                .lowercase(Locale.getDefault())

            // Only DELETE, PATCH, PUT and POST build a body. GET and HEAD ignore the config body,
            // and OPTIONS is sent with a null body.
            when (localVariableConfig.method) {
                RequestMethod.DELETE -> Request.Builder().url(localVariableUrl).apply {
                    val innerRequestBody = when {

                        // A File body is sent as-is with the header media type, and this check
                        // comes first. A File is never treated as multipart, form or JSON,
                        // whatever the header says.
                        localVariableBody is File -> localVariableBody.asRequestBody(localVariableMediaType.toMediaTypeOrNull())
                        // For multipart, the body must be a non-null Map<String, Any>. A null body
                        // throws NullPointerException with localVariableNullBodyMessage. The cast
                        // is unchecked, so wrong key or value types fail only when an entry is
                        // used.
                        localVariableMediaType == localVariableMultipartMediaType -> {
                            MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .apply {
                                    Objects.requireNonNull(localVariableBody, localVariableNullBodyMessage)
                                        .let { localVariableBody ->
                                            localVariableBody as Map<kotlin.String, Any>
                                            // Parts are added in the map's iteration order, one
                                            // per entry.
                                            localVariableBody.entries.forEach { (key, value) ->
                                                if (value is File) {
                                                    // A File value becomes a file part whose header
                                                    // joins the part-name prefix, the key, the file-name
                                                    // prefix, the file name and a closing quote. Its
                                                    // media type comes from fileMediaType and may be
                                                    // null.
                                                    addPart(

                                                        Headers.headersOf(

                                                            localVariablePartHeaderName, localVariablePartNamePrefix + key + localVariablePartFileNamePrefix + value.name + "\""
                                                        ),
                                                        value.asRequestBody(fileMediaType(value)?.toMediaTypeOrNull())
                                                    )
                                                } else {
                                                    // Any other value is converted with formValue and
                                                    // sent with no media type. Its header carries only
                                                    // the part name.
                                                    addPart(

                                                        Headers.headersOf(

                                                            localVariablePartHeaderName, localVariablePartNamePrefix + key + "\""
                                                        ),
                                                        formValue(value).toRequestBody(null)
                                                    )
                                                }
                                            }
                                        }
                                }.build()
                        }
                        // The form body has the same non-null Map requirement as multipart. Every
                        // value, File or not, goes through formValue.
                        localVariableMediaType == localVariableFormMediaType -> FormBody.Builder().apply {
                            Objects.requireNonNull(localVariableBody, localVariableNullBodyMessage)
                                .let { localVariableBody ->
                                    localVariableBody as Map<kotlin.String, Any>
                                    localVariableBody.entries.forEach { (key, value) ->
                                        add(key, formValue(value))
                                    }
                                }
                        }.build()
                        // With the default media type, the body is cast to LTNotificationSettings?
                        // and serialised by Moshi. Any other body type fails the cast with
                        // ClassCastException.
                        localVariableMediaType == localVariableDefaultMediaType -> Serializer.moshi.adapter(LTNotificationSettings::class.java).toJson(localVariableBody as LTNotificationSettings?)
                            .toRequestBody(localVariableMediaType.toMediaTypeOrNull())
                        // This media type is turned down with its own message, separate from the
                        // general unsupported-type error below.
                        localVariableMediaType == localVariableRejectedMediaType -> throw UnsupportedOperationException(localVariableRejectedTypeMessage)
                        else -> throw UnsupportedOperationException(localVariableTypeNotSupportedText)
                    }
                    // The request method is set only after the body is built. An exception in any
                    // branch above therefore stops the request before it is sent.
                    delete(innerRequestBody)
                }
                // GET sends no body even when the config holds one.
                RequestMethod.GET -> Request.Builder().url(localVariableUrl)
                RequestMethod.HEAD -> Request.Builder().url(localVariableUrl).head()
                RequestMethod.PATCH -> Request.Builder().url(localVariableUrl).apply {
                    val innerRequestBody = when {

                        localVariableBody is File -> localVariableBody.asRequestBody(localVariableMediaType.toMediaTypeOrNull())
                        localVariableMediaType == localVariableMultipartMediaType -> {
                            MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .apply {
                                    Objects.requireNonNull(localVariableBody, localVariableNullBodyMessage)
                                        .let { localVariableBody ->
                                            localVariableBody as Map<kotlin.String, Any>
                                            localVariableBody.entries.forEach { (key, value) ->
                                                if (value is File) {
                                                    addPart(

                                                        Headers.headersOf(

                                                            localVariablePartHeaderName, localVariablePartNamePrefix + key + localVariablePartFileNamePrefix + value.name + "\""
                                                        ),
                                                        value.asRequestBody(fileMediaType(value)?.toMediaTypeOrNull())
                                                    )
                                                } else {
                                                    addPart(

                                                        Headers.headersOf(

                                                            localVariablePartHeaderName, localVariablePartNamePrefix + key + "\""
                                                        ),
                                                        formValue(value).toRequestBody(null)
                                                    )
                                                }
                                            }
                                        }
                                }.build()
                        }
                        localVariableMediaType == localVariableFormMediaType -> FormBody.Builder().apply {
                            Objects.requireNonNull(localVariableBody, localVariableNullBodyMessage)
                                .let { localVariableBody ->
                                    localVariableBody as Map<kotlin.String, Any>
                                    localVariableBody.entries.forEach { (key, value) ->
                                        add(key, formValue(value))
                                    }
                                }
                        }.build()
                        localVariableMediaType == localVariableDefaultMediaType -> Serializer.moshi.adapter(LTNotificationSettings::class.java).toJson(localVariableBody as LTNotificationSettings?)
                            .toRequestBody(localVariableMediaType.toMediaTypeOrNull())
                        localVariableMediaType == localVariableRejectedMediaType -> throw UnsupportedOperationException(localVariableRejectedTypeMessage)
                        else -> throw UnsupportedOperationException(localVariableTypeNotSupportedText)
                    }
                    patch(innerRequestBody)
                }
                RequestMethod.PUT -> Request.Builder().url(localVariableUrl).apply {
                    val innerRequestBody = when {

                        localVariableBody is File -> localVariableBody.asRequestBody(localVariableMediaType.toMediaTypeOrNull())
                        localVariableMediaType == localVariableMultipartMediaType -> {
                            MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .apply {
                                    Objects.requireNonNull(localVariableBody, localVariableNullBodyMessage)
                                        .let { localVariableBody ->
                                            localVariableBody as Map<kotlin.String, Any>
                                            localVariableBody.entries.forEach { (key, value) ->
                                                if (value is File) {
                                                    addPart(

                                                        Headers.headersOf(

                                                            localVariablePartHeaderName, localVariablePartNamePrefix + key + localVariablePartFileNamePrefix + value.name + "\""
                                                        ),
                                                        value.asRequestBody(fileMediaType(value)?.toMediaTypeOrNull())
                                                    )
                                                } else {
                                                    addPart(

                                                        Headers.headersOf(

                                                            localVariablePartHeaderName, localVariablePartNamePrefix + key + "\""
                                                        ),
                                                        formValue(value).toRequestBody(null)
                                                    )
                                                }
                                            }
                                        }
                                }.build()
                        }
                        localVariableMediaType == localVariableFormMediaType -> FormBody.Builder().apply {
                            Objects.requireNonNull(localVariableBody, localVariableNullBodyMessage)
                                .let { localVariableBody ->
                                    localVariableBody as Map<kotlin.String, Any>
                                    localVariableBody.entries.forEach { (key, value) ->
                                        add(key, formValue(value))
                                    }
                                }
                        }.build()
                        localVariableMediaType == localVariableDefaultMediaType -> Serializer.moshi.adapter(LTNotificationSettings::class.java).toJson(localVariableBody as LTNotificationSettings?)
                            .toRequestBody(localVariableMediaType.toMediaTypeOrNull())
                        localVariableMediaType == localVariableRejectedMediaType -> throw UnsupportedOperationException(localVariableRejectedTypeMessage)
                        else -> throw UnsupportedOperationException(localVariableTypeNotSupportedText)
                    }
                    put(innerRequestBody)
                }
                RequestMethod.POST -> Request.Builder().url(localVariableUrl).apply {
                    val innerRequestBody = when {

                        localVariableBody is File -> localVariableBody.asRequestBody(localVariableMediaType.toMediaTypeOrNull())
                        localVariableMediaType == localVariableMultipartMediaType -> {
                            MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .apply {
                                    Objects.requireNonNull(localVariableBody, localVariableNullBodyMessage)
                                        .let { localVariableBody ->
                                            localVariableBody as Map<kotlin.String, Any>
                                            localVariableBody.entries.forEach { (key, value) ->
                                                if (value is File) {
                                                    addPart(

                                                        Headers.headersOf(

                                                            localVariablePartHeaderName, localVariablePartNamePrefix + key + localVariablePartFileNamePrefix + value.name + "\""
                                                        ),
                                                        value.asRequestBody(fileMediaType(value)?.toMediaTypeOrNull())
                                                    )
                                                } else {
                                                    addPart(

                                                        Headers.headersOf(

                                                            localVariablePartHeaderName, localVariablePartNamePrefix + key + "\""
                                                        ),
                                                        formValue(value).toRequestBody(null)
                                                    )
                                                }
                                            }
                                        }
                                }.build()
                        }
                        localVariableMediaType == localVariableFormMediaType -> FormBody.Builder().apply {
                            Objects.requireNonNull(localVariableBody, localVariableNullBodyMessage)
                                .let { localVariableBody ->
                                    localVariableBody as Map<kotlin.String, Any>
                                    localVariableBody.entries.forEach { (key, value) ->
                                        add(key, formValue(value))
                                    }
                                }
                        }.build()
                        localVariableMediaType == localVariableDefaultMediaType -> Serializer.moshi.adapter(LTNotificationSettings::class.java).toJson(localVariableBody as LTNotificationSettings?)
                            .toRequestBody(localVariableMediaType.toMediaTypeOrNull())
                        localVariableMediaType == localVariableRejectedMediaType -> throw UnsupportedOperationException(localVariableRejectedTypeMessage)
                        else -> throw UnsupportedOperationException(localVariableTypeNotSupportedText)
                    }
                    post(innerRequestBody)
                }
                RequestMethod.OPTIONS -> Request.Builder().url(localVariableUrl).method(StringTable.get(29481), null)
            }
        }

        // Headers are copied after the builder exists, so the defaults filled in above are
        // included. addHeader appends rather than replaces, so a key added twice is sent twice.
        localVariableConfig.headers.forEach { header ->
            localVariableBuilder.addHeader(header.key, header.value)
        }

        val localVariableRequest: Request = localVariableBuilder.build()

        // The callback-based OkHttp call is bridged into the coroutine. The coroutine resumes from
        // ContinuationCallback when the call completes.
        return suspendCancellableCoroutine<Response> { continuation ->
            val call = client.newCall(localVariableRequest)

            // Cancelling the coroutine cancels the underlying HTTP call, so no response is
            // processed afterwards.
            continuation.invokeOnCancellation { call.cancel() }

            call.enqueue(
                ContinuationCallback(continuation)
            )
        }.let { response ->
            val localVarReturnType =  Unit::class.java
            // The response media type is normalised the same way as the request type, so the
            // comparison at the JSON check matches. It is null when the header is absent.
            val localVariableResponseMediaType = response.header(localVariableMediaTypeHeaderKey)
                ?.substringBefore(localVariableInfix)
                ?.lowercase(Locale.getDefault())
            // Redirects are checked first and wrapped as ClientErrorResponse with the raw body.
            // They never reach the informational or success branches.
            when (response.isRedirect) {
                true -> ClientErrorResponse<Unit>(
                    response.message,
                    response.body?.string(),
                    response.code,
                    response.headers.toMultimap(),
                )
                // The order after redirects is informational, then successful, then client error.
                // Anything left is treated as a server error.
                false -> when (ResponseClassifier.isInformational(response)) {

                    true -> InformationalResponse<Unit>(
                        response.message,
                        response.code,
                        response.headers.toMultimap(),
                    )

                    false -> when (response.isSuccessful) {

                        true -> SuccessResponse(
                            data = response.body?.let {
                                // string() reads the whole body in one pass. The body is not read
                                // again after this.
                                val bodyContent = it.string()
                                // An empty success body gives a null result instead of being
                                // deserialised.
                                when (bodyContent.isEmpty()) {
                                    true -> null
                                    false -> when (localVarReturnType) {
                                        File::class.java -> {
                                            when {
                                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> Files.createTempFile(StringTable.get(29483), null).toFile()
                                                else -> File.createTempFile(StringTable.get(29484), null)
                                            }.apply {
                                                deleteOnExit()
                                                BufferedWriter(FileWriter(this)).apply {
                                                    write(bodyContent)
                                                    close()
                                                }
                                            }
                                        }
                                        else -> when  {
                                            // A non-empty success body must carry
                                            // localVariableDefaultMediaType. Any other type, or a
                                            // missing header, throws UnsupportedOperationException
                                            // even though the status was successful.
                                            localVariableResponseMediaType != localVariableDefaultMediaType -> throw UnsupportedOperationException(StringTable.get(29485))
                                            else -> Serializer.moshi.adapter<Unit>(typeOf<Unit>()).fromJson(bodyContent)
                                        }
                                    }
                                }
                            },
                            response.code,
                            response.headers.toMultimap(),
                        )

                        false -> when (ResponseClassifier.isClientError(response)) {

                            true -> ClientErrorResponse<Unit>(
                                response.message,
                                response.body?.string(),
                                response.code,
                                response.headers.toMultimap()
                            )

                            false -> ServerErrorResponse<Unit>(
                                response.message,
                                response.body?.string(),
                                response.code,
                                response.headers.toMultimap()
                            )
                        }
                    }
                }
            }
        }.let {
            // Only a success returns normally. Every other classification ends in an exception, so
            // the caller sees Unit only on success.
            when (it.responseType) {
                ResponseType.Success -> Unit
                ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(29489))
                ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(29488))
                ResponseType.ClientError -> {
                    // The cast relies on a ClientError response type always coming from a
                    // ClientErrorResponse instance.
                    val exception = it as ClientErrorResponse<Unit>
                    // The message joins a prefix, the status code, a space and the body. When
                    // there is no body, localVariableMissingValue is used instead. The response
                    // itself is attached to the exception.
                    throw ClientException(StringTable.get(29487) + exception.code + " " + (exception.body ?: localVariableMissingValue),
                        exception.code,
                        it)
                }
                ResponseType.ServerError -> {
                    val exception = it as ServerErrorResponse<Unit>
                    // Built the same way as the client error: prefix, code, space, then the body
                    // or localVariableMissingValue.
                    throw ServerException(StringTable.get(29486) + exception.code + " " + (exception.body ?: localVariableMissingValue),
                        exception.code,
                        it)
                }
            }
        }
    }
}
