/*
 * Converts BigInteger values to and from unsigned big-endian byte arrays. It also draws random
 * values in an inclusive range using the caller's SecureRandom.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class BigIntegerUtil {
    public static final BigInteger ZERO = BigInteger.valueOf(0);

    public static byte[] toFixedLengthBytes(int length, BigInteger bi) {
        byte[] biBytes = bi.toByteArray();
        if (biBytes.length == length) {
            return biBytes;
        }
        // toByteArray prepends a zero sign byte when the top bit is set, and that byte is dropped
        // before left-padding. For example, 255 gives {0,-1}, so length 4 yields {0,0,0,-1}.
        int start = biBytes[0] == 0 ? 1 : 0;
        int count = biBytes.length - start;
        // The value is rejected when its magnitude needs more than length bytes.
        if (count > length) {
            throw new IllegalArgumentException(StringTable.StringLookup.get(17417));
        }
        byte[] padded = new byte[length];
        System.arraycopy(biBytes, start, padded, length - count, count);
        return padded;
    }

    /**
     * The leading sign byte is stripped, so zero, which is {0}, becomes an empty array.
     */
    public static byte[] toUnsignedByteArray(BigInteger bi) {
        byte[] bytes = bi.toByteArray();
        if (bytes[0] == 0) {
            byte[] tmp = new byte[bytes.length - 1];
            System.arraycopy(bytes, 1, tmp, 0, tmp.length);
            return tmp;
        }
        return bytes;
    }

    public static BigInteger randomInRange(BigInteger min, BigInteger max, SecureRandom random) {
        int cmp = min.compareTo(max);
        if (cmp >= 0) {
            if (cmp > 0) {
                throw new IllegalArgumentException("'min' may not be greater than 'max'");
            }
            return min;
        } else if (min.bitLength() > max.bitLength() / 2) {
            return randomInRange(ZERO, max.subtract(min), random).add(min);
        } else {
            // Otherwise it tries up to 1000 random numbers of max's bit length and returns the
            // first one inside [min, max].
            for (int i = 0; i < 1000; i++) {
                BigInteger candidate = new BigInteger(max.bitLength(), random);
                if (candidate.compareTo(min) >= 0 && candidate.compareTo(max) <= 0) {
                    return candidate;
                }
            }
            // If all tries miss, it adds min to a random value with one bit fewer than max - min,
            // so the result is at least min and below max.
            return new BigInteger(max.subtract(min).bitLength() - 1, random).add(min);
        }
    }

    /**
     * The array is copied only when a sub-range is requested; signum 1 makes the bytes read as a
     * non-negative magnitude.
     */
    public static BigInteger fromUnsignedBytes(byte[] buf, int off, int len) {
        byte[] mag = buf;
        if (off != 0 || len != buf.length) {
            mag = new byte[len];
            System.arraycopy(buf, off, mag, 0, len);
        }
        return new BigInteger(1, mag);
    }
}
