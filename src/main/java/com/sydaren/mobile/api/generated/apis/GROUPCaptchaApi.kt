/*
 * Sends a user's activation-code request with optional captcha headers and turns the HTTP outcome
 * into a typed payload or an exception. The builder method puts method, path, headers and body
 * into a RequestConfig. The suspend method passes that config to the inherited request call on the
 * IO dispatcher and branches on the response type.
 */
package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTActivationCodeRequest
import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.sydaren.mobile.impl.ClientErrorResponse
import com.sydaren.mobile.impl.RequestConfig
import com.sydaren.mobile.impl.ServerErrorResponse
import com.sydaren.mobile.impl.SuccessResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import l.StringTable

/**
 * The base path defaults to the companion's lazily read value, so callers only pass one to
 * override it.
 */
class GROUPCaptchaApi(basePath: kotlin.String = defaultBasePath) : ApiClient(basePath) {

    /**
     * Builds the request config of userUserIdActivationCodePost.
     * The captcha id and code are sent as headers when present.
     *
     * @param userId user identifier
     * @param xCaptchaID captcha identifier
     * @param xCaptchaCode captcha code
     * @param ltActivationCodeRequest request body
     * @return RequestConfig
     */
    fun userUserIdActivationCodePostRequest(userId: kotlin.String, xCaptchaID: kotlin.String?, xCaptchaCode: kotlin.String?, ltActivationCodeRequest: LTActivationCodeRequest?) : RequestConfig<LTActivationCodeRequest> {
        val headers = mutableMapOf<kotlin.String, kotlin.String>()
        // No query parameters are ever added, so an empty map goes into the config.
        val localVariableQuery = mutableMapOf<kotlin.String, List<kotlin.String>>()
        
      
        
          // A null captcha value leaves its header out entirely rather than sending an empty one;
          // the same applies to the code below.
          if (xCaptchaID != null) {
              headers[StringTable.get(38763)] = xCaptchaID.toString()
          }
        
          if (xCaptchaCode != null) {
              headers[StringTable.get(38764)] = xCaptchaCode.toString()
          }
        
        
        
        
        // The path comes from a template whose placeholder is replaced by the userId after it
        // passes through encodeURIComponent.
        return RequestConfig<LTActivationCodeRequest>(
            method = RequestMethod.POST,
            path = StringTable.get(38765).replace(StringTable.get(38766), encodeURIComponent("$userId")),
            query = localVariableQuery,
            headers = headers,
            
            body = ltActivationCodeRequest
        )

    }

    /**
     * Posts an [LTActivationCodeRequest] for the given user, passing the captcha id and code as headers.
     *
     * @param userId user identifier
     * @param xCaptchaID captcha identifier
     * @param xCaptchaCode captcha code
     * @param ltActivationCodeRequest request body
     * @return LTActivationFirstPayloadResponse
     */
    @Throws(IllegalStateException::class, ClientException::class, ServerException::class)
    suspend fun userUserIdActivationCodePost(userId: kotlin.String, xCaptchaID: kotlin.String?, xCaptchaCode: kotlin.String?, ltActivationCodeRequest: LTActivationCodeRequest?) : LTActivationFirstPayloadResponse = withContext(Dispatchers.IO) {
        // The config is built first and then sent; withContext keeps the blocking network work on
        // the IO dispatcher.
        val localVarResponse = request<LTActivationCodeRequest, LTActivationFirstPayloadResponse>(userUserIdActivationCodePostRequest(userId = userId, xCaptchaID = xCaptchaID, xCaptchaCode = xCaptchaCode, ltActivationCodeRequest = ltActivationCodeRequest))

        return@withContext when (localVarResponse.responseType) {
            ResponseType.Success -> (localVarResponse as SuccessResponse<*>).data as LTActivationFirstPayloadResponse
            // Informational and redirection responses are not followed; both end the call with
            // UnsupportedOperationException.
            ResponseType.Informational -> throw UnsupportedOperationException(StringTable.get(19933))
            ResponseType.Redirection -> throw UnsupportedOperationException(StringTable.get(19932))
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientErrorResponse<LTActivationFirstPayloadResponse>
                // The message joins a prefix, the status code, a space and the body, or an empty
                // string when the body is null; for example, code 400 with no body gives the
                // prefix plus "400 ".
                throw ClientException(StringTable.get(19931) + localVarError.code + " " + (localVarError.body ?: ""), localVarError.code, localVarResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerErrorResponse<LTActivationFirstPayloadResponse>
                throw ServerException(StringTable.get(19930) + localVarError.code + " " + (localVarError.body ?: ""), localVarError.code, localVarResponse)
            }
        }
    }

    companion object {
        /**
         * The lazy delegate reads the system property only on first access and falls back to the
         * second string when it is unset.
         */
        val defaultBasePath: String by lazy {
            System.getProperties().getProperty(StringTable.get(36148), StringTable.get(36149))
        }
    }

}
