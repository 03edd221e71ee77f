// Stand-in for GF2MatrixEx of the white-box AES generator (open source, no Maven coordinate): a matrix
// over GF(2), one bit a cell.
package cz.muni.fi.xklinex.whiteboxAES.generator;

import java.util.BitSet;

public class GF2MatrixEx {

    private final int columns;
    private final BitSet bits;

    public GF2MatrixEx(int rows, int columns) {
        this.columns = columns;
        this.bits = new BitSet(rows * columns);
    }

    /** 1 when the cell is set, else 0. */
    public int get(int row, int column) {
        return bits.get(row * columns + column) ? 1 : 0;
    }

    /** Any non-zero [value] sets the cell. */
    public void set(int row, int column, int value) {
        bits.set(row * columns + column, value != 0);
    }
}
