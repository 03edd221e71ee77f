/*
 * Wraps an array of 64-bit words as a FieldElement2. Each operation allocates a result array with
 * BinaryFieldUtils113.create, passes the operand words to the matching BinaryFieldArithmetic113
 * routine and wraps the result in a new element. The fused operations, multiplyAddFast and
 * squareMultiplyAdd, work differently: they collect their unreduced products in one wide buffer
 * from createExt and reduce it once at the end. An operand of any other FieldElement2 subclass
 * fails its cast with a ClassCastException.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

/**
 * Element of a binary field of at most 113 bits, held as an array of 64-bit words.
 */
public class BinaryFieldElement113 extends FieldElement2 {

    /**
     * Public and shared with callers: the array constructor stores the given reference, so later
     * writes to that array change this element's value.
     */
    public long[] words;

    public BinaryFieldElement113(BigInteger value) {
        // Accepts only values from 0 to 2^113 - 1. For example, 2^113 has bitLength 114 and is
        // rejected, as are null and any negative value.
        if (value == null || value.signum() < 0 || value.bitLength() > 113) {
            throw new IllegalArgumentException(Lookup.Strings.get(44320));
        }

        words = BinaryFieldArithmetic113.fromBigInteger(value);
    }

    public BinaryFieldElement113(long[] words) {
        this.words = words;
    }

    @Override
    public FieldElement2 add(FieldElement2 b) {
        long[] result = BinaryFieldUtils113.create();

        BinaryFieldArithmetic113.add(this.words, ((BinaryFieldElement113) b).words, result);

        return new BinaryFieldElement113(result);
    }

    @Override
    public FieldElement2 square() {
        long[] result = BinaryFieldUtils113.create();

        BinaryFieldArithmetic113.square(this.words, result);

        return new BinaryFieldElement113(result);
    }

    /**
     * Computes a / b as a times the inverse of b, so a zero b behaves however invert handles zero.
     */
    @Override
    public FieldElement2 divide(FieldElement2 b) {
        return multiply(b.invert());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof BinaryFieldElement113)) {
            return false;
        }

        BinaryFieldElement113 o = (BinaryFieldElement113) obj;

        return BinaryFieldUtils113.areEqual(this.words, o.words);
    }

    @Override
    public int getFieldSize() {
        return 113;
    }

    @Override
    public FieldElement2 invert() {
        long[] result = BinaryFieldUtils113.create();

        BinaryFieldArithmetic113.invert(this.words, result);

        return new BinaryFieldElement113(result);
    }

    @Override
    public boolean isZero() {
        return BinaryFieldUtils113.isZero(this.words);
    }

    @Override
    public int hashCode() {
        // Hashes only words 0 and 1, then XORs the result with a fixed constant.
        return ArrayUtils.hashRange(this.words, 0, 2) ^ 0x1b971;
    }

    @Override
    public boolean isOne() {
        return BinaryFieldUtils113.isOne(this.words);
    }

    @Override
    public FieldElement2 multiply(FieldElement2 b) {
        long[] result = BinaryFieldUtils113.create();

        BinaryFieldArithmetic113.multiply(this.words, ((BinaryFieldElement113) b).words, result);

        return new BinaryFieldElement113(result);
    }

    @Override
    public FieldElement2 multiplyAdd(FieldElement2 b, FieldElement2 x, FieldElement2 y) {
        // Delegates to multiplyAddFast, so both entry points compute a·b + x·y the same way.
        return multiplyAddFast(b, x, y);
    }

    @Override
    public FieldElement2 multiplyAddFast(FieldElement2 b, FieldElement2 x, FieldElement2 y) {
        long[] aa = this.words;
        long[] bb = ((BinaryFieldElement113) b).words;
        long[] xx = ((BinaryFieldElement113) x).words;
        long[] yy = ((BinaryFieldElement113) y).words;

        long[] uu = BinaryFieldUtils113.createExt();

        // Both products go into the same wide buffer uu before any reduction, so a·b + x·y needs
        // one reduce call instead of two.
        BinaryFieldArithmetic113.multiplyAddToExt(aa, bb, uu);
        BinaryFieldArithmetic113.multiplyAddToExt(xx, yy, uu);

        long[] result = BinaryFieldUtils113.create();
        BinaryFieldArithmetic113.reduce(uu, result);

        return new BinaryFieldElement113(result);

    }

    @Override
    public FieldElement2 negate() {
        // Returns the same instance, because in a binary field every element is its own negation;
        // for the same reason plus simply calls add.
        return this;
    }

    @Override
    public FieldElement2 sqrt() {
        long[] result = BinaryFieldUtils113.create();

        BinaryFieldArithmetic113.sqrt(this.words, result);

        return new BinaryFieldElement113(result);
    }

    @Override
    public FieldElement2 square4() {
        long[] result = BinaryFieldUtils113.create();

        BinaryFieldArithmetic113.square4(this.words, result);

        return new BinaryFieldElement113(result);
    }

    @Override
    public FieldElement2 squareMultiplyAdd(FieldElement2 b, FieldElement2 x) {
        long[] aa = this.words;
        long[] bb = ((BinaryFieldElement113) b).words;
        long[] xx = ((BinaryFieldElement113) x).words;

        long[] aaSqPlusBb = BinaryFieldUtils113.createExt();

        // Builds a² + b·x in one wide buffer: the unreduced square is written first, b·x is added
        // onto it, and a single reduce gives the result.
        BinaryFieldArithmetic113.squareToExt(aa, aaSqPlusBb);
        BinaryFieldArithmetic113.multiplyAddToExt(bb, xx, aaSqPlusBb);

        long[] result = BinaryFieldUtils113.create();
        BinaryFieldArithmetic113.reduce(aaSqPlusBb, result);
        return new BinaryFieldElement113(result);

    }

    @Override
    public FieldElement2 squareTimes(int k) {
        // A k of zero or less means no squarings, so the element itself is returned and nothing is
        // allocated.
        if (k < 1) {
            return this;
        }

        long[] result = BinaryFieldUtils113.create();

        BinaryFieldArithmetic113.squareTimes(this.words, k, result);

        return new BinaryFieldElement113(result);
    }

    @Override
    public FieldElement2 plus(FieldElement2 b) {
        return add(b);
    }

    @Override
    public boolean isLowBitSet() {
        // Tests only bit 0 of word 0.
        return (this.words[0] & 1) != 0;
    }


    @Override
    public BigInteger toBigInteger() {
        return BinaryFieldUtils113.toBigInteger(this.words);
    }
}
