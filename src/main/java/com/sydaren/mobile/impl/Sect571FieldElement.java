/*
 * Holds an element of a 571-bit field as an array of longs, and rejects BigInteger input that is
 * null, negative or wider than 571 bits. Each arithmetic method allocates a result array from
 * blc.a(), passes the operands' words to a neg routine, and wraps the result in a new instance.
 * Operands are cast to Sect571FieldElement, so passing another kw5 subclass throws
 * ClassCastException. Several methods share one implementation: r uses a, k uses l, and d composes
 * g with j.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class Sect571FieldElement extends kw5 {
    /**
     * Stored by reference, so the long[] constructor keeps the caller's array and the caller must
     * not change it afterwards.
     */
    public long[] words;

    public Sect571FieldElement() {
        this.words = blc.a();
    }

    public Sect571FieldElement(BigInteger bigInteger) {
        // Rejects null, negative values, and any value needing more than 571 bits; e.g. 2^571 has
        // bitLength 572 and is rejected.
        if (bigInteger == null || bigInteger.signum() < 0 || bigInteger.bitLength() > 571) {
            throw new IllegalArgumentException(StringTable.StringLookup.get(48780));
        }
        this.words = neg.g(bigInteger);
    }

    public Sect571FieldElement(long[] words) {
        this.words = words;
    }

    @Override
    public kw5 a(kw5 eCFieldElement) {
        long[] result = blc.a();
        neg.b(this.words, ((Sect571FieldElement) eCFieldElement).words, result);
        return new Sect571FieldElement(result);
    }

    @Override
    public kw5 b() {
        long[] result = blc.a();
        neg.f(this.words, result);
        return new Sect571FieldElement(result);
    }

    @Override
    public kw5 d(kw5 eCFieldElement) {
        // Computes this.j(other.g()), so it takes on g's behaviour for the argument and j's cast
        // to Sect571FieldElement.
        return j(eCFieldElement.g());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Objects of other kw5 subclasses are never equal to this one, even when they represent
        // the same value.
        if (!(obj instanceof Sect571FieldElement)) {
            return false;
        }
        return blc.c(this.words, ((Sect571FieldElement) obj).words);
    }

    @Override
    public int f() {
        return 571;
    }

    @Override
    public kw5 g() {
        long[] result = blc.a();
        neg.k(this.words, result);
        return new Sect571FieldElement(result);
    }

    @Override
    public boolean h() {
        return blc.e(this.words);
    }

    @Override
    public int hashCode() {
        // Passes the words with the arguments 0 and 9 to op0.K, then XORs the result with a fixed
        // constant.
        return op0.K(this.words, 0, 9) ^ 0x5724cc;
    }

    @Override
    public boolean i() {
        return blc.f(this.words);
    }

    @Override
    public kw5 j(kw5 eCFieldElement) {
        long[] result = blc.a();
        neg.l(this.words, ((Sect571FieldElement) eCFieldElement).words, result);
        return new Sect571FieldElement(result);
    }

    @Override
    public kw5 k(kw5 eCFieldElement, kw5 eCFieldElement2, kw5 eCFieldElement3) {
        // k shares l's implementation, so both give the same result for the same three arguments.
        return l(eCFieldElement, eCFieldElement2, eCFieldElement3);
    }

    @Override
    public kw5 l(kw5 eCFieldElement, kw5 eCFieldElement2, kw5 eCFieldElement3) {
        long[] thisWords = this.words;
        long[] firstWords = ((Sect571FieldElement) eCFieldElement).words;
        long[] secondWords = ((Sect571FieldElement) eCFieldElement2).words;
        long[] thirdWords = ((Sect571FieldElement) eCFieldElement3).words;
        // Both neg.m calls write into the same ext buffer, so the results for (this, first) and
        // (second, third) are combined there before neg.q writes the final words into result.
        long[] ext = blc.b();
        neg.m(thisWords, firstWords, ext);
        neg.m(secondWords, thirdWords, ext);
        long[] result = blc.a();
        neg.q(ext, result);
        return new Sect571FieldElement(result);
    }

    @Override
    public kw5 m() {
        // Returns this same instance, not a copy.
        return this;
    }

    @Override
    public kw5 n() {
        long[] result = blc.a();
        neg.s(this.words, result);
        return new Sect571FieldElement(result);
    }

    @Override
    public kw5 o() {
        long[] result = blc.a();
        neg.t(this.words, result);
        return new Sect571FieldElement(result);
    }

    @Override
    public kw5 p(kw5 eCFieldElement, kw5 eCFieldElement2) {
        long[] thisWords = this.words;
        long[] firstWords = ((Sect571FieldElement) eCFieldElement).words;
        long[] secondWords = ((Sect571FieldElement) eCFieldElement2).words;
        long[] ext = blc.b();
        // Follows the same pattern as l, except that the first term comes from neg.u on this
        // element alone instead of a neg.m pair.
        neg.u(thisWords, ext);
        neg.m(firstWords, secondWords, ext);
        long[] result = blc.a();
        neg.q(ext, result);
        return new Sect571FieldElement(result);
    }

    @Override
    public kw5 q(int i) {
        // A count of zero or less returns this unchanged and allocates nothing; otherwise the
        // count i is passed to neg.v.
        if (i < 1) {
            return this;
        }
        long[] result = blc.a();
        neg.v(this.words, i, result);
        return new Sect571FieldElement(result);
    }

    @Override
    public kw5 r(kw5 eCFieldElement) {
        // r reuses a, so both return the same result for the same argument.
        return a(eCFieldElement);
    }

    @Override
    public boolean s() {
        // Tests only the lowest bit of word 0.
        return (this.words[0] & 1) != 0;
    }

    @Override
    public BigInteger t() {
        return blc.g(this.words);
    }
}
