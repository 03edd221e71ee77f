package com.cyvevex.digipass.sdk.utils.utilities.srp;

import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDKCryptoResponse;
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDKException;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Arrays;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.agreement.srp.SRP6Client;
import org.bouncycastle.crypto.agreement.srp.SRP6Util;
import org.bouncycastle.util.BigIntegers;

/**
 * 
 * Secure Remote Password protocol client implementation.
 * <p>
 * {@link SRP6VascoClient} is a wrapper around Bouncycastle's
 * {@link SRP6Client}.
 * </p>
 * <p>
 * The purpose of this class is to :
 * </p>
 * <ul>
 * <li>provide a safe API to be used by the integrator to
 * generate SRP client credentials</li>
 * <li>provide an API to verify the server evidence message</li>
 * </ul>
 */

public class SRP6VascoClient extends SRP6Client {

    /**
     * Protection variable to ensure that SRP6Client has been initialized with
     * validated parameters through {@literal
     * SRP6Client#init(BigInteger, BigInteger, Digest, SecureRandom)}.
     */
    private boolean initialized = false;

    /**
     * Utility function to verify whether the public value respect the
     * properties defined in
     * {@link SRP6Client#generateClientCredentials(byte[], byte[], byte[])}.
     * 
     * @param publicValue
     *            the public value to verify.
     * 
     * @param N
     *            the big prime "N" chosen for SRP.
     * 
     * @throws UtilitiesSDKException
     *             if <i>publicValue</i> is null or does not respect all the
     *             properties defined in
     *             {@link SRP6Client#generateClientCredentials(byte[], byte[], byte[])}
     *             or if the unsigned big data representing <i>publicValue</i>
     *             exceeds 2048 bits;
     */
    private static void validatePublicValue(BigInteger publicValue, BigInteger N)
            throws UtilitiesSDKException {
        // Null is checked first because mod below would throw on null.
        if (publicValue == null)
            throw new UtilitiesSDKException(-4243);

        BigInteger zero = BigInteger.ZERO;
        // Rejects 0 and any multiple of N (N, 2N, ...). BigInteger.mod throws ArithmeticException
        // if N is not positive.
        if (zero.equals(publicValue) || publicValue.mod(N).equals(zero))
            throw new UtilitiesSDKException(-4242);

        // Size is measured without a sign byte, so a full 2048-bit value (256 bytes) passes and
        // one more bit fails.
        byte[] unsignedPublicValue = BigIntegers.asUnsignedByteArray(publicValue);

        if ((unsignedPublicValue.length) > 256)
            throw new UtilitiesSDKException(-4244);
    }

    /**
     * Utility function to verify that sharedKey is safe.
     * 
     * @param sharedKey
     *            a byte array representation of the shared key.
     * 
     * @throws UtilitiesSDKException
     *             if <i>sharedKey</i> is null or it's different than 32 bytes.
     */
    private static void validateSharedKey(byte[] sharedKey)
            throws UtilitiesSDKException {
        if (sharedKey == null)
            throw new UtilitiesSDKException(-4252);
        // Any length other than 32, including empty, is rejected.
        if (sharedKey.length != 32)
            throw new UtilitiesSDKException(-4253);
    }

    /**
     * Calculates the hashed shared key.
     * 
     * @param B
     *            the public server value of SRP.
     * @param A
     *            the public client value of SRP.
     * @param a
     *            the private client value of SRP.
     * @param salt
     *            the salt of SRP.
     * @param identity
     *            the identity of the user who performs SRP.
     * @param password
     *            the password.
     * 
     * @return an instance of {@link UtilitiesSDKCryptoResponse} that wraps the byte
     *         array representation of the hashed shared key, and the return
     *         code.
     */
    public UtilitiesSDKCryptoResponse calculateHashedSecret(BigInteger B,
                                                            BigInteger A,
                                                            BigInteger a,
                                                            byte[] salt,
                                                            byte[] identity,
                                                            byte[] password) {
        try {
            // N, g and digest come from init, so nothing may run before it has succeeded.
            if (!initialized) {
                throw new UtilitiesSDKException(-4259);
            }
            // All inputs are checked before any field is written, so a rejected call leaves a and
            // A unchanged.
            SRP6VascoUtils.b(B, N);
            SRP6VascoUtils.a(A, N);
            // The private value gets the same zero, multiple-of-N and size checks as public
            // values.
            validatePublicValue(a, N);
            SRP6VascoUtils.e(salt);
            SRP6VascoUtils.b(identity);
            SRP6VascoUtils.d(password);
            // Replaces any a and A produced by generateClientCredentials.
            this.a = a;
            this.A = A;

            // x must be set before calculateSecret, which uses it together with a and A.
            x = SRP6Util.calculateX(digest, N, salt, identity, password);
            calculateSecret(B);
            return new UtilitiesSDKCryptoResponse(0,
                    SRP6VascoUtils.a(digest, S));
        } catch (UtilitiesSDKException utlsdke) {
            return new UtilitiesSDKCryptoResponse(utlsdke.getReturnErrorCode());
        } catch (CryptoException ce) {
            // calculateSecret throws CryptoException for an unacceptable B; it is mapped to -4299.
            return new UtilitiesSDKCryptoResponse(-4299);
        }
    }

    /**
     * Generates the public client value A.
     * 
     * @return the public client value A.
     * 
     */
    public BigInteger generateClientCredentials() {
        try {
            if (!initialized) {
                throw new UtilitiesSDKException(-4259);
            }
            // selectPrivateValue draws from the SecureRandom given to init.
            a = this.selectPrivateValue();
            A = g.modPow(a, N);
            return A;
        } catch (UtilitiesSDKException utlsdke) {
            // Rethrown unchecked although the method declares no exception, so callers must still
            // catch UtilitiesSDKException.
            throw sneakyThrow(utlsdke);
        } catch (Exception ex) {
            throw sneakyThrow(new UtilitiesSDKException(-4299));
        }
    }

    /**
     * Returns the private client value a.
     * 
     * @return the private client value a.
     */
    public BigInteger getPrivA() {
        // Null until generateClientCredentials or calculateHashedSecret has set it.
        return a;
    }

    /**
     * Initialization method for the pair of SRP client/server.
     * 
     * @param N
     *            the big prime "N" chosen for SRP.
     * @param g
     *            the generator "g" chosen for SRP.
     * @param algorithm
     *            the algorithm represented by the byte string according to
     *            {@link UtilitiesSDKConstants}.
     * @param random
     *            instance of {@link SecureRandom} for the generation of a.
     * 
     * @throws UtilitiesSDKException
     *             if N, or g, or algorithm are not deemed safe, or random is
     *             null.
     */
    public void init(BigInteger N, BigInteger g, byte algorithm,
                     SecureRandom random) {
        try {
            SRP6VascoUtils.c(N);
            SRP6VascoUtils.b(g);
            SRP6VascoUtils.a(algorithm);

            if (random == null) {
                throw new UtilitiesSDKException(-4258);
            }

            // initialized becomes true only after every check and super.init succeed. Nothing here
            // ever resets it.
            super.init(N, g, SRP6VascoUtils.b(algorithm), random);
            initialized = true;
        } catch (UtilitiesSDKException utlsdke) {
            throw sneakyThrow(utlsdke);
        } catch (Exception ex) {
            throw sneakyThrow(new UtilitiesSDKException(-4299));
        }
    }

    /**
     * Utility method to verify whether the server evidence message is such that
     * <i>M2=H(A, M1, S)</i>
     * 
     * @param M2
     *            the proof from the server that is received by the client.
     * 
     * @param M1
     *            the client evidence message.
     * @param A
     *            the public client value of SRP.
     * @param S
     *            the hashed shared key.
     * 
     * @return true if <i>M2</i> matches the calculated server evidence message.
     */
    public boolean verifyServerEvidenceMessage(byte[] M2, byte[] M1,
            BigInteger A, byte[] S) {
        try {
            if (!initialized) {
                throw new UtilitiesSDKException(-4259);
            }
            validateSharedKey(M2);
            SRP6VascoUtils.a(M1);
            SRP6VascoUtils.a(A, N);
            SRP6VascoUtils.c(S);

            UtilitiesSDKCryptoResponse response = SRP6VascoUtils
                    .calculateServerEvidenceMessage(
                            SRP6VascoUtils.a(digest), M1, A, S);

            int errorCode = response.getReturnCode();
            if (errorCode != 0) {
                throw new UtilitiesSDKException(errorCode);
            }

            // A mismatch returns false, while invalid inputs throw instead.
            return Arrays.equals(M2, response.getOutputData());
        } catch (UtilitiesSDKException utlsdke) {
            throw sneakyThrow(utlsdke);
        } catch (Exception ex) {
            throw sneakyThrow(new UtilitiesSDKException(-4299));
        }
    }

    // rethrows a checked exception from methods that do not declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception pass as unchecked. The RuntimeException
        // return type exists only so callers can write throw.
        throw (T) thrown;
    }

}
