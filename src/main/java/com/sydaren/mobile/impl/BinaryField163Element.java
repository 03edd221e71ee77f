/*
 * Represents a 163-bit binary field element as a long[] of words and implements the kw5 operations
 * on it. Each arithmetic method takes a fresh array from Nat163.firstItem, lets a static
 * Sect283Field2 routine fill it, and wraps that array in a new element instead of reassigning the
 * receiver's words. Operands are cast to BinaryField163Element, so passing any other kw5 subtype
 * throws ClassCastException. Addition and subtraction share one path, and the fused forms sum
 * their products in one extended buffer before a single reduction.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class BinaryField163Element extends kw5 {
    /**
     * Shared, not copied, with the array given to the long[] constructor, so outside changes to
     * that array change this element.
     */
    public long[] words;

    public BinaryField163Element(BigInteger bigInteger) {
        // Accepts 0 up to bitLength 163; 2^163 has bitLength 164 and is rejected, as are null and
        // negative values.
        if (bigInteger == null || bigInteger.signum() < 0 || bigInteger.bitLength() > 163) {
            throw new IllegalArgumentException(StringTable.StringLookup.b(8972));
        }
        this.words = Sect283Field2.fromBigInteger(bigInteger);
    }

    public BinaryField163Element(long[] words) {
        this.words = words;
    }

    @Override
    public kw5 a(kw5 b) {
        long[] result = Nat163.firstItem();
        Sect283Field2.add3(this.words, ((BinaryField163Element) b).words, result);
        return new BinaryField163Element(result);
    }

    @Override
    public kw5 b() {
        long[] result = Nat163.firstItem();
        Sect283Field2.addOne(this.words, result);
        return new BinaryField163Element(result);
    }

    // division as multiplication by the inverse
    @Override
    public kw5 d(kw5 b) {
        return j(b.g());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BinaryField163Element)) {
            return false;
        }
        return Nat163.equal(this.words, ((BinaryField163Element) obj).words);
    }

    @Override
    public int f() {
        return 163;
    }

    @Override
    public kw5 g() {
        long[] result = Nat163.firstItem();
        Sect283Field2.invert(this.words, result);
        return new BinaryField163Element(result);
    }

    @Override
    public boolean h() {
        return Nat163.isOne(this.words);
    }

    @Override
    public int hashCode() {
        // Three 64-bit words hold 192 bits, enough for all 163; equal elements have equal words,
        // so their hashes match.
        return 163763 ^ ByteUtils.hashCode(this.words, 0, 3);
    }

    @Override
    public boolean i() {
        return Nat163.isZero(this.words);
    }

    @Override
    public kw5 j(kw5 b) {
        long[] result = Nat163.firstItem();
        Sect283Field2.multiply(this.words, ((BinaryField163Element) b).words, result);
        return new BinaryField163Element(result);
    }

    // in a binary field subtracting the product equals adding it
    @Override
    public kw5 k(kw5 b, kw5 x, kw5 y) {
        return l(b, x, y);
    }

    @Override
    public kw5 m() {
        return this;
    }

    @Override
    public kw5 p(kw5 x, kw5 y) {
        long[] ax = this.words;
        long[] xx = ((BinaryField163Element) x).words;
        long[] yx = ((BinaryField163Element) y).words;
        // a^2 and x*y are both added into one unreduced buffer, then reduced once, giving a^2 +
        // x*y.
        long[] product = Nat163.createExt();
        Sect283Field2.squareAddTo(ax, product);
        Sect283Field2.multiplyAddTo(xx, yx, product);
        long[] result = Nat163.firstItem();
        Sect283Field2.reduce(product, result);
        return new BinaryField163Element(result);
    }

    @Override
    public kw5 n() {
        long[] result = Nat163.firstItem();
        Sect283Field2.halfTrace(this.words, result);
        return new BinaryField163Element(result);
    }

    @Override
    public kw5 o() {
        long[] result = Nat163.firstItem();
        Sect283Field2.square(this.words, result);
        return new BinaryField163Element(result);
    }

    // in a binary field subtraction equals addition
    @Override
    public kw5 r(kw5 b) {
        return a(b);
    }

    @Override
    public boolean s() {
        // Tests only the lowest bit of words[0]: words[0] = 5 gives true, 4 gives false.
        return (this.words[0] & 1L) != 0L;
    }

    @Override
    public BigInteger t() {
        return Nat163.toBigInteger(this.words);
    }

    @Override
    public kw5 l(kw5 b, kw5 x, kw5 y) {
        long[] ax = this.words;
        long[] bx = ((BinaryField163Element) b).words;
        long[] xx = ((BinaryField163Element) x).words;
        long[] yx = ((BinaryField163Element) y).words;
        // Gathers a*b and x*y in one extended buffer and reduces once, so l gives a*b + x*y.
        long[] product = Nat163.createExt();
        Sect283Field2.multiplyAddTo(ax, bx, product);
        Sect283Field2.multiplyAddTo(xx, yx, product);
        long[] result = Nat163.firstItem();
        Sect283Field2.reduce(product, result);
        return new BinaryField163Element(result);
    }

    @Override
    public kw5 q(int pow) {
        // Any pow below 1, zero or negative, returns this itself rather than a new element.
        if (pow < 1) {
            return this;
        }
        long[] result = Nat163.firstItem();
        Sect283Field2.squareRepeated(this.words, pow, result);
        return new BinaryField163Element(result);
    }
}
