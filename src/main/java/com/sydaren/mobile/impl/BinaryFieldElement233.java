/*
 * Holds a 233-bit binary field element as an array of 64-bit words and implements FieldElement2 on
 * it. Each operation gets a fresh result array from FieldOps.create, runs the matching
 * BinaryFieldArithmetic233 routine on the operand words and wraps the output in a new element.
 * multiplyAddFast and squareMultiplyAdd collect their unreduced products in a wide buffer from
 * FieldOps.createExt and reduce only once. Operands of any other FieldElement2 subclass fail their
 * cast with a ClassCastException.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

/**
 * Element of a binary field of at most 233 bits, held as an array of 64-bit words.
 */
public class BinaryFieldElement233 extends FieldElement2 {

    /**
     * Not copied on construction: the array passed to the long[] constructor becomes this field,
     * so the caller and this element share it.
     */
    public long[] words;

    public BinaryFieldElement233(final BigInteger value) {
        // Range check: 0 up to 2^233 - 1 is allowed. A value of 2^233 has bitLength 234 and fails,
        // and so do null and negative inputs.
        if (value == null || value.signum() < 0 || value.bitLength() > 233) {
            throw new IllegalArgumentException(Lookup.Strings.get(44260));
        }

        words = BinaryFieldArithmetic233.fromBigInteger(value);
    }

    public BinaryFieldElement233(final long[] words) {
        this.words = words;
    }

    @Override
    public FieldElement2 add(final FieldElement2 b) {
        final long[] result = FieldOps.create();

        BinaryFieldArithmetic233.add(this.words, ((BinaryFieldElement233) b).words, result);

        return new BinaryFieldElement233(result);
    }

    @Override
    public FieldElement2 square() {
        final long[] result = FieldOps.create();

        BinaryFieldArithmetic233.square(this.words, result);

        return new BinaryFieldElement233(result);
    }

    @Override
    public FieldElement2 divide(final FieldElement2 b) {
        // Division is multiplication by b.invert(), so the result for a zero divisor depends
        // entirely on invert.
        return multiply(b.invert());
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof BinaryFieldElement233)) {
            return false;
        }

        final BinaryFieldElement233 o = (BinaryFieldElement233) obj;

        return FieldOps.areEqual(this.words, o.words);
    }

    @Override
    public int getFieldSize() {
        return 233;
    }

    @Override
    public FieldElement2 invert() {
        final long[] result = FieldOps.create();

        BinaryFieldArithmetic233.invert(this.words, result);

        return new BinaryFieldElement233(result);
    }

    @Override
    public boolean isZero() {
        return FieldOps.isZero(this.words);
    }

    @Override
    public int hashCode() {
        // Combines the hash of words 0 through 3 with a fixed constant by XOR.
        return ArrayUtils.hashRange(this.words, 0, 4) ^ 0x238dda;
    }

    @Override
    public boolean isOne() {
        return FieldOps.isOne(this.words);
    }

    @Override
    public FieldElement2 multiply(final FieldElement2 b) {
        final long[] result = FieldOps.create();

        BinaryFieldArithmetic233.multiply(this.words, ((BinaryFieldElement233) b).words, result);

        return new BinaryFieldElement233(result);
    }

    @Override
    public FieldElement2 multiplyAdd(final FieldElement2 b, final FieldElement2 x, final FieldElement2 y) {
        // Same computation as multiplyAddFast; this method only forwards to it.
        return multiplyAddFast(b, x, y);
    }

    @Override
    public FieldElement2 multiplyAddFast(final FieldElement2 b, final FieldElement2 x, final FieldElement2 y) {
        final long[] aa = this.words;
        final long[] bb = ((BinaryFieldElement233) b).words;
        final long[] xx = ((BinaryFieldElement233) x).words;
        final long[] yy = ((BinaryFieldElement233) y).words;

        final long[] uu = FieldOps.createExt();

        // Accumulating a·b and then x·y into the single buffer uu leaves one reduction for the
        // whole sum a·b + x·y.
        BinaryFieldArithmetic233.multiplyAddToExt(aa, bb, uu);
        BinaryFieldArithmetic233.multiplyAddToExt(xx, yy, uu);

        final long[] result = FieldOps.create();
        BinaryFieldArithmetic233.reduce(uu, result);

        return new BinaryFieldElement233(result);

    }

    @Override
    public FieldElement2 negate() {
        // Hands back this object, since negation in a binary field leaves each element unchanged;
        // plus therefore just forwards to add.
        return this;
    }

    @Override
    public FieldElement2 sqrt() {
        final long[] result = FieldOps.create();

        BinaryFieldArithmetic233.sqrt(this.words, result);

        return new BinaryFieldElement233(result);
    }

    @Override
    public FieldElement2 square4() {
        final long[] result = FieldOps.create();

        BinaryFieldArithmetic233.square4(this.words, result);

        return new BinaryFieldElement233(result);
    }

    @Override
    public FieldElement2 squareMultiplyAdd(final FieldElement2 b, final FieldElement2 x) {
        final long[] aa = this.words;
        final long[] bb = ((BinaryFieldElement233) b).words;
        final long[] xx = ((BinaryFieldElement233) x).words;

        final long[] aaSqPlusBb = FieldOps.createExt();

        // The square of a is placed unreduced in the wide buffer and b·x is added onto it, so a² +
        // b·x is reduced only once.
        BinaryFieldArithmetic233.squareToExt(aa, aaSqPlusBb);
        BinaryFieldArithmetic233.multiplyAddToExt(bb, xx, aaSqPlusBb);

        final long[] result = FieldOps.create();
        BinaryFieldArithmetic233.reduce(aaSqPlusBb, result);
        return new BinaryFieldElement233(result);

    }

    @Override
    public FieldElement2 squareTimes(final int k) {
        // No squaring is done for k below 1, and the current instance is returned as is.
        if (k < 1) {
            return this;
        }

        final long[] result = FieldOps.create();

        BinaryFieldArithmetic233.squareTimes(this.words, k, result);

        return new BinaryFieldElement233(result);
    }

    @Override
    public FieldElement2 plus(final FieldElement2 b) {
        return add(b);
    }

    @Override
    public boolean isLowBitSet() {
        // Looks only at bit 0 of the first word.
        return (this.words[0] & 1) != 0;
    }


    @Override
    public BigInteger toBigInteger() {
        return FieldOps.toBigInteger(this.words);
    }
}
