/*
 * Sends one request built from the configuration that deleteInstance returns for a user and
 * instance, and turns the HTTP result into either a normal return or an exception. The function
 * resolves baseUrl, lets updateAuthParams adjust the configuration, adds path and query, fills
 * default headers and picks the builder for the configured method. buildRequestBody encodes the
 * body by the lowercased media type stored under contentTypeHeader. The call runs on
 * ApiClient.client and suspends until its callback resumes the coroutine, and each outcome other
 * than success ends in a throw.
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
import com.squareup.moshi.adapter
import strings.StringTable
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
 * Returns nothing on success. It throws IllegalStateException for a malformed baseUrl or a header
 * equal to fallbackValue, UnsupportedOperationException for informational, redirection or
 * unsupported body cases, and ClientException or ServerException carrying the code and response.
 */
@OptIn(ExperimentalStdlibApi::class)
@Suppress("unchecked_cast")
internal suspend fun GROUPAny2PushApi.userUserIdDeviceInstanceIdNotificationsDelete(userId: kotlin.String, instanceId: kotlin.String) {
    val parameterDelimiter = StringTable.get(20764)
    val contentTypeHeader = StringTable.get(20765)
    val fallbackValue = StringTable.get(20766)
    val defaultMediaType = StringTable.get(20767)

    // create the request
    val requestConfig = this.deleteInstance(userId, instanceId)
    // toHttpUrlOrNull gives null for a malformed base URL, which becomes an exception before any
    // request is built.
    val url = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(20793))

    // build query and auth
    updateAuthParams(requestConfig)
    // Trimming outer slashes keeps addPathSegments from adding empty segments; "/users/7/" adds
    // users and 7 to the base path.
    val urlBuilder = url.newBuilder().addPathSegments(requestConfig.path.trim('/'))
    // Each value in a key's list becomes its own parameter, so key a with values 1 and 2 yields
    // a=1&a=2.
    requestConfig.query.forEach { query -> query.value.forEach { queryValue -> urlBuilder.addQueryParameter(query.key, queryValue) } }
    val requestUrl = urlBuilder.build()

    val headers = requestConfig.headers
    // An absent or empty value is replaced by defaultMediaType, and the same applies to the key
    // below.
    if (headers[contentTypeHeader].isNullOrEmpty()) {
        headers[contentTypeHeader] = defaultMediaType
    }
    val acceptHeader = StringTable.get(20769)
    if (headers[acceptHeader].isNullOrEmpty()) {
        headers[acceptHeader] = defaultMediaType
    }

    // both headers are required
    if ((headers[contentTypeHeader] ?: fallbackValue) == fallbackValue) {
        throw IllegalStateException(StringTable.get(20792))
    }
    if ((headers[acceptHeader] ?: fallbackValue) == fallbackValue) {
        throw IllegalStateException(StringTable.get(20791))
    }

    // Only the text before the first parameterDelimiter is kept and lowercased, so trailing
    // parameters do not change which encoder buildRequestBody picks.
    val requestMime = (headers[contentTypeHeader] as String).substringBefore(parameterDelimiter).lowercase(Locale.getDefault())
    // GET, HEAD and OPTIONS send no body; DELETE, PATCH, POST and PUT encode requestConfig.body
    // first, which may throw before anything is sent.
    val request = when (requestConfig.method) {
        RequestMethod.GET -> Request.Builder().url(requestUrl)
        RequestMethod.DELETE -> Request.Builder().url(requestUrl).delete(buildRequestBody(this, requestConfig.body, requestMime))
        RequestMethod.HEAD -> Request.Builder().url(requestUrl).head()
        RequestMethod.OPTIONS -> Request.Builder().url(requestUrl).method(StringTable.get(20782), null)
        RequestMethod.PATCH -> Request.Builder().url(requestUrl).patch(buildRequestBody(this, requestConfig.body, requestMime))
        RequestMethod.POST -> Request.Builder().url(requestUrl).post(buildRequestBody(this, requestConfig.body, requestMime))
        RequestMethod.PUT -> Request.Builder().url(requestUrl).put(buildRequestBody(this, requestConfig.body, requestMime))
    }.apply {
        // addHeader appends rather than replaces, so each map entry becomes one header line.
        requestConfig.headers.forEach { header ->
            addHeader(header.key, header.value)
        }
    }.build()

    // execute the request
    val response = suspendCancellableCoroutine<Response> { continuation ->
        val call = ApiClient.client.newCall(request)
        // Cancelling the coroutine also cancels the OkHttp call, so an abandoned request stops.
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(ContinuationCallback(continuation))
    }
    // This is null when the response lacks the header, and a non-empty success body then reaches
    // the throwing branch below.
    val responseMime = response.header(contentTypeHeader)?.substringBefore(parameterDelimiter)?.lowercase(Locale.getDefault())

    // Branches are tried in order: redirects, wrapped like client errors, then informational,
    // success, client error, and anything left becomes a server error. Each branch reads the body
    // with string(), which OkHttp allows once per response.
    val apiResponse = when {
        response.isRedirect -> ClientErrorResponse<Unit?>(response.message, response.body?.string(),  response.code , response.headers.toMultimap())
        ResponseClassifier.isInformational(response) -> InformationalResponse<Unit?>(response.message, response.code,  response.headers.toMultimap())
        response.isSuccessful -> SuccessResponse<Unit?>(
            response.body?.let { responseBody ->
                val bodyContent = responseBody.string()
                // An empty body yields null whatever its media type.
                if (bodyContent.isEmpty()) {
                    null
                } else if (Unit::class.java == File::class.java) {
                    // a file result is written to a temporary file
                    val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // java.nio.file exists only from API 26, so older devices use Kotlin's
                        // createTempFile.
                        Files.createTempFile(StringTable.get(20784), null).toFile()
                    } else {
                        createTempFile(StringTable.get(20785), null)
                    }
                    // Deletion is requested only for process exit; the file stays while the
                    // process runs.
                    file.deleteOnExit()
                    val writer = BufferedWriter(FileWriter(file))
                    writer.write(bodyContent)
                    writer.close()
                    file as Unit
                } else {
                    when (responseMime) {
                        // Only a body whose media type equals defaultMediaType is parsed, with the
                        // shared Moshi instance.
                        defaultMediaType -> Serializer.moshi.adapter<Unit>().fromJson(bodyContent)
                        else -> throw UnsupportedOperationException(StringTable.get(20786))
                    }
                }
            },
            response.code, response.headers.toMultimap())
        ResponseClassifier.isClientError(response) -> ClientErrorResponse<Unit?>(response.message, response.body?.string(),  response.code , response.headers.toMultimap())
        else -> ServerErrorResponse<Unit?>(response.message, response.body?.string(),  response.code , response.headers.toMultimap())
    }
    when (apiResponse.responseType) {
        // The parsed value is dropped because the function returns Unit.
        ResponseType.Success -> return
        ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(20790))
        ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(20789))
        ResponseType.ClientError -> {
            val clientError  = (apiResponse as ClientErrorResponse<*>)
            // The message joins the prefix, the code, a space and the body or fallbackValue; code
            // 404 with body B gives the prefix followed by 404 B.
            throw ClientException("${StringTable.get(20788)}${clientError.code} ${clientError.body ?: fallbackValue}", clientError.code, apiResponse) }
        ResponseType.ServerError -> {
            val serverError  = (apiResponse as ServerErrorResponse<*>)
            throw ServerException("${StringTable.get(20787)}${serverError.code} ${serverError.body ?: fallbackValue}", serverError.code, apiResponse) }
    }
}

/**
 * Content that is a File is checked first, so it is streamed as-is under any media type. Form and
 * multipart types cast content to a Map, and any other content fails the cast.
 */
@Suppress("UNCHECKED_CAST")
private fun buildRequestBody(
    client: GROUPAny2PushApi,
    content: Any?,
    mime: kotlin.String
): RequestBody =
    when {
        content is File -> content.asRequestBody(mime.toMediaTypeOrNull())
        mime == StringTable.get(20777) -> {
            val form = FormBody.Builder()
            val values: Map<String, Any?> = content as Map<String, Any?>
            // valueToString is called for every entry, nulls included, so the form has one field
            // per map entry.
            values.forEach { (name, value) -> form.add(name, client.valueToString(value)) }
            form.build()
        }
        mime == StringTable.get(20778) -> {
            val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
            val multiPartContent = content as Map<String, Any?>

            multiPartContent.forEach { (name, value) ->
                when (value) {
                    is File -> {
                        // A file part's header carries the field name and the file's name, and its
                        // media type comes from client.fileContentType.
                        val partHeaders = Headers.headersOf(
                            StringTable.get(20780),
                            "${StringTable.get(20779)}$name${StringTable.get(20772)}${value.name}\""
                        )
                        val fileMime = client.fileContentType(value)
                        multipart.addPart(partHeaders, value.asRequestBody(fileMime.toMediaTypeOrNull()))
                    }
                    else -> {
                        val partHeaders = Headers.headersOf(
                            StringTable.get(20780),
                            "${StringTable.get(20779)}$name\""
                        )
                        val partValue = client.valueToString(value)
                        // Other parts are sent as the text from valueToString with no media type
                        // of their own.
                        multipart.addPart(partHeaders, partValue.toRequestBody(null))
                    }
                }
            }
            multipart.build()
        }
        // This is the same key stored as defaultMediaType, so the default content type selects
        // Moshi JSON encoding.
        mime == StringTable.get(20767) -> {
            val json = Serializer.moshi.adapter(Unit::class.java).toJson(content as Unit?)
            json.toRequestBody(mime.toMediaTypeOrNull())
        }
        // This type and any unlisted type throw, so the content type must be one of those handled
        // above.
        mime == StringTable.get(20776) -> throw UnsupportedOperationException(StringTable.get(20773))
        else -> throw UnsupportedOperationException(StringTable.get(20774))
    }
