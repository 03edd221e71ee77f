/*
 * Recovers JWE content by ECDH key agreement with a held private key. The encrypt override checks
 * critical headers, takes the sender's ephemeral public key from the header and validates it
 * against the private key or its curve. It then derives a shared secret with the JCA
 * key-encryption provider and passes it, with the encrypted key, IV, ciphertext and tag, to
 * decryptWithSharedSecret. Supported curves are P-256, P-384 and P-521, kept in that order by the
 * LinkedHashSet.
 */
package com.sydaren.mobile.impl;

import com.nimbusds.jose.JOSEException;

import java.security.PrivateKey;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class EcdhDecrypter extends BaseDecrypter implements JweEncrypter, Marker {
    ///////////////////////////////////////////////////////////////////////////
    // Members                                                               //
    ///////////////////////////////////////////////////////////////////////////
    public final PrivateKey privateKey;
    /**
     * Field initializers run after super returns and before the constructor body, so keyHelper
     * already exists when setDeclaredParams is called on it.
     */
    public final CriticalHeaderChecker keyHelper = new CriticalHeaderChecker();
    public static final Set<EcCurve> SUPPORTED_ALGORITHMS = Collections.unmodifiableSet(new LinkedHashSet<EcCurve>(Arrays.asList(EcCurve.P_256, EcCurve.P_384, EcCurve.P_521)));


    ///////////////////////////////////////////////////////////////////////////
    // Interface                                                             //
    ///////////////////////////////////////////////////////////////////////////
    public EcdhDecrypter(final ECPrivateKey privateKey, Set<String> declaredCriticalHeaders) throws JOSEException {
        // Takes the curve from the key's own domain parameters before delegating.
        this(privateKey, declaredCriticalHeaders, EcCurve.fromParams(privateKey.getParams()));
    }

    public EcdhDecrypter(final PrivateKey privateKey, Set<String> declaredCriticalHeaders, EcCurve ecCurve) throws JOSEException {
        super(ecCurve, null);
        keyHelper.setDeclaredParams(declaredCriticalHeaders);
        this.privateKey = privateKey;
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    @Override
    public byte[] encrypt(JweObject header, Base64Url encryptedKey, Base64Url iv, Base64Url ciphertext, Base64Url tag, byte[] plainText) throws JOSEException {
        keyHelper.checkHeader(header);
        // Header checks run before the ephemeral key is read; an ephemeral key of any other type
        // fails this cast with ClassCastException.
        EcdhPrivateParams jwt = (EcdhPrivateParams)header.getEphemeralKey();
        if (jwt == null) throw new JOSEException(StringTable.StringLookup.getString(23310));

        ECPublicKey publicKey = jwt.toPublicKey();
        boolean isEcPrivateKey = getPrivateKey() instanceof ECPrivateKey;
        String invalidKeyMessage = StringTable.StringLookup.getString(23309);
        // An ECPrivateKey is checked against the key itself, while any other PrivateKey is checked
        // only against the curve's parameter spec; both failures throw with the same message.
        if (isEcPrivateKey) {
            if (!EcKeyChecks.isValidForPrivateKey(publicKey, (ECPrivateKey)getPrivateKey())) throw new JOSEException(invalidKeyMessage);
        } else if (!EcKeyChecks.isValidForCurve(publicKey, getCurve().toParameterSpec())) {
            throw new JOSEException(invalidKeyMessage);
        }

        return decryptWithSharedSecret(header, plainText, EcdhKeyDerivation.deriveSharedSecret(publicKey, privateKey, getJcaContext().getKeyEncryptionProvider()), encryptedKey, iv, ciphertext, tag);
    }

    @Override
    public Set<EcCurve> getSupportedAlgorithms() {
        return SUPPORTED_ALGORITHMS;
    }
}
