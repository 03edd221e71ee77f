package com.cyvevex.digipass.sdk.utils.utilities.obfuscated;

import cz.muni.fi.xklinex.whiteboxAES.generator.GF2MatrixEx;

/**
 * Stores one byte per column, one bit per row: bit i goes to row + i, least significant bit first.
 */
public abstract class MatrixByteCodec {

    /**
     * Sets bits in <i>matrix</i> that represent the <i>byte</i>.
     * 
     * @param matrix The <i>GF2MatrixEx</i> to set.
     * @param b The <i>byte</i> to set.
     * @param row The starting row index of the matrix.
     * @param column The column index of the matrix to set.
     */
    public static void setByte(GF2MatrixEx matrix, byte b, int row, int column) {
        for (int i = 0; i < 8; ++i) {
            // The value passed is the masked bit, for example 4 for bit 2, not 0 or 1. So every
            // set bit is non-zero but may be larger than 1.
            matrix.set(row + i, column, (1 << i) & b);
        }
    }

    /**
     * Returns the <i>byte</i> represented by bits in <i>matrix</i>.
     * 
     * @param matrix The <i>GF2MatrixEx</i> to read.
     * @param row The starting row index of the matrix.
     * @param column The column index of the matrix to read.
     * @return The <i>byte</i> represented by bits in <i>matrix</i>.
     */
    public static byte getByte(GF2MatrixEx matrix, int row, int column) {
        long val = 0;
        
        for (int i = 0; i < 8; ++i) {
            // Any non-zero cell counts as a set bit, so bytes written by setByte read back
            // unchanged. A set bit 7 gives 128, which the cast turns into a negative byte.
            val |= matrix.get(row + i, column) == 0 ? 0 : 1 << i;
        }
        
        return (byte) val;
    }
}
