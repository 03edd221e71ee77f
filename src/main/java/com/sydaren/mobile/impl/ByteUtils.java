/*
 * Static helpers that forward each call to Bouncy Castle's Arrays and Pack. The crypto classes use
 * them for array comparison, copying, hashing and big-endian int packing.
 */
package com.sydaren.mobile.impl;

import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.Pack;

/**
 * Array helpers of the crypto classes: comparison, copies, hash codes and big-endian packing.
 */
public final class ByteUtils {

    /**
     * Only static members; the class is never instantiated.
     */
    private ByteUtils() {
    }

    public static boolean areEqual(byte[] a, byte[] b) {
        return Arrays.areEqual(a, b);
    }

    public static boolean areEqual(char[] a, char[] b) {
        return Arrays.areEqual(a, b);
    }

    /**
     * Unlike areEqual, its running time does not depend on where the arrays first differ.
     */
    public static boolean constantTimeAreEqual(byte[] a, byte[] b) {
        return Arrays.constantTimeAreEqual(a, b);
    }

    public static byte[] copyOf(byte[] data) {
        return Arrays.clone(data);
    }

    public static byte[] copyOfRange(byte[] data, int from, int to) {
        return Arrays.copyOfRange(data, from, to);
    }

    public static int hashCode(char[] data) {
        return Arrays.hashCode(data);
    }

    public static int hashCode(long[] data, int off, int len) {
        return Arrays.hashCode(data, off, len);
    }

    public static int arrayHashCode(byte[] data) {
        return Arrays.hashCode(data);
    }

    public static int hashBytes(byte[] data) {
        return Arrays.hashCode(data);
    }

    /**
     * Writes four bytes from off, most significant first: 0x01020304 becomes 01 02 03 04, so bs
     * needs room for four bytes from off.
     */
    public static void intToBigEndian(int n, byte[] bs, int off) {
        Pack.intToBigEndian(n, bs, off);
    }
}
