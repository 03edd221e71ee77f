/*
 * Provides the HTTP calls for a user's device instance. Four public builder methods turn
 * identifiers and optional bodies into RequestConfig values and send nothing, while two suspend
 * methods execute requests. The notification-settings call takes its config from
 * setNotificationSettings and builds the OkHttp request by hand: it sets the URL, fills in default
 * headers and encodes the body by content type. It then runs the call through a cancellable
 * coroutine, sorts the response into a typed result and turns anything but success into an
 * exception. The transactions call builds its own config with a private helper, passes it to
 * request on the IO dispatcher and casts the success payload to LTTransactionListResponse.
 */
package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.models.LTNotificationSettings
import com.sydaren.mobile.api.generated.models.LTVTSTransactionValidateRequest
import com.sydaren.mobile.impl.RequestConfig
import strings.StringTable
import com.squareup.moshi.adapter
import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ResponseClassifier
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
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
import com.sydaren.mobile.api.generated.models.LTTransactionListResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import l.B

/**
 * Every request URL is resolved against basePath, which ApiClient receives as baseUrl. It must
 * parse as an HTTP URL, because the notifications call checks this before sending anything.
 */
class GROUPAny2PushApi( basePath: kotlin.String = defaultBasePath, ) : ApiClient(baseUrl = basePath) {
    @Suppress("unused")
    companion object {

        /**
         * Read once, on first access, from the JVM system properties, with the second StringTable
         * entry as the fallback when the property is unset. Later changes to the property do not
         * affect a value that has already been initialised.
         */
        val defaultBasePath: kotlin.String by lazy {
            System.getProperties().getProperty(StringTable.get(31475), StringTable.get(31476))
        }
    }

    /**
     * Builds a DELETE request for the given user and instance.
     */
    @Suppress("UNCHECKED_CAST")
    fun deleteInstance(
        userId: kotlin.String,
        instanceId: kotlin.String,
    ): RequestConfig<Unit?> {
        // Both maps start empty and mutable. This builder adds no headers or query parameters of
        // its own.
        val localVariableHeaders: kotlin.collections.MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableQuery: kotlin.collections.MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()

        // The identifiers are substituted into the path template as given, with no encoding step.
        // The transactions helper at the end of the class, by contrast, passes them through
        // encodeURIComponent.
        return RequestConfig(
            method = RequestMethod.DELETE,
            path = StringTable.get(8207).replace(StringTable.get(8208), userId)
                .replace(StringTable.get(8209), instanceId),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = null
        )
    }

    /**
     * Builds a POST request carrying the given notification settings.
     */
    @Suppress("UNCHECKED_CAST")
    fun setNotificationSettings(
        userId: kotlin.String,
        instanceId: kotlin.String,
        ltNotificationSettings: LTNotificationSettings?,
    ): RequestConfig<LTNotificationSettings> {
        val localVariableHeaders: kotlin.collections.MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableQuery: kotlin.collections.MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()

        // The settings object, which may be null, is passed on unchanged as the body. It is only
        // encoded when the config is executed, where the media-type header decides between Moshi
        // JSON, form and multipart. The header map is mutable because
        // userUserIdDeviceInstanceIdNotificationsPost adds default headers to it later.
        return RequestConfig(
            method = RequestMethod.POST,
            path = StringTable.get(8212).replace(StringTable.get(8213), userId)
                .replace(StringTable.get(8214), instanceId),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = ltNotificationSettings
        )
    }

    /**
     * Builds a DELETE request for the given transaction.
     */
    @Suppress("UNCHECKED_CAST")
    fun deleteTransaction(
        userId: kotlin.String,
        instanceId: kotlin.String,
        transactionId: kotlin.String,
        ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest?,
    ): RequestConfig<LTVTSTransactionValidateRequest> {
        val localVariableHeaders: kotlin.collections.MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableQuery: kotlin.collections.MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()

        // The validate-request object travels as the payload of a DELETE. The three placeholders
        // are replaced in the order userId, instanceId, transactionId, and each replace changes
        // every occurrence of its token.
        return RequestConfig(
            method = RequestMethod.DELETE,
            path = StringTable.get(8218).replace(StringTable.get(8219), userId)
                .replace(StringTable.get(8220), instanceId)
                .replace(StringTable.get(8221), transactionId),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = ltVTSTransactionValidateRequest
        )
    }

    /**
     * Builds a POST request for the given transaction.
     */
    @Suppress("UNCHECKED_CAST")
    fun validateTransaction(
        userId: kotlin.String,
        instanceId: kotlin.String,
        transactionId: kotlin.String,
        ltVTSTransactionValidateRequest: LTVTSTransactionValidateRequest?,
    ): RequestConfig<LTVTSTransactionValidateRequest> {
        val localVariableHeaders: kotlin.collections.MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableQuery: kotlin.collections.MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()

        // This uses the same three-placeholder path scheme as deleteTransaction. The two differ
        // only in the HTTP method and the StringTable entries used for the template.
        return RequestConfig(
            method = RequestMethod.POST,
            path = StringTable.get(8225).replace(StringTable.get(8226), userId)
                .replace(StringTable.get(8227), instanceId)
                .replace(StringTable.get(8228), transactionId),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = ltVTSTransactionValidateRequest
        )
    }

    /**
     * Builds a GET request for the given user and instance.
     */
    @Suppress("UNCHECKED_CAST")
    fun getInstance(
        userId: kotlin.String,
        instanceId: kotlin.String,
    ): RequestConfig<Unit?> {
        val localVariableHeaders: kotlin.collections.MutableMap<kotlin.String, kotlin.String> = mutableMapOf()
        val localVariableQuery: kotlin.collections.MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()

        // A GET with a null body, so RequestConfig is typed Unit?, as in deleteInstance.
        return RequestConfig(
            method = RequestMethod.GET,
            path = StringTable.get(8231).replace(StringTable.get(8232), userId)
                .replace(StringTable.get(8233), instanceId),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = null
        )
    }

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

        // All fourteen strings are fetched once, up front. Every branch below then compares
        // against the same values, and the error paths reuse them as well.
        val localVariableInfix = StringTable.get(29463)
        // The value under this header key decides how the body is encoded. The same key is read
        // back from the response to decide whether the body can be parsed.
        val localVariableMediaTypeHeaderKey = StringTable.get(29464)
        // This sentinel has two jobs: it is the fallback in the header checks below, and it stands
        // in for the body text in exception messages when the server sent none.
        val localVariableMissingValue = StringTable.get(29465)
        val localVariableDefaultMediaType = StringTable.get(29466)
        // A second required header key. It is defaulted to the same default media type as the
        // first key.
        val localVariableRequiredHeaderKey = StringTable.get(29468)
        val localVariablePartFileNamePrefix = StringTable.get(29471)
        val localVariableRejectedTypeMessage = StringTable.get(29472)
        val localVariableTypeNotSupportedText = StringTable.get(29473)
        // Together with the three media types at 185, 186 and 179, this value selects one of the
        // body-encoding branches. This one is refused outright with its own message.
        val localVariableRejectedMediaType = StringTable.get(29475)
        val localVariableFormMediaType = StringTable.get(29476)
        val localVariableMultipartMediaType = StringTable.get(29477)
        val localVariablePartNamePrefix = StringTable.get(29478)
        val localVariablePartHeaderName = StringTable.get(29479)
        val localVariableNullBodyMessage = StringTable.get(29480)
        // This config comes from setNotificationSettings, so its method is POST and its body is
        // the settings object. Its headers map is mutated in place by the steps below.
        val localVariableConfig = setNotificationSettings(userId, instanceId, ltNotificationSettings)

        // Typed Any? so that the branches below can test the body for File, cast it to Map or cast
        // it to the settings type.
        val localVariableBody: Any? = localVariableConfig.body
        // If baseUrl does not parse, checkNotNull throws IllegalStateException with the
        // StringTable message. This happens before any header is touched or any request is built.
        val localVariableHttpUrl = checkNotNull(baseUrl.toHttpUrlOrNull()) { StringTable.get(29492) }

        // This runs before the defaults at 210 and 213, which only fill entries that are null or
        // empty. Any value it writes into the config's headers therefore takes precedence over
        // them.
        applyDefaultHeaders(localVariableConfig)

        // Slashes are trimmed from both ends so the path joins the base URL's segments without
        // producing an empty segment. For example, a path of "/x/y/" is added as the segments x
        // and y.
        val localVariableUrl = localVariableHttpUrl
            .newBuilder()
            .addPathSegments(localVariableConfig.path.trim('/'))
            .apply {
                // Each key can map to several values, and every value becomes its own repeated
                // parameter in list order. For example, k mapped to ["a","b"] becomes ?k=a&k=b. An
                // empty list adds nothing for that key.
                localVariableConfig.query.forEach { query ->
                    query.value.forEach { queryValue ->
                        addQueryParameter(query.key, queryValue)
                    }
                }
            }
            .build()

        // run yields the builder from the method branch. It settles the headers first because both
        // the media-type check and the header copy at 454 read them.
        val localVariableBuilder: Request.Builder = run {
            // The header is filled only when it is missing or empty, so a value already in the
            // config is kept.
            if (localVariableConfig.headers[localVariableMediaTypeHeaderKey].isNullOrEmpty()) {
                localVariableConfig.headers[localVariableMediaTypeHeaderKey] = localVariableDefaultMediaType
            }
            if (localVariableConfig.headers[localVariableRequiredHeaderKey].isNullOrEmpty()) {
                localVariableConfig.headers[localVariableRequiredHeaderKey] = localVariableDefaultMediaType
            }

            when {
                // The elvis operator binds tighter than ==, so this branch throws when the
                // header's value equals the missing-value sentinel. A null header would also be
                // read as the sentinel.
                localVariableConfig.headers[localVariableMediaTypeHeaderKey]
                        ?: localVariableMissingValue == localVariableMissingValue -> {
                    // Throwing here means no URL, body or network call is produced for this
                    // request.
                    throw IllegalStateException(StringTable.get(29491))
                }
                // The second header is checked the same way, but only after the first header has
                // passed its check.
                localVariableConfig.headers[localVariableRequiredHeaderKey]
                        ?: localVariableMissingValue == localVariableMissingValue -> {
                    throw IllegalStateException(StringTable.get(29490))
                }
            }

            // Only the text before the first occurrence of the infix is kept, and it is then
            // lowercased with the default locale. If the infix does not occur, substringBefore
            // returns the whole value, so a bare media type passes through unchanged apart from
            // its case.
            val localVariableMediaType = Objects.requireNonNull<String>(
                localVariableConfig.headers[localVariableMediaTypeHeaderKey],
                StringTable.get(29469))
                .substringBefore(localVariableInfix)
                .lowercase(Locale.getDefault())

            // Because this when is used as an expression with no else branch, it must cover every
            // RequestMethod value.
            when (localVariableConfig.method) {
                RequestMethod.DELETE -> Request.Builder().url(localVariableUrl).apply {
                    // The order of the checks matters. A File body wins whatever the media type;
                    // then come multipart, form, the default type (Moshi JSON), the rejected type,
                    // and finally an exception for anything else.
                    val innerRequestBody = when {

                        // The whole file is sent under the header's media type. A media type that
                        // fails to parse gives a null media type rather than an error.
                        localVariableBody is File -> localVariableBody.asRequestBody(localVariableMediaType.toMediaTypeOrNull())
                        localVariableMediaType == localVariableMultipartMediaType -> {
                            MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .apply {
                                    // A null body throws NullPointerException with the null-body
                                    // message. A body that is not a Map throws ClassCastException
                                    // at the cast, because only the key and value types are left
                                    // unchecked.
                                    Objects.requireNonNull(localVariableBody, localVariableNullBodyMessage)
                                        .let { localVariableBody ->
                                            localVariableBody as Map<kotlin.String, Any>
                                            // Entries become parts in the map's iteration order.
                                            localVariableBody.entries.forEach { (key, value) ->
                                                if (value is File) {
                                                    // A File value becomes a file part whose header
                                                    // joins the part-name prefix, the key, the file-name
                                                    // prefix, the file name and a closing quote. Its
                                                    // media type comes from guessContentType.
                                                    addPart(

                                                        Headers.headersOf(

                                                            localVariablePartHeaderName, localVariablePartNamePrefix + key + localVariablePartFileNamePrefix + value.name + "\""
                                                        ),
                                                        value.asRequestBody(guessContentType(value).toMediaTypeOrNull())
                                                    )
                                                } else {
                                                    // Any other value is converted with parameterToString and
                                                    // sent with no media type. Its header carries only
                                                    // the part name.
                                                    addPart(

                                                        Headers.headersOf(

                                                            localVariablePartHeaderName, localVariablePartNamePrefix + key + "\""
                                                        ),
                                                        parameterToString(value).toRequestBody(null)
                                                    )
                                                }
                                            }
                                        }
                                }.build()
                        }
                        // The form body has the same non-null Map requirement as multipart. Every
                        // value, File or not, goes through parameterToString.
                        localVariableMediaType == localVariableFormMediaType -> FormBody.Builder().apply {
                            Objects.requireNonNull(localVariableBody, localVariableNullBodyMessage)
                                .let { localVariableBody ->
                                    localVariableBody as Map<kotlin.String, Any>
                                    // Each entry becomes one form field, in the map's iteration
                                    // order.
                                    localVariableBody.entries.forEach { (key, value) ->
                                        add(key, parameterToString(value))
                                    }
                                }
                        }.build()
                        // The cast accepts a null body. A body of any other class throws
                        // ClassCastException before Moshi is called.
                        localVariableMediaType == localVariableDefaultMediaType -> Serializer.moshi.adapter(LTNotificationSettings::class.java).toJson(localVariableBody as LTNotificationSettings?)
                            .toRequestBody(localVariableMediaType.toMediaTypeOrNull())
                        // The rejected type gets its own message, distinct from the catch-all
                        // message in the next branch.
                        localVariableMediaType == localVariableRejectedMediaType -> throw UnsupportedOperationException(localVariableRejectedTypeMessage)
                        else -> throw UnsupportedOperationException(localVariableTypeNotSupportedText)
                    }
                    // OkHttp's delete(body) sends the encoded payload together with the DELETE.
                    delete(innerRequestBody)
                }
                // The GET and HEAD branches never read the config body, so any body it holds is
                // not sent.
                RequestMethod.GET -> Request.Builder().url(localVariableUrl)
                RequestMethod.HEAD -> Request.Builder().url(localVariableUrl).head()
                // PATCH repeats the DELETE branch's body encoding step for step. Only the final
                // builder call, patch, is different.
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
                                                        value.asRequestBody(guessContentType(value).toMediaTypeOrNull())
                                                    )
                                                } else {
                                                    addPart(

                                                        Headers.headersOf(

                                                            localVariablePartHeaderName, localVariablePartNamePrefix + key + "\""
                                                        ),
                                                        parameterToString(value).toRequestBody(null)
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
                                        add(key, parameterToString(value))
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
                // PUT has the same body encoding as DELETE and PATCH, and finishes with put.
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
                                                        value.asRequestBody(guessContentType(value).toMediaTypeOrNull())
                                                    )
                                                } else {
                                                    addPart(

                                                        Headers.headersOf(

                                                            localVariablePartHeaderName, localVariablePartNamePrefix + key + "\""
                                                        ),
                                                        parameterToString(value).toRequestBody(null)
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
                                        add(key, parameterToString(value))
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
                // This is the branch that a config from setNotificationSettings reaches. With the
                // default media type, the settings object is sent as Moshi JSON.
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
                                                        value.asRequestBody(guessContentType(value).toMediaTypeOrNull())
                                                    )
                                                } else {
                                                    addPart(

                                                        Headers.headersOf(

                                                            localVariablePartHeaderName, localVariablePartNamePrefix + key + "\""
                                                        ),
                                                        parameterToString(value).toRequestBody(null)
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
                                        add(key, parameterToString(value))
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
                // OPTIONS takes its method name from StringTable and has no body.
                RequestMethod.OPTIONS -> Request.Builder().url(localVariableUrl).method(StringTable.get(29481), null)
            }
        }

        // Every config header is copied onto the request, including the defaults filled in above.
        // addHeader appends, so each map entry becomes one header line.
        localVariableConfig.headers.forEach { header ->
            localVariableBuilder.addHeader(header.key, header.value)
        }

        val localVariableRequest: Request = localVariableBuilder.build()

        // Connects OkHttp's asynchronous callback to the coroutine. The call is enqueued, and the
        // coroutine stays suspended until ContinuationCallback resumes it with the Response.
        return suspendCancellableCoroutine<Response> { continuation ->
            val call = client.newCall(localVariableRequest)

            // This is registered before enqueue, so cancelling the coroutine at any point also
            // cancels the HTTP call.
            continuation.invokeOnCancellation { call.cancel() }

            call.enqueue(
                ContinuationCallback(continuation)
            )
        }.let { response ->
            val localVarReturnType =  Unit::class.java
            // The response media type is normalised the same way as the request's: cut at the
            // infix and lowercased. It is null when the header is absent.
            val localVariableResponseMediaType = response.header(localVariableMediaTypeHeaderKey)
                ?.substringBefore(localVariableInfix)
                ?.lowercase(Locale.getDefault())
            // The response is classified in this order: redirect, informational, success, client
            // error, and anything else is treated as a server error.
            when (response.isRedirect) {
                // A redirect is wrapped as ClientErrorResponse with its message, body text, status
                // code and headers.
                true -> ClientErrorResponse<Unit>(
                    response.message,
                    response.body?.string(),
                    response.code,
                    response.headers.toMultimap(),
                )
                // Informational responses carry no body text, only the message, code and headers.
                false -> when (ResponseClassifier.isInformational(response)) {

                    true -> InformationalResponse<Unit>(
                        response.message,
                        response.code,
                        response.headers.toMultimap(),
                    )

                    false -> when (response.isSuccessful) {

                        // response.body?.let yields null data when the response has no body.
                        true -> SuccessResponse(
                            data = response.body?.let {
                                // string() reads the body and closes it, so the body is consumed
                                // exactly once, here.
                                val bodyContent = it.string()
                                // An empty body gives null data and no parse is attempted.
                                when (bodyContent.isEmpty()) {
                                    true -> null
                                    // The branch depends on localVarReturnType. The temp-file path
                                    // is taken only when that equals File::class.java.
                                    false -> when (localVarReturnType) {
                                        File::class.java -> {
                                            when {
                                                // On API 26 and later the file is created with
                                                // java.nio Files.createTempFile; older devices use
                                                // File.createTempFile. Both receive the StringTable
                                                // prefix and a null suffix, and both APIs then use
                                                // ".tmp" as the suffix.
                                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> Files.createTempFile(StringTable.get(29483), null).toFile()
                                                else -> File.createTempFile(StringTable.get(29484), null)
                                            }.apply {
                                                // The file is removed only when the JVM exits
                                                // normally, so until then it stays on disk.
                                                deleteOnExit()
                                                // The text is written with FileWriter's default
                                                // charset. Calling close flushes the buffer before
                                                // the file is returned.
                                                BufferedWriter(FileWriter(this)).apply {
                                                    write(bodyContent)
                                                    close()
                                                }
                                            }
                                        }
                                        else -> when  {
                                            // The response media type must exactly equal the
                                            // default type after normalisation. A missing header
                                            // gives null, which also fails this check and throws.
                                            localVariableResponseMediaType != localVariableDefaultMediaType -> throw UnsupportedOperationException(StringTable.get(29485))
                                            else -> Serializer.moshi.adapter<Unit>(typeOf<Unit>()).fromJson(bodyContent)
                                        }
                                    }
                                }
                            },
                            response.code,
                            response.headers.toMultimap(),
                        )

                        // Responses that are neither successful nor informational are split by
                        // ResponseClassifier.isClientError. Every other case becomes a
                        // ServerErrorResponse.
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
            // Turns the classified response into the method's outcome: success returns Unit, and
            // every other type throws.
            when (it.responseType) {
                ResponseType.Success -> Unit
                // Informational and redirect results throw UnsupportedOperationException instead
                // of being returned.
                ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(29489))
                ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(29488))
                ResponseType.ClientError -> {
                    // The cast follows from the responseType. The message joins the StringTable
                    // prefix, the code, a space, and the body or the sentinel. For example, a 404
                    // with body "x" gives the prefix followed by "404 x".
                    val exception = it as ClientErrorResponse<Unit>
                    throw ClientException(StringTable.get(29487) + exception.code + " " + (exception.body ?: localVariableMissingValue),
                        exception.code,
                        it)
                }
                ResponseType.ServerError -> {
                    // This mirrors the client-error case, but throws ServerException with its own
                    // StringTable prefix.
                    val exception = it as ServerErrorResponse<Unit>
                    throw ServerException(StringTable.get(29486) + exception.code + " " + (exception.body ?: localVariableMissingValue),
                        exception.code,
                        it)
                }
            }
        }
    }

    /**
     * Get list of transactions
     * @param userId User unique identifier.
     * @param instanceId Application instance identifier.
     * @return LTTransactionListResponse
     */
     suspend fun userUserIdDeviceInstanceIdTransactionsGet(userId: kotlin.String, instanceId: kotlin.String) : LTTransactionListResponse = withContext(Dispatchers.IO) {
        // The config comes from the private helper below. It has encoded path parameters, an
        // Accept header and no body.
        val localVariableConfig = userUserIdDeviceInstanceIdTransactionsGetRequestConfig(userId = userId, instanceId = instanceId)

        // Sending and parsing are left to request, and the enclosing withContext runs it on
        // Dispatchers.IO.
        val localVarResponse = request<Unit, LTTransactionListResponse>(
            localVariableConfig
        )

        return@withContext when (localVarResponse.responseType) {
            // data is cast without a null check, so a null data value makes this cast throw.
            ResponseType.Success -> (localVarResponse as SuccessResponse<*>).data as LTTransactionListResponse
            ResponseType.Informational -> throw UnsupportedOperationException(B.a(38527))
            ResponseType.Redirection -> throw UnsupportedOperationException(B.a(38526))
            ResponseType.ClientError -> {
                localVarResponse as ClientErrorResponse<*>
                // The message is built from a prefix, the status code and the body text or a
                // fallback. The status code and the full response are also attached to the
                // exception.
                throw ClientException("${B.a(38525)}${localVarResponse.statusCode} ${localVarResponse.body ?: B.a(38503)}", localVarResponse.statusCode, localVarResponse)
            }
            ResponseType.ServerError -> {
                localVarResponse as ServerErrorResponse<*>
                throw ServerException("${B.a(38524)}${localVarResponse.statusCode} ${localVarResponse.body ?: B.a(38503)}", localVarResponse.statusCode, localVarResponse)
            }
        }
    }

    /**
     * @param userId User unique identifier.
     * @param instanceId Application instance identifier.
     * @return RequestConfig
     */
    private fun userUserIdDeviceInstanceIdTransactionsGetRequestConfig(userId: kotlin.String, instanceId: kotlin.String) : RequestConfig<Unit> {
        // The body is null, so the config carries no payload.
        val localVariableBody = null
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()

        // Only Accept is set. No content-type header is added, because the config has no body.
        localVariableHeaders["Accept"] = "application/json"

        // Here the path template is written out literally, and both identifiers go through
        // encodeURIComponent before they are substituted into it.
        return RequestConfig(
            method = RequestMethod.GET,
            path = "/user/{userId}/device/{instanceId}/transactions".replace("{" + "userId" + "}", encodeURIComponent("$userId")).replace("{" + "instanceId" + "}", encodeURIComponent("$instanceId")),
            query = localVariableQuery,
            body = localVariableBody,
            headers = localVariableHeaders
        )
    }

}
