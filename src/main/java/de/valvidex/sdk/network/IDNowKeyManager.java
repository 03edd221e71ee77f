/*
 * Answers a TLS handshake's request for a client certificate from the Android key store. The
 * constructor loads the store once, and each alias choice checks again that the key entry exists.
 * The chain and key lookups use whatever alias the TLS layer passes in, normally the one chosen
 * here. Both server-alias methods return null, so only the client side is served.
 */
package de.valvidex.sdk.network;

import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509ExtendedKeyManager;

/**
 * Client-certificate side of the SDK's TLS connections: presents the key and chain stored under
 * one alias in the Android key store, and no client certificate when that entry is absent.
 */
public class IDNowKeyManager extends X509ExtendedKeyManager {
    private final String alias;
    private final KeyStore keyStore;

    public IDNowKeyManager(String alias)
            throws KeyStoreException, CertificateException, IOException, NoSuchAlgorithmException {
        this.alias = alias;
        this.keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The key store must be loaded before any query; AndroidKeyStore takes no stream or
        // password.
        keyStore.load(null);
    }

    private boolean hasEntry() {
        try {
            // False for a missing alias or one holding only a certificate, so only a key entry
            // counts; a store error also counts as no entry.
            return keyStore.isKeyEntry(alias);
        } catch (KeyStoreException e) {
            return false;
        }
    }

    @Override
    public String chooseClientAlias(String[] keyTypes, Principal[] issuers, Socket socket) {
        // Null tells the TLS layer to send no client certificate.
        return hasEntry() ? alias : null;
    }

    @Override
    public String[] getClientAliases(String keyType, Principal[] issuers) {
        return hasEntry() ? new String[]{alias} : null;
    }

    @Override
    public X509Certificate[] getCertificateChain(String requested) {
        try {
            Certificate[] chain = keyStore.getCertificateChain(requested);
            // Null for an unknown alias or a non-key entry, and that null is passed on.
            if (chain == null) {
                return null;
            }
            X509Certificate[] x509 = new X509Certificate[chain.length];
            for (int i = 0; i < chain.length; i++) {
                // Each cast expects an X.509 certificate; any other type would throw
                // ClassCastException.
                x509[i] = (X509Certificate) chain[i];
            }
            return x509;
        } catch (KeyStoreException e) {
            return null;
        }
    }

    @Override
    public PrivateKey getPrivateKey(String requested) {
        try {
            // No password, as key store keys have none; an unknown alias gives null.
            return (PrivateKey) keyStore.getKey(requested, null);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    @Override
    public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
        return null;
    }

    @Override
    public String[] getServerAliases(String keyType, Principal[] issuers) {
        return null;
    }
}
