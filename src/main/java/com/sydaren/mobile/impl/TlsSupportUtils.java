/*
 * Static helpers for TLS-style data. They read one extension's data block out of a Hashtable, test
 * a cipher suite code against a fixed set, and read or write a BigInteger as unsigned bytes on a
 * stream.
 */
package com.sydaren.mobile.impl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.Hashtable;

public class TlsSupportUtils {

    /**
     * Extension type looked up in the extensions table.
     */
    public static final Integer extensionType = IntBitUtils.boxInt(12);

    public static byte[] readDataBlockFromTable(Hashtable extensions) throws IOException {
        byte[] extensionData = TlsUtils.getExtensionData(extensions, extensionType);

        // An absent extension yields null here, unlike readDataBlock, which throws on null input.
        if (extensionData == null) {
            return null;
        } else {
            return readDataBlock(extensionData);
        }
    }

    public static boolean isEccCipherSuite(int cipherSuite) {
        // Returns true only for the nine consecutive codes 49178 through 49186; every other code
        // returns false.
        switch (cipherSuite) {
            case 49178:
            case 49179:
            case 49180:
            case 49181:
            case 49182:
            case 49183:
            case 49184:
            case 49185:
            case 49186:
                return true;
            default:
                return false;
        }
    }

    public static byte[] readDataBlock(byte[] data) throws IOException {
        if (data == null) {
            throw new IllegalArgumentException(Lookup.Strings.get(43972));
        } else {
            ByteArrayInputStream stream = new ByteArrayInputStream(data);
            byte[] block = TlsUtils.readDataBlock(stream);
            StreamCloser.close(stream);
            return block;
        }
    }

    public static BigInteger readBigInteger(InputStream stream) throws IOException {
        // Signum 1 makes the bytes an unsigned magnitude, so the result is never negative; a
        // single byte 0xFF reads as 255, not -1.
        return new BigInteger(1, TlsUtils.readBigIntegerBytes(stream));
    }

    public static void writeBigInteger(BigInteger value, OutputStream stream) throws IOException {
        TlsUtils.writeBigIntegerBytes(BigIntegerUtil.toUnsignedByteArray(value), stream);
    }
}
