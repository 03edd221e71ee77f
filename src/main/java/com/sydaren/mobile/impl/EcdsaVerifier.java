/*
 * Verifies JWS ECDSA signatures against one EC public key. The constructor derives the algorithm
 * from the key and rejects a key that is not on the curve tied to that algorithm. verify then
 * checks the header, converts the signature to DER and runs a JCA Signature. A malformed or
 * failing signature yields false, while an unsupported algorithm or an unusable key throws
 * JOSEException.
 */
package com.sydaren.mobile.impl;

import com.nimbusds.jose.JOSEException;

import java.security.InvalidKeyException;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.ECPublicKey;
import java.util.Set;

@ServiceMarker
public class EcdsaVerifier extends EcdsaBase implements JwsVerifier, Marker {
    public final ECPublicKey publicKey;
    public final CriticalHeaderChecker criticalHeaderChecker = new CriticalHeaderChecker();

    public EcdsaVerifier(ECPublicKey publicKey) throws JOSEException {
        this(publicKey, null);
    }

    public EcdsaVerifier(ECPublicKey publicKey, Set defCritHeaders) throws JOSEException {
        super(EcdsaSupport.resolveAlgorithm(publicKey));
        this.publicKey = publicKey;
        // Only the first curve listed for the algorithm is used for the on-curve check.
        EcCurve expectedCurve = (EcCurve) EcCurve.forAlgorithm(getAlgorithm()).iterator().next();
        if (!EcKeyChecks.isOnCurve(publicKey, expectedCurve.toParameterSpec())) {
            throw new JOSEException(Strings.StringLookup.get(18239));
        }
        // defCritHeaders is null when the one-argument constructor is used.
        criticalHeaderChecker.setDeclaredParams(defCritHeaders);
    }

    @Override
    public boolean verify(Header header, byte[] signedContent, Base64Url signature) throws JOSEException {
        JwsAlgorithm alg = header.getAlgorithm();
        if (!getSupportedAlgorithms().contains(alg)) {
            throw new JOSEException(ErrorMessages.unsupportedAlgorithm(alg, getSupportedAlgorithms()));
        }
        // Unsupported critical header parameters produce false rather than an exception.
        if (!criticalHeaderChecker.isSupported(header)) {
            return false;
        }
        byte[] jwsSignature = signature.decode();
        byte[] derSignature;
        try {
            // Length and conversion failures are reported as false instead of being thrown.
            EcdsaSupport.checkSignatureLength(jwsSignature, alg);
            derSignature = EcdsaSupport.toDerSignature(jwsSignature);
        } catch (JOSEException e) {
            return false;
        }
        Signature sig = EcdsaSupport.getSignature(alg, getJcaContext().getProvider());
        try {
            sig.initVerify(publicKey);
            sig.update(signedContent);
            return sig.verify(derSignature);
        } catch (InvalidKeyException e) {
            throw new JOSEException("Invalid EC public key: " + e.getMessage(), e);
        } catch (SignatureException e) {
            return false;
        }
    }
}
