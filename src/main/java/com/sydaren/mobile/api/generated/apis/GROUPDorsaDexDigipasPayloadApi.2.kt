package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.models.LTActivationCodeRequest
import com.sydaren.mobile.api.generated.models.LTActivationDataRequest
import com.sydaren.mobile.api.generated.models.LTAuthOTPValidateRequest
import com.sydaren.mobile.api.generated.models.LTIdentifyLicenceRequest
import com.sydaren.mobile.impl.RequestConfig

import l.B

/**
 * Each method only builds a POST RequestConfig and sends nothing; all calls share the base path
 * given at construction.
 */
class GROUPDorsaDexDigipasPayloadApi(basePath: String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        // Read from the system properties, with a built-in fallback value.
        val defaultBasePath: String by lazy {
            // Evaluated once, on first access; changing the system property after that has no
            // effect on this value, and the fallback applies when the property is unset.
            System.getProperties().getProperty(
                B.a(28678),
                B.a(28679)
            )
        }
    }

    /**
     * Builds the POST request for an activation code; the optional captcha values are sent as headers.
     */
    fun createActivationCodeRequest(userId: String, xCaptchaID: String?, xCaptchaCode: String?, ltActivationCodeRequest: LTActivationCodeRequest?) : RequestConfig<LTActivationCodeRequest> {
        val headers = mutableMapOf<String, String>()
        val query: MutableMap<String, kotlin.String> = mutableMapOf<String, String>()
        // A null captcha value leaves its header out entirely rather than sending it empty.
        if (xCaptchaID != null)
        headers[B.a(44676)] = xCaptchaID.toString()
        if (xCaptchaCode != null)
        headers[B.a(44677)] = xCaptchaCode.toString()

        // The userId is substituted as given, at every occurrence of the placeholder; the query
        // map always stays empty, and a null body is passed through unchanged.
        return RequestConfig(
            method = RequestMethod.POST,
            path = B.a(44678).replace(B.a(44679), userId.toString()),
            query = query,
            headers = headers,
            body = ltActivationCodeRequest
        )    }

    fun createActivationDataRequest(userId: String, instanceId: String, ltActivationDataRequest: LTActivationDataRequest?) : RequestConfig<LTActivationDataRequest> {
        val headers = mutableMapOf<String, String>()
        val query: MutableMap<String, kotlin.String> = mutableMapOf<String, String>()
        

        return RequestConfig(
            method = RequestMethod.POST,
            path = B.a(44682).replace(B.a(44683), userId.toString()).replace(B.a(44684), instanceId.toString()),
            query = query,
            headers = headers,
            body = ltActivationDataRequest
        )    }

    fun createIdentifyLicenceRequest(userId: String, instanceId: String, ltIdentifyLicenceRequest: LTIdentifyLicenceRequest?) : RequestConfig<LTIdentifyLicenceRequest> {
        val headers = mutableMapOf<String, String>()
        val query: MutableMap<String, kotlin.String> = mutableMapOf<String, String>()
        

        return RequestConfig(
            method = RequestMethod.POST,
            path = B.a(44687).replace(B.a(44688), userId.toString()).replace(B.a(44689), instanceId.toString()),
            query = query,
            headers = headers,
            body = ltIdentifyLicenceRequest
        )    }

    fun createAuthOtpValidateRequest(userId: String, instanceId: String, ltAuthOTPValidateRequest: LTAuthOTPValidateRequest?) : RequestConfig<LTAuthOTPValidateRequest> {
        val headers = mutableMapOf<String, String>()
        val query: MutableMap<String, kotlin.String> = mutableMapOf<String, String>()
        

        return RequestConfig(
            method = RequestMethod.POST,
            path = B.a(44692).replace(B.a(44693), userId.toString()).replace(B.a(44694), instanceId.toString()),
            query = query,
            headers = headers,
            body = ltAuthOTPValidateRequest
        )    }

}
