package com.sydaren.mobile.api.core.interceptor

import android.os.Build
import com.sydaren.mobile.api.core.NetworkSession
import com.sydaren.mobile.api.core.extension.ByteHexFormatter
import com.sydaren.mobile.impl.AgentInterceptor
import com.sydaren.mobile.impl.LabelProvider2
import androidx.annotation.CallSuper
import java.nio.charset.StandardCharsets
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import l.B
import okhttp3.Interceptor
import okhttp3.Response

/**
 * User agent interceptor.
 *
 * @property secretKey secret key to be used to sign the user agent, in combination with the application id.
 * @property applicationId current application id.
 * @property versionName current version name of the application.
 * @property versionCode current version code of the application.
 * @property instanceIdProvider instance id provider (to return the null instance if there aren't an instance defined).
 */
internal class UserAgentHeaderInterceptor internal constructor(
    private val secretKey: ByteArray,
    applicationId: String,
    versionName: String,
    versionCode: String,
    private var instanceIdProvider: () -> String?,
) : AgentInterceptor, LabelProvider2, Interceptor {
    /**
     * Built once at construction, so the app and device fields stay fixed for this interceptor's
     * lifetime. Only the signed suffix can change per call.
     */
    private val baseUserAgent = "$applicationId-$versionName-$versionCode${B.a(2639)}" +
            "${Build.MANUFACTURER} ${Build.MODEL}${B.a(2640)}" +
            "${Build.VERSION.RELEASE}${B.a(2641)}" +
            "${Build.VERSION.SDK_INT})"

    companion object {}

    /** The signed user agent that App2App callbacks carry. */
    override val label: String
        get() = getUserAgent()

    /**
     * Get user agent.
     *
     * @return user agent to be used.
     */
    override fun getUserAgent(): String {
        // The provider is read on every call, so a replaced provider or a changed session instance
        // id applies from the next request on.
        val instanceId = instanceIdProvider()
        // A null or blank id leaves the user agent unsigned. Otherwise the signature is appended
        // after it.
        return if (instanceId.isNullOrBlank()) {
            baseUserAgent
        } else {
            "$baseUserAgent${B.a(2642)}${signUserAgent(baseUserAgent, instanceId)}"
        }
    }

    /**
     * Create secret key using the secret key provided
     *
     * @return secret key to be used for the mac
     */
    private fun createSecretKey() = SecretKeySpec(secretKey, B.a(2643))

    /**
     * Method to generate the hash to be used.
     * Step :
     * * Combine user agent and the lowercased instance id.
     * * Using private key and hmac algorithm to hash the User-Agent.
     * * Transform hash to lowercase hex string.
     *
     * @param userAgent user agent to be used.
     * @param instanceId instance id to be used.
     */
    @CallSuper
    internal fun signUserAgent(
        userAgent: String,
        instanceId: String,
    ): String {
        // A fresh Mac is created and keyed on every call, so no Mac instance is shared between
        // requests.
        val mac = Mac.getInstance(B.a(2646))
        mac.init(createSecretKey())

        // The signed input is the user agent, an underscore and the lowercased id, encoded as
        // UTF-8. Each digest byte is hex formatted, then the whole result is lowercased.
        return mac.doFinal(
            "${userAgent}_".plus(instanceId.lowercase()).toByteArray(StandardCharsets.UTF_8)
        ).joinToString(B.a(2652), transform = ByteHexFormatter).lowercase()
    }

    /**
     * Method to use the network session as instance id provider of the user agent interceptor.
     *
     * @param networkSession to be used
     *
     * @return this user agent interceptor instance
     */
    internal fun withNetworkSession(networkSession: NetworkSession): UserAgentHeaderInterceptor {
        // Replaces the provider in place, so later calls read the session's current instance id.
        // Returns this for chaining.
        this.instanceIdProvider = {
            networkSession.sessionContext.instanceId
        }
        return this
    }

    /**
     * Method to add user agent header on http request.
     *
     * @param chain to be used.
     *
     * @return the result of the request.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() sets rather than adds, replacing any value this header already has on the
        // request.
        val request = chain.request().newBuilder()
        return chain.proceed(
            request.header(
                B.a(2655),
                getUserAgent()
            ).build()
        )
    }
}
