package com.sydaren.mobile.impl

import com.sydaren.mobile.api.core.NetworkSession
import com.sydaren.mobile.api.generated.infrastructure.ApiClient
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

/**
 * What the LT API clients share: the session, the device crypto, and the HTTP client setup of the
 * generated clients (TLS, pinning, interceptors, cache, logging).
 */
class LTApiConfiguration(
    val networkSession: NetworkSession,
    val cryptoManager: CryptoManager,
    val isDebugEnabled: Boolean,
) {
    /** The API session as it stands (user, instance, device, backup ids, session key). */
    fun session(): LtSession = networkSession.sessionContext

    /** Signs the session-refresh transaction and opens the session key that the server sends. */
    interface CryptoManager {
        suspend fun signTransaction(response: LTTransactionPayloadDataResponse, userAwareness: Boolean): String?

        /** The session key as hex, or null when the payload cannot be opened on this device. */
        fun decryptTokenKey(tokenKeyPayload: String): String?
    }

    companion object {
        /** Sets up the shared HTTP client of the generated clients; call it before the first request. */
        @JvmStatic
        fun create(
            networkSession: NetworkSession,
            userAgentInterceptor: Interceptor,
            interceptors: List<Interceptor>,
            sslContext: SSLContext,
            trustManager: X509TrustManager,
            cryptoManager: CryptoManager,
            certificatePinner: CertificatePinner,
            hostnameVerifier: HostnameVerifier,
            connectionSpecs: List<ConnectionSpec>,
            logLevel: HttpLoggingInterceptor.Level,
            cache: Cache,
        ): LTApiConfiguration {
            ApiClient.clientBuilder
                .sslSocketFactory(sslContext.socketFactory, trustManager)
                .certificatePinner(certificatePinner)
                .hostnameVerifier(hostnameVerifier)
                .connectionSpecs(connectionSpecs)
                .cache(cache)
                .addNetworkInterceptor(userAgentInterceptor)
                .apply { interceptors.forEach { addNetworkInterceptor(it) } }
                .addInterceptor(HttpLoggingInterceptor().setLevel(logLevel))
            return LTApiConfiguration(networkSession, cryptoManager, logLevel != HttpLoggingInterceptor.Level.NONE)
        }
    }
}
