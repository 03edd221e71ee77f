package com.sydaren.mobile.api.generated.apis

import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.infrastructure.RequestMethod
import com.sydaren.mobile.api.generated.models.LTAuthOTPValidateRequest
import com.sydaren.mobile.api.generated.models.LTAuthenticationRequest
import com.sydaren.mobile.api.generated.models.LTEnumDeviceType
import com.sydaren.mobile.api.generated.models.LTValidateSessionKeyRequest
import com.sydaren.mobile.impl.RequestConfig
import com.sydaren.mobile.impl.Unit

import l.B

/**
 * Each method only builds a RequestConfig describing the call and sends nothing itself.
 */
class GROUPAuth2FactorApi(basePath: kotlin.String = defaultBasePath) : ApiClient(basePath) {
    companion object {
        // Read from the system properties, with a fallback value
        val defaultBasePath: String by lazy {
            // Evaluated once, on first access, so changing the system property after that has no
            // effect on the default.
            System.getProperties().getProperty(B.a(33441), B.a(33442))
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun validateSessionKey(ltValidateSessionKeyRequest: LTValidateSessionKeyRequest?) : RequestConfig<LTValidateSessionKeyRequest> {
        // A null request is passed through unchanged as the body. The query and header maps start
        // empty and mutable.
        val localVariableBody: kotlin.Any? = ltValidateSessionKeyRequest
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

    @Suppress("UNCHECKED_CAST")
    fun authenticate(ltAuthenticationRequest: LTAuthenticationRequest?) : RequestConfig<LTAuthenticationRequest> {
        val localVariableBody: kotlin.Any? = ltAuthenticationRequest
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

    @Suppress("UNCHECKED_CAST")
    fun getUserImage(userId: kotlin.String, deviceType: LTEnumDeviceType, needBase64Image: kotlin.Boolean, any2PushCompatible: kotlin.Boolean) : RequestConfig<Unit> {
        // A GET with no body, so the config is typed with Unit rather than a request model.
        val localVariableBody: kotlin.Any? = null
        // Each query key maps to a single-element list. The Booleans are sent as "true" or "false"
        // through toString.
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
                .apply {
                    put(B.a(37891), listOf(deviceType.toString()))
                    put(B.a(37892), listOf(needBase64Image.toString()))
                    put(B.a(37893), listOf(any2PushCompatible.toString()))
                }
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()

        // The path template is filled with userId before the request is built.
        return RequestConfig(
            method = RequestMethod.GET,
            path = B.a(37894).replace(B.a(37895), userId.toString()),
            headers = localVariableHeaders,
            query = localVariableQuery,
            body = localVariableBody
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun validateAuthOtp(userId: kotlin.String, ltAuthOTPValidateRequest: LTAuthOTPValidateRequest?) : RequestConfig<LTAuthOTPValidateRequest> {
        val localVariableBody: kotlin.Any? = ltAuthOTPValidateRequest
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

    @Suppress("UNCHECKED_CAST")
    fun getInstanceFlow(userId: kotlin.String, instanceId: kotlin.String, flow: kotlin.String) : RequestConfig<Unit> {
        val localVariableBody: kotlin.Any? = null
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()

        // Each placeholder in the path template is replaced with the argument's text as given, one
        // replace call per placeholder.
        return RequestConfig(
            method = RequestMethod.GET,
            path = B.a(37902).replace(B.a(37903), userId.toString()).replace(B.a(37904), instanceId.toString()).replace(B.a(37905), flow.toString()),
            headers = localVariableHeaders,
            query = localVariableQuery,
            body = localVariableBody
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun validateInstanceOtp(userId: kotlin.String, instanceId: kotlin.String, ltAuthOTPValidateRequest: LTAuthOTPValidateRequest?) : RequestConfig<LTAuthOTPValidateRequest> {
        val localVariableBody: kotlin.Any? = ltAuthOTPValidateRequest
        val localVariableQuery: MutableMap<kotlin.String, List<kotlin.String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<kotlin.String, kotlin.String> = mutableMapOf()

        // The userId placeholder is replaced first and the instanceId placeholder second. Both
        // come from the arguments as given.
        return RequestConfig(
            method = RequestMethod.POST,
            path = B.a(37908).replace(B.a(37909), userId.toString()).replace(B.a(37910), instanceId.toString()),
            headers = localVariableHeaders,
            query = localVariableQuery,
            body = localVariableBody
        )
    }
}
