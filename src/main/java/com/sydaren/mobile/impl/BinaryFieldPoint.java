/*
 * A point on a binary-field elliptic curve kept as X, a lambda value L stored in the y slot, and a
 * projective Z in zs[0]. twice, twicePlus and add work on these co-ordinates directly, and the
 * points they build carry this point's compression flag; getYCoord turns L back into an affine y
 * and negate changes only L. add casts its input co-ordinates to Sect571FieldElement and computes
 * on raw words through Sect571FieldOps, using four scratch arrays. The point at infinity and
 * points with x zero take separate early paths in each method.
 */
package com.sydaren.mobile.impl;

public class BinaryFieldPoint extends ECPoint.EcPointBase {
    public BinaryFieldPoint(ECCurve curve, EcFieldElement x,
                            EcFieldElement y) {
        this(curve, x, y, false);
    }

    /**
     * Create a point, encoded with or without point compression.
     *
     * @param curve      curve to use
     * @param x          x co-ordinate
     * @param y          y co-ordinate
     * @param compressed whether the point encodes with point compression
     */
    public BinaryFieldPoint(ECCurve curve, EcFieldElement x,
                            EcFieldElement y, boolean compressed) {
        super(curve, x, y);

        // X and Y must be both null or both non-null; exactly one null throws.
        if ((x == null) != (y == null)) {
            throw new IllegalArgumentException(StringStore.StringTable.get(24306));
        }

        this.withCompression = compressed;
    }

    public BinaryFieldPoint(ECCurve curve, EcFieldElement x,
                            EcFieldElement y, EcFieldElement[] zs, boolean compressed) {
        super(curve, x, y, zs);

        this.withCompression = compressed;
    }

    @Override
    public ECPoint twice() {
        if (isInfinity())
            return this;

        ECCurve curve = this.getCurve();
        EcFieldElement X1 = this.x;
        // A point with x zero is its own negative, so doubling it gives infinity.
        if (X1.isZero())
            return curve.getInfinity();

        // The y co-ordinate holds lambda (L1)
        EcFieldElement L1 = this.y, z1 = zs[0];

        // With Z1 equal to one, its square and fourth power are also one, so Z1 itself stands in
        // for them and the squarings are skipped.
        boolean z1IsOne = z1.isOne();
        EcFieldElement z1Sqr = z1IsOne ? z1 : z1.square();

        EcFieldElement T;
        if (z1IsOne) {
            T = L1.square().add(L1);
        } else {
            T = L1.add(z1).multiply(L1);
        }

        // A zero T makes X3 zero, so the result is the point with x zero, built with the curve's B
        // as its y.
        if (T.isZero()) return new BinaryFieldPoint(curve, T, curve.getB(), withCompression);

        EcFieldElement X3 = T.square();

        EcFieldElement Z3 = z1IsOne ? T : T.multiply(z1Sqr);

        EcFieldElement X1plusL1Sq = L1.add(X1).square();
        EcFieldElement z1Pow4 = z1IsOne ? z1 : z1Sqr.square();
        // L3 = (L1+X1)^2 * ((L1+X1)^2 + T + Z1^2) + Z1^4 + X3 + Z3.
        EcFieldElement L3 = X1plusL1Sq.add(T).add(z1Sqr).multiply(X1plusL1Sq).add(z1Pow4).add(X3).add(Z3);

        return new BinaryFieldPoint(curve, X3, L3, new EcFieldElement[]{Z3}, withCompression);
    }

    @Override
    public ECPoint twicePlus(ECPoint oth) {
        if (this.isInfinity()) {
            return oth;
        }
        if (oth.isInfinity()) {
            return this.twice();
        }

        ECCurve curve = this.getCurve();
        EcFieldElement X1 = this.x;
        // With x zero, doubling this point gives infinity, so the sum is just oth.
        if (X1.isZero()) {
            return oth;
        }

        EcFieldElement X2 = oth.getRawXCoord(), Z2 = oth.getZCoord(0);
        // The fused formula needs oth in affine form (Z2 one) with non-zero x; otherwise it
        // doubles first and then adds.
        if (X2.isZero() || !Z2.isOne()) {
            return this.twice().add(oth);
        }

        EcFieldElement L1 = this.y;
        EcFieldElement Z1 = zs[0];

        EcFieldElement L2 = oth.getRawYCoord();
        EcFieldElement X1Sq = X1.square();
        EcFieldElement L1Sq = L1.square();
        EcFieldElement Z1Sq = Z1.square();
        EcFieldElement T = L1Sq.add(L1.multiply(Z1));
        EcFieldElement L2plus1 = L2.addOne();
        EcFieldElement A = L2plus1.multiply(Z1Sq).add(L1Sq).multiplyPlusProduct(T, X1Sq, Z1Sq);
        EcFieldElement X2Z1Sq = X2.multiply(Z1Sq);
        EcFieldElement B = X2Z1Sq.add(T).square();

        if (B.isZero()) {
            if (A.isZero()) {
                // oth is the same as this, so double it
                return oth.twice();
            }
            // otherwise oth is the negative of this, so return infinity
            return curve.getInfinity();
        }

        if (A.isZero()) {
            return new BinaryFieldPoint(curve, A, curve.getB(), withCompression);
        }

        // X3 = A^2 * X2 * Z1^2 and Z3 = A * B * Z1^2, both built on the shared Z1 squared.
        EcFieldElement X3 = A.square().multiply(X2Z1Sq);
        EcFieldElement Z3 = A.multiply(B).multiply(Z1Sq);
        EcFieldElement L3 = A.add(B).square().multiplyPlusProduct(T, L2plus1, Z3);

        return new BinaryFieldPoint(curve, X3, L3, new EcFieldElement[]{Z3}, withCompression);
    }

    @Override
    public ECPoint add(ECPoint oth) {
        if (this.isInfinity()) {
            return oth;
        }
        if (oth.isInfinity()) {
            return this;
        }

        ECCurve curve = this.getCurve();

        // Point data
        Sect571FieldElement X1 = (Sect571FieldElement) this.x;
        Sect571FieldElement X2 = (Sect571FieldElement) oth.getRawXCoord();

        // Two x-zero points are equal and self-inverse, so their sum is infinity; a single one is
        // moved to the second operand, where the X2 branch below handles it.
        if (X1.isZero()) {
            if (X2.isZero()) {
                return curve.getInfinity();
            }
            return oth.add(this);
        }

        Sect571FieldElement L1 = (Sect571FieldElement) this.y;
        Sect571FieldElement Z1 = (Sect571FieldElement) zs[0];
        Sect571FieldElement L2 = (Sect571FieldElement) oth.getRawYCoord();
        Sect571FieldElement Z2 = (Sect571FieldElement) oth.getZCoord(0);

        // Scratch arrays: t2 and t4 take the Z1-scaled terms of oth, t1 and t3 the Z2-scaled terms
        // of this point, then t3 and t4 are reused for A and B.
        long[] t1 = WordArrays.create();
        long[] t2 = WordArrays.create();
        long[] t3 = WordArrays.create();
        long[] t4 = WordArrays.create();

        boolean Z1IsOne = Z1.isOne();
        long[] Z2Precomp = null;
        long[] Z1Precomp;
        if (Z1IsOne) {
            Z1Precomp = null;
        } else {
            Z1Precomp = Sect571FieldOps.precompute(Z1.words);
        }

        long[] U2, S2;
        if (Z1Precomp == null) {
            U2 = X2.words;
            S2 = L2.words;
        } else {
            Sect571FieldOps.multiplyPrecomp(X2.words, Z1Precomp, t2);
            Sect571FieldOps.multiplyPrecomp(L2.words, Z1Precomp, t4);
            U2 = t2;
            S2 = t4;
        }

        if (!Z2.isOne()) {
            Z2Precomp = Sect571FieldOps.precompute(Z2.words);
        }

        long[] U1, S1;
        if (Z2Precomp == null) {
            U1 = X1.words;
            S1 = L1.words;
        } else {
            Sect571FieldOps.multiplyPrecomp(X1.words, Z2Precomp, t1);
            Sect571FieldOps.multiplyPrecomp(L1.words, Z2Precomp, t3);
            U1 = t1;
            S1 = t3;
        }

        long[] A = t3;
        // Addition in a binary field is bitwise XOR, so B is zero exactly when U1 equals U2.
        Sect571FieldOps.add(S1, S2, A);

        long[] B = t4;
        Sect571FieldOps.add(U1, U2, B);

        // Equal scaled x and L mean the same point, so it doubles; equal x alone means oth is this
        // point's negative, so the sum is infinity.
        if (WordArrays.isZero(B)) {
            if (WordArrays.isZero(A)) {
                return twice();
            }

            return curve.getInfinity();
        }

        Sect571FieldElement X3, L3, Z3;

        // For an x-zero oth, this point is normalized to affine form and the sum is computed with
        // field division, giving a result whose Z is one.
        if (X2.isZero()) {
            ECPoint p = normalize();
            Sect571FieldElement otherX = (Sect571FieldElement) p.getXCoord();
            EcFieldElement otherY = p.getYCoord();

            EcFieldElement L = otherY.add(L2).divide(otherX);

            X3 = (Sect571FieldElement) L.square().add(L).add(otherX);
            if (X3.isZero()) {
                return new BinaryFieldPoint(curve, X3, curve.getB(), withCompression);
            }

            L3 = (Sect571FieldElement) L.multiply(otherX.add(X3)).add(X3).add(otherY).divide(X3).add(X3);
            Z3 = (Sect571FieldElement) curve.fromBigInteger(CurveConstants.ONE);
        } else {
            Sect571FieldOps.square(B, B);

            long[] APrecomp = Sect571FieldOps.precompute(A);

            long[] AU1 = t1;
            Sect571FieldOps.multiplyPrecomp(U1, APrecomp, AU1);

            long[] AU2 = t2;
            Sect571FieldOps.multiplyPrecomp(U2, APrecomp, AU2);

            X3 = new Sect571FieldElement(AU1);
            Sect571FieldOps.multiply(AU1, AU2, X3.words);
            if (X3.isZero()) {
                return new BinaryFieldPoint(curve, X3, curve.getB(), withCompression);
            }

            // Z3 starts as B squared times A, gains a Z2 factor here and a Z1 factor only after L3
            // is done.
            Z3 = new Sect571FieldElement(A);
            Sect571FieldOps.multiplyPrecomp(B, APrecomp, Z3.words);
            if (Z2Precomp != null) {
                long[] tmp = Z3.words;
                Sect571FieldOps.multiplyPrecomp(tmp, Z2Precomp, tmp);
            }

            // L3 is accumulated unreduced in the double-width tt as (A*U2 + B)^2 plus (L1 + Z1)
            // times Z3, then reduced once.
            long[] tt = WordArrays.createExt();
            Sect571FieldOps.add(AU2, B, B);
            Sect571FieldOps.squareAddToExt(B, tt);
            Sect571FieldOps.add(L1.words, Z1.words, B);
            Sect571FieldOps.multiplyAddToExt(B, Z3.words, tt);
            L3 = new Sect571FieldElement(B);
            Sect571FieldOps.reduce(tt, L3.words);
            // Z3 is scaled by Z1 only after L3 has used the unscaled value; moving this step
            // earlier would change L3.
            if (Z1Precomp != null) {
                long[] tmp = Z3.words;
                Sect571FieldOps.multiplyPrecomp(tmp, Z1Precomp, tmp);
            }
        }
        return new BinaryFieldPoint(curve, X3, L3, new EcFieldElement[]{Z3}, withCompression);
    }

    @Override
    public boolean getCompressionYTilde() {
        EcFieldElement x = this.getRawXCoord();
        if (x.isZero()) {
            return false;
        }

        EcFieldElement y = this.getRawYCoord();
        // Compares bit zero of raw L with bit zero of raw X; an x-zero point always gives false.
        return y.testBitZero() != x.testBitZero();
    }

    @Override
    public EcFieldElement getYCoord() {
        final EcFieldElement X = this.x, Y = this.y;
        if (this.isInfinity() || X.isZero())
            return Y;

        // Y is actually Lambda (X + Y/X) here
        EcFieldElement L = Y.add(X).multiply(X), Z = zs[0];
        if (!Z.isOne())
            L = L.divide(Z);

        return L;
    }

    @Override
    public ECPoint negate() {
        if (this.isInfinity())
            return this;

        EcFieldElement X1 = this.x;
        if (X1.isZero()) {
            // A point with X1 value of zero is its own additive inverse
            return this;
        }

        // L1 is stored as Y value
        EcFieldElement L1 = this.y;

        EcFieldElement Z1 = zs[0];

        EcFieldElement[] zs = new EcFieldElement[]{Z1};

        // Negation keeps X and Z and adds Z1 to L1.
        EcFieldElement L3 = L1.add(Z1);

        return new BinaryFieldPoint(this.curve, X1, L3, zs, this.withCompression);
    }
}
