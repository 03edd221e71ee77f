/*
 * Verifies JWS signatures with one RSA public key. It returns false when the critical-header
 * checker rejects the header or the signature does not verify.
 */
package com.sydaren.mobile.impl;

import com.nimbusds.jose.JOSEException;

import java.security.InvalidKeyException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPublicKey;
import java.util.Objects;
import java.util.Set;

@ServiceMarker
public class RsaSignatureVerifier extends RsaProviderBase implements JwsVerifier, CriticalHeaderAware {
    public final CriticalHeaderChecker headerChecker = new CriticalHeaderChecker();
    public final RSAPublicKey publicKey;

    public RsaSignatureVerifier(RSAPublicKey rsaPublicKey) {
        this(rsaPublicKey, null);
    }

    public RsaSignatureVerifier(RSAPublicKey rsaPublicKey, Set set) {
        // A null key fails here at construction instead of later inside verify.
        Objects.requireNonNull(rsaPublicKey);
        this.publicKey = rsaPublicKey;
        this.headerChecker.setDeclaredParams(set);
    }

    @Override
    public boolean verify(SignatureHeader header, byte[] signedContent, Base64Url signatureValue) throws JOSEException {
        if (!this.headerChecker.isSupported(header)) {
            return false;
        }
        // The algorithm comes from the header and the provider from the inherited context.
        Signature signature = JwsSignatureFactory.getSignature(header.getAlgorithm(), getContext().getProvider());
        try {
            // An unusable key is an error and throws, unlike a bad signature, which only returns
            // false.
            signature.initVerify(this.publicKey);
        } catch (InvalidKeyException e) {
            throw new JOSEException(StringLookup.instance.get(15040) + e.getMessage(), e);
        }
        try {
            signature.update(signedContent);
            // The signature value is base64url-decoded before verification.
            return signature.verify(signatureValue.decode());
        } catch (SignatureException e) {
            return false;
        }
    }
}
