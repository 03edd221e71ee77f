/*
 * Fills a byte array of the requested length from an entropy source, expanding by concatenating
 * repeated samples when one sample is too short.
 */
package com.sydaren.mobile.impl;

public class EntropyUtils {
    public static byte[] expandEntropy(EntropySource e, int l) {
        byte[] buffer = new byte[l];

        // entropySize is in bits and l in bytes, so a 16-byte request needs at least 128 bits to
        // copy a single sample.
        if (l * 8 <= e.entropySize()) {
            // no need to expand
            System.arraycopy(e.getEntropy(), 0, buffer, 0, l);
        } else {
            int expandSize = e.entropySize()/8;
            int offset = 0;
            while (offset < l) {
                byte[] exp = e.getEntropy();
                if (exp.length <= l - offset) {
                    System.arraycopy(exp, 0, buffer, offset, exp.length);
                } else {
                    System.arraycopy(exp, 0, buffer, offset, l - offset);
                }
                // Advances by the source's byte size rather than the copied length; the final
                // sample is cut to the space left.
                offset += expandSize;
            }
        }

        return buffer;
    }
}
