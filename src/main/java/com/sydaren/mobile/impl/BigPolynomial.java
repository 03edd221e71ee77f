/*
 * Holds a polynomial as BigInteger coefficients, where index i is the coefficient of X^i. add2,
 * subtract2, scale, modReduce and reduceCenter rewrite the coefficients array in place, while
 * multiplyKaratsuba and multiplyCyclic return new polynomials. multiplyCyclic builds on
 * multiplyKaratsuba, which recurses on half-size pieces using clone, add2 and subtract2.
 * scaleToDecimal and estimateBits size their decimal precision from the largest absolute
 * coefficient.
 */
package com.sydaren.mobile.impl;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

public class BigPolynomial {

    /**
     * Turns a bit length into decimal digits: b bits hold about b * log10(2) digits, so 100 bits
     * gives (int) 30.1 + 1 = 31.
     */
    public static final double LOG10_2 = Math.log10(2);

    public BigInteger coefficients[];

    /**
     * Creates a polynomial with all coefficients set to 0
     *
     * @param N the number of coefficients. The degree is N-1
     */
    public BigPolynomial(int N) {
        coefficients = new BigInteger[N];
        for (int i = 0; i < N; i++) {
            coefficients[i] = BigConstants.ZERO;
        }
    }

    /**
     * Keeps the caller's array itself, so in-place operations on this polynomial also change that
     * array.
     */
    public BigPolynomial(BigInteger coefficients[]) {
        this.coefficients = coefficients;
    }

    public BigPolynomial(LongPolynomial poly) {
        coefficients = new BigInteger[poly.coefficients.length];
        for (int i = 0; i < coefficients.length; i++) {
            coefficients[i] = BigInteger.valueOf(poly.coefficients[i]);
        }
    }

    /**
     * Adds b in place. When b is longer, the array is replaced through op0.x with b's length, and
     * the slots from the old length on are set to zero so the loop below never adds to a null
     * slot.
     */
    public void add2(BigPolynomial b) {
        if (b.coefficients.length > coefficients.length) {
            int before = coefficients.length;
            coefficients = op0.x(coefficients, b.coefficients.length);
            for (int i = before; i < coefficients.length; i++) {
                coefficients[i] = BigConstants.ZERO;
            }
        }

        for (int i = 0; i < b.coefficients.length; i++) {
            coefficients[i] = coefficients[i].add(b.coefficients[i]);
        }
    }

    public bg1 scaleToDecimal(BigDecimal d, int bits) {
        int max = maxAbsCoefficient().bitLength();
        int maxAfterScaling = (int) (LOG10_2 * max) + 1;
        // Precision for 1/d is the digits of the largest coefficient plus bits plus one guard
        // digit. For a largest coefficient of 1000 (10 bits), (int) 3.01 + 1 = 4 digits, so bits =
        // 5 gives 10.
        int totalDigits = maxAfterScaling + bits + 1;
        BigDecimal denominator = BigConstants.ONE_DECIMAL.divide(d, totalDigits, RoundingMode.HALF_EVEN);
        bg1 poly = new bg1(coefficients.length);

        for (int i = 0; i < coefficients.length; i++) {
            // Each coefficient times 1/d, rounded half-even to bits decimal places, goes into the
            // result at the same index.
            poly.a[i] = new BigDecimal(coefficients[i]).multiply(denominator)
                    .setScale(bits, RoundingMode.HALF_EVEN);
        }

        return poly;
    }

    public void reduceCenter(BigInteger mod) {
        BigInteger modOver2 = mod.add(BigConstants.ROUNDING_BIAS).divide(BigInteger.valueOf(2));
        for (int i = 0; i < coefficients.length; i++) {
            // Rounds each coefficient divided by mod to the nearest integer: it is moved away from
            // zero by modOver2 before divide truncates toward zero. If modOver2 is 5 with mod 10,
            // 17 becomes 22 / 10 = 2 and -17 becomes -22 / 10 = -2. Zero takes the negative
            // branch.
            coefficients[i] = coefficients[i].compareTo(BigConstants.ZERO) > 0 ?
                    coefficients[i].add(modOver2) :
                    coefficients[i].add(modOver2.negate());
            coefficients[i] = coefficients[i].divide(mod);
        }
    }

    @Override
    public Object clone() {
        // Clones only the array; its BigInteger elements are immutable, so in-place changes to the
        // copy leave this polynomial as it was.
        return new BigPolynomial((BigInteger[]) coefficients.clone());
    }

    public int estimateBits() {
        // Returns an estimate of the decimal digits of the largest coefficient: 255 has bitLength
        // 8, giving (int) 2.41 + 1 = 3.
        int max = maxAbsCoefficient().bitLength();
        return (int) (LOG10_2 * max) + 1;
    }

    public final BigInteger maxAbsCoefficient() {
        // An empty coefficients array throws ArrayIndexOutOfBoundsException here.
        BigInteger max = coefficients[0].abs();
        for (int i = 1; i < coefficients.length; i++) {
            BigInteger c = coefficients[i].abs();
            if (c.compareTo(max) > 0) {
                max = c;
            }
        }

        return max;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Only the exact same class compares equal, so a subclass instance never equals a
        // BigPolynomial.
        if (getClass() != obj.getClass()) {
            return false;
        }
        BigPolynomial other = (BigPolynomial) obj;
        if (!op0.f(coefficients, other.coefficients)) {
            return false;
        }
        return true;
    }

    public void modReduce(BigInteger mod) {
        for (int i = 0; i < coefficients.length; i++) {
            // BigInteger.mod gives results from 0 to mod - 1, so -3 mod 5 becomes 2; a mod of zero
            // or less throws ArithmeticException.
            coefficients[i] = coefficients[i].mod(mod);
        }
    }

    /**
     * Performs multiplication and takes the result modulo the ring
     * polynomial (cyclic).
     *
     * @param o the other polynomial
     * @return this * o mod (X<sup>N</sup> - 1)
     */
    public BigPolynomial multiplyCyclic(BigPolynomial o) {
        int N = coefficients.length;

        if (o.coefficients.length != N) {
            throw new IllegalArgumentException(StringTable.StringLookup.get(48135));
        }

        BigPolynomial c = multiplyKaratsuba(o);

        if (c.coefficients.length > N) {
            // Folds each coefficient k >= N onto k - N, since X^N equals 1 in this ring; for N = 3
            // a 5-coefficient product adds c[3] to c[0] and c[4] to c[1].
            for (int k = N, i = 0; k < c.coefficients.length; k++, i++) {
                c.coefficients[i] = c.coefficients[i].add(c.coefficients[k]);
            }
            c.coefficients = op0.x(c.coefficients, N);
        }

        return c;
    }

    public void scale(BigInteger m) {
        for (int i = 0; i < coefficients.length; i++) {
            coefficients[i] = coefficients[i].multiply(m);
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + op0.L(coefficients);
        return result;
    }

    public final BigPolynomial multiplyKaratsuba(BigPolynomial b) {
        BigInteger[] aCoeff = coefficients;
        BigInteger[] bCoeff = b.coefficients;
        final int n = bCoeff.length;

        //simple case
        if (n <= 1) {
            BigInteger[] result = op0.l(aCoeff);

            for (int i = 0; i < coefficients.length; i++) {
                result[i] = result[i].multiply(b.coefficients[0]);
            }

            return new BigPolynomial(result);
        }

        // Split point. For n = 5, N = 2, so c3 is added from offset 2 and c2 from offset 4 of a 2
        // * 5 - 1 = 9 coefficient result.
        int N = n / 2;

        BigPolynomial a1 = new BigPolynomial(op0.x(aCoeff, N));
        BigPolynomial a2 = new BigPolynomial(op0.B(aCoeff, N, n));
        BigPolynomial b1 = new BigPolynomial(op0.x(bCoeff, N));
        BigPolynomial b2 = new BigPolynomial(op0.B(bCoeff, N, n));

        // The sums are built on clones because add2 changes its receiver, and a1 and b1 must stay
        // intact for c1.
        BigPolynomial A = (BigPolynomial) a1.clone();
        A.add2(a2);
        BigPolynomial B = (BigPolynomial) b1.clone();
        B.add2(b2);

        BigPolynomial c1 = a1.multiplyKaratsuba(b1);
        BigPolynomial c2 = a2.multiplyKaratsuba(b2);
        BigPolynomial c3 = A.multiplyKaratsuba(B);

        // Subtracting both outer products leaves the cross terms a1*b2 + a2*b1, the middle part of
        // the product.
        c3.subtract2(c1);
        c3.subtract2(c2);
        BigPolynomial ret = new BigPolynomial(2 * n - 1);

        for (int i = 0; i < c1.coefficients.length; i++) {
            ret.coefficients[i] = c1.coefficients[i];
        }

        for (int i = 0; i < c3.coefficients.length; i++) {
            ret.coefficients[i + N] = ret.coefficients[i + N].add(c3.coefficients[i]);
        }

        for (int i = 0; i < c2.coefficients.length; i++) {
            ret.coefficients[i + 2 * N] = ret.coefficients[i + 2 * N].add(c2.coefficients[i]);
        }

        return ret;
    }

    public void subtract2(BigPolynomial b) {
        if (b.coefficients.length > coefficients.length) {
            int before = coefficients.length;
            coefficients = op0.x(coefficients, b.coefficients.length);
            for (int i = before; i < coefficients.length; i++) {
                coefficients[i] = BigConstants.ZERO;
            }
        }

        for (int i = 0; i < b.coefficients.length; i++) {
            coefficients[i] = coefficients[i].subtract(b.coefficients[i]);
        }
    }
}
