/*
 * Implements point arithmetic on a binary-field curve with coordinates (X, L, Z), where the stored
 * y is L and getYCoord recovers affine Y as (L + X)·X, divided by Z when Z is not one.
 * doublePoint, add and twicePlus each handle infinity and the special point with X zero first, and
 * they skip multiplications when a Z coordinate is one. add moves an X-zero left operand to the
 * right, so its X2-zero branch handles that point in affine form. twicePlus uses a combined
 * formula only for a normalized right operand and otherwise calls doublePoint and then add. Every
 * result keeps this point's compression flag.
 */
package com.sydaren.mobile.impl;

public class GenericBinaryPoint extends ECPoint.EcPointBase {

    public GenericBinaryPoint(ECCurve curve, EcFieldElement x, EcFieldElement y) {
        this(curve, x, y, false);
    }

    public GenericBinaryPoint(ECCurve curve, EcFieldElement x, EcFieldElement y, boolean withCompression) {
        super(curve, x, y);

        // Rejects the case where exactly one of x and y is null; both null or both set pass.
        if ((x == null) != (y == null)) {
            throw new IllegalArgumentException(StringTable.StringDecoder.decode(2383));
        }

        this.compressed = withCompression;
    }

    public GenericBinaryPoint(ECCurve curve, EcFieldElement x, EcFieldElement y, EcFieldElement[] zs, boolean withCompression) {
        // Takes the Z coordinates as given and skips the null pairing check that the other
        // constructors make.
        super(curve, x, y, zs);

        this.compressed = withCompression;
    }

    @Override
    public ECPoint doublePoint() {
        if (isInfinity()) {
            return this;
        }

        ECCurve curve = getCurve();

        EcFieldElement X1 = this.x;
        if (X1.isZero()) {
            // A point with X == 0 is its own additive inverse
            return curve.getInfinity();
        }

        EcFieldElement L1 = this.y;
        EcFieldElement Z1 = zs[0];

        boolean Z1IsOne = Z1.isOne();
        // When Z1 is one these products reduce to their inputs, so the multiplications are
        // skipped.
        EcFieldElement L1Z1 = Z1IsOne ? L1 : L1.multiply(Z1);
        EcFieldElement Z1Sq = Z1IsOne ? Z1 : Z1.square();
        EcFieldElement a = curve.getA();
        EcFieldElement aZ1Sq = Z1IsOne ? a : a.multiply(Z1Sq);
        // T = L1² + L1·Z1 + a·Z1², and both X3 and Z3 are derived from it.
        EcFieldElement T = L1.square().add(L1Z1).add(aZ1Sq);
        // A zero T would make X3 zero, so the method returns the X-zero point, built with sqrt(b)
        // in place of a projective L.
        if (T.isZero()) {
            return new GenericBinaryPoint(curve, T, curve.getB().sqrt(), this.compressed);
        }

        EcFieldElement X3 = T.square();
        EcFieldElement Z3 = Z1IsOne ? T : T.multiply(Z1Sq);

        EcFieldElement X1Z1 = Z1IsOne ? X1 : X1.multiply(Z1);
        // L3 applies squarePlusProduct to X1·Z1 with T and L1·Z1, then adds X3 and Z3.
        EcFieldElement L3 = X1Z1.squarePlusProduct(T, L1Z1).add(X3).add(Z3);

        return new GenericBinaryPoint(curve, X3, L3, new EcFieldElement[] {Z3}, this.compressed);
    }

    /**
     * Computes 2·this + b: b infinite gives 2·this, and X1 zero makes 2·this
     * infinite, giving b.
     */
    @Override
    public ECPoint twicePlus(ECPoint b) {
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return doublePoint();
        }

        ECCurve curve = getCurve();

        EcFieldElement X1 = this.x;
        if (X1.isZero()) {
            return b;
        }

        EcFieldElement X2 = b.getRawXCoord();
        EcFieldElement Z2 = b.getZCoord(0);
        // Combined formula only when the other point is normalized and not of the X == 0 kind
        if (!X2.isZero() && Z2.isOne()) {
            // b is normalized here, so its raw L2 is used directly with no Z2 scaling.
            EcFieldElement L1 = this.y;
            EcFieldElement Z1 = this.zs[0];
            EcFieldElement L2 = b.getRawYCoord();

            EcFieldElement X1Sq = X1.square();
            EcFieldElement L1Sq = L1.square();
            EcFieldElement Z1Sq = Z1.square();
            EcFieldElement L1Z1 = L1.multiply(Z1);

            // T is the same L1² + L1·Z1 + a·Z1² that doublePoint uses.
            EcFieldElement T = curve.getA().multiply(Z1Sq).add(L1Sq).add(L1Z1);
            EcFieldElement L2plus1 = L2.addOne();
            EcFieldElement A = curve.getA().add(L2plus1).multiply(Z1Sq).add(L1Sq).combine(T, X1Sq, Z1Sq);
            EcFieldElement X2Z1Sq = X2.multiply(Z1Sq);
            // B is zero when X2·Z1² equals T, meaning 2·this and b share an x coordinate; A then
            // chooses between doubling b and infinity.
            EcFieldElement B = X2Z1Sq.add(T).square();

            if (B.isZero()) {
                if (A.isZero()) {
                    return b.doublePoint();
                }

                return curve.getInfinity();
            }

            if (A.isZero()) {
                // A zero gives the X-zero point, as in doublePoint.
                return new GenericBinaryPoint(curve, A, curve.getB().sqrt(), this.compressed);
            }

            // X3 = A²·X2·Z1² and Z3 = A·B·Z1²; L3 combines (A + B)² with T, L2 + 1 and Z3.
            EcFieldElement X3 = A.square().multiply(X2Z1Sq);
            EcFieldElement Z3 = A.multiply(B).multiply(Z1Sq);
            EcFieldElement L3 = A.add(B).square().combine(T, L2plus1, Z3);

            return new GenericBinaryPoint(curve, X3, L3, new EcFieldElement[] {Z3}, this.compressed);
        }

        // Any other b, including a non-normalized or X-zero point, takes the two-step path.
        return doublePoint().add(b);
    }

    @Override
    public ECPoint add(ECPoint b) {
        if (this.isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return this;
        }

        ECCurve curve = getCurve();

        EcFieldElement X1 = this.x;
        EcFieldElement X2 = b.getRawXCoord();

        // Two X-zero points sum to infinity; an X-zero left operand is swapped to the right so the
        // X2-zero branch below handles it.
        if (X1.isZero()) {
            if (X2.isZero()) {
                return curve.getInfinity();
            }

            return b.add(this);
        }

        EcFieldElement L1 = this.y;
        EcFieldElement Z1 = this.zs[0];
        EcFieldElement L2 = b.getRawYCoord();
        EcFieldElement Z2 = b.getZCoord(0);

        boolean Z1IsOne = Z1.isOne();
        EcFieldElement U2, S2;
        // U2 = X2·Z1 and S2 = L2·Z1 bring b to this point's Z scale.
        if (!Z1IsOne) {
            U2 = X2.multiply(Z1);
            S2 = L2.multiply(Z1);
        } else {
            U2 = X2;
            S2 = L2;
        }

        boolean Z2IsOne = Z2.isOne();
        EcFieldElement S1;
        // X1 is overwritten with X1·Z2, so every later use of X1 in this method sees the scaled
        // value.
        if (!Z2IsOne) {
            X1 = X1.multiply(Z2);
            S1 = L1.multiply(Z2);
        } else {
            S1 = L1;
        }

        // A and B are the cross-scaled sums of L and X; a zero B means equal x coordinates, and A
        // then separates doubling from inverse points.
        EcFieldElement A = S1.add(S2);
        EcFieldElement B = X1.add(U2);

        if (B.isZero()) {
            if (A.isZero()) {
                return doublePoint();
            }

            return curve.getInfinity();
        }

        EcFieldElement X3, L3, Z3;
        // b is the X-zero point, whose raw y is not an L value, so this point is normalized and
        // the sum is formed in affine form with lambda = (Y1 + y2) / X1.
        if (X2.isZero()) {
            ECPoint p = normalize();
            EcFieldElement pX = p.getXCoord();
            EcFieldElement pY = p.getYCoord();

            EcFieldElement lambda = pY.add(L2).divide(pX);

            // Affine x of the sum; b's x is zero, so only this point's x appears.
            X3 = lambda.square().add(lambda).add(pX).add(curve.getA());
            if (X3.isZero()) {
                return new GenericBinaryPoint(curve, X3, curve.getB().sqrt(), this.compressed);
            }

            // y3 = lambda·(X1 + X3) + X3 + Y1 is converted back to L3 = y3/X3 + X3, with Z3 set to
            // one.
            L3 = lambda.multiply(pX.add(X3)).add(X3).add(pY).divide(X3).add(X3);
            Z3 = curve.fromBigInteger(EcConstants.ONE);
        } else {
            // From here B holds (X1·Z2 + X2·Z1)².
            B = B.square();

            EcFieldElement AU1 = A.multiply(X1);
            EcFieldElement AU2 = A.multiply(U2);

            // X3 = A²·(X1·Z2)·(X2·Z1); a zero value yields the X-zero point.
            X3 = AU1.multiply(AU2);
            if (X3.isZero()) {
                return new GenericBinaryPoint(curve, X3, curve.getB().sqrt(), this.compressed);
            }

            EcFieldElement ABZ2 = A.multiply(B);
            if (!Z2IsOne) {
                ABZ2 = ABZ2.multiply(Z2);
            }

            // L3 applies squarePlusProduct to A·U2 + B with A·B·Z2 and L1 + Z1, and Z3 =
            // A·B·Z1·Z2.
            L3 = AU2.add(B).squarePlusProduct(ABZ2, L1.add(Z1));

            Z3 = !Z1IsOne ? ABZ2.multiply(Z1) : ABZ2;
        }

        return new GenericBinaryPoint(curve, X3, L3, new EcFieldElement[]{Z3}, this.compressed);
    }

    @Override
    public boolean isYOdd() {
        EcFieldElement x = getRawXCoord();
        // The X-zero point reports false without reading y.
        if (x.isZero()) {
            return false;
        }

        EcFieldElement y = getRawYCoord();
        // Compares toBit of the stored L with toBit of X, without computing affine Y.
        return y.toBit() != x.toBit();
    }

    @Override
    public EcFieldElement getYCoord() {
        EcFieldElement X1 = x, Y1 = y;

        // For infinity and the X-zero point, the stored y is returned as is.
        if (!isInfinity() && !X1.isZero()) {
            // Y = (L + X) * X, divided by Z when not normalized
            EcFieldElement t1 = Y1.add(X1).multiply(X1);

            EcFieldElement Z1 = zs[0];
            return !Z1.isOne() ? t1.divide(Z1) : t1;
        }

        return Y1;
    }

    @Override
    public ECPoint negate() {
        // Infinity and the X-zero point come back unchanged.
        if (!isInfinity()) {
            EcFieldElement X = this.x;
            if (!X.isZero()) {
                // -P = (X, L + Z, Z)
                EcFieldElement L = this.y;
                EcFieldElement Z = zs[0];
                // The result gets its own one-element Z array holding the same Z.
                EcFieldElement[] zs2 = {Z};
                return new GenericBinaryPoint(curve, X, L.add(Z), zs2, compressed);
            }
        }

        return this;
    }

}
