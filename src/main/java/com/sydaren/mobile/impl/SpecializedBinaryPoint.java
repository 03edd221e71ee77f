/*
 * Implements point arithmetic in Jacobian-style coordinates (X, Y, Z), where U = X·Z² and S = Y·Z³
 * put points on a common scale. Each coordinate is an EcFieldElementNative int-limb element, and
 * the arithmetic runs on SelfMixingLoop and IntArrayUtil routines. doublePoint and add allocate a
 * few scratch arrays and reuse each of them for several intermediates in a fixed order before
 * wrapping the final arrays as coordinates. twice and twicePlus handle infinity, zero Y and
 * identical operands before delegating to doublePoint and add, while negate changes only Y. Every
 * result keeps this point's compression flag.
 */
package com.sydaren.mobile.impl;

public class SpecializedBinaryPoint extends ECPoint.BinaryBase {

    public SpecializedBinaryPoint(ECCurve curve, EcFieldElement x, EcFieldElement y) {
        this(curve, x, y, false);
    }

    public SpecializedBinaryPoint(ECCurve curve, EcFieldElement x, EcFieldElement y, boolean withCompression) {
        super(curve, x, y);

        // Rejects the case where exactly one of x and y is null.
        if ((x == null) != (y == null)) {
            throw new IllegalArgumentException(StringTable.StringDecoder.decode(2658));
        }
        this.compressed = withCompression;
    }

    public SpecializedBinaryPoint(ECCurve curve, EcFieldElement x, EcFieldElement y, EcFieldElement[] zs, boolean withCompression) {
        super(curve, x, y, zs);
        this.compressed = withCompression;
    }

    /**
     * Returns the double of this point. With Y zero the double is infinity.
     */
    @Override
    public ECPoint twice() {
        if (isInfinity()) {
            return this;
        }
        // With zero Y the point equals its own negative, so its double is infinity.
        if (y.isZero()) {
            return getCurve().getInfinity();
        }
        return doublePoint();
    }

    @Override
    public ECPoint doublePoint() {
        if (isInfinity())
        {
            return this;
        }

        ECCurve curve = getCurve();
        // These casts require EcFieldElementNative coordinates; any other element type throws
        // ClassCastException.
        EcFieldElementNative Y1 = (EcFieldElementNative) y;
        if (Y1.isZero())
        {
            return curve.getInfinity();
        }

        EcFieldElementNative X1 = (EcFieldElementNative) x;
        EcFieldElementNative Z1 = (EcFieldElementNative) zs[0];

        int[] t1 = IntArrayUtil.create();
        int[] t2 = IntArrayUtil.create();

        int[] Y1Squared = IntArrayUtil.create();
        SelfMixingLoop.square(Y1.limbs, Y1Squared);

        int[] T = IntArrayUtil.create();
        // T = Y1⁴, squared from Y1².
        SelfMixingLoop.square(Y1Squared, T);

        boolean Z1IsOne = Z1.isOne();
        int[] Z1Squared = Z1.limbs;
        // Z1² goes into t2 only when Z1 is not one; otherwise Z1's own limbs are read and never
        // written.
        if (!Z1IsOne) {
            SelfMixingLoop.square(Z1.limbs, t2);
            Z1Squared = t2;
        }

        // t1 = X1 − Z1², and then M = 3·(X1 + Z1²)·(X1 − Z1²), where add3 sums three copies of M
        // before the reduction.
        SelfMixingLoop.subtract(X1.limbs, Z1Squared, t1);

        int[] M = t2;
        SelfMixingLoop.add(X1.limbs, Z1Squared, M);
        SelfMixingLoop.multiply(M, t1, M);
        SelfMixingLoop.reduce(IntArrayUtil.add3(M, M, M), M);

        // S reuses the Y1² array, which is not read again, and becomes X1·Y1² scaled by the
        // shifted multiply.
        int[] S = Y1Squared;
        SelfMixingLoop.multiply(Y1Squared, X1.limbs, S);
        SelfMixingLoop.reduce(ArrayOps.multiplyShifted(7, S, 2, 0), S);

        // t1 is rebuilt from T and no longer holds X1 − Z1²; T is not read after this line.
        SelfMixingLoop.reduce(ArrayOps.multiplyShiftedSub(7, T, 3, 0, t1), t1);

        EcFieldElementNative X3 = new EcFieldElementNative(T);
        // X3 = M² − 2·S.
        SelfMixingLoop.square(M, X3.limbs);
        SelfMixingLoop.subtract(X3.limbs, S, X3.limbs);
        SelfMixingLoop.subtract(X3.limbs, S, X3.limbs);

        EcFieldElementNative Y3 = new EcFieldElementNative(S);
        // Y3 = (S − X3)·M − t1.
        SelfMixingLoop.subtract(S, X3.limbs, Y3.limbs);
        SelfMixingLoop.multiply(Y3.limbs, M, Y3.limbs);
        SelfMixingLoop.subtract(Y3.limbs, t1, Y3.limbs);

        EcFieldElementNative Z3 = new EcFieldElementNative(M);
        // Z3 = 2·Y1·Z1, written only after the last read of M above.
        SelfMixingLoop.twice(Y1.limbs, Z3.limbs);
        if (!Z1IsOne) {
            SelfMixingLoop.multiply(Z3.limbs, Z1.limbs, Z3.limbs);
        }

        return new SpecializedBinaryPoint(curve, X3, Y3, new EcFieldElement[]{ Z3 }, this.compressed);
    }

    /**
     * Computes 2·this + b: with b equal to this it is 3·this, and Y zero makes
     * 2·this infinite, giving b.
     */
    @Override
    public ECPoint twicePlus(ECPoint b) {
        // Only the identical object gives 3·this here; an equal but distinct b reaches add's H and
        // R test instead.
        if (this == b) {
            return doublePoint().add(this);
        }
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return doublePoint();
        }
        // A zero Y makes 2·this infinity, so the sum is b.
        if (y.isZero()) {
            return b;
        }

        return doublePoint().add(b);
    }

    @Override
    public ECPoint add(ECPoint b) {
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return this;
        }

        // Only the identical object is caught here; equal distinct points are caught by the H and
        // R test below.
        if (this == b) {
            return doublePoint();
        }

        ECCurve curve = this.getCurve();

        EcFieldElementNative X1 = (EcFieldElementNative) x;
        EcFieldElementNative Y1 = (EcFieldElementNative) y;
        EcFieldElementNative X2 = (EcFieldElementNative) b.getXCoord();
        EcFieldElementNative Y2 = (EcFieldElementNative) b.getYCoord();
        EcFieldElementNative Z1 = (EcFieldElementNative) zs[0];
        EcFieldElementNative Z2 = (EcFieldElementNative) b.getZCoord(0);

        // tt1 is double width: it may first hold U1 and later holds the unreduced product
        // S1·(−H³).
        int[] tt1 = IntArrayUtil.allocateWide();
        int[] t2 = IntArrayUtil.create();
        int[] t3 = IntArrayUtil.create();
        int[] t4 = IntArrayUtil.create();

        boolean Z1IsOne = Z1.isOne();
        int[] U2, S2;

        // When Z1 is one, b's limbs are read directly; otherwise U2 = X2·Z1² goes into t2 and S2 =
        // Y2·Z1³ into t3.
        if (Z1IsOne)
        {
            U2 = X2.limbs;
            S2 = Y2.limbs;
        }
        else
        {
            S2 = t3;
            SelfMixingLoop.square(Z1.limbs, S2);

            U2 = t2;
            SelfMixingLoop.multiply(S2, X2.limbs, U2);

            SelfMixingLoop.multiply(S2, Z1.limbs, S2);
            SelfMixingLoop.multiply(S2, Y2.limbs, S2);
        }

        boolean Z2IsOne = Z2.isOne();
        int[] U1, S1;

        // The same scaling on this side: U1 = X1·Z2² goes into tt1 and S1 = Y1·Z2³ into t4.
        if (Z2IsOne)
        {
            U1 = X1.limbs;
            S1 = Y1.limbs;
        }
        else
        {
            S1 = t4;
            SelfMixingLoop.square(Z2.limbs, S1);

            U1 = tt1;
            SelfMixingLoop.multiply(S1, X1.limbs, U1);

            SelfMixingLoop.multiply(S1, Z2.limbs, S1);
            SelfMixingLoop.multiply(S1, Y1.limbs, S1);
        }

        int[] H = IntArrayUtil.create();
        SelfMixingLoop.subtract(U1, U2, H);

        // R takes t2 after H's last read of U2.
        int[] R = t2;
        SelfMixingLoop.subtract(S1, S2, R);

        // Equal x coordinates: either the same point or inverse points
        if (IntArrayUtil.isZero(H)) {
            if (IntArrayUtil.isZero(R)) {
                return this.doublePoint();
            }

            return curve.getInfinity();
        }

        // t3 now holds H² and then V = H²·U1 in place, after R's last read of S2.
        int[] HSquared = t3;
        SelfMixingLoop.square(H, HSquared);

        int[] G = IntArrayUtil.create();
        SelfMixingLoop.multiply(HSquared, H, G);

        int[] V = t3;
        SelfMixingLoop.multiply(HSquared, U1, V);

        SelfMixingLoop.negate(G, G);
        // tt1 receives S1·(−H³) unreduced, overwriting U1, which V has already used.
        IntArrayUtil.multiply(S1, G, tt1);

        // G becomes 2·V − H³, so X3 = R² + H³ − 2·V.
        SelfMixingLoop.reduce(IntArrayUtil.add3(V, V, G), G);

        // X3 takes t4 after the last read of S1.
        EcFieldElementNative X3 = new EcFieldElementNative(t4);
        SelfMixingLoop.square(R, X3.limbs);
        SelfMixingLoop.subtract(X3.limbs, G, X3.limbs);

        EcFieldElementNative Y3 = new EcFieldElementNative(G);
        SelfMixingLoop.subtract(V, X3.limbs, Y3.limbs);
        // Y3 = R·(V − X3) − S1·H³, accumulated in wide form and reduced once.
        SelfMixingLoop.multiplyAddToExt(Y3.limbs, R, tt1);
        SelfMixingLoop.reduceWide(tt1, Y3.limbs);

        // Z3 = H·Z1·Z2, skipping any factor that is one.
        EcFieldElementNative Z3 = new EcFieldElementNative(H);
        if (!Z1IsOne) {
            SelfMixingLoop.multiply(Z3.limbs, Z1.limbs, Z3.limbs);
        }
        if (!Z2IsOne) {
            SelfMixingLoop.multiply(Z3.limbs, Z2.limbs, Z3.limbs);
        }

        EcFieldElement[] zs = new EcFieldElement[]{Z3};

        return new SpecializedBinaryPoint(curve, X3, Y3, zs, this.compressed);
    }

    @Override
    public ECPoint negate() {
        if (isInfinity()) {
            return this;
        }
        // Negates only Y and passes the same Z array.
        return new SpecializedBinaryPoint(curve, x,
                y.negate(), zs, compressed);
    }

}
