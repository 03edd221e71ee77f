/*
 * Converts between hexadecimal text and bytes through Bouncy Castle's Hex encoder; decode and
 * encode are aliases that simply delegate to hexaToBytes and bytesToHexa.
 */
package com.sydaren.mobile.impl;

import org.bouncycastle.util.encoders.Hex;

/**
 * Hexadecimal text to bytes and back (lower-case output).
 */
public final class HexCodec {

    /**
     * Private constructor, so the class only offers static helpers.
     */
    private HexCodec() {
    }

    public static byte[] hexaToBytes(String hexa) {
        return Hex.decode(hexa);
    }

    public static String bytesToHexa(byte[] bytes) {
        return Hex.toHexString(bytes);
    }

    public static byte[] decode(String hexa) {
        return hexaToBytes(hexa);
    }

    public static String encode(byte[] bytes) {
        return bytesToHexa(bytes);
    }
}
