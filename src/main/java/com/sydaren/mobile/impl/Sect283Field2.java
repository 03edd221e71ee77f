/*
 * Implements arithmetic on binary polynomials held in three 64-bit words, 163 bits in all, reduced
 * by x^163 + x^7 + x^6 + x^3 + 1. Addition is XOR. Multiplication builds an unreduced six-word
 * product in multiplyRaw() and folds it back with reduce(). Squaring spreads the bits with
 * expand() before the same reduction. Inversion chains squarings and multiplications, and the
 * AddTo variants leave results unreduced so that several can be summed before one reduce().
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class Sect283Field2 {
    // Constant multiplied in by halfTrace
    public static final long[] CURVE_CONSTANTS = new long[]{ -5270498306774157648L, 5270498306774195053L, 19634136210L };

    /**
     * z may be the same array as x or y, since each word is read before it is written.
     */
    public static void add3(long[] x, long[] y, long[] z) {
        z[0] = x[0] ^ y[0];
        z[1] = x[1] ^ y[1];
        z[2] = x[2] ^ y[2];
    }

    public static void add6(long[] x, long[] y, long[] z) {
        z[0] = x[0] ^ y[0];
        z[1] = x[1] ^ y[1];
        z[2] = x[2] ^ y[2];
        z[3] = x[3] ^ y[3];
        z[4] = x[4] ^ y[4];
        z[5] = x[5] ^ y[5];
    }

    /**
     * Adds the constant 1 by flipping bit 0 only.
     */
    public static void addOne(long[] x, long[] z) {
        z[0] = x[0] ^ 1L;
        z[1] = x[1];
        z[2] = x[2];
    }

    public static long[] fromBigInteger(BigInteger x) {
        long[] z = Nat163.fromBigInteger64(x);

        // Folds any bits at or above position 163 in the top word back into the low words.
        reduceTop(z, 0);

        return z;
    }

    /**
     * Repacks six words that hold 55-bit limbs at bit offsets 0, 55, 110 and so on into contiguous
     * words. Limb i moves right by 9*i bits, for example word 1 by 9 and word 5 by 45.
     */
    public static void shiftBits(long[] ma) {
        long m0 = ma[0], m1 = ma[1], m2 = ma[2], m3 = ma[3], m4 = ma[4], m5 = ma[5];
        m0 ^= m1 << 55;
        m1 = (m1 >>> 9) ^ (m2 << 46);
        m2 = (m2 >>> 18) ^ (m3 << 37);
        m3 = (m3 >>> 27) ^ (m4 << 28);
        m4 = (m4 >>> 36) ^ (m5 << 19);
        m5 >>>= 45;

        ma[0] = m0;
        ma[1] = m1;
        ma[2] = m2;
        ma[3] = m3;
        ma[4] = m4;
        ma[5] = m5;
    }

    public static void multiplyRaw(long[] x, long[] y, long[] z) {
        // Splits both operands into three 55-bit limbs and combines five partial products
        long x0 = x[0], x1 = x[1];
        // Limbs: a0 is bits 0 to 54, a1 is bits 55 to 109, and a2 is bits 110 and up, which is 53
        // bits for a 163-bit input.
        long a2 = (x1 >>> 46) ^ (x[2] << 18);
        long a1 = ((x1 << 9) ^ (x0 >>> 55)) & 0x007FFFFFFFFFFFFFL;
        long a0 = x0 & 0x007FFFFFFFFFFFFFL;
        long y0 = y[0], y1 = y[1];
        long b2 = (y1 >>> 46) ^ (y[2] << 18);
        long b1 = ((y0 >>> 55) ^ (y1 << 9)) & 0x007FFFFFFFFFFFFFL;
        long b0 = y0 & 0x007FFFFFFFFFFFFFL;
        // Each product takes two words of zz: a0*b0 at 0, a2*b2 at 2, the limb sums at 4, and two
        // shifted combinations at 6 and 8. Five products replace the nine of limb-by-limb
        // multiplication.
        long[] zz = new long[10];
        multiplyStep(a0, b0, zz, 0);
        multiplyStep(a2, b2, zz, 2);
        long aSum = a0 ^ a1 ^ a2;
        long bSum = b0 ^ b1 ^ b2;
        multiplyStep(aSum, bSum, zz, 4);
        long aShift = (a1 << 1) ^ (a2 << 2);
        long bShift = (b1 << 1) ^ (b2 << 2);
        multiplyStep(a0 ^ aShift, b0 ^ bShift, zz, 6);
        multiplyStep(aSum ^ aShift, bSum ^ bShift, zz, 8);

        long c6 = zz[6];
        long s0 = zz[8] ^ c6;
        long c7 = zz[7];
        long s1 = zz[9] ^ c7;
        long p0 = zz[0];
        long p1 = zz[1];
        long r1 = p1 ^ p0 ^ zz[4];
        long r2 = p1 ^ zz[5];
        long q0 = zz[2];
        long r0 = (s0 << 1) ^ c6 ^ p0 ^ (q0 << 4) ^ (q0 << 1);
        long q1 = zz[3];
        long t1 = r1 ^ (s0 ^ (s1 << 1) ^ c7) ^ (q1 << 4) ^ (q1 << 1) ^ (r0 >>> 55);
        long t2 = r2 ^ s1 ^ (t1 >>> 55);

        long d0 = ((r0 & 0x007FFFFFFFFFFFFFL) >>> 1) ^ ((t1 & 1L) << 54);
        long d2 = t2 >>> 1;
        // The doubling shifts make each bit of e0 the XOR of that bit and all lower bits of d0.
        long e0 = d0 ^ (d0 << 1);
        e0 ^= e0 << 2;
        e0 ^= e0 << 4;
        e0 ^= e0 << 8;
        e0 ^= e0 << 16;
        e0 = (e0 ^ (e0 << 32)) & 0x007FFFFFFFFFFFFFL;
        // Bit 54 of e0 carries into d1 before d1 is spread the same way, so the limbs are
        // processed low to high.
        long d1 = ((t1 & 0x007FFFFFFFFFFFFFL) >>> 1) ^ ((t2 & 1L) << 54) ^ (e0 >>> 54);
        long e1 = d1 ^ (d1 << 1);
        e1 ^= e1 << 2;
        e1 ^= e1 << 4;
        e1 ^= e1 << 8;
        e1 ^= e1 << 16;
        e1 = 0x007FFFFFFFFFFFFFL & (e1 ^ (e1 << 32));
        d2 ^= e1 >>> 54;
        long e2 = d2 ^ (d2 << 1);
        e2 ^= e2 << 2;
        e2 ^= e2 << 4;
        e2 ^= e2 << 8;
        e2 ^= e2 << 16;
        e2 ^= e2 << 32;

        z[0] = p0;
        z[1] = r1 ^ e0 ^ q0;
        z[2] = r2 ^ e1 ^ e0 ^ q1;
        z[3] = e2 ^ e1;
        z[4] = zz[2] ^ e2;
        z[5] = zz[3];

        // The six-word result is unreduced, and multiply() passes it through reduce().
        shiftBits(z);
    }

    /**
     * Carry-less product of x's bits 0 to 55 with y, written as a 55-bit low word at zzOff and the
     * remaining bits at zzOff + 1.
     */
    public static void multiplyStep(long x, long y, long[] zz, int zzOff) {
        // Multiples 0..7 of y, used to scan x three bits at a time
        long[] table = new long[8];
        table[1] = y;
        table[2] = table[1] << 1;
        table[3] = table[2] ^ y;
        table[4] = table[2] << 1;
        table[5] = table[4] ^ y;
        table[6] = table[3] << 1;
        table[7] = table[6] ^ y;

        // Bits 0 and 1 come first; the loop then takes 9-bit windows at shifts 47, 38, 29, 20, 11
        // and 2.
        long lo = table[(int) x & 3];
        long hi = 0L;
        int shift = 47;
        do {
            int bits = (int) (x >>> shift);
            // Each 9-bit window is three 3-bit table lookups, shifted by 0, 3 and 6.
            long product = table[bits & 7] ^ (table[(bits >>> 3) & 7] << 3) ^ (table[(bits >>> 6) & 7] << 6);
            lo ^= product << shift;
            // Java masks shift counts to six bits, so >>> -shift equals >>> (64 - shift). For
            // example, shift 47 gives >>> 17, which catches the bits that << shift dropped.
            hi ^= product >>> -shift;
            shift -= 9;
        } while (shift > 0);

        zz[zzOff] = lo & 0x007FFFFFFFFFFFFFL;
        zz[zzOff+1] = (lo >>> 55) ^ (hi << 9);
    }

    /**
     * Squaring in GF(2) moves bit i to bit 2i. x[2] holds 35 bits, so its low 32 fill z[4] and its
     * top 3 go to z[5].
     */
    public static void expand(long[] x, long[] z)
    {
        InterleaveUtil.expand64To128(x[0], z, 0);
        InterleaveUtil.expand64To128(x[1], z, 2);
        long x2 = x[2];
        z[4] = InterleaveUtil.expand32to64((int)x2);
        z[5] = InterleaveUtil.expand8to16((int)(x2 >>> 32)) & 0xFFFFFFFFL;
    }

    /**
     * Zero has no inverse and throws IllegalStateException.
     */
    public static void invert(long[] x, long[] z) {
        if (Nat163.isZero64(x))
            throw new IllegalStateException();

        // Itoh-Tsujii inversion

        long[] t0 = Nat163.create64();
        long[] t1 = Nat163.create64();

        square(x, t0);
        squareRepeated(t0, 1, t1);
        multiply(t0, t1, t0);
        squareRepeated(t1, 1, t1);
        multiply(t0, t1, t0);
        squareRepeated(t0, 3, t1);
        multiply(t0, t1, t0);
        squareRepeated(t1, 3, t1);
        multiply(t0, t1, t0);
        squareRepeated(t0, 9, t1);
        multiply(t0, t1, t0);
        squareRepeated(t1, 9, t1);
        multiply(t0, t1, t0);
        squareRepeated(t0, 27, t1);
        multiply(t0, t1, t0);
        squareRepeated(t1, 27, t1);
        multiply(t0, t1, t0);
        squareRepeated(t0, 81, t1);
        multiply(t0, t1, z);
    }

    public static void multiply(long[] x, long[] y, long[] z) {
        long[] tt = Nat163.createExt64();
        multiplyRaw(x, y, tt);
        reduce(tt, z);
    }

    public static void multiplyAddTo(long[] x, long[] y, long[] zz) {
        long[] tt = Nat163.createExt64();
        multiplyRaw(x, y, tt);
        add6(zz, tt, zz);
    }

    /**
     * Words 5, 4 and 3 are each folded with x^163 = x^7 + x^6 + x^3 + 1, hence four shifts per
     * fold. Word 5 goes first because its fold writes into word 3, which is folded afterwards.
     */
    public static void reduce(long[] zz, long[] z) {
        long z0 = zz[0], z1 = zz[1], z2 = zz[2], z3 = zz[3], z4 = zz[4];
        long z5 = zz[5];

        z3 ^= (z5 >>> 35) ^ (z5 >>> 32) ^ (z5 >>> 29) ^ (z5 >>> 28);
        z2 ^= (z5 << 29) ^ (z5 << 32) ^ (z5 << 35) ^ (z5 << 36);
        z2 ^= (z4 >>> 28) ^ (z4 >>> 35) ^ (z4 >>> 32) ^ (z4 >>> 29);
        z1 ^= (z4 << 29) ^ (z4 << 32) ^ (z4 << 35) ^ (z4 << 36);
        z1 ^= (z3 >>> 28) ^ (z3 >>> 35) ^ (z3 >>> 32) ^ (z3 >>> 29);
        z0 ^= (z3 << 29) ^ (z3 << 32) ^ (z3 << 35) ^ (z3 << 36);

        // The folds can leave bits at or above 163 in word 2. These are folded once more into word
        // 0, and the mask keeps z[2] to 35 bits.
        long c = z2 >>> 35;
        z0 ^= c ^ (c << 3) ^ (c << 6) ^ (c << 7);

        z[0] = z0;
        z[1] = z1;
        z[2] = z2 & 0x07FFFFFFFL;
    }

    public static void reduceTop(long[] z, int zOff)
    {
        int zOff2 = zOff + 2;
        // c holds at most 29 bits, so c << 7 stays inside word zOff.
        long t = z[zOff2], c = t >>> 35, z0 = z[zOff] ^ c;
        z0 ^= (c << 3) ^ (c << 6) ^ (c << 7);
        z[zOff] = z0;
        z[zOff2] = t & 0x07FFFFFFFL;
    }

    /**
     * Unshuffles each word, gathers the high 32-bit halves into tmp and the low halves into a
     * second value, multiplies tmp by CURVE_CONSTANTS and XORs the low halves into the product.
     * tmp's third word stays zero.
     */
    public static void halfTrace(long[] x, long[] z) {
        long[] tmp = Nat163.create64();
        long x0 = InterleaveUtil.unshuffle(x[0]), x1 = InterleaveUtil.unshuffle(x[1]);

        tmp[0] = (x0 >>> 32) | (x1 & 0xFFFFFFFF00000000L);

        long x2 = InterleaveUtil.unshuffle(x[2]);
        tmp[1] = x2 >>> 32;

        multiply(tmp, CURVE_CONSTANTS, z);

        z[0] ^= (x0 & 0x00000000ffffffffL) | (x1 << 32);

        z[1] ^= (x2 & 0x00000000ffffffffL);
    }

    public static void square(long[] x, long[] z) {
        long[] tt = Nat163.createExt64();
        expand(x, tt);
        reduce(tt, z);
    }

    public static void squareAddTo(long[] x, long[] zz) {
        long[] tt = Nat163.createExt64();
        expand(x, tt);
        add6(zz, tt, zz);
    }

    /**
     * A count of 1 squares once, and a count of 0 or less also squares once because the first
     * squaring runs before the loop test. z may be x, since x is read into tt before z is written.
     */
    public static void squareRepeated(long[] x, int count, long[] z) {
        long[] tt = Nat163.createExt64();
        expand(x, tt);
        reduce(tt, z);
        while (--count > 0) {
            expand(z, tt);
            reduce(tt, z);
        }
    }
}
