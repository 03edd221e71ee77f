/*
 * Decodes a UTF-8 byte range into a String, from a byte array or from a ByteBuffer by absolute
 * index, with the same steps in both methods. After a bounds check, a first loop copies leading
 * one-byte characters. The main loop then sorts each lead byte through Codec, consumes one to four
 * bytes, and writes one char, or two for a four-byte sequence, into a char array sized to the
 * input length. A sequence cut short by the end of the range throws IllegalArgumentException.
 */
package com.sydaren.mobile.impl;

import java.nio.ByteBuffer;

public final class Utf8Decoder extends AbstractUtf8Codec {

    public static class Utf8Exception extends IllegalArgumentException {
    }

    /**
     * Return the decoded characters of a UTF-8 encoded block of bytes.
     *
     * data        the bytes to decode.
     * offset      the start offset in the input array to start decoding from.
     * size        the number of bytes to be decoded.
     * <p>
     * RETURNS     the decoded data.
     */
    public static String decode(byte[] data, int offset, int size) {
        // ORing the three values gives a negative result exactly when one of them is negative, so
        // one test rejects a negative offset, a negative size, or a range past the end; for
        // example, length 6, offset 2, size 5 gives 6 - 2 - 5 = -1.
        if ((offset | size | (data.length - offset - size)) < 0) {
            Object[] original = {data.length, offset, size};
            String format = StringTable.StringDecoder.decode(29338);
            String result = String.format(format, original);
            throw new ArrayIndexOutOfBoundsException(result);
        }
        int limit = offset + size;

        int i;
        byte c;
        // No lead byte yields more chars than the bytes it consumes (four bytes give two), so size
        // chars always suffice; the String is cut to dstOff at the end.
        char[] dst = new char[size];
        int dstOff = 0;
        // Fast path for a one-byte prefix; it stops at the first byte Codec does not accept as
        // one-byte and leaves offset on that byte.
        while (offset < limit) {
            c = data[offset];
            if (Codec.isOneByte(c)) {
                offset++;
                Codec.writeOneByte(c, dst, dstOff++);
            } else {
                break;
            }
        }
        while (offset < limit) {
            i = offset + 1;
            c = data[offset];
            if (Codec.isOneByte(c)) {
                Codec.writeOneByte(c, dst, dstOff++);
                // Drains the rest of a one-byte run without going back through the dispatch.
                while (i < limit) {
                    c = data[i];
                    if (Codec.isOneByte(c)) {
                        i++;
                        Codec.writeOneByte(c, dst, dstOff++);
                    } else {
                        break;
                    }
                }
                offset = i;

            } else if (Codec.isTwoByte(c)) {
                // i is the first continuation index: two-byte needs i < limit, three-byte needs i
                // + 1 < limit, four-byte needs i + 2 < limit. A three-byte lead at offset 3 with
                // limit 5 gives i = 4 >= 4 and throws.
                if (i >= limit) {
                    throw new IllegalArgumentException(StringTable.StringDecoder.decode(29337));
                }
                offset += 2;
                Codec.writeTwoByte(c, data[i], dst, dstOff++);
            } else if (Codec.isThreeByte(c)) {
                if (i >= limit - 1) {
                    throw new IllegalArgumentException(StringTable.StringDecoder.decode(29337));
                }
                offset += 3;
                Codec.writeThreeByte(c, data[i], data[i + 1], dst, dstOff++);
            } else {
                // Any lead byte not taken by the three tests above is handled as a four-byte lead.
                if (i >= limit - 2) {
                    throw new IllegalArgumentException(StringTable.StringDecoder.decode(29337));
                }
                offset += 4;
                Codec.writeFourByte(c, data[i], data[i + 1], data[i + 2], dst, dstOff++);
                // The second increment reserves the slot after the one passed in, so a four-byte
                // sequence moves the output on by two chars.
                dstOff++;
            }
        }
        return new String(dst, 0, dstOff);
    }

    /**
     * Return the decoded characters of a UTF-8 encoded segment from a ByteBuffer.
     *
     * buffer      the ByteBuffer to decode from.
     * offset      the start offset in the input array to start decoding from.
     * size        the number of bytes to be decoded.
     * <p>
     * RETURNS     the decoded data.
     */
    public static String decodeBuffer(ByteBuffer buffer, int offset, int size) {
        // Same combined sign test as decode, measured against buffer.limit().
        if ((offset | size | (buffer.limit() - offset - size)) < 0) {
            throw new ArrayIndexOutOfBoundsException(String.format("buffer limit=%d, index=%d, limit=%d", buffer.limit(), offset, size));
        }
        int limit = offset + size;

        int i;
        byte c;
        char[] dst = new char[size];
        int dstOff = 0;
        while (offset < limit) {
            // ByteBuffer.get(int) reads by absolute index and leaves the buffer's position
            // unchanged.
            c = buffer.get(offset);
            if (Codec.isOneByte(c)) {
                offset++;
                Codec.writeOneByte(c, dst, dstOff++);
            } else {
                break;
            }
        }
        while (offset < limit) {
            i = offset + 1;
            c = buffer.get(offset);
            if (Codec.isOneByte(c)) {
                Codec.writeOneByte(c, dst, dstOff++);
                while (i < limit) {
                    c = buffer.get(i);
                    if (Codec.isOneByte(c)) {
                        i++;
                        Codec.writeOneByte(c, dst, dstOff++);
                    } else {
                        break;
                    }
                }
                offset = i;

            } else if (Codec.isTwoByte(c)) {
                if (i >= limit) {
                    throw new IllegalArgumentException("Invalid UTF-8");
                }
                offset += 2;
                Codec.writeTwoByte(c, buffer.get(i), dst, dstOff++);
            } else if (Codec.isThreeByte(c)) {
                if (i >= limit - 1) {
                    throw new IllegalArgumentException("Invalid UTF-8");
                }
                offset += 3;
                Codec.writeThreeByte(c, buffer.get(i), buffer.get(i + 1), dst, dstOff++);
            } else {
                if (i >= limit - 2) {
                    throw new IllegalArgumentException("Invalid UTF-8");
                }
                offset += 4;
                Codec.writeFourByte(c, buffer.get(i), buffer.get(i + 1), buffer.get(i + 2), dst, dstOff++);
                dstOff++;
            }
        }
        return new String(dst, 0, dstOff);
    }
}
