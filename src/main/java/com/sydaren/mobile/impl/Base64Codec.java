/*
 * Converts between bytes and Base64 text, in the standard alphabet with '=' padding or the
 * URL-safe alphabet without padding. The character mapping avoids data-dependent branches. The
 * comparison helpers return 0 or 1 from the sign bit of a subtraction, and select turns that bit
 * into a choice between two values. Each sextet routine then ORs together per-range results, of
 * which at most one is nonzero. encode packs three bytes into four sextets and writes any short
 * tail at fixed offsets from the end. decode accepts either alphabet, skips every byte outside it,
 * and trims its worst-case output buffer at the end.
 */
package com.sydaren.mobile.impl;

import java.util.Arrays;

final class Base64Codec {

    /**
     * Written only by the standard encoder to fill the output to a multiple of four; decode skips
     * it because decodeSextet maps it to -1.
     */
    private static final byte PADDING_BYTE = '=';

    /** Returns {@code a} when {@code choice} is 1 and {@code b} when it is 0, without branching. */
    public static int select(int choice, int a, int b) {
        return (choice - 1) & (b ^ a) ^ a;
    }

    /**
     * Returns 1 when a equals b, else 0: only a zero xor makes (xor - 1) & ~xor all ones, so only
     * then is its top bit set. Java reduces the int shift distance 63 to 31, which moves that sign
     * bit to bit 0.
     */
    public static int isEqual(int a, int b) {
        int xor = a ^ b;
        int z = (xor - 1) & ~xor;
        return z >>> 63;
    }

    /**
     * Returns 1 when amount > number, else 0, by taking the sign of number - amount; the
     * subtraction is done in long so it cannot overflow. Example: amount 70 and number 64 give -6,
     * whose sign bit is 1.
     */
    public static int isGreaterThan(int amount, int number) {
        long z = ((long) number) - ((long) amount);
        return (int) (z >>> 63);
    }

    /**
     * Returns 1 when amount < number, else 0, from the sign of amount - number computed in long.
     * Example: amount 90 and number 91 give -1, so the result is 1.
     */
    public static int isLessThan(int amount, int number) {
        long z = ((long) amount) - ((long) number);
        return (int) (z >>> 63);
    }

    /**
     * "constant-time" decoding of an encoded byte to its 6-bit value<br>
     * Position 0 is 'A' ASCII -> 0 values from 0 to 63, -1 for any other byte
     *
     * @return the sextet
     */
    public static int decodeSextet(byte encodedByte) {
        // The byte is sign-extended, so values 128 to 255 arrive negative, fall outside every
        // range and map to -1. Each range is open at both ends: above 64 and below 91 is 'A' to
        // 'Z'.
        int ge0 = isGreaterThan(encodedByte, 64);
        int le25 = isLessThan(encodedByte, 91);
        int a2z = ge0 & le25;
        ge0 = isGreaterThan(encodedByte, 96);
        le25 = isLessThan(encodedByte, 123);
        int a2lz = ge0 & le25;
        ge0 = isGreaterThan(encodedByte, 47);
        le25 = isLessThan(encodedByte, 58);
        int z2z = ge0 & le25;

        // Both '-' and '+' give 62, and both '/' and '_' give 63, so one decoder reads either
        // alphabet.
        int plus = isEqual(encodedByte, 45) | isEqual(encodedByte, 43);
        int slash = isEqual(encodedByte, 47) | isEqual(encodedByte, '_');
        // Offsets move each range onto its slot: 'A' (65) becomes 0, 'a' (97) minus 71 becomes 26,
        // and '0' (48) plus 4 becomes 52. Example: 'b' (98) yields 27.
        int a2zval = select(a2z, encodedByte - 65, 0);
        int a2lzval = select(a2lz, encodedByte - 71, 0);
        int z2zval = select(z2z, encodedByte + 4, 0);
        int plusval = select(plus, 62, 0);
        int slashval = select(slash, 63, 0);
        // errval is 0 when any range matched and -1 (all ones) otherwise, so OR-ing it in forces
        // the result to -1 for an invalid byte.
        int errval = select(a2z | a2lz | z2z | plus | slash, 0, -1);

        int r = a2zval | a2lzval | z2zval | plusval | slashval | errval;
        return r;
    }

    /**
     * "constant-time" encoding of 6-bits to encoded Byte<br>
     * Position 0 is 'A' ASCII -> 0 values from 0 to 63
     *
     * @return the encoded byte
     */
    public static byte encodeStandardSextet(int value) {
        // Valid input is 0 to 63. Values 0-25 map to 'A'-'Z' by adding 65, 26-51 to 'a'-'z' by
        // adding 71, and 52-61 to '0'-'9' by subtracting 4. Example: 27 + 71 = 98, which is 'b'.
        int le25 = isLessThan(value, 26);
        int a2z = le25;

        int ge25 = isGreaterThan(value, 25);
        le25 = isLessThan(value, 52);
        int a2lz = ge25 & le25;

        ge25 = isGreaterThan(value, 51);
        le25 = isLessThan(value, 62);
        int z2z = ge25 & le25;

        int plus = isEqual(value, 62);
        int slash = isEqual(value, 63);

        int a2zval = select(a2z, value + 65, 0);
        int a2lzval = select(a2lz, value + 71, 0);
        int z2zval = select(z2z, value - 4, 0);
        int plusval = select(plus, 43, 0);
        int slashval = select(slash, 47, 0);
        int r = a2zval | a2lzval | z2zval | plusval | slashval;
        return (byte) r;
    }

    /**
     * Uses the same mapping as encodeStandardSextet, except that 62 becomes '-' and 63 becomes
     * '_'.
     */
    public static byte encodeUrlSafeSextet(int value) {
        int le25 = isLessThan(value, 26);
        int a2z = le25;

        int ge25 = isGreaterThan(value, 25);
        le25 = isLessThan(value, 52);
        int a2lz = ge25 & le25;

        ge25 = isGreaterThan(value, 51);
        le25 = isLessThan(value, 62);
        int z2z = ge25 & le25;

        int minus = isEqual(value, 62);
        int underscore = isEqual(value, 63);

        int a2zval = select(a2z, value + 65, 0);
        int a2lzval = select(a2lz, value + 71, 0);
        int z2zval = select(z2z, value - 4, 0);
        int minusVal = select(minus, '-', 0);
        int underscoreVal = select(underscore, '_', 0);
        int r = a2zval | a2lzval | z2zval | minusVal | underscoreVal;
        return (byte) r;
    }

    /**
     * Narrows a long to int and throws IllegalArgumentException, with a message starting with the
     * value, when the cast would change it; decode uses it to size its buffer.
     */
    public static int toIntExact(long value) {
        int result = (int) value;
        if (result != value) {
            throw new IllegalArgumentException(
                    value + StringTable.StringLookup.lookup(44651));
        }
        return result;
    }

    /**
     * Gives the output size for encode. The URL-safe form has no padding: four characters per full
     * triple, plus remain + 1 for a one- or two-byte tail, so 5 bytes give 4 + 3 = 7. The standard
     * form rounds up to whole groups of four, so 5 bytes give ((5 - 1) / 3 + 1) * 4 = 8.
     */
    public static int encodedLength(int bytesLength, boolean urlSafe) {
        if (bytesLength == 0) {
            return 0;
        }
        if (urlSafe) {
            int triplets = bytesLength / 3;
            int remain = bytesLength % 3;
            int len = (triplets << 2);
            len += (remain == 0 ? 0 : (remain + 1));
            return len;
        } else {
            return ((bytesLength - 1) / 3 + 1) << 2;
        }
    }

    public static byte[] decode(String encoded) {
        // Null or empty input yields an empty array.
        if (encoded == null || encoded.isEmpty()) {
            return new byte[0];
        }

        final byte[] in = encoded.getBytes(CharsetHolder.CHARSET);

        final int inLength = in.length;
        // Each input byte carries at most 6 bits, so inLength * 6 / 8 bounds the output; for
        // example, 8 characters leave room for 6 bytes. The product is computed in long and
        // checked before the cast.
        final byte[] out = new byte[toIntExact(inLength * 6L >> 3)];
        int outIndex = 0;
        int inIndex = 0;
        while (inIndex < in.length) {
            int bits = 0;
            int shift = 0;
            // collect up to four valid sextets, skipping bytes that are not Base64 characters
            while (shift < 24 && inIndex < inLength) {
                int t = decodeSextet(in[inIndex++]);
                if (t >= 0) {
                    bits |= (t << (18 - shift));
                    shift += 6;
                }
            }

            // One byte is emitted per 8 complete bits: 12 bits give one byte, 18 give two, 24 give
            // three, and a lone trailing sextet gives none. Example: "QQ==" collects two sextets
            // of 16, reaching shift 12, and emits (16 << 2) | (16 >> 4) = 65.
            if (shift >= 8) {
                out[outIndex++] = (byte) (bits >> 16);
                if (shift >= 16) {
                    out[outIndex++] = (byte) (bits >> 8);
                    if (shift >= 24) {
                        out[outIndex++] = (byte) (bits);
                    }
                }
            }
        }
        // The buffer is returned as is only when it was filled exactly; otherwise a trimmed copy
        // is returned, for example when "QQ==" fills 1 of 3 slots.
        if (outIndex == out.length) {
            return out;
        } else {
            return Arrays.copyOf(out, outIndex);
        }
    }

    public static String encode(byte[] in, boolean urlSafe) {
        // A null or empty array encodes to the empty string.
        int iLen = in != null ? in.length : 0;
        if (iLen == 0) {
            return "";
        }
        int fullGroups = iLen / 3;
        int tripleSize = fullGroups * 3;
        int oLen = encodedLength(iLen, urlSafe);
        byte[] out = new byte[oLen];
        int o = -1;
        // o starts at -1 because every write pre-increments it. Each pass packs three bytes
        // big-endian into 24 bits and splits them into four 6-bit values, most significant first.
        for (int i = 0; i < tripleSize; ) {
            // The & 0xff keeps negative bytes from sign-extending into the higher bits.
            int triple = ((in[i++] & 0xff) << 16)
                    | ((in[i++] & 0xff) << 8)
                    | (in[i++] & 0xff);
            if (urlSafe) {
                int byteOne = (triple >>> 18) & 0x3f;
                int byteTwo = (triple >>> 12) & 0x3f;
                int byteThree = (triple >>> 6) & 0x3f;
                int byteFour = (triple) & 0x3f;
                out[++o] = encodeUrlSafeSextet(byteOne);
                out[++o] = encodeUrlSafeSextet(byteTwo);
                out[++o] = encodeUrlSafeSextet(byteThree);
                out[++o] = encodeUrlSafeSextet(byteFour);
            } else {
                int byteOne = (triple >>> 18) & 0x3f;
                int byteTwo = (triple >>> 12) & 0x3f;
                int byteThree = (triple >>> 6) & 0x3f;
                int byteFour = (triple) & 0x3f;
                out[++o] = encodeStandardSextet(byteOne);
                out[++o] = encodeStandardSextet(byteTwo);
                out[++o] = encodeStandardSextet(byteThree);
                out[++o] = encodeStandardSextet(byteFour);
            }
        }
        // The tail is written at fixed offsets from the end of out rather than through o.
        int remaining = iLen - tripleSize;
        if (remaining > 0) {
            // val holds the leftover bytes left-aligned in 18 bits, with the last two bits zero,
            // so it splits into three sextets. Example: the single byte 0x41 gives sextets 16 and
            // 16, written in standard form as "QQ==".
            int val = ((in[tripleSize] & 0xff) << 10)
                    | (remaining == 2 ? ((in[tripleSize + 1] & 0xff) << 2) : 0);
            if (urlSafe) {
                if (remaining == 2) {
                    out[oLen - 3] = encodeUrlSafeSextet(val >> 12);
                    out[oLen - 2] = encodeUrlSafeSextet((val >>> 6) & 0x3f);
                    out[oLen - 1] = encodeUrlSafeSextet((val) & 0x3f);
                } else {
                    out[oLen - 2] = encodeUrlSafeSextet(val >> 12);
                    out[oLen - 1] = encodeUrlSafeSextet((val >>> 6) & 0x3f);
                }
            } else {
                // The standard form always writes four characters, ending in '='; a one-byte tail
                // gets a second '='.
                out[oLen - 4] = encodeStandardSextet(val >> 12);
                out[oLen - 3] = encodeStandardSextet((val >>> 6) & 0x3f);
                out[oLen - 2] = remaining == 2 ? encodeStandardSextet((val) & 0x3f) : PADDING_BYTE;
                out[oLen - 1] = PADDING_BYTE;
            }
        }

        return new String(out, CharsetHolder.CHARSET);
    }
}
