/*
 * Does arithmetic modulo FIELD_PRIME on 256-bit values stored as eight int words, least
 * significant first, each read as unsigned; 512-bit intermediates use sixteen words. Each
 * operation forms a plain word result through FieldOps or ArrayOps, then applies one conditional
 * correction to bring it back below the bound. Products and squares go into a fresh 16-word buffer
 * and are folded to eight words by reduce, whose leftover carry is handled by addCarry. Callers
 * pass output arrays, which are overwritten.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class P256Field
{
    ///////////////////////////////////////////////////////////////////////////
    // Members                                                               //
    ///////////////////////////////////////////////////////////////////////////
    public final static int[] FIELD_PRIME            = { 0xFFFFFFFF, 0xFFFFFFFF, 0x00000000, 0xFFFFFFFF, 0xFFFFFFFF,
                                                         0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFE };
    public final static int[] REDUCTION_CONSTANT     = { 0x00000001, 0x00000000, 0xFFFFFFFE, 0x00000001,
                                                         0x00000001, 0xFFFFFFFE, 0x00000000, 0x00000002,
                                                         0xFFFFFFFE, 0xFFFFFFFD, 0x00000003, 0xFFFFFFFE,
                                                         0xFFFFFFFF, 0xFFFFFFFF, 0x00000000, 0xFFFFFFFE };

    ///////////////////////////////////////////////////////////////////////////
    // Implementation                                                        //
    ///////////////////////////////////////////////////////////////////////////
    public static void add(int[] x, int[] y, int[] z)
    {
        // A carry out, or a sum at or above the prime, triggers one addConstant. The z[7]>>>1 test
        // passes only when z[7], read unsigned, is below 0xFFFFFFFE, the prime's top word, which
        // skips the full gte comparison; top word 0xFFFFFFFD gives 0x7FFFFFFE and passes.
        if (FieldOps.add(x, y, z) == 0 && (z[7] >>> 1 < 0x7FFFFFFF || !FieldOps.gte(z, FIELD_PRIME)))
        {
            return;
        }

        addConstant(z);
    }

    // Adds 2^256 - FIELD_PRIME, i.e. subtracts the prime modulo 2^256.
    public static void addConstant(int[] x)
    {
        // c is a signed long and >> is arithmetic, so the borrow from the -1 at word 2 travels
        // upward as -1. Words with no addend are touched only while c is nonzero, and the int cast
        // drops the carry out of word 7.
        long c = 0;
        x[0] = (int)(c += (x[0] & 0xFFFFFFFFL) + 1L); c >>= 32;
        if (c != 0)
        {
            x[1] = (int)(c += (x[1] & 0xFFFFFFFFL)     ); c >>= 32;
        }
        x[2] = (int)(c += (x[2] & 0xFFFFFFFFL) - 1L); c >>= 32;
        x[3] = (int)(c += (x[3] & 0xFFFFFFFFL) + 1L); c >>= 32;
        if (c != 0)
        {
            x[4] = (int)(c += (x[4] & 0xFFFFFFFFL)     ); c >>= 32;
            x[5] = (int)(c += (x[5] & 0xFFFFFFFFL)     ); c >>= 32;
            x[6] = (int)(c += (x[6] & 0xFFFFFFFFL)     ); c >>= 32;
        }
        x[7] = (int)(c + ((x[7] & 0xFFFFFFFFL) + 1L));
    }

    public static int[] fromBigInteger(BigInteger x)
    {
        int[] z = FieldOps.fromBigInteger(x);

        // Only one conditional subtraction of FIELD_PRIME is made, guarded by the same top-word
        // shortcut as add.
        if (z[7] >>> 1 >= 0x7FFFFFFF && FieldOps.gte(z, FIELD_PRIME)) {
            FieldOps.subtractFrom(FIELD_PRIME, z);
        }
        return z;
    }

    public static void multiply(int[] x, int[] y, int[] z)
    {
        int[] tt = FieldOps.createExt();
        FieldOps.multiply(x, y, tt);
        reduce(tt, z);
    }

    public static void reduce(int[] xx, int[] z)
    {
        long xx08 = xx[8] & 0xFFFFFFFFL, xx09 = xx[9] & 0xFFFFFFFFL, xx10 = xx[10] & 0xFFFFFFFFL, xx11 = xx[11] & 0xFFFFFFFFL;
        long xx12 = xx[12] & 0xFFFFFFFFL, xx13 = xx[13] & 0xFFFFFFFFL, xx14 = xx[14] & 0xFFFFFFFFL, xx15 = xx[15] & 0xFFFFFFFFL;

        // Partial sums of the upper words shared by several output words
        long t0 = xx10 + xx11;
        // t4 feeds words 0, 1, 3, 4 and 7; t3 feeds t4 and word 2; t2 feeds words 5 and 7; t0
        // feeds t4 and word 4.
        long t1 = xx13 + xx14;
        long t2 = t1 + (xx15 << 1);
        long t3 = xx08 + xx09 + t1;
        long t4 = t0 + (xx12 + xx15) + t3;

        // n is a signed long passed on by arithmetic shift, so subtracted terms can leave a
        // negative running value that borrows from the next word; the last carry word goes to
        // addCarry.
        long n = (xx[0] & 0xFFFFFFFFL) + t4 + xx13 + xx14 + xx15;
        z[0] = (int)n;
        n >>= 32;

        n += (xx[1] & 0xFFFFFFFFL) + t4 - xx08 + xx14 + xx15;
        z[1] = (int)n;
        n >>= 32;

        n += (xx[2] & 0xFFFFFFFFL) - t3;
        z[2] = (int)n;
        n >>= 32;

        n += (xx[3] & 0xFFFFFFFFL) + t4 - xx09 - xx10 + xx13;
        z[3] = (int)n;
        n >>= 32;

        n += (xx[4] & 0xFFFFFFFFL) + t4 - t0 - xx08 + xx14;
        z[4] = (int)n;
        n >>= 32;

        n += (xx[5] & 0xFFFFFFFFL) + t2 + xx10;
        z[5] = (int)n;
        n >>= 32;

        n += (xx[6] & 0xFFFFFFFFL) + xx11 + xx14 + xx15;
        z[6] = (int)n;
        n >>= 32;

        n += (xx[7] & 0xFFFFFFFFL) + t4 + t2 + xx12;
        z[7] = (int)n;
        n >>= 32;

        addCarry((int)n, z);
    }

    public static void addCarry(int c, int[] z)
    {
        // A nonzero carry is folded back by adding t at words 0, 3 and 7 and subtracting it at
        // word 2, the same pattern addConstant adds once, with untouched words updated only while
        // a carry is pending.
        if (c != 0)
        {
            long t = c & 0xFFFFFFFFL;
            long c64 = (z[0] & 0xFFFFFFFFL) + t; z[0] = (int)c64; c64 >>= 32;
            if (c64 != 0)
            {
                c64 += (z[1] & 0xFFFFFFFFL); z[1] = (int)c64; c64 >>= 32;
            }
            c64 += (z[2] & 0xFFFFFFFFL) - t; z[2] = (int)c64; c64 >>= 32;
            c64 += (z[3] & 0xFFFFFFFFL) + t; z[3] = (int)c64; c64 >>= 32;
            if (c64 != 0)
            {
                c64 += (z[4] & 0xFFFFFFFFL); z[4] = (int)c64; c64 >>= 32;
                c64 += (z[5] & 0xFFFFFFFFL); z[5] = (int)c64; c64 >>= 32;
                c64 += (z[6] & 0xFFFFFFFFL); z[6] = (int)c64; c64 >>= 32;
            }
            c64 += (z[7] & 0xFFFFFFFFL) + t; z[7] = (int)c64;
            c = (int)(c64 >> 32);
        }
        // A carry still left out of word 7, or a result at or above the prime, gets one more
        // addConstant.
        if (c != 0 || (z[7] >>> 1 >= 0x7FFFFFFF && FieldOps.gte(z, FIELD_PRIME)))
        {
            addConstant(z);
        }
    }

    public static void square(int[] x, int[] z)
    {
        int[] tt = FieldOps.createExt();
        FieldOps.square(x, tt);
        reduce(tt, z);
    }

    public static void squareN(int[] x, int n, int[] z)
    {
        int[] tt = FieldOps.createExt();
        FieldOps.square(x, tt);
        reduce(tt, z);
        // The first squaring happens before the loop, so n of 1 or less squares once; n = 3
        // squares three times, giving x to the eighth power.
        while (--n > 0)
        {
            FieldOps.square(z, tt);
            reduce(tt, z);
        }
    }

    public static void subtract(int[] x, int[] y, int[] z)
    {
        int c = FieldOps.subtract(x, y, z);
        // A nonzero return means the word subtraction borrowed below zero, and subtractOne
        // corrects that wrap.
        if (c != 0)
        {
            subtractOne(z);
        }
    }

    // Subtracts 2^256 - FIELD_PRIME, i.e. adds the prime modulo 2^256.
    public static void subtractOne(int[] x)
    {
        // Mirrors addConstant with each sign flipped: -1 at words 0, 3 and 7, +1 at word 2, with
        // the same signed carry handling.
        long c = 0;
        x[0] = (int)(c += (x[0] & 0xFFFFFFFFL) - 1L); c >>= 32;
        if (c != 0)
        {
            x[1] = (int)(c += (x[1] & 0xFFFFFFFFL)     ); c >>= 32;
        }
        x[2] = (int)(c += (x[2] & 0xFFFFFFFFL) + 1L); c >>= 32;
        x[3] = (int)(c += (x[3] & 0xFFFFFFFFL) - 1L); c >>= 32;
        if (c != 0)
        {
            x[4] = (int)(c += (x[4] & 0xFFFFFFFFL)     ); c >>= 32;
            x[5] = (int)(c += (x[5] & 0xFFFFFFFFL)     ); c >>= 32;
            x[6] = (int)(c += (x[6] & 0xFFFFFFFFL)     ); c >>= 32;
        }
        x[7] = (int)(c + ((x[7] & 0xFFFFFFFFL) - 1L));
    }

    public static void addExt(int[] xx, int[] yy, int[] zz)
    {
        // Works like add on sixteen words, with REDUCTION_CONSTANT as the bound and zz[15] used
        // for the same top-word shortcut.
        if (FieldOps.addExt(xx, yy, zz) == 0 && (zz[15] >>> 1 < 0x7FFFFFFF || !ArrayOps.gte(16, zz, REDUCTION_CONSTANT)))
        {
            return;
        }

        ArrayOps.subtractFrom(16, REDUCTION_CONSTANT, zz);
    }

    public static void negate(int[] x, int[] z)
    {
        // Zero maps to zero rather than to FIELD_PRIME, keeping the output below the prime; other
        // inputs are expected to be below it already.
        if (FieldOps.isZero(x))
        {
            FieldOps.zero(z);
        }
        else
        {
            FieldOps.subtract(FIELD_PRIME, x, z);
        }
    }

    public static void normalize(int[] x, int[] z)
    {
        // Applies add's carry-or-at-least-prime test to what ArrayOps.increment writes into z.
        boolean valid = (ArrayOps.increment(8, x, z) == 0) && ((z[7] >>> 1 < 0x7FFFFFFF) || !FieldOps.gte(z, FIELD_PRIME));

        if (!valid) {
            addConstant(z);
        }
    }

    public static void normalizeCopy(int[] x, int[] z)
    {
        // Same test as normalize, applied to what ArrayOps.shiftUpBit writes into z.
        boolean valid = (ArrayOps.shiftUpBit(8, x, 0, z) == 0) && ((z[7] >>> 1 < 0x7FFFFFFF) || !FieldOps.gte(z, FIELD_PRIME));

        if (!valid) {
            addConstant(z);
        }
    }
}
