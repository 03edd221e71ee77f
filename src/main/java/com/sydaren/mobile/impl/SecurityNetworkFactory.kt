/*
 * Builds the parts of the HTTP client stack from a SecurityConfig: TLS connection specs,
 * certificate pins, trust managers, an SSLContext and request interceptors, and from them the
 * ApiConfiguration and API services. Trust setup runs as a chain. getSystemAcceptedIssuers and
 * loadCustomCertificates produce certificate lists, and createTrustManager turns them into a
 * keystore-backed manager or null. createRevocationTrustManager wraps that manager, or the
 * platform default, and createSslContext initializes TLS with the result. createNetworkClient
 * bundles these into one ApiConfiguration, which createUnauthenticatedApi and
 * createIdentityService hand to their clients with BASE_URL. The class has no fields, so every
 * method builds only from its arguments.
 */
package com.sydaren.mobile.impl

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.BufferedInputStream
import java.io.IOException
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.CertPathValidator
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.PKIXCertPathChecker
import java.security.cert.PKIXParameters
import java.security.cert.PKIXRevocationChecker
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import java.util.Arrays
import java.util.EnumSet
import java.util.Locale
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.internal.tls.OkHostnameVerifier
import okhttp3.logging.HttpLoggingInterceptor
import com.sydaren.mobile.api.core.NetworkSession
import com.sydaren.mobile.api.core.LTUnauthenticatedAPIClient
import com.sydaren.mobile.api.core.UnauthenticatedApi
import com.sydaren.mobile.api.core.interceptor.UserAgentHeaderInterceptor
import com.sydaren.mobile.vasco.storage.apiJWTKey
import com.sydaren.mobile.vasco.storage.apiJWTKeyExpirationDate
import com.sydaren.mobile.vasco.storage.deviceInstanceID
import com.sydaren.mobile.vasco.storage.userInternalId

/**
 * Network layer factory: TLS configuration, trust managers, interceptors and API services.
 */
@TypeMarker2
@Keep
internal class SecurityNetworkFactory {
    /**
     * Unauthenticated [UnauthenticatedApi] service
     */
    fun createUnauthenticatedApi(ltApiConfiguration: ApiConfiguration, crashlytics: FirebaseCrashlytics): UnauthenticatedApi {
        // BASE_URL is read when this line runs, so a basePath property set later affects only
        // services created afterwards.
        return LTUnauthenticatedAPIClient(BASE_URL, ltApiConfiguration, ApiDefaults.dispatcher())
    }

    /**
     * Create [SSLContext] from [X509TrustManager]
     */
    fun createSslContext(trustManager: X509TrustManager): SSLContext {
        // Null key managers leave key selection to the provider defaults; server trust is decided
        // only by the given trust manager, and a fresh SecureRandom is supplied for the handshake.
        try {
            val result = SSLContext.getInstance("TLS")
            result.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
            return result
        } catch (e: NoSuchAlgorithmException) {
            Logger.error(e, "failed to create sslContext")
            // Both failure types are logged and rethrown as an unchecked RuntimeException without
            // the cause, so the original exception appears only in the log.
            throw RuntimeException("failed to create sslContext")
        } catch (e: KeyManagementException) {
            Logger.error(e, "failed to create sslContext")
            throw RuntimeException("failed to create sslContext")
        }
    }

    /**
     * Returns the platform issuers only when trustedAnchors exists and useSystemCertificates is
     * exactly true; a null block or a null flag both give an empty list, leaving only custom
     * certificates.
     */
    fun getSystemAcceptedIssuers(security: SecurityConfig, systemTrustManager: X509TrustManager): List<X509Certificate> =
            if (security.trustedAnchors?.useSystemCertificates != true)
                emptyList()
            else systemTrustManager.acceptedIssuers.toList()

    fun createTrustManager(security: SecurityConfig, systemTrustedCertificates: List<X509Certificate>, customTrustedCertificates: List<X509Certificate>): X509TrustManager? {
        // Returning null makes createRevocationTrustManager fall back to
        // createDefaultTrustManager; a present block with two empty lists instead builds a manager
        // over an empty keystore.
        if (security.trustedAnchors == null)
            return null // let the application chose its own trust manager

        try {
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with a null stream initializes an empty in-memory keystore, which has to
            // happen before entries can be set.
            keyStore.load(null, null);
            (systemTrustedCertificates + customTrustedCertificates).forEachIndexed { index, certificate -> keyStore.setCertificateEntry(index.toString() + ":" + certificate.subjectX500Principal.name, certificate) }
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(keyStore)
            val trustManagers = trustManagerFactory.trustManagers
            // The factory must yield exactly one X509TrustManager; any other result is treated as
            // a configuration error.
            if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager)
                throw RuntimeException("Unexpected default trust managers:" + Arrays.toString(trustManagers))
            return trustManagers[0] as X509TrustManager
        } catch (e: NoSuchAlgorithmException) {
            Logger.error(e, "failed to create trust manager");
            // Unlike the other trust and SSL builders here, these rethrows keep the original
            // exception as the cause.
            throw RuntimeException("failed to create trust manager", e)
        } catch (e: KeyStoreException) {
            Logger.error(e, "failed to create trust manager");
            throw RuntimeException("failed to create trust manager", e)
        };
    }

    /**
     * A null trustManager, meaning no trustedAnchors configured, is replaced by the platform
     * default, so the wrapper here always gets a non-null delegate; a null checker skips the
     * revocation step.
     */
    fun createRevocationTrustManager(trustManager: X509TrustManager?, checker: PKIXCertPathChecker?): X509TrustManager = RevocationTrustManager(trustManager ?: createDefaultTrustManager(), checker)

    fun createUserAgentInterceptor(security: SecurityConfig, secureStorage: SecureStorage): UserAgentHeaderInterceptor {
        // the agent secret is configured as a hex string
        val secret = security.agentSecret?.value?.chunked(2)?.map {
            // Each pair of characters becomes one byte, e.g. "0AFF" gives 0x0A and 0xFF (stored as
            // -1 in a signed Byte). A non-hex pair throws NumberFormatException, an odd length
            // leaves a one-digit last chunk, and a missing secret gives an empty array.
            it.uppercase(Locale.ROOT).toInt(16).toByte()
        }?.toByteArray() ?: ByteArray(0)
        // The device id is passed as a lambda, so it is read from secureStorage when the
        // interceptor invokes it, not when the interceptor is built.
        return UserAgentHeaderInterceptor(secret, "com.example.app", "4.27.0", "29792678") { secureStorage.deviceId }
    }

    /**
     * Returns the same instance typed as AgentInterceptor, with no wrapping, which relies on
     * UserAgentHeaderInterceptor being a subtype of it.
     */
    fun asInterceptor(interceptor: UserAgentHeaderInterceptor): AgentInterceptor = interceptor

    /**
     * Create the interceptor that adds the upper-cased current language as a header to each request.
     *
     * @return the header interceptor
     */
    fun createAcceptLanguageInterceptor(): Interceptor {
        // header() replaces any existing value of that name. The language is read from
        // LanguageManager on each request, so a locale change reaches later requests without
        // rebuilding the client.
        return Interceptor { chain ->
            val requestBuilder = chain.request().newBuilder()
            return@Interceptor chain.proceed(requestBuilder
                    .header(StringTable.lookup.decode(20942), LanguageManager.locale.language.uppercase(Locale.ROOT))
                    .build())
        }
    }

    fun createCertificatePinner(security: SecurityConfig): CertificatePinner {
        val builder = CertificatePinner.Builder()
        // With no pinning, or no entries, the builder stays empty and the pinner enforces nothing;
        // each entry adds one host and hash pair, and several hashes for one host are all
        // accepted.
        security.pinning?.let { pinning ->
            PinningUtils.entries(pinning)?.forEach { entry ->
                builder.add(PinningUtils.host(entry), PinningUtils.hash(entry))
            }
        }
        return builder.build()
    }

    fun buildConnectionSpecs(security: SecurityConfig): List<ConnectionSpec> {
        // RESTRICTED_TLS is always present and first. The others are added only when their flag is
        // exactly true, so null means off; e.g. modernTls=true and allowClearText=true gives
        // [RESTRICTED_TLS, MODERN_TLS, CLEARTEXT].
        val connectionSpecs = mutableListOf(ConnectionSpec.RESTRICTED_TLS)
        if (true == security.modernTls)
            connectionSpecs += ConnectionSpec.MODERN_TLS
        if (true == security.backwardCompatibleOldTls)
            connectionSpecs += ConnectionSpec.COMPATIBLE_TLS
        if (true == security.allowClearText)
            connectionSpecs += ConnectionSpec.CLEARTEXT
        // A read-only copy is returned, so callers cannot change the list built here.
        return connectionSpecs.toList()
    }

    fun loadCustomCertificates(context: Context, security: SecurityConfig): List<X509Certificate> {
        val certificateFactory = CertificateFactory.getInstance("X.509")
        try {
            // Entries with a null or empty name are skipped; each other name is looked up as a raw
            // resource in the app package and parsed as one X.509 certificate, and use() closes
            // the stream even when parsing fails. Only CertificateException and IOException are
            // mapped below; any other error passes through unchanged.
            return security.trustedAnchors?.customCertificates?.asSequence()?.filter { !it.name.isNullOrEmpty() }?.map { context.resources.getIdentifier(it.name, "raw", context.packageName) }?.map { BufferedInputStream(context.resources.openRawResource(it)).use { inputStream -> (certificateFactory.generateCertificate(inputStream) as java.security.cert.X509Certificate) } }?.toList() ?: emptyList()
        } catch (e: CertificateException) {
            Logger.error(e, "failed to load certificate")
            throw RuntimeException("failed to load certificate")
        } catch (e: IOException) {
            Logger.error(e, "failed to load certificate")
            throw RuntimeException("failed to load certificate")
        }
    }

    /**
     * A checker is created only when certificateRevocation is exactly true, and each call gets a
     * new one from a new PKIX validator; ONLY_END_ENTITY limits checking to the server's leaf
     * certificate and skips intermediates.
     */
    fun createRevocationChecker(security: SecurityConfig): PKIXCertPathChecker? =
            if (true != security.certificateRevocation)
                null
            else (CertPathValidator.getInstance("PKIX").revocationChecker as PKIXRevocationChecker).also {
                it.options = EnumSet.of(PKIXRevocationChecker.Option.ONLY_END_ENTITY)
            }

    fun createDefaultTrustManager(): X509TrustManager {
        try {
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null keystore initializes the factory with the platform's system CA store.
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers
            if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
                throw RuntimeException("Unexpected default trust managers:" + Arrays.toString(trustManagers))
            }
            return trustManagers[0] as X509TrustManager
        } catch (e: NoSuchAlgorithmException) {
            Logger.error(e, "failed to create trust manager");
            throw RuntimeException("failed to create trust manager");
        } catch (e: KeyStoreException) {
            Logger.error(e, "failed to create trust manager");
            throw RuntimeException("failed to create trust manager");
        }
    }

    /**
     * OkHostnameVerifier matches the requested host against the names in the server certificate.
     */
    fun createHostnameVerifier(security: SecurityConfig): HostnameVerifier = OkHostnameVerifier

    fun createLoggingInterceptor(): HttpLoggingInterceptor {
        val result = HttpLoggingInterceptor();
        // Level NONE records no request or response lines, headers or bodies.
        result.level = HttpLoggingInterceptor.Level.NONE
        return result;
    }

    /**
     * Interceptors are listed with the accept-language interceptor before KillFlagInterceptor; the
     * response cache sits in the app cache directory with a limit of 10 * 1024 * 1024 = 10,485,760
     * bytes.
     */
    fun createNetworkClient(context: Context,
                            userAgentInterceptor: UserAgentHeaderInterceptor,
                            acceptLanguageInterceptor: Interceptor,
                            sslContext: SSLContext,
                            trustManager: X509TrustManager,
                            certificatePinner: CertificatePinner,
                            hostnameVerifier: HostnameVerifier,
                            webTransactionDecoder: WebTransactionDecoder,
                            connectionSpecs: List<ConnectionSpec>,
                            networkSession: NetworkSession,
                            enforcedActionDispatcherImpl: SmoothKillManager): ApiConfiguration =
            LTApiConfiguration.create(
                    networkSession,
                    userAgentInterceptor,
                    listOf(acceptLanguageInterceptor, KillFlagInterceptor(enforcedActionDispatcherImpl)),
                    sslContext,
                    trustManager,
                    webTransactionDecoder,
                    certificatePinner,
                    hostnameVerifier,
                    connectionSpecs,
                    HttpLoggingInterceptor.Level.NONE,
                    Cache(context.cacheDir, 10L * 1024 * 1024) // 10MB
            )

    fun createSessionManager(secureStorage: com.sydaren.mobile.vasco.storage.SecureStorage, jwtChangeListener: JwtChangeListener, cryptoKeyListener: SuspendableTask): SessionManager {
        // User and instance ids are always restored; the JWT is restored only when both key and
        // expiration are stored, so if either is missing the session starts without a token.
        val result = SessionManager(jwtChangeListener, cryptoKeyListener)

        result.persistedContext.withUserAndInstance(secureStorage.userInternalId, secureStorage.deviceInstanceID)
        val sessionKey = secureStorage.apiJWTKey
        val sessionExpiration = secureStorage.apiJWTKeyExpirationDate
        if (sessionKey != null && sessionExpiration != null)
            result.persistedContext.withJwt(sessionKey, sessionExpiration)
        return result
    }

    /**
     * The listener persists through the same storage type that createSessionManager reads the JWT
     * from.
     */
    fun createJwtChangeListener(secureStorage: com.sydaren.mobile.vasco.storage.SecureStorage): JwtChangeListener = SessionPersister(secureStorage)

    fun createIdentityService(ltApiConfiguration: ApiConfiguration, identityKey: SuspendableTask): IdentityService {
        // Uses the same BASE_URL and dispatcher source as createUnauthenticatedApi, and adds
        // identityKey.
        return MobileApiImpl(BASE_URL, ltApiConfiguration, ApiDefaults.dispatcher(), identityKey)
    }


    // Delegates to the given trust manager and, when a checker is set, also validates the server chain for revocation.
    private class RevocationTrustManager(private val manager: X509TrustManager?, private val checker: PKIXCertPathChecker?) : X509TrustManager {
        @Throws(CertificateException::class)
        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
            // Logs the chain, then delegates; when built by createRevocationTrustManager the
            // manager is never null. Any CertificateException is logged and rethrown unchanged.
            try {
                Logger.debug(StringTable.lookup.decode(20684) + chain.size);
                chain.forEach { certificate -> Logger.debug(StringTable.lookup.decode(20685) + certificate) }
                manager?.checkClientTrusted(chain, authType);
                Logger.debug(StringTable.lookup.decode(20686));
            } catch (e: CertificateException) {
                Logger.warn(e, StringTable.lookup.decode(20687));
                throw e;
            }
        }

        @Throws(CertificateException::class)
        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            try {
                Logger.debug("checkServerTrusted count: " + chain.size);
                chain.forEach { certificate -> Logger.debug("cert -> " + certificate) }
                // The standard chain check runs first and its exception is rethrown as is, so the
                // revocation step below runs only for a chain the delegate has accepted.
                manager?.checkServerTrusted(chain, authType);
                Logger.debug("checkServerTrusted succeeded");
            } catch (e: CertificateException) {
                Logger.warn(e, "checkServerTrusted");
                throw e;
            }
            try {
                // Revocation runs only when both checker and manager are set.
                if (checker != null)
                    if (manager != null) {
                        // Every issuer the delegate accepts becomes a trust anchor, so the path
                        // must end at one of the same roots the delegate trusts.
                        val trustAnchors = manager.acceptedIssuers.map { certificate -> TrustAnchor(certificate, null) }
                        val params = PKIXParameters(trustAnchors.toHashSet())
                        params.isRevocationEnabled = true
                        // A PKIXRevocationChecker added this way does the revocation check in
                        // place of the validator's default mechanism, so its ONLY_END_ENTITY
                        // option applies.
                        params.addCertPathChecker(checker)
                        val factory = CertificateFactory.getInstance("X.509")
                        // The chain is copied into a list in the order the server sent it, leaf
                        // first, which is the order a CertPath uses.
                        val certPath = factory.generateCertPath(Arrays.asList(*Arrays.copyOf(chain, chain.size)))
                        val validator = CertPathValidator.getInstance("PKIX")
                        // validate throws when the leaf is revoked, its status cannot be
                        // determined, or the path does not chain to an anchor.
                        validator.validate(certPath, params)
                        Logger.debug("checkServerTrusted revocation check succeeded")
                    }
            } catch (e: Exception) {
                Logger.warn(e, "checkServerTrusted")
                // Any exception here, including a missing algorithm, is wrapped as
                // CertificateException so that the TLS handshake fails.
                throw CertificateException("certification revocation check failed", e)
            }
        }

        /**
         * With no delegate an empty array is returned rather than null.
         */
        override fun getAcceptedIssuers(): Array<X509Certificate> =
                manager?.acceptedIssuers?.also { Logger.debug("getAcceptedIssuers: count: " + it.size) } ?: arrayOf()
    }

    /**
     * BASE_URL is a getter, so the property is read again on every access rather than cached.
     */
    companion object {
        /** The backend's base URL; the system property "basePath" (the generated clients' setting) overrides it. */
        val BASE_URL: String
            get() = System.getProperty("basePath", "https://mobile.api.example/v1")
    }
}
