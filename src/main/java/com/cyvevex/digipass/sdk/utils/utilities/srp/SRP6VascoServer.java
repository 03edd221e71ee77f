package com.cyvevex.digipass.sdk.utils.utilities.srp;

import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDKCryptoResponse;
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDKException;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.agreement.srp.SRP6Server;
import org.bouncycastle.util.BigIntegers;

/**
 * 
 * Secure Remote Password protocol server implementation.
 * <p>
 * {@link SRP6VascoServer} is a wrapper around Bouncycastle's
 * {@link SRP6Server}.
 * </p>
 * <p>
 * The purpose of this class is to :
 * </p>
 * <ul>
 * <li>provide a safe API to be used by the integrator to
 * generate SRP server credentials</li>
 * <li>provide an API to verify the client evidence message</li>
 * </ul>
 */

public class SRP6VascoServer extends SRP6Server {

    /**
     * Protection variable to ensure that SRP6Server has been initialized with
     * validated parameters through {@literal
     * SRP6Server#init(BigInteger, BigInteger, Digest, SecureRandom)}.
     */
    private boolean initialized = false;

    /**
     * Makes sure val is non-zero and not larger than 256 bytes.
     * 
     * @param val
     *            the value considered.
     * @throws UtilitiesSDKException
     *             if val is null or zero, or too large.
     */

    private static void validateNonZero(BigInteger val) throws UtilitiesSDKException {
        // Only null, zero and size are checked; there is no multiple-of-N test here.
        if ((val == null) || BigInteger.ZERO.equals(val)) {
            throw new UtilitiesSDKException(-4256);
        }
        byte[] unsignedVal = BigIntegers.asUnsignedByteArray(val);

        // More than 256 unsigned bytes means more than 2048 bits.
        if ((unsignedVal.length) > 256)
            throw new UtilitiesSDKException(-4257);

    }

    /**
     * Utility function to verify that the public value respect the properties
     * defined in
     * {@link SRP6Server#generateServerCredentials(byte[], byte[], byte[])}.
     * 
     * @param B
     *            the public value to verify.
     * @param N
     *            the big prime "N" chosen for SRP.
     * 
     * @throws UtilitiesSDKException
     *             if B is null or does not respect all the properties defined
     *             in {@link SRP6Server#generateServerCredentials}
     */

    private static void validatePublicValue(BigInteger B, BigInteger N) throws UtilitiesSDKException {
        // Null is checked first because mod below would throw on null.
        if (B == null)
            throw new UtilitiesSDKException(-4237);

        BigInteger zero = BigInteger.ZERO;
        // Rejects 0 and any multiple of N. BigInteger.mod throws ArithmeticException if N is not
        // positive.
        if (zero.equals(B) || B.mod(N).equals(zero))
            throw new UtilitiesSDKException(-4236);

        byte[] unsignedPublicValue = BigIntegers.asUnsignedByteArray(B);

        if ((unsignedPublicValue.length) > 256)
            throw new UtilitiesSDKException(-4238);
    }

    /**
     * Calculates the hashed shared key S.
     * 
     * @param B
     *            the public server value of SRP.
     * @param b
     *            the private server value of SRP.
     * @param A
     *            the public client value of SRP.
     * @return the byte array representation of the hashed shared key and the
     *         return code.
     */

    public UtilitiesSDKCryptoResponse calculateHashedSecret(BigInteger B,
                                                            BigInteger b,
                                                            BigInteger A) {
        try {
            if (!initialized) {
                // Uses -4260, while the client uses -4259, so the failing side can be told apart.
                throw new UtilitiesSDKException(-4260);
            }
            SRP6VascoUtils.b(B, N);
            // The private value b gets the same checks and error codes as a public value.
            validatePublicValue(b, N);
            SRP6VascoUtils.a(A, N);
            // Replaces any b and B from generateServerCredentials; calculateSecret uses them.
            this.b = b;
            this.B = B;
            calculateSecret(A);
            return new UtilitiesSDKCryptoResponse(0,
                    SRP6VascoUtils.a(digest, S));
        } catch (UtilitiesSDKException utlsdke) {
            return new UtilitiesSDKCryptoResponse(utlsdke.getReturnErrorCode());
        } catch (CryptoException ce) {
            // calculateSecret throws CryptoException for an unacceptable A; it is mapped to -4299.
            return new UtilitiesSDKCryptoResponse(-4299);
        }
    }

    /**
     * Calculates the public server value B.
     * 
     * @return the public server value, or null if not initialized.
     */

    @Override
    public BigInteger generateServerCredentials() {
        if (!initialized) {
            // Returns null instead of throwing, unlike the client's generateClientCredentials.
            return null;
        }
        return super.generateServerCredentials();
    }

    /**
     * Getter method for the private server value b.
     * 
     * @return the private server value b.
     */

    public BigInteger getPrivB() {
        // Null until generateServerCredentials or calculateHashedSecret has set it.
        return b;
    }

    /**
     * Initialization method for the pair of SRP client/server.
     * 
     * @param N
     *            the big prime "N" chosen for SRP.
     * @param g
     *            the generator "g" chosen for SRP.
     * @param verifier
     *            the value "v" of SRP.
     * @param algorithm
     *            the algorithm represented by the byte string according to
     *            {@link UtilitiesSDKConstants}.
     * @param random
     *            instance of {@link SecureRandom} for the generation of b.
     * @throws UtilitiesSDKException
     *             if N, or g, or verifier, or algorithm are not deemed safe, or
     *             random is null.
     */

    public void init(BigInteger N, BigInteger g, BigInteger verifier,
                     byte algorithm, SecureRandom random) throws UtilitiesSDKException {
        try {
            SRP6VascoUtils.c(N);
            SRP6VascoUtils.b(g);

            // The verifier only has to be non-zero and at most 256 bytes.
            validateNonZero(verifier);
            SRP6VascoUtils.a(algorithm);

            Digest digest;

            if (random == null) {
                // Checked after N, g, verifier and algorithm, so an earlier bad parameter reports
                // its own code first.
                throw new UtilitiesSDKException(-4258);
            }

            digest = SRP6VascoUtils.b(algorithm);
            super.init(N, g, verifier, digest, random);
            // Set only after every check and super.init succeed; nothing here ever resets it.
            initialized = true;
        } catch (UtilitiesSDKException utlsdke) {
            // This method declares UtilitiesSDKException, so it is rethrown directly. Any other
            // exception becomes -4299.
            throw utlsdke;
        } catch (Exception ex) {
            throw new UtilitiesSDKException(-4299);
        }

    }

    /**
     * Utility method to verify the client evidence message.
     * 
     * @param M1
     *            the proof from the client that is to be received by the
     *            server.
     * @param A
     *            the public client value of SRP.
     * @param B
     *            the public server value of SRP.
     * @param identity
     *            the identity of the user who performs SRP.
     * @param S
     *            the shared key calculated by SRP-server.
     * @param salt
     *            the salt of SRP
     * 
     * @return true if <i>M1</i> matches the calculated client evidence message.
     */

    public boolean verifyClientEvidenceMessage(byte[] M1, BigInteger A,
            BigInteger B, byte[] identity, byte[] S, byte[] salt) throws UtilitiesSDKException {
        try {
            if (!initialized) {
                throw new UtilitiesSDKException(-4260);
            }
            SRP6VascoUtils.a(M1);
            SRP6VascoUtils.a(A, N);
            SRP6VascoUtils.b(B, N);
            SRP6VascoUtils.c(identity);
            SRP6VascoUtils.e(S);
            SRP6VascoUtils.b(salt);

            UtilitiesSDKCryptoResponse response = SRP6VascoUtils
                    .calculateClientEvidenceMessage(
                            SRP6VascoUtils.a(digest), N, g, A, B, identity,
                            salt, S);

            int errorCode = response.getReturnCode();
            if (errorCode != 0) {
                throw new UtilitiesSDKException(errorCode);
            }

            // A mismatch returns false, while invalid inputs throw instead.
            return Arrays.equals(M1, response.getOutputData());
        } catch (UtilitiesSDKException utlsdke) {
            throw utlsdke;
        } catch (Exception ex) {
            throw new UtilitiesSDKException(-4299);
        }

    }
}
