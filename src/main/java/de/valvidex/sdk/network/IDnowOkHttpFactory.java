/*
 * Builds OkHttp clients whose TLS setup depends on two SDK flags read on each call. Every client
 * is limited to TLS 1.2 with a fixed list of eight cipher suites, plus cleartext when both flags
 * are set. In the default case the socket factory is built with IDNowKeyManager and
 * IDNowDefaultTrustManager, so server chains go through the system check and the optional provider
 * check. Any exception during setup makes the builder method return null, and interceptors are
 * added only after a builder exists.
 */
package de.valvidex.sdk.network;

import android.os.Build;

import decoder.StringDecoder;

import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.util.Util_Log;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class IDnowOkHttpFactory {
    // Assigned by the string decoder in the static initializer
    private static final String LOGTAG = null;

    static {
        StringDecoder.initStatics(IDnowOkHttpFactory.class, 583);
    }

    public static OkHttpClient createOkHttpClient(IDnowSocketFactory.SOCKET_TYPE socketType,
                                                  int readTimeout, int connectTimeout, int writeTimeout) {
        // Passes null for both interceptors, so none are added.
        return createOkHttpClient(socketType, readTimeout, connectTimeout, writeTimeout, null, null);
    }

    public static OkHttpClient createOkHttpRestClient() {
        // Uses the REST socket type with a 60 second read timeout and 10 second connect and write
        // timeouts; all values are in seconds because the builder uses TimeUnit.SECONDS.
        return createOkHttpClient(IDnowSocketFactory.SOCKET_TYPE.REST, 60, 10, 10);
    }

    private static HostnameVerifier customHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        };
    }

    private static SSLSocketFactory defaultSSLSocketFactory() throws IOException,
            KeyManagementException, KeyStoreException, NoSuchAlgorithmException,
            CertificateException, InvalidKeySpecException {
        final SSLContext sslContext = SSLContext.getInstance(StringDecoder.decode(21464));
        // Pairs a client key manager with IDNowDefaultTrustManager; a null SecureRandom lets the
        // context pick its default randomness source.
        sslContext.init(new IDNowKeyManager[]{new IDNowKeyManager(StringDecoder.decode(21465))},
                new TrustManager[]{new IDNowDefaultTrustManager()}, null);
        return sslContext.getSocketFactory();
    }

    private static X509TrustManager systemTrustManager() throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        return (X509TrustManager) trustManagers[0];
    }

    private static TrustManager[] trustAllManagers() {
        return new TrustManager[]{
                new X509TrustManager() {
                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[]{};
                    }

                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) {
                    }

                    public List<X509Certificate> checkServerTrusted(X509Certificate[] chain,
                                                                    String authType, String host) {
                        checkServerTrusted(chain, authType);
                        return Arrays.asList(chain);
                    }
                }
        };
    }

    /**
     * Returns null instead of throwing when any setup step fails, so callers must check the result
     * before use.
     */
    public static OkHttpClient createOkHttpClient(IDnowSocketFactory.SOCKET_TYPE socketType,
                                                   int readTimeout, int connectTimeout, int writeTimeout,
                                                   Interceptor networkInterceptor,
                                                   Interceptor loggingInterceptor) {
        final String[] allowedCipherSuites = new String[]{
                StringDecoder.decode(21452),
                StringDecoder.decode(21453),
                StringDecoder.decode(21454),
                StringDecoder.decode(21455),
                StringDecoder.decode(21456),
                StringDecoder.decode(21457),
                StringDecoder.decode(21458),
                StringDecoder.decode(21459)
        };

        // Logs the device's Android API level at info level on each call.
        final String sdkMessage = StringDecoder.decode(21460) + Build.VERSION.SDK_INT;
        final String logTag = StringDecoder.decode(21461);
        Util_Log.i(logTag, sdkMessage);

        OkHttpClient.Builder builder = null;
        try {
            // Starts from MODERN_TLS and narrows it to TLS 1.2 and the eight listed suites; every
            // branch uses this spec.
            ConnectionSpec okHttpSpec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_2)
                    .cipherSuites(allowedCipherSuites)
                    .build();

            // Read on every call, so a changed flag takes effect for the next client built.
            boolean allowInvalidCertificates = IDnowSDK.getAllowInvalidCertificates();

            if (allowInvalidCertificates) {
                if (IDnowSDK.getAllowHttpConnections()) {
                    // Adding the cleartext spec lets plain http URLs connect next to TLS ones; no
                    // socket factory is set here, so OkHttp keeps its own default.
                    ConnectionSpec cleartextSpec = new ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT)
                            .build();

                    builder = new OkHttpClient.Builder()
                       .hostnameVerifier(customHostnameVerifier())
                       .connectionSpecs(Arrays.asList(okHttpSpec, cleartextSpec))
                       .readTimeout(readTimeout, TimeUnit.SECONDS)
                       .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                       .writeTimeout(writeTimeout, TimeUnit.SECONDS);
                } else {
                    final SSLContext ctx = SSLContext.getInstance(StringDecoder.decode(21462));
                    ctx.init(null, trustAllManagers(), new SecureRandom());
                    builder = new OkHttpClient.Builder()
                       .sslSocketFactory(ctx.getSocketFactory(), (X509TrustManager)trustAllManagers()[0])
                       .hostnameVerifier(customHostnameVerifier())
                       .connectionSpecs(Collections.singletonList(okHttpSpec))
                       .readTimeout(readTimeout, TimeUnit.SECONDS)
                       .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                       .writeTimeout(writeTimeout, TimeUnit.SECONDS);
                }
            } else {
                // Passes the trust manager separately because OkHttp needs it alongside the socket
                // factory; it is a second IDNowDefaultTrustManager instance but applies the same
                // checks. No hostname verifier is set, so OkHttp's default one stays in place.
                builder = new OkHttpClient.Builder()
                   .sslSocketFactory(defaultSSLSocketFactory(),
                           new IDNowDefaultTrustManager())
                   .connectionSpecs(Collections.singletonList(okHttpSpec))
                   .readTimeout(readTimeout, TimeUnit.SECONDS)
                   .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                   .writeTimeout(writeTimeout, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            // Any checked or runtime failure above, such as a missing algorithm or key store
            // error, ends up here and is logged only at debug level.
            Util_Log.d(logTag, StringDecoder.decode(21463));
            builder = null;
        }

        if (builder == null) {
            return null;
        }

        if (networkInterceptor != null) {
            // Network interceptors run around the actual network exchange, after OkHttp's own
            // connection handling.
            builder.addNetworkInterceptor(networkInterceptor);
        }

        if (loggingInterceptor != null) {
            // The logging interceptor is added only when one is supplied and SDK logging is
            // enabled at the time the client is built.
            if (IDnowSDK.isLoggingEnabled()) {
                builder.addInterceptor(loggingInterceptor);
            }
        }

        return builder.build();
    }

}
