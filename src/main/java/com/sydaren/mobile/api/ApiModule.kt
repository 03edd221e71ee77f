/*
 * Builds the app's networking objects: Gson, TLS trust and revocation checking, certificate pins,
 * connection specs, header interceptors, an OkHttpClient for Retrofit, and an LTApiConfiguration
 * that the four LT API clients share. Trust is built in layers: the platform trust manager
 * supplies system issuers, which are merged with certificates read from raw resources into one
 * trust manager; that manager can be wrapped by RevocationAwareTrustManager and is used to
 * initialise the SSLContext. The same SSLContext, trust manager, pinner, hostname verifier and
 * specs go to both the OkHttpClient and the LTApiConfiguration. The NetworkSession is filled from
 * SecureStorage when it is built.
 */
package com.sydaren.mobile.api

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sydaren.mobile.api.adapter.GsonCallAdapterFactory
import com.sydaren.mobile.api.adapter.SchedulerCallAdapterFactory
import com.sydaren.mobile.api.core.AuthenticatedApi
import com.sydaren.mobile.api.core.LTAuthenticatedAPIClient
import com.sydaren.mobile.api.core.LTSessionRefresherAPIClient
import com.sydaren.mobile.api.core.LTTransactionAPIClient
import com.sydaren.mobile.api.core.LTUnauthenticatedAPIClient
import com.sydaren.mobile.api.core.LtTransactionApi
import com.sydaren.mobile.api.core.NetworkSession
import com.sydaren.mobile.api.core.SessionRefresherApi
import com.sydaren.mobile.api.core.UnauthenticatedApi
import com.sydaren.mobile.api.core.interceptor.UserAgentHeaderInterceptor
import com.sydaren.mobile.impl.AgentInterceptor
import com.sydaren.mobile.impl.ApiService
import com.sydaren.mobile.impl.AppConstants
import com.sydaren.mobile.impl.DateTypeAdapter
import com.sydaren.mobile.impl.JwtChangeListener
import com.sydaren.mobile.impl.LTApiConfiguration
import com.sydaren.mobile.impl.LocaleProvider
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.PinningUtils
import com.sydaren.mobile.impl.RevocationChecker
import com.sydaren.mobile.impl.SecureJwtChangeListener
import com.sydaren.mobile.impl.SecurityConfig
import com.sydaren.mobile.impl.WebTransactionDecoder
import com.sydaren.mobile.impl.en0
import com.sydaren.mobile.impl.x82
import com.sydaren.mobile.impl.x9
import com.sydaren.mobile.impl.xy2
import com.sydaren.mobile.persistence.mananger.InstanceIdManager
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.SecureStorageUtils
import io.reactivex.android.schedulers.AndroidSchedulers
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
import java.util.Date
import java.util.EnumSet
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import strings.StringTable
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.internal.tls.OkHostnameVerifier
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Keeps no state of its own; each method builds one object from its parameters, so those
 * parameters alone set the order in which the objects are built.
 */
@x82
class ApiModule {

    @x9
    @xy2
    fun provideGson(): com.google.gson.Gson {
        // Lenient mode lets Gson read JSON that strict parsing rejects, and every Date field is
        // parsed by DateTypeAdapter rather than by Gson's built-in date handling.
        var gsonBuilder = GsonBuilder()
                .setLenient()
                .registerTypeAdapter(java.util.Date::class.java, DateTypeAdapter())
                .create()
        return gsonBuilder
    }

    @x9
    @xy2
    fun provideApiConfiguration(
        context: Context,
        userAgentInterceptor: UserAgentHeaderInterceptor,
        acceptLanguageInterceptor: Interceptor,
        sslContext: SSLContext,
        trustManager: X509TrustManager,
        certificatePinner: CertificatePinner,
        hostnameVerifier: HostnameVerifier,
        webTransactionDecoder: WebTransactionDecoder,
        connectionSpecs: List<ConnectionSpec>,
        networkSession: NetworkSession
    ): LTApiConfiguration {
        // HTTP logging is fixed at NONE here, and responses are cached in the app's cache
        // directory up to 10 * 1024 * 1024 = 10,485,760 bytes.
        val apiConfiguration = LTApiConfiguration
            .create(
                networkSession,
                userAgentInterceptor,
                listOf(acceptLanguageInterceptor),
                sslContext,
                trustManager,
                webTransactionDecoder,
                certificatePinner,
                hostnameVerifier,
                connectionSpecs,
                HttpLoggingInterceptor.Level.NONE,
                Cache(context.cacheDir, (10 * 1024 * 1024).toLong())
            )
        return apiConfiguration
    }

    @x9
    @xy2
    fun provideNetworkSession(secureStorage: SecureStorage,
                              jwtChangeListener: com.sydaren.mobile.impl.JwtChangeListener): NetworkSession {
        // Storage is read once, here; values written to SecureStorage afterwards are not copied
        // into this session by this method.
        val networkSession = NetworkSession(jwtChangeListener)
        networkSession.sessionContext.setUserDeviceName(SecureStorageUtils.getUserDeviceName(secureStorage));
        networkSession.sessionContext.setUserIds(SecureStorageUtils.getUserInternalId(secureStorage), SecureStorageUtils.getDeviceInstanceId(secureStorage));

        val backupId = SecureStorageUtils.getBackupId(secureStorage)
        val backupRestoredInstanceId = SecureStorageUtils.getBackupRestoredInstanceId(secureStorage)
        // The backup pair is set only when both ids are stored; if either one is missing, no
        // backup is set.
        if (backupId != null && backupRestoredInstanceId != null){
                networkSession.sessionContext.setBackup(backupId, backupRestoredInstanceId)
        }

        val replacementDeviceIds = SecureStorageUtils.getReplacementDeviceIds(secureStorage)

        // Unlike the backup pair and the JWT key, the replacement ids are passed on without a null
        // check.
        networkSession.sessionContext.setReplacementDeviceIds(replacementDeviceIds)

        val apiJWTKey: ByteArray? = SecureStorageUtils.getApiJWTKey(secureStorage)
        val apiJWTKeyExpirationDate: Date? = SecureStorageUtils.getApiJWTKeyExpirationDate(secureStorage)
        // The key and its expiry are loaded together or not at all, so a stored key with no expiry
        // date is ignored.
        if (apiJWTKey != null && apiJWTKeyExpirationDate != null) {
            networkSession.sessionContext.setApiJwtKey(apiJWTKey, apiJWTKeyExpirationDate)
        }
        return networkSession
    }

    /**
     * The listener is given the same SecureStorage that provideNetworkSession reads from.
     */
    @x9
    @xy2
    fun provideJwtChangeListener(secureStorage: SecureStorage): com.sydaren.mobile.impl.JwtChangeListener = SecureJwtChangeListener(secureStorage)

    /**
     * The four API clients differ only in their class and string-table entry; all share one
     * LTApiConfiguration, so they use the same TLS setup, pins, interceptors and session.
     */
    @x9
    @xy2
    fun provideAuthenticatedApiClient(ltApiConfiguration: LTApiConfiguration): AuthenticatedApi {
        return LTAuthenticatedAPIClient(StringTable.get(20376), ltApiConfiguration, en0.c())
    }

    @x9
    @xy2
    fun provideUnauthenticatedApiClient(ltApiConfiguration: LTApiConfiguration): UnauthenticatedApi {
        return LTUnauthenticatedAPIClient(StringTable.get(20382), ltApiConfiguration, en0.c())
    }

    @x9
    @xy2
    fun provideTransactionApiClient(ltApiConfiguration: LTApiConfiguration): LtTransactionApi {
        return LTTransactionAPIClient(StringTable.get(20380), ltApiConfiguration, en0.c())
    }

    @x9
    @xy2
    fun provideSessionRefresherApiClient(ltApiConfiguration: LTApiConfiguration): SessionRefresherApi {
        return LTSessionRefresherAPIClient(StringTable.get(20378), ltApiConfiguration, en0.c())
    }

    @x9
    @xy2
    fun provideOkHttpClient(
        sslContext: SSLContext,
        trustManager: X509TrustManager,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        userAgentInterceptor: UserAgentHeaderInterceptor,
        acceptLanguageInterceptor: Interceptor,
        certificatePinner: CertificatePinner,
        hostnameVerifier: HostnameVerifier,
        connectionSpecs: List<ConnectionSpec>
    ): OkHttpClient {
        // The two header interceptors are network interceptors, so OkHttp runs them on each
        // network request, redirects included; the logging interceptor is an application
        // interceptor and sees each call once. Each timeout is 300000 ms, which is five minutes.
        var okHttpBuilder =
            OkHttpClient.Builder()
                .sslSocketFactory(sslContext.socketFactory, trustManager)
                .addNetworkInterceptor(userAgentInterceptor)
                .addNetworkInterceptor(acceptLanguageInterceptor)
                .addInterceptor(httpLoggingInterceptor)
                .certificatePinner(certificatePinner)
                .hostnameVerifier(hostnameVerifier)
                .connectionSpecs(connectionSpecs)
                .connectTimeout(300000, TimeUnit.MILLISECONDS)
                .readTimeout(300000, TimeUnit.MILLISECONDS)
                .writeTimeout(300000, TimeUnit.MILLISECONDS)
        return okHttpBuilder.build()
    }

    /**
     * Returns the same instance, typed as AgentInterceptor, so both types refer to one object.
     */
    @x9
    @xy2
    fun provideAgentInterceptor(interceptor: UserAgentHeaderInterceptor): AgentInterceptor = interceptor

    @x9
    @xy2
    fun provideBaseUrl(): String {
        return StringTable.get(20392)
    }

    @x9
    @xy2
    fun provideAcceptLanguageHeader(): Interceptor {
        // The lambda reads the locale on every request, so a change of language applies without
        // rebuilding the client.
        return Interceptor { chain -> addAcceptLanguageHeader(chain) }
    }

    @x9
    @xy2
    fun provideRetrofit(baseUrl: String, client: OkHttpClient, gson: Gson): Retrofit {
        // Retrofit tries call adapter factories in the order they were added and uses the first
        // one that returns an adapter, so GsonCallAdapterFactory is asked first and RxJava2 last.
        // The converter uses the same lenient Gson.
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(GsonCallAdapterFactory.create(gson))
                .addCallAdapterFactory(SchedulerCallAdapterFactory.create(AndroidSchedulers.mainThread()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.d())
                .build()
    }

    @x9
    @xy2
    fun provideApiService(retrofit: Retrofit): ApiService {
        // Retrofit returns a dynamic proxy that implements ApiService from its annotated methods.
        return retrofit.create(ApiService::class.java)
    }

    @x9
    @xy2
    fun createTrustManager(security: SecurityConfig, systemTrustedCertificates: List<@JvmSuppressWildcards X509Certificate>,
                           customTrustedCertificates: List<@JvmSuppressWildcards X509Certificate>): X509TrustManager? {
        // When security.trustedCertificates is null, the keystore stays null and
        // TrustManagerFactory falls back to the platform default store, so both certificate lists
        // are ignored. Otherwise only the merged list is trusted; with includeSystemCertificates
        // off, the system list is empty and only the custom certificates act as anchors.
        val errorMessage = StringTable.get(20330)
        try {
            var certificatesKeyStore: KeyStore? = null
            if (security.trustedCertificates != null) {
                val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
                // Loading with null creates an empty keystore, which must be done before entries
                // can be added. For example, two system certificates and one custom certificate
                // give aliases starting 0:, 1: and 2:.
                keyStore.load(null, null)
                for ((index, ii) in (systemTrustedCertificates + customTrustedCertificates).withIndex()) {
                    // The index keeps the alias unique, so two certificates with the same subject
                    // are both kept.
                    keyStore.setCertificateEntry(index.toString() + ":" + ii.subjectX500Principal.name, ii)
                }
                certificatesKeyStore = keyStore
            }

            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(certificatesKeyStore)
            val trustManagers = factory.trustManagers
            // Exactly one X509TrustManager is expected. Any other result raises a
            // RuntimeException, which the catch blocks below do not handle because they catch only
            // NoSuchAlgorithmException and KeyStoreException.
            if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
                throw RuntimeException(StringTable.get(20335) + trustManagers.contentToString())
            }
            return trustManagers[0] as X509TrustManager
        } catch (ex: NoSuchAlgorithmException) {
            Logger.error(ex, errorMessage)
            throw RuntimeException(errorMessage, ex)
        } catch (ex: KeyStoreException) {
            Logger.error(ex, errorMessage)
            throw RuntimeException(errorMessage, ex)
        }
    }

    @x9
    @xy2
    fun createRevocationTrustManager(
        trustManager: X509TrustManager?,
        checker: PKIXCertPathChecker?,
        crlChecker: RevocationChecker?
    ): X509TrustManager {
        // Any of the three arguments may be null; the wrapper then skips the stage that needs it.
        return RevocationAwareTrustManager(trustManager, checker, crlChecker)
    }


    @x9
    @xy2
    @TargetApi(24)
    fun providePkixRevocationChecker(security: SecurityConfig): PKIXCertPathChecker? {
        // On Android, CertPathValidator.getRevocationChecker needs API 24. If revocation checking
        // is disabled or unset, or the API level is lower, the result is null and no PKIX checker
        // is used.
        if (security.revocationCheckEnabled == true && Build.VERSION.SDK_INT >= 24) {
            val certPathValidator = CertPathValidator.getInstance(StringTable.get(20354))
            val revocationChecker = certPathValidator.revocationChecker as PKIXRevocationChecker

            // ONLY_END_ENTITY checks revocation for the leaf certificate only, not for
            // intermediates.
            revocationChecker.setOptions(EnumSet.of(PKIXRevocationChecker.Option.ONLY_END_ENTITY))
            return revocationChecker
        } else {
            return null
        }
    }

    @x9
    @xy2
    fun provideRevocationCheckConfig(security: SecurityConfig): RevocationChecker? {
        // Only API 23 exactly gets the CRL checker. With revocation enabled, API 23 gets this
        // checker, API 24 and above get the PKIX checker, and older versions get neither.
        if (security.revocationCheckEnabled == true && Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            return RevocationChecker.CrlChecker()
        }
        return null
    }

    /**
     * Validates in two stages: first the wrapped trust manager checks the chain, then revocation
     * is checked by the PKIX checker and the CRL checker, whichever are present.
     */
    class RevocationAwareTrustManager(
        private val trustManager: X509TrustManager?,
        private val checker: PKIXCertPathChecker?,
        private val crlChecker: RevocationChecker?
                                     ) : X509TrustManager {

        @Throws(CertificateException::class)
        override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
            try {
                // The chain size and each certificate are logged at debug level before the check
                // is handed to the wrapped manager.
                var s = StringTable.get(6824) + chain.size
                Logger.debug(s)
                chain.forEach{
                    s = StringTable.get(6825) + it
                    Logger.debug(s)
                }

                trustManager?.checkClientTrusted(chain, authType)
                s = StringTable.get(6826)
                Logger.debug(s)
            } catch (ex: CertificateException){
                // The same exception is rethrown after the warning, so the caller sees the
                // original failure.
                Logger.warn(ex, StringTable.get(6827), *arrayOf<Any>())
                throw ex
            }
        }

        @Throws(CertificateException::class)
        override fun checkServerTrusted(
            chain: Array<out X509Certificate>,
            authType: String
        ) {
            val errorMessage = StringTable.get(6828)
            var s: String
            try {
                // Stage one: the wrapped manager's own chain check. Its CertificateException is
                // logged and rethrown unchanged.
                s = StringTable.get(6831) + chain.size
                Logger.debug(s)
                chain.forEach{
                    s = StringTable.get(6832) + it
                    Logger.debug(s)
                }
                trustManager?.checkServerTrusted(chain, authType)
                s = StringTable.get(6833)
                Logger.debug(s)
            } catch (ex: CertificateException){
                Logger.warn(ex, errorMessage)
                throw ex
            }

            // Stage two runs only after stage one has accepted the chain.
            try {
                if (checker != null && trustManager != null) {
                    // The anchors are the wrapped manager's accepted issuers, so PKIX validation
                    // uses the same roots as stage one. A null name-constraints value puts no
                    // constraints on them.
                    val trusted: Set<TrustAnchor> =
                        HashSet(
                            trustManager.acceptedIssuers.map{ TrustAnchor(it, null) }
                        )
                    val params = PKIXParameters(trusted)
                    // When a PKIXRevocationChecker is added as a path checker, it does the
                    // revocation checking in place of the validator's default mechanism.
                    params.isRevocationEnabled = true
                    params.addCertPathChecker(checker)
                    val certFactory = CertificateFactory.getInstance(StringTable.get(6835))
                    // The path keeps the chain's order as given, leaf first.
                    val certPath = certFactory.generateCertPath(chain.toList())
                    val validator = CertPathValidator.getInstance(StringTable.get(6836))
                    validator.validate(certPath, params)
                    Logger.debug(StringTable.get(6837))
                }

                // The CRL check runs separately from the PKIX check; with the providers above, at
                // most one of the two is non-null on a given API level.
                crlChecker?.let { revocationChecker ->
                    if (trustManager != null) {
                        val issuers = trustManager.acceptedIssuers
                        revocationChecker.check(issuers, chain)
                    }
                }
            } catch (ex: Exception) {
                // Any exception in stage two, a validation failure included, becomes a
                // CertificateException that keeps the cause, so the TLS handshake fails.
                Logger.warn(ex, errorMessage)
                throw CertificateException(StringTable.get(6838), ex)
            }

        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            // With no wrapped manager, an empty array is returned.
            val certs = trustManager?.acceptedIssuers
            if (certs != null) {
                Logger.debug(StringTable.get(6839) + certs.size)
                return certs
            }
            return emptyArray()
        }
    }

    @x9
    @xy2
    fun provideCertificatePinner(security: SecurityConfig): CertificatePinner {
        // With no pins configured, or if toPinPairs returns null, the pinner is empty, and OkHttp
        // then puts no pin constraint on any host.
        val certificatePinnerBuilder = CertificatePinner.Builder()
        security.pins?.let { sha256Pins ->
            val pins = PinningUtils.toPinPairs(sha256Pins)
            if (pins != null) {
                for (pin in pins) {
                    // Each pair gives a host pattern and a pin. The builder collects entries one
                    // by one, so several pins for one pattern are all kept.
                    certificatePinnerBuilder.add(PinningUtils.getPattern(pin),
                                                PinningUtils.getPin(pin))
                }
            }
        }
        return certificatePinnerBuilder.build()
    }

    @x9
    @xy2
    fun provideHostnameVerifier(security: SecurityConfig): HostnameVerifier {
        // OkHostnameVerifier matches the host against the certificate's subject alternative names.
        return OkHostnameVerifier
    }

    @x9
    @xy2
    fun provideConnectionSpecs(security: SecurityConfig): List<ConnectionSpec> {
        // RESTRICTED_TLS is always present and comes first; each flag that is exactly true appends
        // a spec, and null counts as false. For example, modern and cleartext on gives
        // [RESTRICTED_TLS, MODERN_TLS, CLEARTEXT]. CLEARTEXT is what lets OkHttp use plain http
        // URLs.
        val connectionSpecs = mutableListOf(ConnectionSpec.RESTRICTED_TLS)
        if (security.modernTlsEnabled == true) {
            connectionSpecs.add(ConnectionSpec.MODERN_TLS)
        }
        if (security.compatibleTlsEnabled == true) {
            connectionSpecs.add(ConnectionSpec.COMPATIBLE_TLS)
        }
        if (security.cleartextEnabled == true) {
            connectionSpecs.add(ConnectionSpec.CLEARTEXT)
        }
        return connectionSpecs.toList()
    }

    @x9
    @xy2
    fun provideSslContext(trustManager: X509TrustManager): SSLContext {
        val errorMessage = StringTable.get(20398)
        try {
            // No key managers are passed, so no client certificate is offered; the given trust
            // manager decides server trust.
            val sslContext = SSLContext.getInstance(StringTable.get(20400))
            sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
            return sslContext
        } catch (ex: NoSuchAlgorithmException) {
            // Setup failures are logged, then rethrown as a RuntimeException.
            Logger.error(ex, errorMessage)
            throw RuntimeException(errorMessage)
        } catch (ex: KeyManagementException) {
            Logger.error(ex, errorMessage)
            throw RuntimeException(errorMessage)
        }
    }

    @x9
    @xy2
    fun provideTrustedIssuers(security: SecurityConfig, systemTrustManager: X509TrustManager): List<@JvmSuppressWildcards X509Certificate> {
        val trustedIssuers = security.trustedCertificates
        // System issuers are included only when trustedCertificates is present and
        // includeSystemCertificates is exactly true; a null flag counts as false.
        return if (trustedIssuers != null && trustedIssuers.includeSystemCertificates == true) {
            systemTrustManager.acceptedIssuers.toList()
        } else {
            emptyList()
        }
    }

    @x9
    @xy2
    fun provideCustomTrustedCertificates(context: Context, security: SecurityConfig): List<@JvmSuppressWildcards X509Certificate> {
        var errorMessage = StringTable.get(20349)
        val certificateFactory = CertificateFactory.getInstance(StringTable.get(20352))
        try {
            // Entries with a null or empty resource name are skipped. The sequence is lazy and
            // runs at toList inside the try, so parse and IO errors are caught below.
            // getIdentifier returns 0 for an unknown name, and openRawResource then throws
            // Resources.NotFoundException, which none of the catch blocks handle.
            return security.trustedCertificates?.customCertificates
                ?.asSequence()
                ?.filter{ !it.resourceName.isNullOrEmpty() }
                ?.map { context.resources.getIdentifier(it.resourceName, StringTable.get(22744), context.packageName) }?.map {
                    // use closes each stream after its certificate is parsed, even if parsing
                    // fails.
                    BufferedInputStream(context.resources.openRawResource(it)).use {
                        certificateFactory.generateCertificate(it) as X509Certificate
                    }
                }
                ?.toList() ?: emptyList()
        } catch (ex: CertificateException) {
            Logger.error(ex, errorMessage)
            throw RuntimeException(errorMessage)
        } catch (ex: IOException) {
            Logger.error(ex, errorMessage)
            throw RuntimeException(errorMessage)
        }
    }

    @x9
    @xy2
    fun provideSystemTrustManager(): X509TrustManager {
        var errorMessage = StringTable.get(20356)
        try {
            val trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null keystore makes the factory load the platform's default trusted certificates.
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers
            if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
                throw RuntimeException(StringTable.get(20358) + trustManagers.contentToString())
            }
            return trustManagers[0] as X509TrustManager
        } catch (ex: NoSuchAlgorithmException) {
            Logger.error(ex, errorMessage)
            throw RuntimeException(errorMessage)
        } catch (ex: KeyStoreException) {
            Logger.error(ex, errorMessage)
            throw RuntimeException(errorMessage)
        }
    }


    @x9
    @xy2
    fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // Level NONE makes this interceptor log nothing, so it passes calls through unchanged.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        return httpLoggingInterceptor
    }

    @x9
    @xy2
    fun provideUserAgentInterceptor(
        security: SecurityConfig,
        instanceIdManager: InstanceIdManager
    ): UserAgentHeaderInterceptor {

        // The configured CRC is a hex string; every two characters form one byte.
        var pinnedCRC = ByteArray(0)
        // With no sdk or crc configured, an empty array is passed. For example, "0aFF" splits into
        // "0a" and "FF", which parse to 10 and 255 and become the bytes 10 and -1. An odd-length
        // string leaves a one-character last chunk, and any non-hex character throws
        // NumberFormatException.
        security.sdk?.let { sdk ->
            sdk.crc?.let { crc ->
                pinnedCRC = crc.chunked(2).map {
                    it.uppercase().toInt(16).toByte()
                }.toByteArray()
            }
        }
        // The instance id is passed as a lambda, so it is read each time the interceptor calls it
        // rather than once here.
        val userAgentInterceptor =
            UserAgentHeaderInterceptor(
                pinnedCRC,
                StringTable.get(20341),
                StringTable.get(20342),
                AppConstants.version
            ) { instanceIdManager.getInstanceId() }
        return (userAgentInterceptor)
    }

    companion object {
        /**
         * header() replaces any existing value for that name. The value is the locale's language
         * code in upper case, so "en" is sent as "EN".
         */
        private fun addAcceptLanguageHeader(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val nowWithAcceptLanguageHeader =
                request.newBuilder().header(StringTable.get(20329), LocaleProvider.getLocale().language.uppercase())
                    .build()
            // The request with the header goes to the rest of the chain, and its response is
            // returned as it is.
            return chain.proceed(nowWithAcceptLanguageHeader)
        }
    }
}
