/*
 * Arithmetic modulo the prime p = 2^521 - 1 on 17-word little-endian int arrays, where the top
 * word holds 9 bits (at most 511). Add, double and subtract fix up the top word with a single
 * conditional correction, relying on 2^521 ≡ 1 mod p. Multiply and square build a 33-word product
 * that reduce folds back to 17 words. Invert chains squareAndReduce and multiplyAndReduce to raise
 * x to p - 2.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class P521FieldOps {
  // 2^521 - 1 as 17 little-endian 32-bit words
  public static final int[] modulus = { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1,
      -1, -1, -1, -1, 511 };

  public static void add(int[] x, int[] y, int[] z) {
    int c = ArrayOps.add(16, x, y,
                                                     z);
    c += x[16] + y[16];
    // A top word above 511 means the sum reached 2^521; adding one to the low words and masking to
    // 9 bits subtracts p, and the equality test also turns a result equal to p into zero.
    if (c > 511 || (c == 511 &&
                                         ArrayOps.equal(16, z, modulus))) {
      c +=  ArrayOps.increment(16, z);
      c &= 511;
    }
    z[16] = c;
  }

  public static void twice(int[] x, int[] z) {
    int c = ArrayOps.twice(16, x, z) + (x[16] << 1);
    if (c > 511 || (c == 511 &&
                                         ArrayOps.equal(16, z, modulus))) {
      c +=  ArrayOps.increment(16, z);
      c &= 511;
    }
    z[16] = c;
  }

  public static int[] fromBigInteger(BigInteger x) {
    int[] z =  ArrayOps.fromBigInteger(521, x);
    if (ArrayOps.equal(17, z, modulus)) {
       ArrayOps.zero(17, z);
    }
    return z;
  }

  public static void multiply(int[] x, int[] y, int[] zz) {
    WideArithmetic.multiply(x, y, zz);

    int u = x[16], v = y[16];
    // Words 0 to 31 come from the 16-word product; the products of each 9-bit top word with the
    // other operand's low words start at word 16, and u * v lands in word 32.
    zz[32] = ( ArrayOps.mulWordsAdd(16, u, y, v, x, zz,
                                                    16) + (u * v));
  }

  public static void square(int[] x, int[] zz) {
    WideArithmetic.square(x, zz);

    int x16 = x[16];
    zz[32] = ( ArrayOps.mulWordAdd(16, x16 << 1, x, 0, zz,
                                                    16) + (x16 * x16));
  }

  public static void multiplyAndReduce(int[] x, int[] y, int[] z) {
    int[] tt =  ArrayOps.create(33);
    multiply(x, y, tt);
    reduce(tt, z);
  }

  /**
   * Computes x^(p - 2) = x^(2^521 - 3), the inverse of x: 519 one-bits, a zero, then a one.
   */
  public static void invert(int[] x, int[] y) {
    // Zero has no inverse, so it maps to zero.
    if ( ArrayOps.isZero(17, x))
    {
       ArrayOps.zero(17, y);
      return;
    }

    int[] t =  ArrayOps.create(17);
    // This step and the next give x^3 (binary 11); the loop adds one 1-bit per pass for i =
    // 2..518, giving 519 ones, and squareN by 2 then a multiply appends 01.
    squareAndReduce(x, t);
    multiplyAndReduce(t, x, t);
    for (int i = 2; i < 519; ++i)
    {
      squareAndReduce(t, t);
      multiplyAndReduce(t, x, t);
    }
    squareN(t, 2, t);
    multiplyAndReduce(t, x, y);
  }

  public static void reduce(int[] xx, int[] z) {
    int xx32 = xx[32];
    // The product is split at bit 521 and the high part is added to the low part, since 2^521 ≡ 1
    // mod p.
    int t = ( ArrayOps.shiftDownBits(16, xx, 16, 9, xx32,
                                                   z, 0) >>> 23)
        + (xx32 >>> 9) +  ArrayOps.addTo(16, xx,
                                                             z);

    if (t > 511 || (t == 511 &&
                                        ArrayOps.equal(16, z, modulus))) {
      t +=  ArrayOps.increment(16, z);
      t &= 511;
    }

    z[16] = t;
  }

  public static void reduceCarry(int[] z) {
    int z16 = z[16];
    // Top-word bits above bit 8 count multiples of 2^521 and are added back at word 0.
    int t = z16 >>> 9;
    int v =  ArrayOps.addWordTo(16, t, z);
    v += (z16 & 511);

    if (v > 511 || (v == 511 &&
                 ArrayOps.equal(16, z, modulus))) {
      v +=  ArrayOps.increment(16, z);
      v &= 511;
    }

    z[16] = v;
  }

  public static void squareAndReduce(int[] x, int[] z) {
    int[] tt =  ArrayOps.create(33);
    square(x, tt);
    reduce(tt, z);
  }

  public static void squareN(int[] x, int n, int[] z) {
    int[] tt =  ArrayOps.create(33);
    square(x, tt);
    reduce(tt, z);
    while (--n > 0)
    {
      square(z, tt);
      reduce(tt, z);
    }
  }

  public static void subtract(int[] x, int[] y, int[] z) {
    int c = ArrayOps.subtract(16, x, y, z);
    c += x[16] - y[16];
    // A negative top word signals a borrow; decrementing the low words and masking to 9 bits adds
    // 2^521 - 1, which is p.
    if (c < 0)
    {
      c +=  ArrayOps.decrement(16, z);
      c &= 511;
    }
    z[16] = c;
  }

  public static void multiplyByX(int[] x, int[] z) {
    int x16 = x[16];
    // x16 << 23 puts bit 8 of the top word at bit 31, so it is shifted into bit 0, making this
    // rotation a doubling mod p.
    int c =  ArrayOps.shiftUpBit(16, x, x16 << 23, z);
    c |= (x16 << 1);
    z[16] = c & 511;
  }
}
