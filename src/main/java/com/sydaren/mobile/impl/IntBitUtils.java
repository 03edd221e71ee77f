/*
 * Static int helpers for bit rotation and boxing.
 */
package com.sydaren.mobile.impl;

public class IntBitUtils {
    /**
     * Bits pushed out on the left re-enter on the right, so rotateLeft(0x80000001, 1) is 3.
     */
    public static int rotateLeft(int num, int numBits) {
        return Integer.rotateLeft(num, numBits);
    }

    public static Integer boxInt(int i) {
        return Integer.valueOf(i);
    }
}
