/*
 * Elliptic-curve point arithmetic over a binary field, storing x, a lambda value in y, and one
 * projective z in zs[0]. add, twice, twicePlus and negate build new points or return an existing
 * one, and never change this point's fields. A point with x zero is its own negative. Cases where
 * the projective formulas would give x zero or a repeated x branch to infinity, doubling, or a
 * point built with the curve's B. Z values of one are tested so that multiplications by one are
 * skipped.
 */
package com.sydaren.mobile.impl;

// Binary-field curve point kept in (x, lambda, z) coordinates.
public class F2mPoint2 extends CurvePoint.EcPointBase
{
    public F2mPoint2(EcCurve2 curve, FieldElement2 x, FieldElement2 y) {
        this(curve, x, y, false);
    }

    public F2mPoint2(EcCurve2 curve, FieldElement2 x, FieldElement2 y, boolean withCompression) {
        super(curve, x, y);
        // Exactly one null coordinate is rejected; both null or both set are accepted.
        final boolean uncompressedSplit = (x == null) != (y == null);
        if (uncompressedSplit) {
            throw new IllegalArgumentException(StringTable.StringLookup.get(28700));
        }
        this.withCompression = withCompression;
    }

    public F2mPoint2(EcCurve2 curve, FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean withCompression) {
        super(curve, x, y, zs);
        this.withCompression = withCompression;
    }

    @Override
    public boolean isYCompressed() {
        FieldElement2 X = getRawXCoord();
        // With x zero there is no bit to compare against, so the flag is false.
        if (X.isZero()) {
            return false;
        }

        // The flag is the low bit of the stored lambda XOR the low bit of x.
        return getRawYCoord().testBitZero() != X.testBitZero();
    }

    @Override
    public FieldElement2 getAffineYCoord() {
        FieldElement2 X = x, Y = y;
        if (isInfinity() || X.isZero()) {
            return Y;
        }

        FieldElement2 L = Y.add(X).multiply(X);

        FieldElement2 Z = zs[0];
        // Division is skipped when z is one, so for such a point the result is just (L + X)·X.
        if (!Z.isOne()) {
            L = L.divide(Z);
        }

        return L;
    }

    @Override
    public CurvePoint twice() {
        if (isInfinity())
        {
            return this;
        }

        EcCurve2 curve = getCurve();
        FieldElement2 X1 = x;
        // negate returns a point with x zero unchanged, so it is its own negative and doubling it
        // gives infinity.
        if (X1.isZero())
        {
            return curve.getInfinity();
        }

        FieldElement2 L1 = y, Z1 = zs[0];

        boolean Z1IsOne = Z1.isOne();
        // When z is one, Z1Sq and Z1Pow4 reuse Z1 itself, saving two squarings.
        FieldElement2 Z1Sq = Z1IsOne ? Z1 : Z1.square();
        FieldElement2 T;
        if (Z1IsOne)
        {
            T = L1.square().add(L1);
        }
        else
        {
            T = L1.add(Z1).multiply(L1);
        }

        // A zero T means the double has x zero; it is built with the curve's B instead of going
        // through the formulas below.
        if (T.isZero())
        {
            return new F2mPoint2(curve, T, curve.getB(), withCompression);
        }

        FieldElement2 X3 = T.square();
        FieldElement2 Z3 = Z1IsOne ? T : T.multiply(Z1Sq);

        FieldElement2 L1PlusX1Sq = L1.add(X1).square();
        FieldElement2 Z1Pow4 = Z1IsOne ? Z1 : Z1Sq.square();
        FieldElement2 L3 = L1PlusX1Sq.add(T).add(Z1Sq).multiply(L1PlusX1Sq).add(Z1Pow4).add(X3).add(Z3);
        return new F2mPoint2(curve, X3, L3, new FieldElement2[]{Z3}, withCompression);
    }

    @Override
    public CurvePoint twicePlus(CurvePoint b) {
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return twice();
        }

        EcCurve2 curve = getCurve();
        FieldElement2 X1 = x;
        // Here 2·this is infinity by the same rule as in twice, so the sum is b.
        if (X1.isZero()) {
            return b;
        }

        FieldElement2 X2 = b.getRawXCoord(), Z2 = b.getZCoord(0);
        // The combined formula needs b to have z one and a non-zero x; otherwise this doubles and
        // then adds.
        if (X2.isZero() || !Z2.isOne()) {
            return twice().add(b);
        }

        FieldElement2 L1 = y, Z1 = zs[0];
        FieldElement2 L2 = b.getRawYCoord();

        FieldElement2 X1Sq = X1.square();
        FieldElement2 L1Sq = L1.square();
        FieldElement2 Z1Sq = Z1.square();
        FieldElement2 T = L1Sq.add(L1.multiply(Z1));

        FieldElement2 L2plus1 = L2.addOne();
        FieldElement2 A = L2plus1.multiply(Z1Sq).add(L1Sq).multiplyPlusProduct(T, X1Sq, Z1Sq);
        FieldElement2 X2Z1Sq = X2.multiply(Z1Sq);
        FieldElement2 B = X2Z1Sq.add(T).square();
        // A zero B means matching x: if A is also zero the result is 2·b, otherwise infinity.
        if (B.isZero()) {
            if (A.isZero()) {
                return b.twice();
            }
            return curve.getInfinity();
        }

        if (A.isZero()) {
            return new F2mPoint2(curve, A, curve.getB(), withCompression);
        }

        FieldElement2 X3 = A.square().multiply(X2Z1Sq);
        FieldElement2 Z3 = A.multiply(B).multiply(Z1Sq);
        FieldElement2 L3 = A.add(B).square().multiplyPlusProduct(T, L2plus1, Z3);

        return new F2mPoint2(curve, X3, L3, new FieldElement2[]{Z3}, withCompression);
    }

    @Override
    public CurvePoint add(CurvePoint b) {
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return this;
        }

        EcCurve2 curve = getCurve();
        FieldElement2 X1 = x, X2 = b.getRawXCoord();

        // Two x-zero points sum to infinity; otherwise swapping the operands lets the general path
        // below run with a non-zero x for this point.
        if (X1.isZero()) {
            if (X2.isZero()) {
                return curve.getInfinity();
            }
            return b.add(this);
        }

        FieldElement2 L1 = y, Z1 = zs[0];
        FieldElement2 L2 = b.getRawYCoord(), Z2 = b.getZCoord(0);

        boolean Z1IsOne = Z1.isOne();
        FieldElement2 U2, S2;
        // Each side is cross-multiplied by the other point's z so both share a denominator before
        // they are compared.
        if (!Z1IsOne) {
            U2 = X2.multiply(Z1);
            S2 = L2.multiply(Z1);
        } else {
            U2 = X2;
            S2 = L2;
        }
        boolean Z2IsOne = Z2.isOne();
        FieldElement2 S1;
        if (!Z2IsOne) {
            X1 = X1.multiply(Z2);
            S1 = L1.multiply(Z2);
        } else {
            S1 = L1;
        }

        FieldElement2 A = S1.add(S2);
        FieldElement2 B = X1.add(U2);
        // For equal x, equal lambda means the same point, so it doubles; otherwise the points are
        // negatives and the sum is infinity.
        if (B.isZero()) {
            if (A.isZero()) {
                return twice();
            }

            return curve.getInfinity();
        }

        FieldElement2 X3, L3, Z3;
        // When b has x zero, this point is normalised and affine formulas give a result with z
        // one.
        if (X2.isZero()) {
            CurvePoint p = normalize();
            FieldElement2 X1Affine = p.getAffineXCoord();
            FieldElement2 Y1 = p.getAffineYCoord();
            FieldElement2 L = Y1.add(L2).divide(X1Affine);
            X3 = L.square().add(L).add(X1Affine);
            if (X3.isZero()) {
                return new F2mPoint2(curve, X3, curve.getB(), withCompression);
            }

            L3 = L.multiply(X1Affine.add(X3)).add(X3).add(Y1).divide(X3).add(X3);
            Z3 = curve.fromBigInteger(CharacteristicConstants.ONE);
        } else {
            FieldElement2 BSq = B.square();
            FieldElement2 AU1 = A.multiply(X1);
            FieldElement2 AU2 = A.multiply(U2);
            X3 = AU1.multiply(AU2);
            if (X3.isZero()) {
                return new F2mPoint2(curve, X3, curve.getB(), withCompression);
            }

            FieldElement2 ABZ2 = A.multiply(BSq);
            // Skipped when b's z is one, because multiplying by one changes nothing.
            if (!Z2IsOne) {
                ABZ2 = ABZ2.multiply(Z2);
            }

            L3 = AU2.add(BSq).squarePlusProduct(ABZ2, L1.add(Z1));
            Z3 = !Z1IsOne ? ABZ2.multiply(Z1) : ABZ2;
        }

        return new F2mPoint2(curve, X3, L3, new FieldElement2[]{Z3}, withCompression);
    }

    @Override
    public CurvePoint negate() {
        if (isInfinity()) {
            return this;
        }

        FieldElement2 X = x;
        if (X.isZero()) {
            return this;
        }

        FieldElement2 L = y, Z = zs[0];
        // Only lambda changes, by adding z to it; x and z are kept.
        return new F2mPoint2(curve, X, L.add(Z), new FieldElement2[]{Z}, withCompression);
    }
}
