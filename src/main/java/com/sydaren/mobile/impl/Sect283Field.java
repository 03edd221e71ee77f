/*
 * Carry-less arithmetic on 283-bit field elements held in five little-endian longs, with the top
 * long holding 27 bits. multiply splits operands into 57-bit limbs, forms thirteen word products
 * and repacks them into a nine-word unreduced result. squareBits spreads bits instead, and
 * reduceWide folds either result back. invert chains these calls and relies on mulMod, square and
 * squareTimes reading their inputs before writing, so in-place calls work.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

// Binary field arithmetic modulo x^283 + x^12 + x^7 + x^5 + 1, five 64-bit words per element.
public class Sect283Field {

    public static final long[] MULT_CONSTANT = new long[]{ 878416384462358536L, 3513665537849438403L, -9076969306111048948L, 585610922974906400L, 34087042L };

    public static void add(long[] x, long[] y, long[] z) {
        z[0] = x[0] ^ y[0];
        z[1] = x[1] ^ y[1];
        z[2] = x[2] ^ y[2];
        z[3] = x[3] ^ y[3];
        z[4] = x[4] ^ y[4];
    }

    public static void addWide(long[] x, long[] y, long[] z)
    {
        z[0] = x[0] ^ y[0];
        z[1] = x[1] ^ y[1];
        z[2] = x[2] ^ y[2];
        z[3] = x[3] ^ y[3];
        z[4] = x[4] ^ y[4];
        z[5] = x[5] ^ y[5];
        z[6] = x[6] ^ y[6];
        z[7] = x[7] ^ y[7];
        z[8] = x[8] ^ y[8];
    }

    public static void addOne(long[] x, long[] z) {
        z[0] = x[0] ^ 1L;
        z[1] = x[1];
        z[2] = x[2];
        z[3] = x[3];
        z[4] = x[4];
    }

    public static long[] fromBigInteger(BigInteger bigInt) {
        long[] z = Sect283Util.fromBigInteger(bigInt);
        // Folds bits 283 to 319 of word 4 back into word 0.
        reduceHigh(z, 0);
        return z;
    }

    /**
     * Repacks ten 57-bit limbs into 64-bit words in place. Limb i starts at bit 57i, so word 1 is
     * limb 1 shifted right 7 plus limb 2 shifted left 50.
     */
    public static void compactBits(long[] z) {
        long z0 = z[0], z1 = z[1], z2 = z[2], z3 = z[3], z4 = z[4];
        long z5 = z[5], z6 = z[6], z7 = z[7], z8 = z[8], z9 = z[9];
        z[0] = z0 ^ (z1 << 57);
        z[1] = (z1 >>> 7) ^ (z2 << 50);
        z[2] = (z2 >>> 14) ^ (z3 << 43);
        z[3] = (z3 >>> 21) ^ (z4 << 36);
        z[4] = (z4 >>> 28) ^ (z5 << 29);
        z[5] = (z5 >>> 35) ^ (z6 << 22);
        z[6] = (z6 >>> 42) ^ (z7 << 15);
        z[7] = (z7 >>> 49) ^ (z8 << 8);
        z[8] = (z8 >>> 56) ^ (z9 << 1);
        z[9] = z9 >>> 63;
    }

    /**
     * Cuts a reduced element into 57-bit limbs starting at bits 0, 57, 114, 171 and 228. A 27-bit
     * top word keeps the last limb within 55 bits, so it needs no mask.
     */
    public static void unpack(long[] x, long[] z) {
        long x0 = x[0], x1 = x[1], x2 = x[2], x3 = x[3], x4 = x[4];
        z[0] = x0 & 0x01FFFFFFFFFFFFFFL;
        z[1] = ((x0 >>> 57) ^ (x1 << 7)) & 0x01FFFFFFFFFFFFFFL;
        z[2] = ((x1 >>> 50) ^ (x2 << 14)) & 0x01FFFFFFFFFFFFFFL;
        z[3] = ((x2 >>> 43) ^ (x3 << 21)) & 0x01FFFFFFFFFFFFFFL;
        z[4] = (x3 >>> 36) ^ (x4 << 28);
    }

    /**
     * Leaves the product, at most 565 bits, unreduced. zz needs ten entries because compactBits
     * reads z[9].
     */
    public static void multiply(long[] x, long[] y, long[] zz)
    {
        long[] t1 = new long[5];
        long[] t2 = new long[5];

        unpack(x, t1);
        unpack(y, t2);

        long[] c = new long[26];

        multiplyWord(t1[0], t2[0], c,  0);
        multiplyWord(t1[1], t2[1], c,  2);
        multiplyWord(t1[2], t2[2], c,  4);
        multiplyWord(t1[3], t2[3], c,  6);
        multiplyWord(t1[4], t2[4], c,  8);

        long u0 = t1[0] ^ t1[1], u1 = t2[0] ^ t2[1];
        long v0 = t1[0] ^ t1[2], v1 = t2[0] ^ t2[2];
        long w0 = t1[2] ^ t1[4], w1 = t2[2] ^ t2[4];
        long z0 = t1[3] ^ t1[4], z1 = t2[3] ^ t2[4];

        // The other eight products take XOR sums of limbs, and the cross terms are recovered from
        // them by XOR below.
        multiplyWord(v0 ^ t1[3], v1 ^ t2[3], c, 18);
        multiplyWord(w0 ^ t1[1], w1 ^ t2[1], c, 20);
        long s0 = u0 ^ z0, s1 = u1 ^ z1;
        multiplyWord(s0,         s1,         c, 22);
        multiplyWord(s0 ^ t1[2], s1 ^ t2[2], c, 24);
        multiplyWord(u0,         u1,         c, 10);
        multiplyWord(v0,         v1,         c, 12);
        multiplyWord(w0,         w1,         c, 14);
        multiplyWord(z0,         z1,         c, 16);

        zz[0] = c[0];
        zz[9] = c[9];

        long c01 = c[0] ^ c[1];
        long c012 = c[2] ^ c01;
        long r1 = zz[1] = c[10] ^ c012;
        long c34 = c[3] ^ c[4];
        long r2 = zz[2] = c012 ^ (c34 ^ (c[11] ^ c[12]));
        long c56 = c[5] ^ c[6];
        long t3 = c01 ^ c34 ^ c56 ^ c[8];
        long c1314 = c[13] ^ c[14];
        zz[3] = t3 ^ c1314 ^ (c[18] ^ c[22] ^ c[24]);
        long c789 = c[7] ^ c[8] ^ c[9];
        long r8 = zz[8] = c789 ^ c[17];
        long t7 = (zz[7] = c789 ^ c56 ^ (c[15] ^ c[16])) ^ r1;
        long t4 = (c[19] ^ c[20]) ^ (c[25] ^ c[24]);
        zz[4] = t4 ^ (c[18] ^ c[23]) ^ t7;
        zz[5] = r2 ^ r8 ^ t4 ^ (c[21] ^ c[22]);
        zz[6] = t3 ^ c[0] ^ c[9] ^ c1314 ^ c[21] ^ c[23] ^ c[25];

        compactBits(zz);
    }

    /**
     * Carry-less product of two 57-bit values, split at bit 57 into z[zOff] and z[zOff+1]. It uses
     * a table u[i] holding y times each 3-bit polynomial i.
     */
    public static void multiplyWord(long x, long y, long[] z, int zOff)
    {
        long[] u = new long[8];
        u[1] = y;
        u[2] = u[1] << 1;  u[3] = u[2] ^ u[1];
        u[4] = u[2] << 1;  u[5] = u[4] ^ u[1];
        u[6] = u[3] << 1;  u[7] = u[6] ^ u[1];

        // Bits 0-2 of x go in first. The passes at k = 48, 39, ..., 3 each take nine bits, which
        // covers bits 3 to 56.
        long lo = u[(int) x & 7], hi = 0;
        int k = 48;
        do
        {
            int j = (int) (x >>> k);
            long g = u[j & 7] ^ u[(j >>> 3) & 7] << 3 ^ u[(j >>> 6) & 7] << 6;
            lo ^= (g << k);
            // In Java a shift by -k acts as a shift by 64 - k, which catches the bits that g << k
            // pushed out.
            hi ^= (g >>> -k);
        }
        while ((k -= 9) > 0);

        z[zOff]     = lo & 0x01FFFFFFFFFFFFFFL;
        z[zOff + 1] = (((x & 0x0100804020100800L & ((y << 7) >> 63)) >>> 8) ^ hi) << 7 ^ (lo >>> 57);
    }

    public static void squareBits(long[] x, long[] z)
    {
        for (int i = 0; i < 4; ++i)
        {
            BitInterleave.expand64To128(x[i], z, i << 1);
        }
        // (int) x[4] keeps 32 bits, which is enough for a reduced 27-bit top word.
        z[8] = BitInterleave.expand32To64((int) x[4]);
    }

    public static void invert(long[] x, long[] z)
    {
        // Zero has no inverse, so it is rejected before the exponent chain runs.
        if(Sect283Util.isZero(x)) {
               throw new IllegalStateException();
        }

        long[] t0 = Sect283Util.create();
        long[] t1 = Sect283Util.create();

        square(x, t0);          // 10
        mulMod(t0, x, t0);    // 11
        squareTimes(t0, 2, t1); // 1100
        mulMod(t1, t0, t1);   // 1111
        // Each squareTimes followed by a multiply doubles the run of ones. t0 is x^(2^8-1) after
        // this step, and t1 is x^(2^16-1) after the next.
        squareTimes(t1, 4, t0);
        mulMod(t0, t1, t0);
        squareTimes(t0, 8, t1);
        mulMod(t1, t0, t1);
        // Squaring once and multiplying by x adds one more one, giving x^(2^17-1). The same step
        // later gives 2^35-1 and 2^141-1.
        square(t1, t1);
        mulMod(t1, x, t1);
        squareTimes(t1, 17, t0);
        mulMod(t0, t1, t0);
        square(t0, t0);
        mulMod(t0, x, t0);
        squareTimes(t0, 35, t1);
        mulMod(t1, t0, t1);
        squareTimes(t1, 70, t0);
        mulMod(t0, t1, t0);
        square(t0, t0);
        mulMod(t0, x, t0);
        squareTimes(t0, 141, t1);
        mulMod(t1, t0, t1);
        // t1 holds x^(2^282-1). Squaring it gives x^(2^283-2), which is the inverse because
        // x^(2^283-1) is 1 for nonzero x.
        square(t1, z);
    }

    public static void mulMod(long[] x, long[] y, long[] z)
    {
        long[] tt = Sect283Util.createExt();
        multiply(x, y, tt);
        reduceWide(tt, z);
    }

    /**
     * Adds the unreduced nine-word product into z and leaves the reduction to a later reduceWide.
     */
    public static void mulAdd(long[] x, long[] y, long[] z) {
        long[] tt = Sect283Util.createExt();
        multiply(x, y, tt);
        addWide(z, tt, z);
    }

    /**
     * Folds words 5-8 down. Bit 320+j stands for x^(37+j)·x^283, which is congruent to
     * x^(37+j)(x^12+x^7+x^5+1). That gives the left shifts 37, 42, 44 and 49, and the carries into
     * the next word as right shifts 27, 22, 20 and 15.
     */
    public static void reduceWide(long[] xx, long[] z)
    {
        long x0 = xx[0], x1 = xx[1], x2 = xx[2], x3 = xx[3], x4 = xx[4];
        long x5 = xx[5], x6 = xx[6], x7 = xx[7], x8 = xx[8];

        // The carries from x8 belong in word 4, so they are added before the top bits of word 4
        // are read.
        x4 ^= (x8 >>> 27) ^ (x8 >>> 22) ^ (x8 >>> 20) ^ (x8 >>> 15);
        // Bits 283 and up of word 4 fold into word 0. For example, bit 283 alone becomes bits 0,
        // 5, 7 and 12.
        long t = x4 >>> 27;
        z[0] = x0 ^ (x5 << 37) ^ (x5 << 42) ^ (x5 << 44) ^ (x5 << 49) ^ t ^ (t << 5) ^ (t << 7) ^ (t << 12);
        z[1] = x1 ^ (x6 << 37) ^ (x6 << 42) ^ (x6 << 44) ^ (x6 << 49) ^ (x5 >>> 27) ^ (x5 >>> 22) ^ (x5 >>> 20) ^ (x5 >>> 15);
        z[2] = x2 ^ (x7 << 37) ^ (x7 << 42) ^ (x7 << 44) ^ (x7 << 49) ^ (x6 >>> 27) ^ (x6 >>> 22) ^ (x6 >>> 20) ^ (x6 >>> 15);
        z[3] = x3 ^ (x8 << 37) ^ (x8 << 42) ^ (x8 << 44) ^ (x8 << 49) ^ (x7 >>> 27) ^ (x7 >>> 22) ^ (x7 >>> 20) ^ (x7 >>> 15);
        z[4] = (x4 & 0x07FFFFFF);
    }

    public static void reduceHigh(long[] z, int zOff)
    {
        long t = z[zOff + 4] >>> 27;
        z[zOff] ^= t ^ (t << 5) ^ (t << 7) ^ (t << 12);
        z[zOff + 4] &= 0x07FFFFFF;
    }

    public static void multiplyByConstant(long[] x, long[] z)
    {
        long[] u = Sect283Util.create();

        // Each unshuffle result is split. The upper 32-bit halves are packed into u and multiplied
        // by MULT_CONSTANT, and the lower halves are packed the same way and XORed onto the
        // product afterwards.
        long s0 = BitInterleave.unshuffle(x[0]);
        long s1 = BitInterleave.unshuffle(x[1]);
        u[0] = s0 >>> 32 | (s1 & 0xFFFFFFFF00000000L);
        long s2 = BitInterleave.unshuffle(x[2]);
        long s3 = BitInterleave.unshuffle(x[3]);
        u[1] = s2 >>> 32 | (s3 & 0xFFFFFFFF00000000L);
        long s4 = BitInterleave.unshuffle(x[4]);
        u[2] = s4 >>> 32;

        mulMod(u, MULT_CONSTANT, z);

        z[0] ^= s0 & 0xFFFFFFFFL | (s1 << 32);
        z[1] ^= s2 & 0xFFFFFFFFL | (s3 << 32);
        z[2] ^= s4 & 0xFFFFFFFFL;
    }

    public static void square(long[] x, long[] z)
    {
        long[] xx = ArrayOps.createLongs(9);
        squareBits(x, xx);
        reduceWide(xx, z);
    }

    public static void squareAdd(long[] x, long[] z)
    {
        long[] xx = ArrayOps.createLongs(9);
        squareBits(x, xx);
        addWide(z, xx, z);
    }

    /**
     * An n of 0 or 1 gives one squaring. With n = 3 it squares once before the loop and twice
     * inside it.
     */
    public static void squareTimes(long[] x, int n, long[] z)
    {
        long[] tt = ArrayOps.createLongs(9);
        squareBits(x, tt);
        reduceWide(tt, z);
        while (--n > 0)
        {
            squareBits(z, tt);
            reduceWide(tt, z);
        }
    }
}
