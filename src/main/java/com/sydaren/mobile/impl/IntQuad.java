/*
 * Mutable holder of four public ints with a readable string form.
 */
package com.sydaren.mobile.impl;

public class IntQuad {
    public int first;
    public int second;
    public int third;
    public int fourth;

    @Override
    public String toString() {
        // Interleaves four string-table labels with the fields and appends a closing brace.
        return StringTable.Decoder.decode(20747) + this.first + StringTable.Decoder.decode(20748) + this.second + StringTable.Decoder.decode(20749) + this.third + StringTable.Decoder.decode(20750) + this.fourth + "}";
    }
}
