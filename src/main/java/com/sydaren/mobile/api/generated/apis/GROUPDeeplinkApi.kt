/*
 * Turns requests about a user's deeplinks, factor data and device activation into OkHttp calls,
 * and turns the replies into model objects or exceptions. Each builder method returns a
 * RequestConfig with a method, a path made from a template, an empty query map, an empty header
 * map and an optional body. Each suspend method works through the same steps in order. It takes
 * one of those configs, lets an ApiClient hook update it, resolves the path against baseUrl and
 * fills default headers. It then encodes the body, sends the call, classifies the response by
 * status, and returns the parsed model or throws ClientException or ServerException.
 */
package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.models.LT3FactorDataRequest
import com.sydaren.mobile.api.generated.models.LTActivationDataRequest
import com.sydaren.mobile.impl.RequestConfig
import strings.StringTable
import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ClientException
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
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.impl.ResponseClassifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Headers.Companion.headersOf
import okhttp3.Response

/**
 * basePath goes to the ApiClient superclass. Each send method below parses the inherited baseUrl
 * on every call and throws IllegalStateException if OkHttp cannot read it as an http or https URL.
 */
class GROUPDeeplinkApi(basePath: kotlin.String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        /**
         * Computed once, on first access, from a JVM system property; getProperty returns the
         * second StringTable entry when the property is unset. Every instance created without an
         * explicit basePath shares this value.
         */
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty(StringTable.get(36280), StringTable.get(36281))
        }
    }

    /**
     * Builds the GET request for a deeplink of a user.
     * @param userId The id of the user.
     * @param deeplinkid The id of the deeplink.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getDeeplink(userId: kotlin.String, deeplinkid: kotlin.String) : RequestConfig<Unit> {
        // Both maps start empty and mutable. userUserIdDeeplinkDeeplinkidTransactionGet later
        // writes default header values into this header map and copies every entry onto the
        // request. The query map stays empty, so the request gets no query string.
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        // replace swaps every occurrence of each placeholder for the raw id, without encoding. The
        // send method later splits the path on '/', so an id such as "a/b" produces two path
        // segments. A GET carries no body, hence null.
        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = StringTable.get(15293).replace(StringTable.get(15294), "$userId").replace(StringTable.get(15295), "$deeplinkid"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = null
        )

        return localVariableConfig
    }

    /**
     * Builds the POST request carrying factor data.
     * @param userId The id of the user.
     * @param instanceId The id of the instance the factor data belongs to.
     * @param lt3FactorDataRequest The factor data sent as body.
     */
    @Suppress("UNUSED_PARAMETER")
    fun postFactorData(userId: kotlin.String, instanceId: kotlin.String, lt3FactorDataRequest: LT3FactorDataRequest?) : RequestConfig<LT3FactorDataRequest> {
        // Consumed by userUserIdDeviceInstanceId3factorPost. That method accepts only a non-null
        // LT3FactorDataRequest and passes it straight through as the body.
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        // The request object is stored as the body unchanged. It is serialized only later, in the
        // send method, according to the content type chosen there.
        val localVariableConfig = RequestConfig<LT3FactorDataRequest>(
            method = RequestMethod.POST,
            path = StringTable.get(15298).replace(StringTable.get(15299), "$userId").replace(StringTable.get(15300), "$instanceId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = lt3FactorDataRequest
        )

        return localVariableConfig
    }

    /**
     * Builds the POST request carrying activation data.
     * @param userId The id of the user.
     * @param instanceId The id of the instance the activation data belongs to.
     * @param ltActivationDataRequest The activation data sent as body.
     */
    @Suppress("UNUSED_PARAMETER")
    fun postActivationData(userId: kotlin.String, instanceId: kotlin.String, ltActivationDataRequest: LTActivationDataRequest?) : RequestConfig<LTActivationDataRequest> {
        // Consumed by userUserIdDeviceInstanceIdActivatePost, which passes its non-null
        // LTActivationDataRequest through as the body.
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        // Same shape as postFactorData's config: POST, path from a StringTable template with
        // userId and instanceId substituted raw, and the request object kept as the body for later
        // encoding.
        val localVariableConfig = RequestConfig<LTActivationDataRequest>(
            method = RequestMethod.POST,
            path = StringTable.get(15303).replace(StringTable.get(15304), "$userId").replace(StringTable.get(15305), "$instanceId"),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = ltActivationDataRequest
        )

        return localVariableConfig
    }

    /**
     * Builds the GET request for the deeplink of a flow.
     * @param userId The id of the user.
     * @param instanceId The id of the instance.
     * @param flow The flow of the deeplink.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getDeeplinkFlow(userId: kotlin.String, instanceId: kotlin.String, flow: kotlin.String) : RequestConfig<Unit> {
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        // Unlike the other builders, each of the three values passes through encodeURIComponent
        // before it is substituted into the StringTable template. userId, instanceId and flow
        // therefore do not reach the path as raw text.
        val localVariableConfig = RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = StringTable.get(15309).replace(StringTable.get(15310), encodeURIComponent("$userId")).replace(StringTable.get(15311), encodeURIComponent("$instanceId")).replace(StringTable.get(15312), encodeURIComponent("$flow")),
            query = localVariableQuery,
            headers = localVariableHeaders,
            body = null
        )

        return localVariableConfig
    }

    /**
     * @param userId User ID
     * @param deeplinkid Deeplink Code
     * @return [LTTransactionPayloadDataResponse]
     */
    @OptIn(ExperimentalStdlibApi::class)
    @Suppress("UNCHECKED_CAST")
    suspend fun userUserIdDeeplinkDeeplinkidTransactionGet(userId: kotlin.String, deeplinkid: kotlin.String): LTTransactionPayloadDataResponse {
        // These values are fetched once per call. They are reused for header lookups, for matching
        // the request and response media types, and as the fallback text in error messages.
        val MULTIPART_FORM_DATA = B.a(36415)
        val SEMICOLON = B.a(36401)
        val CONTENT_TYPE = B.a(36402)
        val EMPTY = B.a(36403)
        val APPLICATION_JSON = B.a(36404)
        val ACCEPT = B.a(36406)
        // Captured so the lambdas below call this instance's inherited parameterToString when
        // turning map values into text.
        val client = this

        // create the actual request config
        val requestConfig = getDeeplink(userId, deeplinkid)

        // build a URL and prepare the base request
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(B.a(36431))
        // Runs before the URL, the query and the headers are read. Whatever updateAuthParams
        // changes in the config is therefore reflected in the request built below.
        updateAuthParams(requestConfig)
        // trim('/') strips leading and trailing slashes, so addPathSegments adds no empty
        // segments. For example, "/user/42/deeplink/7/" is appended as four segments after the
        // base URL's own path.
        val urlBuilder = httpUrl
            .newBuilder()
            .addPathSegments(requestConfig.path.trim('/'))
        // A key may carry several values, and each becomes its own parameter: {"k": ["1", "2"]}
        // adds k=1&k=2 in list order.
        requestConfig.query.forEach {
            val name = it.key
            it.value.forEach {value ->
                urlBuilder.addQueryParameter(name, value) }
        }
        val url = urlBuilder.build()
        // A missing or empty CONTENT_TYPE or ACCEPT entry is set to APPLICATION_JSON in the
        // config's map. A caller-provided value is kept.
        if (requestConfig.headers[CONTENT_TYPE].isNullOrEmpty()) {
            requestConfig.headers[CONTENT_TYPE] = APPLICATION_JSON
        }
        if (requestConfig.headers[ACCEPT].isNullOrEmpty()) {
            requestConfig.headers[ACCEPT] = APPLICATION_JSON
        }
        val headers = requestConfig.headers
        // check throws IllegalStateException with the B.a message when a header is absent or
        // equals EMPTY. This runs after the defaults, so it only sees the final values.
        val contentTypeHeader = headers[CONTENT_TYPE]?: EMPTY
        check(contentTypeHeader != EMPTY) { B.a(36430) }
        val acceptHeader = headers[ACCEPT]?: EMPTY
        check(acceptHeader != EMPTY) { B.a(36429) }
        // Only the text before the first SEMICOLON is kept, lowercased with the default locale.
        // Parameters after it and letter case therefore do not affect which body branch matches
        // below.
        val contentType = (headers[CONTENT_TYPE] as String).substringBefore(SEMICOLON).lowercase(Locale.getDefault())
        // The branch follows the config's method. getDeeplink sets GET, which takes the URL-only
        // builder and encodes no body. DELETE, PATCH, PUT and POST each repeat the same
        // body-encoding chain before attaching the body.
        val request = when (requestConfig.method) {
            RequestMethod.DELETE -> {
                val mediaType = contentType.toMediaTypeOrNull()
                val content: Any? = requestConfig.body
                // Checked in order. A File is streamed with the header's media type. Otherwise the
                // lowered type picks multipart, form, JSON or one of two
                // UnsupportedOperationException cases. The multipart and form branches require a
                // Map<String, Any?> body, or the cast throws ClassCastException.
                val requestContent: RequestBody = when {
                    content is File -> content.asRequestBody(mediaType)
                    contentType == MULTIPART_FORM_DATA -> {
                        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
                        (content as Map<String, Any?>).forEach { (name, value) ->
                            if (value is File) {
                                // A File value gets a part whose header carries the field name and
                                // the file name, typed by guessContentType. Any other value is
                                // rendered with parameterToString and sent without a media type.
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
                    // Each map entry becomes one URL-encoded form field, with its value rendered
                    // through parameterToString.
                    contentType == B.a(36414) -> {
                        val builder = FormBody.Builder()
                        (content as Map<String, Any?>).forEach { (name, value) ->
                            builder.add(name, client.parameterToString(value))
                        }
                        builder.build()
                    }
                    // Serializes the body through a Moshi adapter for Unit, the body type of the
                    // config that getDeeplink returns, using the header's media type.
                    contentType == APPLICATION_JSON -> Serializer.moshi.adapter(Unit::class.java).toJson(content as Unit?)
                        .toRequestBody(mediaType)
                    contentType == B.a(36413) ->
                        throw UnsupportedOperationException(B.a(36410))
                    else -> throw UnsupportedOperationException(B.a(36411))
                }

                // The encoded content is attached as the DELETE body.
                Request.Builder().url(url).delete(requestContent)
            }
            // GET and HEAD send no body, so the content type picked above does not matter for
            // them.
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            // Same encoding chain as the DELETE branch; the result is attached with patch.
            RequestMethod.PATCH -> {
                val mediaType = contentType.toMediaTypeOrNull()
                val content: Any? = requestConfig.body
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
            // Same encoding chain again; the result is attached with put.
            RequestMethod.PUT -> {
                val mediaType = contentType.toMediaTypeOrNull()
                val content: Any? = requestConfig.body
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
            // Same encoding chain again; the result is attached with post.
            RequestMethod.POST -> {
                val mediaType = contentType.toMediaTypeOrNull()
                val content: Any? = requestConfig.body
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
            // OPTIONS sends the method name from B.a(36419) with a null body.
            RequestMethod.OPTIONS -> Request.Builder().url(url).method(B.a(36419), null)
        }.apply {
            // Copies every entry of the header map, including the defaults filled in above, onto
            // the builder before build. addHeader appends rather than replacing.
            headers.forEach { header -> addHeader(header.key, header.value) }
        }.build()

        // execute the request
        val response = suspendCancellableCoroutine { continuation ->
            val call = ApiClient.clientLazy.newCall(request)
            continuation.invokeOnCancellation {
                call.cancel()
            }
            call.enqueue(ContinuationCallback(continuation))
        }
        // The response media type is normalized the same way as the request one. It is null when
        // the header is absent, which then fails the JSON match below.
        val responseContentType = response.header(B.a(36402))?.substringBefore(SEMICOLON)?.lowercase(Locale.getDefault())
        // Order matters. isRedirect is tested first, so redirect codes such as 301 or 302 are
        // wrapped as ClientErrorResponse with their body text. Then come informational,
        // isSuccessful (2xx), client error, and finally ServerErrorResponse for everything else.
        val result: ApiResponse<LTTransactionPayloadDataResponse?> = when {
            response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            response.isInformational -> InformationalResponse(response.message, response.code, response.headers.toMultimap())
            response.isSuccessful -> {
                val body = response.body
                val data: LTTransactionPayloadDataResponse? = if (body != null) {
                    // string() reads and consumes the whole body, so the text is kept in
                    // bodyContent and not read again. An empty body or a missing body both give
                    // null data.
                    val bodyContent = body.string()
                    if (bodyContent.isNotEmpty()) {
                        // The File branch applies only when the model class is File itself.
                        // Otherwise the response type must equal APPLICATION_JSON, or
                        // UnsupportedOperationException is thrown.
                        when (LTTransactionPayloadDataResponse::class.java) {
                            File::class.java -> {
                                // java.nio.file.Files exists on Android only from API 26 (O), so
                                // older devices use kotlin.io.createTempFile. The file is marked
                                // deleteOnExit and the writer is closed before the file is
                                // returned.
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
                                // fromJson may itself return null, for example for a JSON null
                                // literal. That null then flows on as the data.
                                APPLICATION_JSON -> Serializer.moshi
                                    .adapter<LTTransactionPayloadDataResponse>()
                                    .fromJson(bodyContent)
                                else -> throw UnsupportedOperationException(B.a(36423))
                            }
                        }
                    } else null
                } else null
                // Wraps the parsed data together with the status code and a multimap of the
                // response headers.
                SuccessResponse(data, response.code, response.headers.toMultimap())
            }
            response.isClientError -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            else -> ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        }
        // Success returns the wrapped data. Null data, from an empty body, is rejected by the
        // final cast to the non-null type, which throws. Informational and redirection types throw
        // UnsupportedOperationException. Client and server errors throw with the status code, a
        // space and the body text or EMPTY, and carry the whole response wrapper.
        return when (result.responseType) {
            ResponseType.Success -> (result as SuccessResponse<LTTransactionPayloadDataResponse?>).data
            ResponseType.Informational -> throw UnsupportedOperationException(B.a(36427))
            ResponseType.Redirection -> throw UnsupportedOperationException(B.a(36426))
            ResponseType.ClientError -> {
                val localVarError = result as ClientErrorResponse<LTTransactionPayloadDataResponse?>
                throw ClientException( B.a(36425) + localVarError.statusCode + " " + (localVarError.body?: EMPTY), localVarError.statusCode, result)
            }
            ResponseType.ServerError -> {
                val localVarError = result as ServerErrorResponse<LTTransactionPayloadDataResponse?>
                throw ServerException( B.a(36424) + localVarError.statusCode + " " + (localVarError.body?: EMPTY), localVarError.statusCode, result)
            }
        } as LTTransactionPayloadDataResponse
    }

    // region PUBLIC API

    /**
     * Posts the 3-factor data for the given user and device instance.
     *
     * @return [LTActivationSuccesResponse]
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalStdlibApi::class)
    @Throws(IllegalStateException::class)
    suspend fun userUserIdDeviceInstanceId3factorPost(userId: String, instanceId: String, lt3FactorDataRequest: LT3FactorDataRequest) : LTActivationSuccesResponse = withContext(Dispatchers.IO) {
        // withContext(Dispatchers.IO) runs the whole body on the IO dispatcher, so the blocking
        // body read and temp-file writing happen there. Its last expression is the return value.
        // postFactorData supplies a POST config.
        val localVariableConfig = postFactorData(userId, instanceId, lt3FactorDataRequest)
        // The local baseUrl shadows the inherited property from here on. An unparsable value
        // throws before any network work is done.
        val baseUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(B.a(39363))
        // This method calls updateRequestConfig here rather than updateAuthParams. It runs before
        // the URL and the headers are read, so its changes to the config take effect.
        updateRequestConfig(localVariableConfig)

        val urlBuilder = baseUrl.newBuilder()
                .addPathSegments(localVariableConfig.path.trim('/'))
        // Expands each key's value list into repeated parameters, as in the deeplink method: {"k":
        // ["1", "2"]} adds k=1&k=2.
        localVariableConfig.query.iterator().forEach { (key, values) -> values.forEach { queryValue ->  urlBuilder.addQueryParameter(key, queryValue) } }

        val url = urlBuilder.build()
        // The defaults below are written into this map, and the same map is copied onto the
        // request later.
        var localVariableHeaders: MutableMap<String, String> = localVariableConfig.headers
        // The B.a(39334) and B.a(39338) entries both default to B.a(39336). B.a(39334) is the
        // entry later cut into contentType, and B.a(39336) is the value the JSON branch matches,
        // so by default the body is serialized as JSON.
        if (localVariableHeaders[B.a(39334)].isNullOrEmpty())
            localVariableHeaders[B.a(39334)] = B.a(39336)
        if (localVariableHeaders[B.a(39338)].isNullOrEmpty())
            localVariableHeaders[B.a(39338)] = B.a(39336)

        // B.a(39335) is both the fallback and the rejected value. An entry that is absent or equal
        // to it throws IllegalStateException.
        if ((localVariableHeaders[B.a(39334)] ?: B.a(39335)) == B.a(39335))
            throw IllegalStateException(B.a(39362))
        if ((localVariableHeaders[B.a(39338)] ?: B.a(39335)) == B.a(39335))
            throw IllegalStateException(B.a(39361))

        // Keeps the text before the first B.a(39333), lowercased with the default locale, for
        // matching the body branches below.
        val contentType = (localVariableHeaders[B.a(39334)] as String).substringBefore(B.a(39333)).lowercase(Locale.getDefault())

        // postFactorData sets POST, so the POST branch encodes the body. With the default header
        // this is the B.a(39336) case, which serializes the LT3FactorDataRequest through its Moshi
        // adapter.
        val request = when (localVariableConfig.method) {
            // Checked in order: File, then B.a(39347) multipart, B.a(39346) form, B.a(39336) JSON,
            // and B.a(39345) or anything else throwing UnsupportedOperationException. Setting the
            // header to a map type with a non-Map body throws ClassCastException.
            RequestMethod.DELETE -> Request.Builder().url(url).delete((localVariableConfig.body as Any?).let {
            when {
            it is File -> it.asRequestBody(contentType.toMediaTypeOrNull())
                contentType == B.a(39347) -> MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .apply {
                            (it as Map<String, Any?>).forEach { (key, value) ->
                                if (value is File) {
                                    // File parts carry the key and the file name in their header
                                    // and are typed by guessContentType.
                                    val partHeaders = headersOf(B.a(39349), B.a(39348) + key + B.a(39341) + value.name + "\"")
                                    addPart(partHeaders, value.asRequestBody(guessContentType(value).toMediaTypeOrNull()))
                                } else {
                                    val partHeaders = headersOf(B.a(39349), B.a(39348) + key + "\"")
                                    // Non-file values go out as text from parameterToString, with
                                    // no media type.
                                    addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                }
                            }
                        }.build()
                // Form encoding adds one field per map entry, with its value rendered through
                // parameterToString.
                contentType == B.a(39346) -> FormBody.Builder().apply {
                    (it as Map<String, Any?>).forEach { (key, value) ->
                        add(key, parameterToString(value))
                    }
                }.build()
                // The JSON body uses contentType as its media type, so any parameters cut off at
                // B.a(39333) are not sent with it.
                contentType == B.a(39336) -> Serializer.moshi.adapter(LT3FactorDataRequest::class.java).toJson(it as LT3FactorDataRequest?).toRequestBody(contentType.toMediaTypeOrNull())
                contentType == B.a(39345) -> throw UnsupportedOperationException(B.a(39342))
            else -> throw UnsupportedOperationException(B.a(39343))
            }
            })
            // GET and HEAD attach no body.
            RequestMethod.GET -> Request.Builder().url(url)
            RequestMethod.HEAD -> Request.Builder().url(url).head()
            // Same encoding chain as DELETE, attached with patch.
            RequestMethod.PATCH -> Request.Builder().url(url).patch((localVariableConfig.body as Any?).let {
            when {
            it is File -> it.asRequestBody(contentType.toMediaTypeOrNull())
                contentType == B.a(39347) -> MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .apply {
                            (it as Map<String, Any?>).forEach { (key, value) ->
                                if (value is File) {
                                    val partHeaders = headersOf(B.a(39349), B.a(39348) + key + B.a(39341) + value.name + "\"")
                                    addPart(partHeaders, value.asRequestBody(guessContentType(value).toMediaTypeOrNull()))
                                } else {
                                    val partHeaders = headersOf(B.a(39349), B.a(39348) + key + "\"")
                                    addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                }
                            }
                        }.build()
                contentType == B.a(39346) -> FormBody.Builder().apply {
                    (it as Map<String, Any?>).forEach { (key, value) ->
                        add(key, parameterToString(value))
                    }
                }.build()
                contentType == B.a(39336) -> Serializer.moshi.adapter(LT3FactorDataRequest::class.java).toJson(it as LT3FactorDataRequest?).toRequestBody(contentType.toMediaTypeOrNull())
                contentType == B.a(39345) -> throw UnsupportedOperationException(B.a(39342))
            else -> throw UnsupportedOperationException(B.a(39343))
            }
            })
            // Same encoding chain as DELETE, attached with put.
            RequestMethod.PUT -> Request.Builder().url(url).put((localVariableConfig.body as Any?).let {
            when {
            it is File -> it.asRequestBody(contentType.toMediaTypeOrNull())
                contentType == B.a(39347) -> MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .apply {
                            (it as Map<String, Any?>).forEach { (key, value) ->
                                if (value is File) {
                                    val partHeaders = headersOf(B.a(39349), B.a(39348) + key + B.a(39341) + value.name + "\"")
                                    addPart(partHeaders, value.asRequestBody(guessContentType(value).toMediaTypeOrNull()))
                                } else {
                                    val partHeaders = headersOf(B.a(39349), B.a(39348) + key + "\"")
                                    addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                }
                            }
                        }.build()
                contentType == B.a(39346) -> FormBody.Builder().apply {
                    (it as Map<String, Any?>).forEach { (key, value) ->
                        add(key, parameterToString(value))
                    }
                }.build()
                contentType == B.a(39336) -> Serializer.moshi.adapter(LT3FactorDataRequest::class.java).toJson(it as LT3FactorDataRequest?).toRequestBody(contentType.toMediaTypeOrNull())
                contentType == B.a(39345) -> throw UnsupportedOperationException(B.a(39342))
            else -> throw UnsupportedOperationException(B.a(39343))
            }
            })
            // Same encoding chain as DELETE, attached with post. This is the branch
            // postFactorData's config selects.
            RequestMethod.POST -> Request.Builder().url(url).post((localVariableConfig.body as Any?).let {
            when {
            it is File -> it.asRequestBody(contentType.toMediaTypeOrNull())
                contentType == B.a(39347) -> MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .apply {
                            (it as Map<String, Any?>).forEach { (key, value) ->
                                if (value is File) {
                                    val partHeaders = headersOf(B.a(39349), B.a(39348) + key + B.a(39341) + value.name + "\"")
                                    addPart(partHeaders, value.asRequestBody(guessContentType(value).toMediaTypeOrNull()))
                                } else {
                                    val partHeaders = headersOf(B.a(39349), B.a(39348) + key + "\"")
                                    addPart(partHeaders, parameterToString(value).toRequestBody(null))
                                }
                            }
                        }.build()
                contentType == B.a(39346) -> FormBody.Builder().apply {
                    (it as Map<String, Any?>).forEach { (key, value) ->
                        add(key, parameterToString(value))
                    }
                }.build()
                contentType == B.a(39336) -> Serializer.moshi.adapter(LT3FactorDataRequest::class.java).toJson(it as LT3FactorDataRequest?).toRequestBody(contentType.toMediaTypeOrNull())
                contentType == B.a(39345) -> throw UnsupportedOperationException(B.a(39342))
            else -> throw UnsupportedOperationException(B.a(39343))
            }
            })
            // OPTIONS uses the method name from B.a(39351) with no body.
            RequestMethod.OPTIONS -> Request.Builder().url(url).method(B.a(39351), null)
        }.apply {
            // Every header entry, defaults included, is appended to the builder before build.
            localVariableHeaders.forEach { (key, value) -> addHeader(key, value) }
        }.build()

        // Runs the call asynchronously and cancels it when the coroutine is cancelled
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val call = ApiClient.client.newCall(request)
            // ApiClient.client is used here, whereas the deeplink method uses
            // ApiClient.clientLazy.
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }

        // Normalized like contentType. It stays null when the response lacks the header, which
        // makes a non-empty success body throw below.
        val responseContentType = response.header(B.a(39334))?.substringBefore(B.a(39333))?.lowercase(Locale.getDefault())

        // Same classification order as the deeplink method, but informational and client-error
        // status are tested through ResponseClassifier instead of the Response extension
        // properties.
        val localVarResponse: ApiResponse<LTActivationSuccesResponse?> = when {
            response.isRedirect -> ClientErrorResponse(
                    response.message,
                    response.body?.string(),
                    response.code,
                    response.headers.toMultimap()
            )
            ResponseClassifier.isInformational(response) -> InformationalResponse(
                    response.message,
                    response.code,
                    response.headers.toMultimap()
            )
            // A null body and an empty body both give null data. A non-empty body is parsed as
            // JSON only when responseContentType equals B.a(39336); any other type throws
            // UnsupportedOperationException.
            response.isSuccessful -> SuccessResponse(
                    response.body?.let { body ->
                        val bodyContent = body.string()
                        if (bodyContent.isEmpty()) {
                            null
                        } else if (LTActivationSuccesResponse::class.java == File::class.java) {
                            // Files.createTempFile needs API 26 (O); older devices use
                            // kotlin.io.createTempFile. The file is deleted on JVM exit, and the
                            // writer is closed before it is returned.
                            val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Files.createTempFile(B.a(39353), null).toFile()
                            } else {
                                kotlin.io.createTempFile(B.a(39354), null)
                            }
                            file.deleteOnExit()
                            val writer = BufferedWriter(FileWriter(file))
                            writer.write(bodyContent)
                            writer.close()
                            file as LTActivationSuccesResponse
                        } else if (responseContentType == B.a(39336)) {
                            Serializer.moshi.adapter<LTActivationSuccesResponse>().fromJson(bodyContent)
                        } else {
                            throw UnsupportedOperationException(B.a(39355))
                        }
                    },
                    response.code,
                    response.headers.toMultimap()
            )
            ResponseClassifier.isClientError(response) -> ClientErrorResponse(
                    response.message,
                    response.body?.string(),
                    response.code,
                    response.headers.toMultimap()
            )
            else -> ServerErrorResponse(
                    response.message,
                    response.body?.string(),
                    response.code,
                    response.headers.toMultimap()
            )
        }

        // The value of this when is the result of the withContext block. A success with null data
        // fails the cast to the non-null type and throws. Error types throw with the status code
        // and the body text or B.a(39335).
        when (localVarResponse.responseType) {
            ResponseType.Success -> (localVarResponse as SuccessResponse<*>).data as LTActivationSuccesResponse
            ResponseType.Informational -> throw UnsupportedOperationException(B.a(39359))
            ResponseType.Redirection -> throw UnsupportedOperationException(B.a(39358))
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientErrorResponse<*>
                throw ClientException("${B.a(39357)}${localVarError.statusCode} ${localVarError.body ?: B.a(39335)}", localVarError.statusCode, localVarResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerErrorResponse<*>
                throw ServerException("${B.a(39356)}${localVarError.statusCode} ${localVarError.body ?: B.a(39335)}", localVarError.statusCode, localVarResponse)
            }
        }
    }

    // endregion PUBLIC API

    /**
     * Activates the device [instanceId] of the user [userId].
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun userUserIdDeviceInstanceIdActivatePost(userId: String, instanceId: String, ltActivationDataRequest: LTActivationDataRequest) : LTActivationSuccesResponse = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher like the factor-data call. postActivationData supplies a POST
        // config with the activation request as its body.
        val localVariableConfig = postActivationData(userId, instanceId, ltActivationDataRequest)

        // Texts in this method come from the fully qualified l.StringTable, not from the imported
        // strings.StringTable that the builders use.
        val localVariableHttpUrl = baseUrl.toHttpUrlOrNull()
            ?: throw IllegalStateException(l.StringTable.get(38157))

        // updateAuthParams runs before the URL and headers are read, so its edits to the config
        // are included.
        updateAuthParams(localVariableConfig)

        // trimStart('/') removes only leading slashes. A trailing slash in the path is kept and
        // passed on to addPathSegments.
        val localVariableUrlBuilder = localVariableHttpUrl.newBuilder().addPathSegments(localVariableConfig.path.trimStart('/'))

        // Each value of a key becomes a separate query parameter, in list order.
        localVariableConfig.query.forEach {  entry ->
            entry.value.forEach { value -> localVariableUrlBuilder.addQueryParameter(entry.key, value) }
        }
        val localVariableUrl = localVariableUrlBuilder.build()

        // Fall back to the default media type when a header is missing or empty
        if (localVariableConfig.headers[l.StringTable.get(38128)].isNullOrEmpty()) {
            localVariableConfig.headers[l.StringTable.get(38128)] = l.StringTable.get(38130)
        }
        if (localVariableConfig.headers[l.StringTable.get(38132)].isNullOrEmpty()) {
            localVariableConfig.headers[l.StringTable.get(38132)] = l.StringTable.get(38130)
        }
        // Defaults have already been written, so the guards below only see final values.
        val localVariableHeaders = localVariableConfig.headers

        // l.StringTable.get(38129) is both the fallback and the rejected value. An absent or equal
        // entry throws IllegalStateException.
        if ((localVariableHeaders[l.StringTable.get(38128)] ?: l.StringTable.get(38129)) == l.StringTable.get(38129)) {
            throw IllegalStateException(l.StringTable.get(38156))
        }
        if ((localVariableHeaders[l.StringTable.get(38132)] ?: l.StringTable.get(38129)) == l.StringTable.get(38129)) {
            throw IllegalStateException(l.StringTable.get(38155))
        }

        // The lowered text before l.StringTable.get(38127) picks the body encoding in requestBody.
        val headerValue = (localVariableHeaders[l.StringTable.get(38128)] as String).substringBefore(l.StringTable.get(38127)).lowercase(Locale.getDefault())

        // Local helper shared by the four body-carrying methods. Its order is File, then the 38141
        // multipart case, the 38140 form case, the 38130 JSON case, and 38139 or anything else
        // throwing. Entry 38130 is also the header default, so JSON is used unless the header says
        // otherwise.
        fun requestBody(content: Any?, mediaType: String): RequestBody = when {
            content is File -> content.asRequestBody(mediaType.toMediaTypeOrNull())
            mediaType == l.StringTable.get(38141) -> {
                val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
                (content as Map<String, Any?>).forEach { (key, value) ->
                    if (value is File) {
                        // File parts carry the key and the file name. This method types them with
                        // guessContentTypeFromFile rather than guessContentType.
                        val partHeaders = headersOf(l.StringTable.get(38143), l.StringTable.get(38142) + key + l.StringTable.get(38135) + value.name + "\"")
                        val fileMediaType = guessContentTypeFromFile(value).toMediaTypeOrNull()
                        multipartBuilder.addPart(partHeaders, value.asRequestBody(fileMediaType))
                    } else {
                        // Non-file entries become untyped text parts holding
                        // parameterToString(value).
                        multipartBuilder.addPart(headersOf(l.StringTable.get(38143), l.StringTable.get(38142) + key + "\""),
                            parameterToString(value).toRequestBody(null))
                    }
                }
                multipartBuilder.build()
            }
            mediaType == l.StringTable.get(38140) -> {
                val formBuilder = FormBody.Builder()
                (content as Map<String, Any?>).forEach { (key, value) ->
                    formBuilder.add(key, parameterToString(value))
                }
                formBuilder.build()
            }
            // Serializes the body with the LTActivationDataRequest adapter. A body of any other
            // class fails the cast.
            mediaType == l.StringTable.get(38130) -> Serializer.moshi.adapter(LTActivationDataRequest::class.java)
                .toJson(content as LTActivationDataRequest?).toRequestBody(mediaType.toMediaTypeOrNull())
            mediaType == l.StringTable.get(38139) -> throw UnsupportedOperationException(l.StringTable.get(38136))
            else -> throw UnsupportedOperationException(l.StringTable.get(38137))
        }

        // postActivationData sets POST, so requestBody runs once, for the post branch. GET, HEAD
        // and OPTIONS build without a body.
        val localVariableRequest : Request.Builder = when (localVariableConfig.method) {
            RequestMethod.DELETE -> Request.Builder().url(localVariableUrl).delete(requestBody(localVariableConfig.body, headerValue))
            RequestMethod.GET -> Request.Builder().url(localVariableUrl)
            RequestMethod.HEAD -> Request.Builder().url(localVariableUrl).head()
            RequestMethod.PATCH -> Request.Builder().url(localVariableUrl).patch(requestBody(localVariableConfig.body, headerValue))
            RequestMethod.PUT -> Request.Builder().url(localVariableUrl).put(requestBody(localVariableConfig.body, headerValue))
            RequestMethod.POST -> Request.Builder().url(localVariableUrl).post(requestBody(localVariableConfig.body, headerValue))
            RequestMethod.OPTIONS -> Request.Builder().url(localVariableUrl).method(l.StringTable.get(38145), null)
        }

        // Headers are added after the method is chosen and before build; addHeader appends each
        // entry.
        localVariableHeaders.forEach { header ->
            localVariableRequest.addHeader(header.key, header.value)
        }
        val request = localVariableRequest.build()

        val response: Response = suspendCancellableCoroutine { continuation ->
            val call = ApiClient.client.newCall(request)
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }

        // The response media type is normalized like headerValue. It is null when the header is
        // missing.
        val responseHeaderValue = response.header(l.StringTable.get(38128))
            ?.substringBefore(l.StringTable.get(38127))
            ?.lowercase(Locale.getDefault())

        // Redirects first, then informational, success, client error, and server error for the
        // rest. Only the success branch parses the body.
        val localVarResponse: ApiResponse<LTActivationSuccesResponse?> = when {
            response.isRedirect -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            ResponseClassifier.isInformational(response) -> InformationalResponse(response.message, response.code, response.headers.toMultimap())
            response.isSuccessful -> {
                val responseBody = response.body
                // A missing or empty body gives null data. Otherwise the body becomes a temp file
                // when the model class is File, or JSON when the response type equals entry 38130,
                // and UnsupportedOperationException is thrown for anything else.
                val data: LTActivationSuccesResponse? = if (responseBody != null) {
                    val bodyContent = responseBody.string()
                    if (bodyContent.isEmpty()) {
                        null
                    } else if (LTActivationSuccesResponse::class.java as Class<*> == File::class.java) {
                        // java.nio.file.Files needs API 26 (O); older devices fall back to
                        // kotlin.io.createTempFile. The file is deleteOnExit and the writer is
                        // closed before returning.
                        val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Files.createTempFile(l.StringTable.get(38147), null).toFile()
                        } else {
                            kotlin.io.createTempFile(l.StringTable.get(38148), null)
                        }
                        file.deleteOnExit()
                        val writer = BufferedWriter(FileWriter(file))
                        writer.write(bodyContent)
                        writer.close()
                        file as LTActivationSuccesResponse
                    } else if (responseHeaderValue == l.StringTable.get(38130)) {
                        Serializer.moshi.adapter<LTActivationSuccesResponse>().fromJson(bodyContent)
                    } else {
                        throw UnsupportedOperationException(l.StringTable.get(38149))
                    }
                } else {
                    null
                }
                SuccessResponse(data, response.code, response.headers.toMultimap())
            }
            ResponseClassifier.isClientError(response) -> ClientErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
            else -> ServerErrorResponse(response.message, response.body?.string(), response.code, response.headers.toMultimap())
        }

        // The result of this when is the method's return value. Null data fails the non-null cast
        // and throws. The error exceptions here build their text from the response's message field
        // rather than its body, unlike the other two send methods.
        when (localVarResponse.responseType) {
            ResponseType.Success -> (localVarResponse as SuccessResponse<*>).data as LTActivationSuccesResponse
            ResponseType.Informational -> throw UnsupportedOperationException(l.StringTable.get(38153))
            ResponseType.Redirection -> throw UnsupportedOperationException(l.StringTable.get(38152))
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientErrorResponse<*>
                throw ClientException("${l.StringTable.get(38151)}${localVarError.statusCode} ${localVarError.message ?: l.StringTable.get(38129)}",
                    localVarError.statusCode, localVarResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerErrorResponse<*>
                throw ServerException("${l.StringTable.get(38150)}${localVarError.statusCode} ${localVarError.message ?: l.StringTable.get(38129)}",
                    localVarError.statusCode, localVarResponse)
            }
        }
    }

}
