/*
 * Wraps the platform's default X.509 trust manager so that a server chain must first pass the
 * system check and then, when a certificate provider is configured, an extra chain validation
 * through CertificateProviderEx. Client checks and accepted issuers go straight to the system
 * manager. The three-argument checkServerTrusted first runs the hostname-aware system check, then
 * the two-argument check, and returns the chain as a list.
 */
package de.valvidex.sdk.network;

import android.net.http.X509TrustManagerExtensions;

import decoder.StringDecoder;

import de.valvidex.sdk.CertificateProvider;
import de.valvidex.sdk.Config;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class IDNowDefaultTrustManager implements X509TrustManager {
    /**
     * Comes from the default TrustManagerFactory initialised with a null KeyStore, which makes it
     * use the platform's installed trusted roots.
     */
    private final X509TrustManager systemTrustManager;
    /**
     * Wraps the same system manager to offer the hostname-aware check used by the three-argument
     * overload.
     */
    private final X509TrustManagerExtensions systemTrustManagerExt;

    public IDNowDefaultTrustManager() throws KeyStoreException, NoSuchAlgorithmException {
        systemTrustManager = createSystemTrustManager();
        systemTrustManagerExt = new X509TrustManagerExtensions(systemTrustManager);
    }

    private static X509TrustManager createSystemTrustManager() throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        // Takes the first manager the factory returns; if that entry is not an X509TrustManager,
        // the cast throws ClassCastException.
        return (X509TrustManager) tmf.getTrustManagers()[0];
    }

    private static boolean isFingerprintTrusted(byte[] receivedFingerprint, byte[][] trustedFingerprints) {
        boolean matches = false;
        for(byte[] fp : trustedFingerprints) {
            if(Arrays.equals(receivedFingerprint, fp)) {
                matches = true;
            }
        }
        return matches;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        CertificateProvider provider = Config.CERTIFICATE_PROVIDER;
        // The system check throws CertificateException for a chain the platform rejects, so the
        // provider validation below only sees chains the platform already accepts.
        systemTrustManager.checkServerTrusted(chain, authType);
        // With no provider configured, only the system check applies.
        if (provider == null) {
            return;
        }

        // A new wrapper is built on every check; a false result rejects the handshake with a
        // CertificateException.
        CertificateProviderEx certProviderEx = new CertificateProviderEx(provider);
        if (!certProviderEx.validateServerCertificateChain(chain)) {
            throw new CertificateException(StringDecoder.decode(65521));
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return systemTrustManager.getAcceptedIssuers();
    }

    /**
     * Runs the hostname check first and then the system and provider checks; returns a fixed-size
     * list backed by the same chain array.
     */
    public List<X509Certificate> checkServerTrusted(X509Certificate[] chain, String authType, String hostname)
    throws CertificateException {
        systemTrustManagerExt.checkServerTrusted(chain, authType, hostname);
        checkServerTrusted(chain, authType);
        return Arrays.asList(chain);
    }

}
