/*
 * Resolves a JCA Signature for an RSA-based JWS algorithm by trying candidate algorithm names in a
 * fixed order and returning the first one that is available. Each RS algorithm has a single
 * candidate. Each PS algorithm first tries the shared name pssAlgName with an explicit
 * PSSParameterSpec, then two further names without parameters. createPssSignature does the work:
 * an unavailable algorithm yields null so the next candidate is tried, while a rejected parameter
 * spec throws. If every candidate for alg returns null, or alg is not one of the six, a
 * JOSEException is thrown.
 */
package com.sydaren.mobile.impl;

import com.nimbusds.jose.JOSEException;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;

import strings.StringDecoder;

public class JwsSignatureFactory {

    /**
     * A null alg throws NullPointerException at the first equals; a null provider means the lookup
     * searches all installed providers.
     */
    public
    static Signature getSignature(
            JwsAlgorithm alg,
            Provider provider)
    throws JOSEException {

        // -------------------------------------
        // RS256, RS384, RS512
        // -------------------------------------

        if (alg.equals(JwsAlgorithm.RS256)) {
            Signature sig =
                    getSignatureInstance(
                        StringDecoder.decode(22519),
                        provider);
            // On null, control falls through every later check, none of which matches RS256, and
            // reaches the final exception.
            if (sig != null) return sig;
        }

        if (alg.equals(JwsAlgorithm.RS384)) {
            Signature sig =
                    getSignatureInstance(
                        StringDecoder.decode(22520),
                        provider);
            if (sig != null) return sig;
        }

        if (alg.equals(JwsAlgorithm.RS512)) {
            Signature sig =
                    getSignatureInstance(
                        StringDecoder.decode(22521),
                        provider);
            if (sig != null) return sig;
        }

        // -------------------------------------
        // PS256
        // -------------------------------------

        String pssAlgName = StringDecoder.decode(22522);

        if (alg.equals(JwsAlgorithm.PS256)) {

            // Salt length is 256 / 8 = 32 bytes with trailer field 1, matching the MGF1 SHA-256
            // parameters; the same pattern gives 48 bytes for PS384 and 64 bytes for PS512.
            Signature sig = createPssSignature(
                    pssAlgName,
                    provider,
                    new PSSParameterSpec(
                        StringDecoder.decode(22523),
                        StringDecoder.decode(22524),
                        MGF1ParameterSpec.SHA256,
                        256 / 8,
                        1));

            // A rejected spec makes createPssSignature throw, so the later PS256 names are never
            // tried; only an unavailable algorithm moves on to the next candidate.
            if (sig != null) return sig;
        }

        if (alg.equals(JwsAlgorithm.PS256)) {

            // Second PS256 candidate, requested without parameters.
            Signature sig =
                    getSignatureInstance(
                        StringDecoder.decode(22525),
                        provider);
            if (sig != null) return sig;
        }

        if (alg.equals(JwsAlgorithm.PS256)) {

            // Third and last PS256 candidate; if it is also null, the call ends in the exception
            // below.
            Signature sig =
                    getSignatureInstance(
                        StringDecoder.decode(22526),
                        provider);
            if (sig != null) return sig;
        }

        // -------------------------------------
        // PS384
        // -------------------------------------

        if (alg.equals(JwsAlgorithm.PS384)) {
            // Same order as PS256: the parameterized shared name first, then two plain names.
            Signature sig = createPssSignature(
                    pssAlgName,
                    provider,
                    new PSSParameterSpec(
                        StringDecoder.decode(22527),
                        StringDecoder.decode(22528),
                        MGF1ParameterSpec.SHA384,
                        384 / 8,
                        1));
            if (sig != null) return sig;
        }

        if (alg.equals(JwsAlgorithm.PS384)) {
            Signature sig =
                    getSignatureInstance(
                        StringDecoder.decode(22529),
                        provider);
            if (sig != null) return sig;
        }

        if (alg.equals(JwsAlgorithm.PS384)) {
            Signature sig =
                    getSignatureInstance(
                        StringDecoder.decode(22530),
                        provider);
            if (sig != null) return sig;
        }

        // -------------------------------------
        // PS512
        // -------------------------------------

        if (alg.equals(JwsAlgorithm.PS512)) {

            // Same order again for PS512, with 64 as the salt length.
            Signature sig =
                    createPssSignature(
                            pssAlgName,
                            provider,
                            new PSSParameterSpec(
                                    StringDecoder.decode(22531),
                                    StringDecoder.decode(22532),
                                    MGF1ParameterSpec.SHA512,
                                    512 / 8,
                                    1));
            if (sig != null) return sig;
        }

        if (alg.equals(JwsAlgorithm.PS512)) {

            Signature sig =
                    getSignatureInstance(
                            StringDecoder.decode(22533),
                            provider);
            if (sig != null) return sig;
        }

        if (alg.equals(JwsAlgorithm.PS512)) {

            Signature sig =
                    getSignatureInstance(
                            StringDecoder.decode(22534),
                            provider);
            if (sig != null) return sig;
        }

        // -------------------------------------
        // Fallback
        // -------------------------------------

        throw new JOSEException(JoseErrors.format(
                alg,
                RsaSignatureProvider.UNSUPPORTED_ALGORITHM));
    }

    /**
     * Passes no spec, so this can return null but never throws for parameters.
     */
    public static Signature getSignatureInstance(
            String algName,
            Provider provider
    ) throws JOSEException {
        return createPssSignature(
            algName,
            provider,
            null);
    }

    public static Signature createPssSignature(
            String algName,
            Provider provider,
            PSSParameterSpec spec
    ) throws JOSEException {
        Signature sig;
        try {
            // A non-null provider restricts the lookup to that provider; otherwise installed
            // providers are searched in preference order.
            if (provider != null) {
                sig = Signature.getInstance(algName, provider);
            } else {
                sig = Signature.getInstance(algName);
            }
        } catch (NoSuchAlgorithmException e) {
            // An unavailable name yields null so callers can move on to their next candidate.
            return null;
        }

        if (spec != null) {
            try {
                sig.setParameter(spec);
            } catch (InvalidAlgorithmParameterException ex) {
                // Rejected parameters are fatal and keep the cause, unlike a missing algorithm.
                throw new JOSEException(
                    "Invalid RSASSA-PSS salt " +
                    "length parameter: " + ex.getMessage(),
                    ex);
            }
        }
        return sig;
    }
}
