/*
 * Computes elliptic-curve multi-scalar sums such as a·P + b·Q. Each scalar's sign is recorded and
 * its magnitude turned into a width-w NAF, and each point gets tables of precomputed multiples.
 * evaluateWnaf (two terms) and evaluateSignedDigits (any number of terms) then walk all digit
 * strings together from the top digit, so one chain of doublings serves every term.
 * implMultiplyAndAdd chooses between this path, a GLV endomorphism split and plain multiplies, and
 * passes its result through validatePoint.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class ECPointArithmetic {

    public static CurvePoint sumOfProducts(CurvePoint p, BigInteger a, CurvePoint q, BigInteger b)
    {
        boolean negA = a.signum() < 0;
        boolean negB = b.signum() < 0;

        a = a.abs();
        b = b.abs();
        int minWidth = 2;
        int maxWidth = 16;

        // Width comes from the scalar's bit length and is clamped to 2..16, so even a zero scalar
        // gets width 2.
        int widthA = Math.max(minWidth, Math.min(maxWidth, EcPrecomputeUtil.getWindowSize(a.bitLength())));
        int widthB = Math.max(minWidth, Math.min(maxWidth, EcPrecomputeUtil.getWindowSize(b.bitLength())));

        PrecomputedPoints infoP = EcPrecomputeUtil.precompute(p, widthA, true);
        PrecomputedPoints infoQ = EcPrecomputeUtil.precompute(q, widthB, true);

        // The P1 tables serve positive digits and the P2 tables negative ones, so a negative
        // scalar swaps them instead of negating the result: for a = -5 the P1 slot holds the
        // negated table, and the digits of 5 then produce -5·P.
        CurvePoint[] wnafPreCompP1 = negA ? infoP.getNegativePoints() : infoP.getPositivePoints();
        CurvePoint[] wnafPreCompQ1 = negB ? infoQ.getNegativePoints() : infoQ.getPositivePoints();
        CurvePoint[] wnafPreCompP2 = negA ? infoP.getPositivePoints() : infoP.getNegativePoints();
        CurvePoint[] wnafPreCompQ2 = negB ? infoQ.getPositivePoints() : infoQ.getNegativePoints();

        byte[] wnafA = EcPrecomputeUtil.generateWindowNaf(widthA, a);
        byte[] wnafB = EcPrecomputeUtil.generateWindowNaf(widthB, b);

        return evaluateWnaf(wnafPreCompP1, wnafPreCompP2, wnafA,
                wnafPreCompQ1, wnafPreCompQ2, wnafB);
    }

    /**
     * Like sumOfProducts, but Q is the endomorphism image of p. One width taken from the larger
     * bit length serves both scalars, and q and both tables come from precomputeMapped and
     * getPrecomputedPoints rather than from two separate precompute calls.
     */
    public static CurvePoint sumOfProductsEndo(CurvePoint p, BigInteger a, ECPointMap endomorphism, BigInteger b) {
        boolean negA = a.signum() < 0;
        boolean negB = b.signum() < 0;

        a = a.abs();
        b = b.abs();
        int minWidth = 2;
        int maxWidth = 16;

        int width = Math.max(minWidth, Math.min(maxWidth, EcPrecomputeUtil.getWindowSize(Math.max(a.bitLength(), b.bitLength()))));

        CurvePoint q = EcPrecomputeUtil.precomputeMapped(p, width, true, endomorphism);

        PrecomputedPoints infoP = EcPrecomputeUtil.getPrecomputedPoints(p);
        PrecomputedPoints infoQ = EcPrecomputeUtil.getPrecomputedPoints(q);

        CurvePoint[] wnafPreCompP1 = negA ? infoP.getNegativePoints() : infoP.getPositivePoints();
        CurvePoint[] wnafPreCompQ1 = negB ? infoQ.getNegativePoints() : infoQ.getPositivePoints();
        CurvePoint[] wnafPreCompP2 = negA ? infoP.getPositivePoints() : infoP.getNegativePoints();
        CurvePoint[] wnafPreCompQ2 = negB ? infoQ.getPositivePoints() : infoQ.getNegativePoints();

        byte[] wnafA = EcPrecomputeUtil.generateWindowNaf(width, a);
        byte[] wnafB = EcPrecomputeUtil.generateWindowNaf(width, b);
        return evaluateWnaf(wnafPreCompP1, wnafPreCompP2, wnafA,
                wnafPreCompQ1, wnafPreCompQ2, wnafB);
    }

    /**
     * Adds digit i of both strings into r, then doubles R once per digit position; a shorter
     * string reads as zero above its length. Runs of zero positions are deferred and applied as
     * one timesPow2. Example with wnafA = [3,0,0,1] (index 0 lowest, value 11) and no B digits:
     * i=3 gives R = P, i=2 and i=1 count two zeros, and i=0 gives R = 4P, then 2·4P + 3P = 11P.
     */
    public static CurvePoint evaluateWnaf(CurvePoint[] wnafPreCompP1, CurvePoint[] wnafPreCompP2, byte[] wnafA, CurvePoint[] wnafPreCompQ1, CurvePoint[] wnafPreCompQ2, byte[] wnafB) {
        int len = Math.max(wnafA.length, wnafB.length);
        // Infinity is read from the first P table entry, so wnafPreCompP1 must not be empty.
        CurvePoint infinity = wnafPreCompP1[0].getCurve().getInfinity();
        CurvePoint R = infinity;
        int zeroes = 0;

        for (int i = len - 1; i >= 0; --i)
        {
            int wiA = i < wnafA.length ? wnafA[i] : 0;
            int wiB = i < wnafB.length ? wnafB[i] : 0;

            if ((wiA | wiB) == 0)
            {
                ++zeroes;
                continue;
            }

            CurvePoint r = infinity;
            if (wiA != 0)
            {
                int nA = Math.abs(wiA);
                CurvePoint[] wnafPreCompP = wiA < 0 ? wnafPreCompP2 : wnafPreCompP1;
                // wNAF digits are odd, so |d|>>>1 maps 1, 3, 5 to table slots 0, 1, 2.
                r = r.add(wnafPreCompP[nA >>> 1]);
            }
            if (wiB != 0)
            {
                int nB = Math.abs(wiB);
                CurvePoint[] wnafPreCompQ = wiB < 0 ? wnafPreCompQ2 : wnafPreCompQ1;
                r = r.add(wnafPreCompQ[nB >>> 1]);
            }

            // Pending doublings must be applied before twicePlus, which supplies the one doubling
            // for the current position itself.
            if (zeroes > 0)
            {
                R = R.timesPow2(zeroes);
                zeroes = 0;
            }

            R = R.twicePlus(r);
        }

        // Trailing zero digits down to index 0 still count as doublings.
        if (zeroes > 0)
        {
            R = R.timesPow2(zeroes);
        }

        return R;
    }

    /**
     * scalars holds two entries per point: scalars[2i] for ps[i] and scalars[2i+1] for its mapped
     * image. With two points, for example, the second point uses scalars[2] and scalars[3]. The
     * parallel arrays of length 2n are indexed the same way.
     */
    public static CurvePoint sumOfMultiplesEndo(CurvePoint[] ps, ECPointMap endomorphism, BigInteger[] scalars)
    {
        int n = ps.length;
        int k = n << 1;
        boolean[] negs = new boolean[k];
        PrecomputedPoints[] infos = new PrecomputedPoints[k];
        byte[][] wnafs = new byte[k][];

        for (int i = 0; i < n; ++i)
        {
            int neg = i << 1, pos = neg + 1;
            BigInteger ki = scalars[neg];
            negs[neg] = ki.signum() < 0;
            ki = ki.abs();
            BigInteger k1 = scalars[pos];
            negs[pos] = k1.signum() < 0;
            k1 = k1.abs();

            // One width per pair, from the larger magnitude, because a point and its image share
            // the precomputation made by precomputeMapped.
            int width = Math.max(2, Math.min(16, EcPrecomputeUtil.getWindowSize(Math.max(ki.bitLength(), k1.bitLength()))));

            CurvePoint P = ps[i], Q = EcPrecomputeUtil.precomputeMapped(P, width, true, endomorphism);
            infos[neg] = EcPrecomputeUtil.getPrecomputedPoints(P);
            infos[pos] = EcPrecomputeUtil.getPrecomputedPoints(Q);
            wnafs[neg] = EcPrecomputeUtil.generateWindowNaf(width, ki);
            wnafs[pos] = EcPrecomputeUtil.generateWindowNaf(width, k1);
        }

        return evaluateSignedDigits(negs, infos, wnafs);
    }

    /**
     * Each point gets its own width and table, and all terms are then evaluated in one shared
     * doubling chain.
     */
    public static CurvePoint sumOfMultiples(CurvePoint[] ps, BigInteger[] scalars)
    {
        int n = ps.length;
        boolean[] negs = new boolean[n];
        PrecomputedPoints[] infos = new PrecomputedPoints[n];
        byte[][] wnafs = new byte[n][];

        for (int i = 0; i < n; ++i)
        {
            BigInteger ki = scalars[i];
            negs[i] = ki.signum() < 0;
            ki = ki.abs();

            int width = Math.max(2, Math.min(16, EcPrecomputeUtil.getWindowSize(ki.bitLength())));

            infos[i] = EcPrecomputeUtil.precompute(ps[i], width, true);
            wnafs[i] = EcPrecomputeUtil.generateWindowNaf(width, ki);
        }

        return evaluateSignedDigits(negs, infos, wnafs);
    }

    /**
     * Works like evaluateWnaf but for any number of terms, and handles the sign at lookup time
     * instead of through pre-swapped tables. All three arrays are parallel, and infos[0] must have
     * a non-empty positive table to supply infinity.
     */
    public static CurvePoint evaluateSignedDigits(boolean[] negs, PrecomputedPoints[] infos, byte[][] wnafs) {
        int n = wnafs.length, len = 0;
        for (int i = 0; i < n; ++i)
        {
            len = Math.max(len, wnafs[i].length);
        }

        CurvePoint ZERO = infos[0].getPositivePoints()[0].getCurve().getInfinity(), R = ZERO;

        int zeroes = 0;
        for (int i = len - 1; i >= 0; --i)
        {
            CurvePoint r = ZERO;

            for (int j = 0; j < n; ++j)
            {
                byte[] wnaf = wnafs[j];
                int wi = i < wnaf.length ? wnaf[i] : 0;
                if (wi != 0)
                {
                    int ki = Math.abs(wi);
                    PrecomputedPoints info = infos[j];
                    // The positive table is chosen when the digit sign and the scalar sign agree:
                    // digit -3 of a negative scalar reads +3·P from slot 1.
                    CurvePoint[] table = (wi < 0 == negs[j]) ? info.getPositivePoints() : info.getNegativePoints();
                    r = r.add(table[ki >>> 1]);
                }
            }

            // r is still the ZERO object when no digit at i was non-zero. If an add returns that
            // same object, the position is counted as zero, which gives the same point, since
            // doubling R equals 2R plus infinity.
            if (r == ZERO)
            {
                ++zeroes;
                continue;
            }

            if (zeroes > 0)
            {
                R = R.timesPow2(zeroes);
                zeroes = 0;
            }

            R = R.twicePlus(r);
        }

        if (zeroes > 0)
        {
            R = R.timesPow2(zeroes);
        }

        return R;
    }


    /**
     * Reduces each scalar modulo the order of ps[0]'s curve and splits it with the endomorphism
     * into two parts, stored at abs[2i] and abs[2i+1]. When the map is efficient it is applied
     * inside precomputation. Otherwise it is applied up front to build pqs, with pqs[2i] = ps[i]
     * and pqs[2i+1] = its image, lined up with abs for sumOfMultiples.
     */
    public static CurvePoint multiplyWithEndomorphism(CurvePoint[] ps, BigInteger[] scalars, GLVEndomorphism endomorphism)
    {
        BigInteger n = ps[0].getCurve().getOrder();

        int len = ps.length;
        BigInteger[] abs = new BigInteger[len << 1];
        for (int i = 0, j = 0; i < len; ++i)
        {
            BigInteger[] ab = endomorphism.decomposeScalar(scalars[i].mod(n));
            abs[j++] = ab[0];
            abs[j++] = ab[1];
        }

        ECPointMap pointMap = endomorphism.getPointMap();
        if (endomorphism.hasEfficientPointMap())
        {
            return sumOfMultiplesEndo(ps, pointMap, abs);
        }

        int count = len << 1;
        CurvePoint[] pqs = new CurvePoint[count];
        for (int i = 0, j = 0; i < len; ++i)
        {
            CurvePoint p = ps[i], q = pointMap.map(p);
            pqs[j++] = p;
            pqs[j++] = q;
        }

        return sumOfMultiples(pqs, abs);
    }

    /**
     * Rejects a point from another curve with IllegalArgumentException; otherwise returns the
     * point as imported by curve.
     */
    public static CurvePoint requireOnCurve(EcCurve2 curve, CurvePoint p)
    {
        if (!curve.isSameCurve(p.getCurve()))
        {
            throw new IllegalArgumentException(Strings.StringLookup.get(18464));
        }
        return curve.importPoint(p);
    }

    public static boolean isBinaryCurve(EcCurve2 curve)
    {
        return isBinaryField(curve.getField());
    }

    /**
     * All three checks must hold: dimension above 1, characteristic 2, and a BinaryField instance.
     */
    public static boolean isBinaryField(FiniteField finiteField)
    {
        return finiteField.getDimension() > 1 && finiteField.getCharacteristic().equals(CharacteristicConstants.TWO)
                && finiteField instanceof BinaryField;
    }

    public static boolean isPrimeCurve(EcCurve2 curve)
    {
        return isPrimeField(curve.getField());
    }

    /**
     * Only the dimension is checked; the characteristic is not examined.
     */
    public static boolean isPrimeField(FiniteField finiteField)
    {
        return finiteField.getDimension() == 1;
    }

    /**
     * c[i] holds the running product v[off]·…·v[off+i]. Only the last product is inverted, and the
     * second loop walks back, peeling off one factor per step. Example with len 3 holding a, b, c
     * and scale s: u starts as 1/(abcs), v[off+2] becomes ab·u = 1/(cs), u becomes 1/(abs),
     * v[off+1] becomes 1/(bs), and v[off] gets 1/(as). len must be at least 1, and a zero element
     * makes the whole product uninvertible.
     */
    public static void normalizeRange(FieldElement2[] v, int off, int len, FieldElement2 scale)
    {
        // Inverts v[off .. off + len - 1] in place (multiplied by scale, if given) using a single field inversion
        FieldElement2[] c = new FieldElement2[len];
        c[0] = v[off];
        int i = 0;
        while (++i < len)
        {
            c[i] = c[i - 1].multiply(v[off + i]);
        }

        // i now indexes the last filled product, len - 1.
        --i;
        if (scale != null)
        {
            c[i] = c[i].multiply(scale);
        }

        FieldElement2 u = c[i].invert();
        while (i > 0)
        {
            // j is computed from i before the decrement, so v[j] gets c[i-1]·u, the inverse of its
            // old value (times the scale's inverse).
            int j = off + i--;
            FieldElement2 tmp = v[j];
            v[j] = c[i].multiply(u);
            u = u.multiply(tmp);
        }
        // After the loop, u is the inverse of v[off] (times the scale's inverse).
        v[off] = u;
    }

    /**
     * Right-to-left binary double-and-add on |k1|, negated at the end when k1 is negative. Example
     * k1 = 6 (binary 110): bit 0 is clear so r stays infinity, i=1 doubles to 2P and adds it, i=2
     * doubles to 4P and adds it, giving 6P. k1 = 0 has bit length 0 and returns infinity.
     */
    public static CurvePoint multiplyScalar(CurvePoint p1, BigInteger k1) {
        BigInteger k = k1.abs();
        CurvePoint r = p1.getCurve().getInfinity();
        int t = k.bitLength();
        if (t > 0)
        {
            if (k.testBit(0))
            {
                r = p1;
            }
            for (int i = 1; i < t; i++)
            {
                p1 = p1.twice();
                if (k.testBit(i))
                {
                    r = r.add(p1);
                }
            }
        }
        return k1.signum() < 0 ? r.negate() : r;
    }

    /**
     * Computes k1·p1 + k2·p2 on p1's curve after importing p2 there. Koblitz curves use two
     * separate multiplies, curves with a GLV endomorphism use the split-scalar path, and all
     * others use the interleaved wNAF of sumOfProducts.
     */
    public static CurvePoint implMultiplyAndAdd(CurvePoint p1, BigInteger k1, CurvePoint p2, BigInteger k2)
    {
        EcCurve2 cp = p1.getCurve();
        CurvePoint q1 = requireOnCurve(cp, p2);

        CurvePoint r;
        if (cp instanceof EcCurve2.AbstractCurve && ((EcCurve2.AbstractCurve)cp).isKoblitz())
        {
            r = p1.multiply(k1).add(q1.multiply(k2));
        }
        else
        {
            EcCurveInfo glv = cp.getEndomorphism();
            if (glv instanceof GLVEndomorphism)
            {
                r = multiplyWithEndomorphism(new CurvePoint[]{ p1, q1 }, new BigInteger[]{ k1, k2 },
                        (GLVEndomorphism)glv);
            }
            else
            {
                r = sumOfProducts(p1, k1, q1, k2);
            }
        }

        return validatePoint(r);
    }

    /**
     * Returns p unchanged when valid and throws IllegalArgumentException otherwise.
     */
    public static CurvePoint validatePoint(CurvePoint p)
    {
        if (!p.isValid())
        {
            throw new IllegalArgumentException("Invalid point");
        }

        return p;
    }

}
