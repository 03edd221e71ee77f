// Stand-in for the Digipass Utilities SDK internal helpers (vendor code, not served): hexadecimal and decimal text.
package com.cyvevex.digipass.sdk.utils.utilities.internal;

import org.bouncycastle.util.encoders.Hex;

public final class Util {

    private Util() {
    }

    public static String bytesToHexa(byte[] bytes) {
        return Hex.toHexString(bytes).toUpperCase();
    }

    public static byte[] hexaToBytes(String hexa) {
        return Hex.decode(hexa);
    }

    /** Non-empty, even length, and only hexadecimal digits. */
    public static boolean isHexaDecimal(String text) {
        return text != null && !text.isEmpty() && text.length() % 2 == 0 && text.matches("[0-9A-Fa-f]+");
    }

    public static boolean isDecimal(String text) {
        return text != null && text.matches("[0-9]+");
    }
}
