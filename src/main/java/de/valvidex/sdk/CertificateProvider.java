package de.valvidex.sdk;

/**
 * Trust decisions the host app can hand to the SDK (set as Config.CERTIFICATE_PROVIDER): server
 * certificate fingerprints to pin, and a check of a server certificate.
 */
public interface CertificateProvider {
    boolean featureServerCert();

    boolean featureFingerPrint();

    byte[][] provideServerFingerPrintByteStreams();

    boolean verifyServerCertificate(byte[] certificate);
}
