/*
 * Decides whether to accept a server certificate chain using checks that a CertificateProvider
 * switches on. One check compares a digest of each certificate against fingerprints the provider
 * supplies, and the other passes each encoded certificate to the provider's verification callback.
 * The provider's two feature flags choose which checks run, and the chain passes if any enabled
 * check succeeds for any certificate in it. When neither flag is set the method returns false, so
 * the calling trust manager rejects the chain.
 */
package de.valvidex.sdk.network;

import decoder.StringDecoder;

import de.valvidex.sdk.CertificateProvider;
import de.valvidex.sdk.util.Util_Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

public class CertificateProviderEx {

    // Assigned by the string decoder in the static initializer
    private static final String LOGTAG = null;

    static {
        StringDecoder.initStatics(CertificateProviderEx.class, 399);
    }

    private final CertificateProvider provider;

    public CertificateProviderEx(CertificateProvider provider) {
        this.provider = provider;
    }

    /**
     * Scans every entry without stopping at the first match and compares byte arrays by content;
     * an empty fingerprint list yields false.
     */
    private static boolean isFingerprintTrusted(byte[] receivedFingerprint, byte[][] trustedFingerprints) {
        boolean matches = false;
        for(byte[] fp : trustedFingerprints){
            if (Arrays.equals(receivedFingerprint, fp)){
                matches = true;
            }
        }
        return matches;
    }

    public boolean validateServerCertificateChain(X509Certificate[] chain) {

        // With both features off, the result is false, which IDNowDefaultTrustManager turns into a
        // CertificateException.
        final boolean patchingRequired = (this.provider.featureServerCert() || this.provider.featureFingerPrint());

        if(!patchingRequired){
            return false;
        }

        final String fingerprintReksMsg = StringDecoder.decode(42108);
        final String commonTag = StringDecoder.decode(42109);
        boolean trustedByFingerprint = false;
        boolean trustedByPatch = false;

        if(this.provider.featureFingerPrint()) {
            // Is the connection using a trusted certificate?
            byte[][] trustedFps = this.provider.provideServerFingerPrintByteStreams();
            try {
                MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(42110));
                // The same MessageDigest is reused, since digest() resets it after each call, so
                // each certificate is hashed on its own; the loop stops at the first certificate
                // whose hash matches.
                for(X509Certificate cert: chain) {
                    // Checking the digest of the certificate against the trusted ones
                    byte[] receivedFingerprint = md.digest(cert.getEncoded());

                    if(isFingerprintTrusted(receivedFingerprint, trustedFps)){
                        trustedByFingerprint = true;
                        break;
                    }
                }
            } catch (NoSuchAlgorithmException | CertificateEncodingException e) {
                Util_Log.e(commonTag, fingerprintReksMsg);
                return false;
            }
        }

        if(this.provider.featureServerCert()) {
            // Unlike the fingerprint loop, this loop keeps going after a success, so a later
            // certificate that fails to encode still rejects the whole chain.
            for (Certificate cert : chain) {
                try {
                    if(this.provider.verifyServerCertificate(cert.getEncoded())){
                        trustedByPatch = true;
                    }
                } catch (CertificateEncodingException e) {
                    Util_Log.e(commonTag, fingerprintReksMsg);
                    // As the certificate validation canot be guaranteed, we directly reject here.
                    return false;
                }
            }
        }

        return trustedByPatch || trustedByFingerprint;
    }

}
