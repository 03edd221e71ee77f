/*
 * Builds request descriptions (method, path with ids substituted, query map, header map and body)
 * for a group of two-factor endpoints, and runs one of them, the instance OTP validation, over
 * OkHttp. Each builder method only returns a RequestConfig and does no I/O.
 * userUserIdDeviceInstanceIdValidateSmsPost takes the config from validateInstanceOtp, resolves it
 * against baseUrl and fills in missing headers. It then encodes the body by media type, enqueues
 * the call, suspends until it completes, and turns the HTTP result into a return value or an
 * exception. Shared state comes from ApiClient (baseUrl, clientLazy, applyDefaultHeaders) and from
 * the lazily read defaultBasePath, which every instance built with the default argument shares.
 */
package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.models.LTAuthOTPValidateRequest
import com.sydaren.mobile.api.generated.models.LTAuthenticationRequest
import com.sydaren.mobile.api.generated.models.LTEnumDeviceType
import com.sydaren.mobile.api.generated.models.LTValidateSessionKeyRequest
import com.sydaren.mobile.impl.RequestConfig
import l.B
import android.os.Build
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.sydaren.mobile.impl.ApiResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import com.sydaren.mobile.impl.isClientError
import com.sydaren.mobile.impl.isInformational
import strings.StringTable
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.nio.file.Files
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Passes basePath to ApiClient; when no argument is given, defaultBasePath is resolved the first
 * time an instance uses the default.
 */
class GROUPAuth2FactorApi(basePath: kotlin.String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        // Read from the system properties, with a fallback value
        val defaultBasePath: String by lazy {
            // getProperty with a second argument returns that fallback when the key is absent;
            // because the value is lazy, it is read once per process and later changes to the
            // system property are not seen.
            System.getProperties().getProperty(B.a(33441), B.a(33442))
        }
    }

    /**
     * Returns a POST config whose body is the given request object itself, with new empty query
     * and header maps, so a null argument yields a null body and each call gets maps of its own.
     */
    @Suppress("UNCHECKED_CAST")
    fun validateSessionKey(ltValidateSessionKeyRequest: LTValidateSessionKeyRequest?) : RequestConfig<LTValidateSessionKeyRequest> {
        val localVariableBody = ltValidateSessionKeyRequest
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()

        return RequestConfig(
            method = RequestMethod.POST,
            path = B.a(37888),
            headers = localVariableHeaders,
            query = localVariableQuery,
            body = localVariableBody
        )
    }

    /**
     * Same shape as validateSessionKey but with a different path; the request object becomes the
     * body unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    fun authenticate(ltAuthenticationRequest: LTAuthenticationRequest?) : RequestConfig<LTAuthenticationRequest> {
        val localVariableBody = ltAuthenticationRequest
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()

        return RequestConfig(
            method = RequestMethod.POST,
            path = B.a(37889),
            headers = localVariableHeaders,
            query = localVariableQuery,
            body = localVariableBody
        )
    }

    /**
     * GET with no body; the three arguments go into the query as one-element lists of their
     * toString forms, e.g. needBase64Image = true becomes the list ["true"], and deviceType uses
     * its enum toString.
     */
    @Suppress("UNCHECKED_CAST")
    fun getUserImage(userId: kotlin.String, deviceType: LTEnumDeviceType, needBase64Image: kotlin.Boolean, any2PushCompatible: kotlin.Boolean) : RequestConfig<Unit> {
        val localVariableBody = null
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf<kotlin.String, List<kotlin.String>>()
                .apply {
                    put(B.a(37891), listOf(deviceType.toString()))
                    put(B.a(37892), listOf(needBase64Image.toString()))
                    put(B.a(37893), listOf(any2PushCompatible.toString()))
                }
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()

        // replace swaps every occurrence of the placeholder for userId as given; encoding happens
        // later, when the executing code adds the path to the URL builder.
        return RequestConfig(
            method = RequestMethod.GET,
            path = B.a(37894).replace(B.a(37895), userId.toString()),
            headers = localVariableHeaders,
            query = localVariableQuery,
            body = localVariableBody
        )
    }

    /**
     * POST whose path carries userId and whose body is the OTP request; no instance id is
     * involved, unlike validateInstanceOtp.
     */
    @Suppress("UNCHECKED_CAST")
    fun validateAuthOtp(userId: kotlin.String, ltAuthOTPValidateRequest: LTAuthOTPValidateRequest?) : RequestConfig<LTAuthOTPValidateRequest> {
        val localVariableBody = ltAuthOTPValidateRequest
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()

        return RequestConfig(
            method = RequestMethod.POST,
            path = B.a(37897).replace(B.a(37898), userId.toString()),
            headers = localVariableHeaders,
            query = localVariableQuery,
            body = localVariableBody
        )
    }

    /**
     * Three chained replace calls substitute userId, then instanceId, then flow, so a value that
     * itself contains a later placeholder text would also be rewritten by the next call.
     */
    @Suppress("UNCHECKED_CAST")
    fun getInstanceFlow(userId: kotlin.String, instanceId: kotlin.String, flow: kotlin.String) : RequestConfig<Unit> {
        val localVariableBody = null
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()

        return RequestConfig(
            method = RequestMethod.GET,
            path = B.a(37902).replace(B.a(37903), userId.toString()).replace(B.a(37904), instanceId.toString()).replace(B.a(37905), flow.toString()),
            headers = localVariableHeaders,
            query = localVariableQuery,
            body = localVariableBody
        )
    }

    /**
     * Supplies the config executed by userUserIdDeviceInstanceIdValidateSmsPost: POST, userId and
     * instanceId placed in the path, empty query and headers, and the OTP request as body.
     */
    @Suppress("UNCHECKED_CAST")
    fun validateInstanceOtp(userId: kotlin.String, instanceId: kotlin.String, ltAuthOTPValidateRequest: LTAuthOTPValidateRequest?) : RequestConfig<LTAuthOTPValidateRequest> {
        val localVariableBody = ltAuthOTPValidateRequest
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()

        return RequestConfig(
            method = RequestMethod.POST,
            path = B.a(37908).replace(B.a(37909), userId.toString()).replace(B.a(37910), instanceId.toString()),
            headers = localVariableHeaders,
            query = localVariableQuery,
            body = localVariableBody
        )
    }

  /**
   * Validate the code entered by the user when activating the instance, for SMS validation
   * @param userId Id of the user
   * @param instanceId Id of the device instance
   * @param ltAuthOTPValidateRequest the validation request
   * @return LTActivationFirstPayloadResponse
   */
  @Throws(
      IllegalStateException::class,
      IOException::class,
      ClientException::class,
      ServerException::class)
  /**
   * Runs in order: build the config, build the URL, fill in and check headers, encode the body,
   * send, classify the response, then return the parsed payload or throw; every failure surfaces
   * as an exception, never as a null result.
   */
  suspend fun userUserIdDeviceInstanceIdValidateSmsPost(userId: kotlin.String, instanceId: kotlin.String, ltAuthOTPValidateRequest: LTAuthOTPValidateRequest) : LTActivationFirstPayloadResponse {
    // Everything, including body encoding and reading the response text, runs on Dispatchers.IO,
    // so callers on the main thread are not blocked.
    return withContext(Dispatchers.IO) {
    // These four values are fetched once and later compared by equality: the header lookups, the
    // sentinel checks and the JSON branches all depend on them.
    val mediaTypeDelimiter = StringTable.get(37396)
    val contentType_userUserIdDeviceInstanceIdValidateSmsPost = StringTable.get(37397)
    val emptyString_userUserIdDeviceInstanceIdValidateSmsPost = StringTable.get(37398)
    val jsonMediaType = StringTable.get(37399)
      val localVariableConfig = validateInstanceOtp(userId, instanceId, ltAuthOTPValidateRequest)

      // Typed as Any? so the when branches below can test for File and Map; from
      // validateInstanceOtp it always holds the LTAuthOTPValidateRequest argument.
      val localVariableBody: Any? = localVariableConfig.body
      val localVariableQuery = localVariableConfig.query
      var localVariableHeaders: MutableMap<kotlin.String,kotlin.String> = localVariableConfig.headers

      // toHttpUrlOrNull yields null for a baseUrl that is not a valid http or https URL, which
      // becomes an IllegalStateException before anything is sent.
      val apiUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(37426))
      // Called before the missing-header checks, so anything it puts into the config's header map
      // is seen by them.
      applyDefaultHeaders(localVariableConfig)
      val localVariableUrlBuilder = apiUrl.newBuilder()
          .addPathSegments(localVariableConfig.path.trimStart('/'))

      // A key with several values becomes repeated parameters, e.g. k -> [x, y] gives k=x&k=y;
      // validateInstanceOtp supplies no query entries, so nothing is added here.
      localVariableQuery
          .forEach { query ->
              query.value.forEach { queryValue ->
                  localVariableUrlBuilder.addQueryParameter(query.key, queryValue)
              }
          }

      val localVariableUrl = localVariableUrlBuilder.build()

      // The content type is filled in only when missing or empty, so a value already present in
      // the map is kept.
      if (localVariableHeaders[contentType_userUserIdDeviceInstanceIdValidateSmsPost].isNullOrEmpty()) {
          localVariableHeaders[contentType_userUserIdDeviceInstanceIdValidateSmsPost] = jsonMediaType
      }
      val acceptHeader = StringTable.get(37401)
      if (localVariableHeaders[acceptHeader].isNullOrEmpty()) {
          localVariableHeaders[acceptHeader] = jsonMediaType
      }

      // Falling back to the sentinel and then comparing against it makes a missing header and a
      // sentinel-valued one fail alike, with separate messages for content type and accept.
      val header_contentType: kotlin.String = localVariableHeaders[contentType_userUserIdDeviceInstanceIdValidateSmsPost] ?: emptyString_userUserIdDeviceInstanceIdValidateSmsPost
      if (header_contentType == emptyString_userUserIdDeviceInstanceIdValidateSmsPost) {
          throw IllegalStateException(StringTable.get(37425))
      }
      val header_accept: kotlin.String = localVariableHeaders[acceptHeader] ?: emptyString_userUserIdDeviceInstanceIdValidateSmsPost
      if (header_accept == emptyString_userUserIdDeviceInstanceIdValidateSmsPost) {
          throw IllegalStateException(StringTable.get(37424))
      }

      // Keeps only the content type text before mediaTypeDelimiter, lowercased with the default
      // locale; this string alone picks the body encoding below.
      val mediaType = (localVariableHeaders[contentType_userUserIdDeviceInstanceIdValidateSmsPost] as String)
      .substringBefore(mediaTypeDelimiter)
      .lowercase(Locale.getDefault())

    // The method comes from the config; validateInstanceOtp always sets POST, so only the POST
    // branch runs from this function.
    val requestBuilder = when (localVariableConfig.method) {
      // Within each body branch the first match wins: a File body is sent raw; otherwise the media
      // type picks multipart, form, JSON or an exception.
      RequestMethod.DELETE -> Request.Builder().url(localVariableUrl).delete(localVariableBody.run {
             when {
                 this is File -> asRequestBody(mediaType.toMediaTypeOrNull())
                 mediaType == StringTable.get(37410) -> {
                     // Multipart: each map entry becomes one part; File values get a file name in
                     // the part header and a content type from guessContentType, other values
                     // become text via parameterToString with no media type.
                     MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                         (localVariableBody as Map<String, Any>).entries.forEach { entry ->
                             val value = entry.value
                             if (value is File) {
                             val partHeaders = Headers.headersOf(StringTable.get(37412), StringTable.get(37411) + entry.key + StringTable.get(37404) + value.name + "\"")
                             addPart(partHeaders, value.asRequestBody(guessContentType(value).toMediaTypeOrNull()))
                             } else {
                             val partHeaders = Headers.headersOf(StringTable.get(37412), StringTable.get(37411) + entry.key + "\"")
                                 addPart(partHeaders, parameterToString(value).toRequestBody(null))
                             }
                         }
                     }.build()
                 }
                 // Form encoding: casts the body to a String map and adds each entry as a field
                 // after parameterToString.
                 mediaType == StringTable.get(37409) -> {
                     FormBody.Builder().apply {
                         (localVariableBody as Map<String, String>).forEach { entry ->
                         add(entry.key, parameterToString(entry.value))
                         }
                     }.build()
                 }
                 // JSON: Moshi serializes the body with the LTAuthOTPValidateRequest adapter,
                 // tagged with the trimmed media type; with default headers this is the branch
                 // reached.
                 mediaType == jsonMediaType -> Serializer.moshi.adapter(LTAuthOTPValidateRequest::class.java).toJson(localVariableBody as LTAuthOTPValidateRequest?).toRequestBody(mediaType.toMediaTypeOrNull())
                 // This media type and any unmatched one throw UnsupportedOperationException
                 // before any network call is made.
                 mediaType == StringTable.get(37408) -> throw UnsupportedOperationException(StringTable.get(37405))
                 else -> throw UnsupportedOperationException(StringTable.get(37406))
             }
      })
      // GET and HEAD attach no body, so localVariableBody is ignored for them.
      RequestMethod.GET -> Request.Builder().url(localVariableUrl)
      RequestMethod.HEAD -> Request.Builder().url(localVariableUrl).head()
      // PATCH encodes the body by the same rules as DELETE.
      RequestMethod.PATCH -> Request.Builder().url(localVariableUrl).patch(localVariableBody.run {
             when  {
                 this is File -> asRequestBody(mediaType.toMediaTypeOrNull())
                 mediaType == StringTable.get(37410) -> {
                     MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                         (localVariableBody as Map<String, Any>).entries.forEach { entry ->
                         val value = entry.value
                             if (value is File) {
                             val partHeaders = Headers.headersOf(StringTable.get(37412), StringTable.get(37411) + entry.key + StringTable.get(37404) + value.name + "\"")
                             addPart(partHeaders, value.asRequestBody(guessContentType(value).toMediaTypeOrNull()))
                             } else {
                             val partHeaders = Headers.headersOf(StringTable.get(37412), StringTable.get(37411) + entry.key + "\"")
                                 addPart(partHeaders, parameterToString(value).toRequestBody(null))
                             }
                         }
                     }.build()
                 }
                 mediaType == StringTable.get(37409) -> {
                     FormBody.Builder().apply {
                         (localVariableBody as Map<String, String>).forEach { entry ->
                         add(entry.key, parameterToString(entry.value))
                         }
                     }.build()
                 }
                 mediaType == jsonMediaType -> Serializer.moshi.adapter(LTAuthOTPValidateRequest::class.java).toJson(localVariableBody as LTAuthOTPValidateRequest?).toRequestBody(mediaType.toMediaTypeOrNull())
                 mediaType == StringTable.get(37408) -> throw UnsupportedOperationException(StringTable.get(37405))
                 else -> throw UnsupportedOperationException(StringTable.get(37406))
             }
      })
      // The branch taken here; with the default content type it ends in the JSON case at the
      // serializer call.
      RequestMethod.POST -> Request.Builder().url(localVariableUrl).post(localVariableBody.run {
             when {
                 this is File -> asRequestBody(mediaType.toMediaTypeOrNull())
                 mediaType == StringTable.get(37410) -> {
                     MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                         (localVariableBody as Map<String, Any>).entries.forEach { entry ->
                         val value = entry.value
                             if (value is File) {
                             val partHeaders = Headers.headersOf(StringTable.get(37412), StringTable.get(37411) + entry.key + StringTable.get(37404) + value.name + "\"")
                             addPart(partHeaders, value.asRequestBody(guessContentType(value).toMediaTypeOrNull()))
                             } else {
                             val partHeaders = Headers.headersOf(StringTable.get(37412), StringTable.get(37411) + entry.key + "\"")
                                 addPart(partHeaders, parameterToString(value).toRequestBody(null))
                             }
                         }
                     }.build()
                 }
                 mediaType == StringTable.get(37409) -> {
                     FormBody.Builder().apply {
                         (localVariableBody as Map<String, String>).forEach { entry ->
                         add(entry.key, parameterToString(entry.value))
                         }
                     }.build()
                 }
                 mediaType == jsonMediaType -> Serializer.moshi.adapter(LTAuthOTPValidateRequest::class.java).toJson(localVariableBody as LTAuthOTPValidateRequest?).toRequestBody(mediaType.toMediaTypeOrNull())
                 mediaType == StringTable.get(37408) -> throw UnsupportedOperationException(StringTable.get(37405))
                 else -> throw UnsupportedOperationException(StringTable.get(37406))
             }
      })
      // PUT encodes the body by the same rules as DELETE.
      RequestMethod.PUT -> Request.Builder().url(localVariableUrl).put(localVariableBody.run {
             when {
                 this is File -> asRequestBody(mediaType.toMediaTypeOrNull())
                 mediaType == StringTable.get(37410) -> {
                     MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                         (localVariableBody as Map<String, Any>).entries.forEach { entry ->
                         val value = entry.value
                             if (value is File) {
                             val partHeaders = Headers.headersOf(StringTable.get(37412), StringTable.get(37411) + entry.key + StringTable.get(37404) + value.name + "\"")
                             addPart(partHeaders, value.asRequestBody(guessContentType(value).toMediaTypeOrNull()))
                             } else {
                             val partHeaders = Headers.headersOf(StringTable.get(37412), StringTable.get(37411) + entry.key + "\"")
                                 addPart(partHeaders, parameterToString(value).toRequestBody(null))
                             }
                         }
                     }.build()
                 }
                 mediaType == StringTable.get(37409) -> {
                     FormBody.Builder().apply {
                         (localVariableBody as Map<String, String>).forEach { entry ->
                         add(entry.key, parameterToString(entry.value))
                         }
                     }.build()
                 }
                 mediaType == jsonMediaType -> Serializer.moshi.adapter(LTAuthOTPValidateRequest::class.java).toJson(localVariableBody as LTAuthOTPValidateRequest?).toRequestBody(mediaType.toMediaTypeOrNull())
                 mediaType == StringTable.get(37408) -> throw UnsupportedOperationException(StringTable.get(37405))
                 else -> throw UnsupportedOperationException(StringTable.get(37406))
             }
      })
      // OPTIONS is set through method() with the method name taken from StringTable and no body.
      RequestMethod.OPTIONS -> Request.Builder().url(localVariableUrl).method(StringTable.get(37414), null)
    }

    // Headers are added after the builder is chosen, so every map entry, including the defaults
    // filled in above, reaches the request; addHeader appends rather than replaces.
    localVariableHeaders.forEach { (key, value) ->
        requestBuilder.addHeader(key, value)
    }

    val request = requestBuilder.build()

        // Enqueues the call and suspends until the callback resumes; cancelling the coroutine cancels the call
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val call = clientLazy.newCall(request)
            // Registering the handler before enqueue means a cancellation at any point after this
            // still reaches the OkHttp call.
            continuation.invokeOnCancellation { call.cancel() }
            // The coroutine stays suspended until ContinuationCallback resumes continuation with
            // the outcome of the enqueued call.
            call.enqueue(ContinuationCallback(continuation))
        }

        // Normalized the same way as the request mediaType; it is null when the response has no
        // such header, and then it cannot match jsonMediaType in the success branch.
        val responseBodyContentType =
            response.header(contentType_userUserIdDeviceInstanceIdValidateSmsPost)?.substringBefore(mediaTypeDelimiter)?.lowercase(Locale.getDefault())

        val responseInfo: ApiResponse<LTActivationFirstPayloadResponse?> =
         when {
             // Redirects are tested first and wrapped with their body read as text, so a 3xx never
             // reaches the success or error branches below.
             response.isRedirect -> 
               ClientErrorResponse(
                 response.message,
                 response.body?.string(),
                 response.code,
                 response.headers.toMultimap()
               )
             // Informational responses keep no body, only the message, code and headers.
             response.isInformational ->
               InformationalResponse(
                 response.message,
                 response.code,
                 response.headers.toMultimap()
               )
             // The body is read fully once with string(); an empty body gives null data rather
             // than a parse attempt.
             response.isSuccessful ->
               SuccessResponse(
                 response.body?.let { body ->
                   val stringBody = body.string()
                   if (stringBody.isNotEmpty()) when {
                        LTActivationFirstPayloadResponse::class.java.equals(File::class.java) -> {
                           val fileToDownload = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                               Files.createTempFile(StringTable.get(37416), null).toFile()
                           } else {
                               kotlin.io.createTempFile(StringTable.get(37417), null)
                           }
                           fileToDownload.deleteOnExit()
                           val fileWriter = BufferedWriter(FileWriter(fileToDownload))
                           fileWriter.write(stringBody)
                           fileWriter.close()
                           fileToDownload as LTActivationFirstPayloadResponse
                        }
                        // A non-empty body is parsed with Moshi only when the response content
                        // type equals jsonMediaType; any other type throws
                        // UnsupportedOperationException.
                        responseBodyContentType == jsonMediaType ->  Serializer.moshi.adapter(LTActivationFirstPayloadResponse::class.java).fromJson(stringBody)
                        else -> throw UnsupportedOperationException(StringTable.get(37418))
                   } else null
                 },
                 response.code,
                 response.headers.toMultimap()
               )
             // Codes that are neither redirect, informational, successful nor client error fall
             // through to ServerErrorResponse.
             response.isClientError ->
               ClientErrorResponse(
                 response.message,
                 response.body?.string(),
                 response.code,
                 response.headers.toMultimap()
               )
             else ->
               ServerErrorResponse(
                 response.message,
                 response.body?.string(),
                 response.code,
                 response.headers.toMultimap()
               )
             }
            
         // The response is turned into the result here: only the success case returns, and every
         // other type becomes an exception.
         return@withContext when (responseInfo.responseType) {
                          // The data is cast to the non-null payload type, so an empty success
                          // body (null data) throws at this cast instead of returning null.
                          ResponseType.Success -> (responseInfo as SuccessResponse<*>).data as LTActivationFirstPayloadResponse
                          ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(37422))
                          // Whether a redirect ends here or in the ClientError branch depends on
                          // the responseType reported by the ClientErrorResponse built for it
                          // above.
                          ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(37421))
                          ResponseType.ClientError -> {
                                 val localVariableError = responseInfo as ClientErrorResponse<*>
                                 // The message is a prefix, the status code, a space and the body
                                 // text (or the sentinel when there is none); the exception also
                                 // carries the code and the whole response object.
                                 throw ClientException(StringTable.get(37420) + localVariableError.code + ' ' + (localVariableError.body ?: emptyString_userUserIdDeviceInstanceIdValidateSmsPost), localVariableError.code, responseInfo)
                          }
                          ResponseType.ServerError -> {
                                 val localVariableError = responseInfo as ServerErrorResponse<*>
                                 // Built the same way as the client error, but with its own prefix
                                 // and thrown as ServerException.
                                 throw ServerException(StringTable.get(37419) + localVariableError.code + ' ' + (localVariableError.body ?: emptyString_userUserIdDeviceInstanceIdValidateSmsPost), localVariableError.code, responseInfo)
                          }
                      }
    }
  }

}
