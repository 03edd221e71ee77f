// Stand-in for the Digipass Utilities SDK's SRP-6a helpers (vendor code, not served): the input checks of the
// SDK's SRP client and server, the choice of hash, and the evidence messages
// M1 = H(H(N) xor H(g) | H(I) | s | A | B | K) and M2 = H(A | M1 | K), with K the hashed shared secret.
package com.cyvevex.digipass.sdk.utils.utilities.srp;

import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDKCryptoResponse;
import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDKException;

import java.math.BigInteger;

import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;
import org.bouncycastle.util.BigIntegers;

final class SRP6VascoUtils {

    /** Hash algorithms: 2 SHA-1, 3 SHA-256, 5 SHA-512. */
    private static final byte SHA1 = 2;
    private static final byte SHA256 = 3;
    private static final byte SHA512 = 5;

    private SRP6VascoUtils() {
    }

    /** Checks a client public value A: not 0 mod N, at most 256 bytes. */
    static void a(BigInteger value, BigInteger n) throws UtilitiesSDKException {
        checkPublicValue(value, n, -4239, -4240, -4241);
    }

    /** Checks a server public value B: not 0 mod N, at most 256 bytes. */
    static void b(BigInteger value, BigInteger n) throws UtilitiesSDKException {
        checkPublicValue(value, n, -4236, -4237, -4238);
    }

    /** Checks the prime N: positive, odd, at most 2048 bits. */
    static void c(BigInteger n) throws UtilitiesSDKException {
        if (n == null || n.signum() <= 0 || !n.testBit(0) || n.bitLength() > 2048) {
            throw new UtilitiesSDKException(-4245);
        }
    }

    /** Checks the generator g: greater than 1. */
    static void b(BigInteger g) throws UtilitiesSDKException {
        if (g == null || g.compareTo(BigInteger.ONE) <= 0) {
            throw new UtilitiesSDKException(-4246);
        }
    }

    /** Checks that [algorithm] names a supported hash. */
    static void a(byte algorithm) throws UtilitiesSDKException {
        if (algorithm != SHA1 && algorithm != SHA256 && algorithm != SHA512) {
            throw new UtilitiesSDKException(-4247);
        }
    }

    /** The hash named by [algorithm]. */
    static Digest b(byte algorithm) throws UtilitiesSDKException {
        a(algorithm);
        return algorithm == SHA1 ? new SHA1Digest() : algorithm == SHA256 ? new SHA256Digest() : new SHA512Digest();
    }

    /** The algorithm number of [digest]. */
    static byte a(Digest digest) {
        return digest instanceof SHA1Digest ? SHA1 : digest instanceof SHA256Digest ? SHA256 : SHA512;
    }

    /** K = H(S). */
    static byte[] a(Digest digest, BigInteger s) {
        return hash(digest, BigIntegers.asUnsignedByteArray(s));
    }

    // Presence checks of the byte inputs, each with its own code.
    static void a(byte[] value) throws UtilitiesSDKException { checkBytes(value, -4248); }
    static void b(byte[] value) throws UtilitiesSDKException { checkBytes(value, -4249); }
    static void c(byte[] value) throws UtilitiesSDKException { checkBytes(value, -4250); }
    static void d(byte[] value) throws UtilitiesSDKException { checkBytes(value, -4251); }
    static void e(byte[] value) throws UtilitiesSDKException { checkBytes(value, -4254); }

    static UtilitiesSDKCryptoResponse calculateClientEvidenceMessage(byte algorithm, BigInteger n, BigInteger g,
            BigInteger a, BigInteger b, byte[] identity, byte[] salt, byte[] key) {
        try {
            Digest digest = b(algorithm);
            byte[] hn = hash(digest, BigIntegers.asUnsignedByteArray(n));
            byte[] hg = hash(digest, BigIntegers.asUnsignedByteArray(g));
            for (int i = 0; i < hn.length; i++) {
                hn[i] ^= hg[i];
            }
            return new UtilitiesSDKCryptoResponse(0, hash(digest, hn, hash(digest, identity), salt,
                    BigIntegers.asUnsignedByteArray(a), BigIntegers.asUnsignedByteArray(b), key));
        } catch (UtilitiesSDKException e) {
            return new UtilitiesSDKCryptoResponse(e.getReturnErrorCode());
        }
    }

    static UtilitiesSDKCryptoResponse calculateServerEvidenceMessage(byte algorithm, byte[] m1, BigInteger a,
                                                                     byte[] key) {
        try {
            return new UtilitiesSDKCryptoResponse(0, hash(b(algorithm), BigIntegers.asUnsignedByteArray(a), m1, key));
        } catch (UtilitiesSDKException e) {
            return new UtilitiesSDKCryptoResponse(e.getReturnErrorCode());
        }
    }

    private static void checkPublicValue(BigInteger value, BigInteger n, int zero, int missing, int tooLong)
            throws UtilitiesSDKException {
        if (value == null) {
            throw new UtilitiesSDKException(missing);
        }
        if (value.mod(n).signum() == 0) {
            throw new UtilitiesSDKException(zero);
        }
        if (BigIntegers.asUnsignedByteArray(value).length > 256) {
            throw new UtilitiesSDKException(tooLong);
        }
    }

    private static void checkBytes(byte[] value, int code) throws UtilitiesSDKException {
        if (value == null || value.length == 0) {
            throw new UtilitiesSDKException(code);
        }
    }

    private static byte[] hash(Digest digest, byte[]... parts) {
        digest.reset();
        for (byte[] part : parts) {
            digest.update(part, 0, part.length);
        }
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return out;
    }
}
