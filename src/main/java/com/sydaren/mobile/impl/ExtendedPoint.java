/*
 * Arithmetic for points on a 256-bit prime-field curve held in Jacobian form, where (X, Y, Z)
 * stands for the affine point (X/Z², Y/Z³). doublePoint and add do the field work through
 * P256Field on int-array values, take scratch arrays from FieldOps, and reuse those arrays for
 * later intermediates. normalize and twicePlus are built on top of these two. Computed results
 * carry the curve and the withCompression flag forward, and infinity and zero-Y inputs are settled
 * before any field work.
 */
package com.sydaren.mobile.impl;

/*
 * Point on a 256-bit prime-field curve in Jacobian coordinates.
 */
public class ExtendedPoint extends CurvePoint.PrimeCurvePoint {
    public ExtendedPoint(EcCurve2 curve,
                             FieldElement2 x,
                             FieldElement2 y) {
        this(curve, x, y, false);
    }

    public ExtendedPoint(EcCurve2 curve,
                             FieldElement2 x,
                             FieldElement2 y, boolean withCompression) {
        super(curve, x, y);
        // X and Y must both be null or both be set; exactly one null coordinate throws.
        if ((x == null) != (y == null)) {
            throw new IllegalArgumentException(StringTable.StringLookup.get(43474));
        }
        this.withCompression = withCompression;
    }

    public ExtendedPoint(EcCurve2 curve,
                             FieldElement2 x,
                             FieldElement2 y,
                             FieldElement2[] zs,
                             boolean withCompression) {
        // The Z coordinates are taken as given, with no null checks.
        super(curve, x, y, zs);
        this.withCompression = withCompression;
    }

    @Override
    public CurvePoint normalize() {
        // When Y is zero, 2P is infinity, so 3P equals P and this is returned unchanged.
        if (isInfinity() || y.isZero()) {
            return this;
        }
        // 3P = 2P + P
        return (doublePoint()).add(this);
    }

    @Override
    public CurvePoint doublePoint() {
        if (isInfinity()) {
            return this;
        }

        final EcCurve2 curve = getCurve();

        // Y1 == 0: the doubled point is at infinity
        FieldPoint y1 = (FieldPoint) this.y;
        if (y1.isZero()) {
            return curve.getInfinity();
        }

        FieldPoint x1 = (FieldPoint) x;
        // Only the first Z coordinate is used.
        FieldPoint z1 = (FieldPoint) zCoords[0];

        int[] T1 = FieldOps.create();
        int[] T2 = FieldOps.create();

        int[] T3 = FieldOps.create();
        // T3 = Y², and then T4 = Y⁴.
        P256Field.square(y1.value, T3);

        int[] T4 = FieldOps.create();
        P256Field.square(T3, T4);

        boolean z1IsOne = z1.isOne();
        int[] Z1 = z1.value;
        // Z1 becomes Z² here, while z1.value keeps the original Z for the final Z3 multiply. When
        // Z is 1 the square is skipped because it would still be 1.
        if (!z1IsOne) {
            int[] Z1SQ = T2;
            P256Field.square(Z1, Z1SQ);

            Z1 = Z1SQ;
        }

        // M = 3(X − Z²)(X + Z²) = 3(X² − Z⁴). The last step sums M + M + M, and reduce32 folds the
        // carry back into the field.
        P256Field.subtract(x1.value, Z1, T1);
        int[] M = T2;
        P256Field.add(x1.value, Z1, M);
        P256Field.multiply(M, T1, M);
        P256Field.reduce32(FieldOps.addBothTo(M, M, M), M);

        int[] S = T3;
        // S = 4·X·Y². The product overwrites T3, which held Y², and shifting the 8-word value up 2
        // bits multiplies it by 4.
        P256Field.multiply(T3, x1.value, S);
        P256Field.reduce32(ArrayOps.shiftUpBits(8, S, 2, 0), S);

        // T1 = 8·Y⁴ (a 3-bit shift). It must be taken before T4 is reused below as the storage for
        // X3.
        P256Field.reduce32(ArrayOps.shiftUpBitsTo(8, T4, 3, 0, T1), T1);

        // X3 = M² − 2S.
        FieldPoint doubledX = new FieldPoint(T4);
        P256Field.square(M, doubledX.value);
        P256Field.subtract(doubledX.value, S, doubledX.value);
        P256Field.subtract(doubledX.value, S, doubledX.value);

        // Y3 = M(S − X3) − 8Y⁴, written into S's array because S is not needed afterwards.
        FieldPoint doubledY = new FieldPoint(S);
        P256Field.subtract(S, doubledX.value, doubledY.value);
        P256Field.multiply(doubledY.value, M, doubledY.value);
        P256Field.subtract(doubledY.value, T1, doubledY.value);

        // Z3 = 2·Y·Z, stored in M's array once Y3 no longer needs M.
        FieldPoint doubledZ = new FieldPoint(M);
        P256Field.twice(y1.value, doubledZ.value);
        if (!z1IsOne) {
            P256Field.multiply(doubledZ.value, z1.value, doubledZ.value);
        }

        return new ExtendedPoint(curve, doubledX, doubledY, new FieldElement2[] { doubledZ }, withCompression);
    }

    @Override
    public CurvePoint twicePlus(CurvePoint other) {
        // Doubling P and adding P again gives 3P, which normalize computes.
        if (this == other) {
            return normalize();
        }
        // 2·∞ + Q is Q.
        if (isInfinity()) {
            return other;
        }
        if (other.isInfinity()) {
            return doublePoint();
        }
        // A zero Y makes 2P infinity, so the sum is Q again.
        if (y.isZero()) {
            return other;
        }
        return doublePoint().add(other);
    }

    @Override
    public CurvePoint add(CurvePoint b_result) {
        if (isInfinity()) {
            return b_result;
        }
        if (b_result.isInfinity()) {
            return this;
        }
        // Only identical references are doubled here. Equal points held in distinct objects are
        // caught later, when H and R are both zero.
        if (this == b_result) {
            return this.doublePoint();
        }

        EcCurve2 curve = getCurve();

        FieldPoint x1 = (FieldPoint) x;
        FieldPoint y1 = (FieldPoint) this.y;

        FieldPoint x2 = (FieldPoint) b_result.getRawXCoord();
        FieldPoint y2 = (FieldPoint) b_result.getRawYCoord();

        FieldPoint z1 = (FieldPoint) zCoords[0];
        FieldPoint z2 = (FieldPoint) b_result.getRawZCoord(0);

        int[] t1 = FieldOps.createExt();
        int[] t2 = FieldOps.create();
        int[] t3 = FieldOps.create();
        int[] t4 = FieldOps.create();

        boolean z1IsOne = z1.isOne();
        int[] U2, S2;

        // Brings both points to a common Z: U2 = X2·Z1² and S2 = Y2·Z1³. When Z1 is 1 the products
        // are skipped and X2, Y2 are read directly.
        if (z1IsOne) {
            U2 = x2.value;
            S2 = y2.value;
        } else {
            P256Field.square(z1.value, t3);
            P256Field.multiply(t3, x2.value, t2);
            P256Field.multiply(t3, z1.value, t3);
            P256Field.multiply(t3, y2.value, t3);
            U2 = t2;
            S2 = t3;
        }
        boolean z2IsOne = z2.isOne();
        int[] U1, S1;

        // Likewise U1 = X1·Z2² and S1 = Y1·Z2³. Results go to scratch arrays, so no input
        // coordinate array is ever written.
        if (z2IsOne) {
            U1 = x1.value;
            S1 = y1.value;
        } else {
            P256Field.square(z2.value, t4);
            P256Field.multiply(t4, x1.value, t1);
            P256Field.multiply(t4, z2.value, t4);
            P256Field.multiply(t4, y1.value, t4);
            U1 = t1;
            S1 = t4;
        }

        int[] H = FieldOps.create();
        P256Field.subtract(U1, U2, H);
        // R = S1 − S2 overwrites t2, which may hold U2; this is safe because H has already
        // consumed U2.
        int[] R = t2;
        P256Field.subtract(S1, S2, R);

        // Same x: equal points are doubled, opposite points give infinity
        if (FieldOps.isZero(H)) {
            if (FieldOps.isZero(R)) {
                return this.doublePoint();
            }
            return (curve.getInfinity());
        }

        // h2 = H² reuses t3 after R has consumed S2. V = U1·H² then overwrites h2 in place, once
        // h3 = H³ has been taken from it.
        int[] h2 = t3;
        P256Field.square(H, h2);

        int[] h3 = FieldOps.create();
        P256Field.multiply(h2, H, h3);

        int[] V = t3;
        P256Field.multiply(h2, U1, V);

        // h3 becomes −H³ and t1 gets the wide product S1·(−H³), overwriting U1 now that V is done.
        // h3 is then replaced by V + V + h3 = 2V − H³.
        P256Field.negate(h3, h3);
        FieldOps.mul(S1, h3, t1);
        P256Field.reduce32(FieldOps.addBothTo(V, V, h3), h3);

        // X3 = R² − (2V − H³), stored in t4 now that S1 has been used.
        FieldPoint x3 = new FieldPoint(t4);
        P256Field.square(R, x3.value);
        P256Field.subtract(x3.value, h3, x3.value);

        // Y3 = R(V − X3) − S1·H³, accumulated in the wide t1 and reduced once.
        FieldPoint y3 = new FieldPoint(h3);
        P256Field.subtract(V, x3.value, y3.value);
        P256Field.multiplyAddToExt(y3.value, R, t1);
        P256Field.reduce(t1, y3.value);

        // Z3 = H·Z1·Z2, with any factor equal to 1 skipped.
        FieldPoint addedZ = new FieldPoint(H);
        if (!z1IsOne) {
            P256Field.multiply(addedZ.value, z1.value, addedZ.value);
        }
        if (!z2IsOne) {
            P256Field.multiply(addedZ.value, z2.value, addedZ.value);
        }

        FieldElement2[] zs = new FieldElement2[] { addedZ };

        return new ExtendedPoint(curve, x3, y3, zs, withCompression);
    }

    @Override
    public CurvePoint negate() {
        if (isInfinity()) {
            return this;
        }

        // Negation flips only Y. X and the Z array itself are shared with the result.
        return new ExtendedPoint(curve, x, y.negate(), zCoords, withCompression);
    }
}
