package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.ClientException
import com.sydaren.mobile.api.generated.infrastructure.ResponseType
import com.sydaren.mobile.api.generated.infrastructure.ServerException
import com.sydaren.mobile.api.generated.models.LTActivationCodeRequest
import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.sydaren.mobile.impl.ClientError
import com.sydaren.mobile.impl.ServerError
import com.sydaren.mobile.impl.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import l.B

class FLOWActivationApi(basePath: String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        @JvmStatic
        val defaultBasePath: String by lazy {
            // The system property named by ApiClient.baseUrlKey overrides this default URL. Being
            // lazy, it is read only on first access, so later changes to the property are ignored.
            System.getProperties().getProperty(ApiClient.baseUrlKey, "https://api.example/MobileAPI/v2/mobile")
        }
    }


    /**
     * Activation: send activation code
     * @param userId User id
     * @param xCaptchaID  (optional)
     * @param xCaptchaCode  (optional)
     * @param ltActivationCodeRequest  (optional)
     * @return LTActivationFirstPayloadResponse
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun userUserIdActivationCodePost(
        userId: String,
        xCaptchaID: String?,
        xCaptchaCode: String?,
        ltActivationCodeRequest: LTActivationCodeRequest?
    ): LTActivationFirstPayloadResponse = withContext(Dispatchers.IO) {
        // The whole call runs on Dispatchers.IO, so the request stays off the caller's thread.
        val localVariableConfig = requestActivationCode(
            userId = userId, xCaptchaID = xCaptchaID, xCaptchaCode = xCaptchaCode, ltActivationCodeRequest = ltActivationCodeRequest
        )

        val localVarResponse = request<LTActivationCodeRequest, LTActivationFirstPayloadResponse>(
            localVariableConfig
        )

        // This when covers every ResponseType. Only Success returns a value; every other outcome
        // throws.
        when (localVarResponse.responseType) {
            // The cast is unchecked, so a body of any other type throws ClassCastException here.
            ResponseType.Success -> (localVarResponse as Success<*>).data as LTActivationFirstPayloadResponse
            ResponseType.Informational -> throw UnsupportedOperationException(B.a(31237))
            ResponseType.Redirection -> throw UnsupportedOperationException(B.a(31236))
            ResponseType.ClientError -> {
                val localVarError = localVarResponse as ClientError<*>
                // The status code and the full response go into the exception so callers can
                // inspect them. A missing message falls back to a fixed text.
                throw ClientException("${B.a(31235)}${localVarError.code} ${localVarError.message ?: B.a(31213)}", localVarError.code, localVarResponse)
            }
            ResponseType.ServerError -> {
                val localVarError = localVarResponse as ServerError<*>
                throw ServerException("${B.a(31234)}${localVarError.code} ${localVarError.message ?: B.a(31213)}", localVarError.code, localVarResponse)
            }
        }
    }

}
