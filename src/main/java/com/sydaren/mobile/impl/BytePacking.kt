/*
 * Packs three byte-sized values into one Int, lowest byte first, and reads each one back. The
 * unpack methods only delegate to the byte accessors.
 */
package com.sydaren.mobile.impl

public object BytePacking {
    @JvmStatic
    public fun pack(b1: Int, b2: Int, b3: Int): Int {
        return BytePacking.packThree(b1, b2, b3);
    }

    @JvmStatic
    public fun unpackFirst(mask: Int): Int {
        return BytePacking.firstByte(mask);
    }

    @JvmStatic
    public fun unpackSecond(mask: Int): Int {
        return BytePacking.secondByte(mask);
    }

    @JvmStatic
    public fun unpackThird(mask: Int): Int {
        return BytePacking.thirdByte(mask);
    }

    @JvmStatic
    public fun packThree(b1: Int, b2: Int, b3: Int): Int {
        // Inputs are not masked, so a value above 0xFF spills into the next byte; e.g. pack(1, 2,
        // 3) gives 0x030201.
        return b1 or (b2 shl 8) or (b3 shl 16);
    }

    @JvmStatic
    public fun firstByte(mask: Int): Int {
        return mask and 0xFF;
    }

    @JvmStatic
    public fun secondByte(mask: Int): Int {
        return (mask shr 8) and 0xFF;
    }

    @JvmStatic
    public fun thirdByte(mask: Int): Int {
        // The mask drops any bits above bit 23.
        return (mask shr 16) and 0xFF;
    }
}
