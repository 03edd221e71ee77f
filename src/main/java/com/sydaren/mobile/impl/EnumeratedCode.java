/*
 * Wraps an integer in an EnumeratedValue and encodes as that value; four shared instances hold 1
 * through 4.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class EnumeratedCode extends ASN1Base {

    public static final EnumeratedCode ONE = new EnumeratedCode(1);
    public static final EnumeratedCode TWO = new EnumeratedCode(2);
    public static final EnumeratedCode THREE = new EnumeratedCode(3);
    public static final EnumeratedCode FOUR = new EnumeratedCode(4);

    public EnumeratedValue value;

    public EnumeratedCode(int value) {
        this.value = new EnumeratedValue(value);
    }

    public BigInteger getNumber() {
        return this.value.getValue();
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return this.value;
    }

    public String toString() {

        // intValue keeps only the low 32 bits, so 2^32 + 1 is shown as 1. Values other than 1 to 4
        // take the last string-table text.
        final int iValue = this.value.getValue().intValue();

        return Strings.StringLookup.get(6734)
                + iValue
                + (iValue == ONE.getNumber().intValue() ? Strings.StringLookup.get(6735) :
                iValue == TWO.getNumber().intValue() ? Strings.StringLookup.get(6736) :
                        iValue == THREE.getNumber().intValue() ? Strings.StringLookup.get(6737) :
                                iValue == FOUR.getNumber().intValue() ? Strings.StringLookup.get(6738) : Strings.StringLookup.get(6739));
    }

}
