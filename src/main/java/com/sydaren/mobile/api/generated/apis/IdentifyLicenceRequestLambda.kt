/*
 * Sends one identify-licence call for a user and instance through the generated API and returns
 * the decoded reply. invoke asks the API for a request config and lets it apply auth params. It
 * then builds the URL from the config path and query, fills missing headers and encodes the body
 * by content type. The request goes out on the shared OkHttp client while the coroutine is
 * suspended. The reply is sorted by status into a response wrapper; only a success returns a
 * value, and every other kind ends in an exception.
 */
package com.sydaren.mobile.api.generated.apis

import android.os.Build

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.Serializer
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTIdentifyLicenceRequest
import com.sydaren.mobile.api.generated.models.LTIdentifyLicenceResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.ContinuationCallback
import com.sydaren.mobile.impl.InformationalResponse
import com.sydaren.mobile.impl.ResponseClassifier
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.nio.file.Files
import java.util.Locale

import kotlin.io.createTempFile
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

/**
 * Holds the arguments of one call; each invoke asks api for a new config and reads its base URL
 * again, so changes to api between calls are picked up.
 */
internal class IdentifyLicenceRequestLambda(
  private val api: GROUPDorsaDexDigipasPayloadApi,
  private val userId: kotlin.String,
  private val instanceId: kotlin.String,
  private val ltIdentifyLicenceRequest: LTIdentifyLicenceRequest,
) {
  /**
   * Builds the identify-licence request, sends it and maps the response to its result or to an exception.
   * @return LTIdentifyLicenceResponse
   */
  public suspend operator fun invoke(): LTIdentifyLicenceResponse {
    // Header names, separators and media types all come from StringTable lookups, so every
    // comparison below depends on the table's values.
    val contentTypeHeader = StringTable.get(17734)
    val mediaTypeSeparator = StringTable.get(17733)
    val emptyValue = StringTable.get(17735)
    val defaultMediaType = StringTable.get(17736)

    val localVariableConfig = api.createIdentifyLicenceRequest(
      userId = userId,
      instanceId = instanceId,
      ltIdentifyLicenceRequest = ltIdentifyLicenceRequest,
    )

    // A base URL that does not parse fails here, before auth params are applied and before
    // anything is sent.
    val httpUrl = api.baseUrl.toHttpUrlOrNull() ?: throw IllegalStateException(StringTable.get(17763))

    // Auth params are applied before the config's path, query and headers are read below, so
    // whatever this sets on the config reaches the request.
    api.updateAuthParams(localVariableConfig)

    // Leading slashes are trimmed so the path is appended under the base URL without an empty
    // segment; for example, "/a/b" adds segments a and b.
    val url = httpUrl.newBuilder()
      .addPathSegments(localVariableConfig.path.trimStart('/'))
      .apply {
        // A key may carry several values, and each value becomes its own parameter, so key k with
        // values [1, 2] yields k=1&k=2.
        for ((key, values) in localVariableConfig.query) {
          for (value in values) {
            addQueryParameter(key, value)
          }
        }
      }.build()

    // Missing or empty headers fall back to the default media type
    if (localVariableConfig.headers[contentTypeHeader].isNullOrEmpty()) {
      localVariableConfig.headers[contentTypeHeader] = defaultMediaType
    }
    // A second header from the table gets the same fallback value when it is absent or empty.
    val additionalHeader = StringTable.get(17738)
    if (localVariableConfig.headers[additionalHeader].isNullOrEmpty()) {
      localVariableConfig.headers[additionalHeader] = defaultMediaType
    }
    val headers = localVariableConfig.headers

    // These checks run after the fallbacks and throw only when the stored value equals the table's
    // empty value.
    if ((headers[contentTypeHeader] ?: emptyValue) == emptyValue) {
      throw IllegalStateException(StringTable.get(17762))
    }
    if ((headers[additionalHeader] ?: emptyValue) == emptyValue) {
      throw IllegalStateException(StringTable.get(17761))
    }

    // Only the part before the separator counts, lowercased with the default locale, so parameters
    // after it never change which encoder is picked.
    val contentType = (headers[contentTypeHeader] as String).substringBefore(mediaTypeSeparator).lowercase(Locale.getDefault())

    val fileNameSeparator = StringTable.get(17741)
    val formMediaType = StringTable.get(17746)
    val multipartMediaType = StringTable.get(17747)
    val unsupportedMediaType = StringTable.get(17745)
    val dispositionPrefix = StringTable.get(17748)
    val dispositionHeader = StringTable.get(17749)

    // Encodes the configured body according to the request content type
    @Suppress("UNCHECKED_CAST")
    fun requestBody(): RequestBody {
      val content: Any? = localVariableConfig.body
      // A File body is streamed with the request content type whatever that type is, ahead of
      // every other branch.
      return if (content is File) {
        content.asRequestBody(contentType.toMediaTypeOrNull())
      } else if (contentType == multipartMediaType) {
        // Multipart expects the body to be a map. Each File entry becomes a part whose disposition
        // header is built from the key and file name, with its media type from api.contentTypeOf.
        // Other entries become text parts through api.valueToString with no media type.
        MultipartBody.Builder().setType(MultipartBody.FORM).apply {
          (content as Map<String, Any?>).forEach { (key, value) ->
            if (value is File) {
              val partHeaders = headersOf(dispositionHeader, dispositionPrefix + key + fileNameSeparator + value.name + "\"")
              val fileMediaType = api.contentTypeOf(value).toMediaTypeOrNull()
              addPart(partHeaders, value.asRequestBody(fileMediaType))
            } else {
              addPart(headersOf(dispositionHeader, dispositionPrefix + key + "\""),
                api.valueToString(value).toRequestBody(null))
            }
          }
        }.build()
      } else if (contentType == formMediaType) {
        // Form encoding also expects a map, and each value is turned to text by api.valueToString.
        FormBody.Builder().apply {
          (content as Map<String, Any?>).forEach { (key, value) ->
            add(key, api.valueToString(value))
          }
        }.build()
      } else {
        // Any type other than the default media type is refused, and one specific type gets its
        // own message; otherwise the body is serialized by Moshi as LTIdentifyLicenceRequest.
        if (contentType != defaultMediaType) {
          if (contentType == unsupportedMediaType) {
            throw UnsupportedOperationException(StringTable.get(17742))
          }
          throw UnsupportedOperationException(StringTable.get(17743))
        }
        Serializer.moshi.adapter(LTIdentifyLicenceRequest::class.java).toJson(content as LTIdentifyLicenceRequest?)
          .toRequestBody(contentType.toMediaTypeOrNull())
      }
    }

    // requestBody is called only for methods that carry a body, so GET, HEAD and OPTIONS never
    // encode or cast the config body.
    val localVariableRequest: Request = when (localVariableConfig.method) {
      RequestMethod.DELETE -> Request.Builder().url(url).delete(requestBody())
      RequestMethod.GET -> Request.Builder().url(url)
      RequestMethod.HEAD -> Request.Builder().url(url).head()
      RequestMethod.PATCH -> Request.Builder().url(url).patch(requestBody())
      RequestMethod.PUT -> Request.Builder().url(url).put(requestBody())
      RequestMethod.POST -> Request.Builder().url(url).post(requestBody())
      RequestMethod.OPTIONS -> Request.Builder().url(url).method(StringTable.get(17751), null)
    }.apply {
      // addHeader appends, so each config header, including the fallbacks set above, is sent.
      headers.forEach { (key, value) -> addHeader(key, value) }
    }.build()

    // The call is enqueued on the shared client and resumes the coroutine through
    // ContinuationCallback, and cancelling the coroutine cancels the call.
    val response: Response = suspendCancellableCoroutine { continuation ->
      val call = ApiClient.client.newCall(localVariableRequest)
      continuation.invokeOnCancellation { call.cancel() }
      call.enqueue(ContinuationCallback(continuation))
    }

    // The reply's content type is cut and lowercased like the request's; it is null when the
    // header is absent.
    val responseContentType = response.header(contentTypeHeader)
      ?.substringBefore(mediaTypeSeparator)
      ?.lowercase(Locale.getDefault())

    // Order matters here: redirects and informational codes are caught before the success check.
    // Anything neither successful nor a client error falls to the server-error wrapper. Error
    // bodies are read fully into strings.
    val localVarResponse = when {
      response.isRedirect -> ClientErrorResponse<LTIdentifyLicenceResponse>(
        response.message, response.body?.string(), response.code, response.headers.toMultimap())
      ResponseClassifier.isInformational(response) -> InformationalResponse<LTIdentifyLicenceResponse>(
        response.message, response.code, response.headers.toMultimap())
      response.isSuccessful -> {
        val body = response.body
        val data: Any? = if (body != null) {
          val bodyContent = body.string()
          // An empty body gives null data without a parse attempt.
          if (bodyContent.isEmpty()) {
            null
          } else if (LTIdentifyLicenceResponse::class.java == File::class.java) {
            val file = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              Files.createTempFile(StringTable.get(17753), null).toFile()
            } else {
              createTempFile(StringTable.get(17754), null)
            }
            file.deleteOnExit()
            val writer = BufferedWriter(FileWriter(file))
            writer.write(bodyContent)
            writer.close()
            file as LTIdentifyLicenceResponse
          } else {
            // A non-empty success body is decoded only when its content type equals the default
            // media type; a missing header counts as a mismatch and throws.
            if (responseContentType != defaultMediaType) {
              throw UnsupportedOperationException(StringTable.get(17755))
            }
            Serializer.moshi.adapter(LTIdentifyLicenceResponse::class.java)
              .fromJson(bodyContent)
          }
        } else {
          null
        }
        SuccessResponse(data, response.code, response.headers.toMultimap())
      }
      ResponseClassifier.isClientError(response) -> ClientErrorResponse<LTIdentifyLicenceResponse>(
        response.message, response.body?.string(), response.code, response.headers.toMultimap())
      else -> ServerErrorResponse<LTIdentifyLicenceResponse>(
        response.message, response.body?.string(), response.code, response.headers.toMultimap())
    }

    return when (localVarResponse.responseType) {
      ResponseType.Success -> (localVarResponse as SuccessResponse<*>).data as LTIdentifyLicenceResponse
      ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(17759))
      ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(17758))
      // Client and server errors throw with a table prefix, the status code, a space and the body
      // or the empty value, and they carry the wrapper itself.
      ResponseType.ClientError -> {
        val localVarError = localVarResponse as ClientErrorResponse<*>
        throw ClientException(StringTable.get(17757) + localVarError.statusCode + ' ' + (localVarError.body ?: emptyValue), localVarError.statusCode, localVarResponse)
      }
      ResponseType.ServerError -> {
        val localVarError = localVarResponse as ServerErrorResponse<*>
        throw ServerException(StringTable.get(17756) + localVarError.statusCode + ' ' + (localVarError.body ?: emptyValue), localVarError.statusCode, localVarResponse)
      }
    }
  }
}
