// Stand-in for an obfuscated class of the Digipass SDK (vendor code, not served): hexadecimal text and
// byte-array helpers.
package com.cyvevex.digipass.sdk.obfuscated;

import java.util.Arrays;

import org.bouncycastle.util.encoders.Hex;

public final class ByteUtils {

    private ByteUtils() {
    }

    public static byte[] hexToBytes(String hex) {
        return Hex.decode(hex);
    }

    public static String bytesToHex(byte[] bytes) {
        return Hex.toHexString(bytes).toUpperCase();
    }

    public static boolean isHex(String text) {
        return text != null && text.length() % 2 == 0 && text.matches("[0-9A-Fa-f]*");
    }

    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** Overwrites [bytes] with zeros; null is ignored. */
    public static void wipe(byte[] bytes) {
        if (bytes != null) {
            Arrays.fill(bytes, (byte) 0);
        }
    }
}
