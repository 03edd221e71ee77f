/*
 * Does point arithmetic over a modular field in Jacobian coordinates (X, Y, Z), with a second Z
 * slot that caches a·Z⁴, where a is the curve's coefficient A. add and doublePoint compute
 * directly on int arrays through ModularField and FieldOps. twice, threeTimes and twicePlus wrap
 * doublePoint and handle the infinity and Y = 0 cases, and getCachedDerivative fills the cache
 * lazily.
 */
package com.sydaren.mobile.impl;

public class BinaryCurvePoint extends CurvePoint.Base {

    public BinaryCurvePoint(EcCurve2 curve, FieldElement2 x, FieldElement2 y) {
        this(curve, x, y, false);
    }

    public BinaryCurvePoint(EcCurve2 curve, FieldElement2 x, FieldElement2 y, boolean withCompression) {
        super(curve, x, y);
        // Both coordinates or neither may be null; exactly one null is rejected. The constructor
        // that takes Z values skips this check.
        if ((x == null) != (y == null)) {
            throw new IllegalArgumentException(StringTable.StringLookup.get(37840));
        }
        this.withCompression = withCompression;
    }

    public BinaryCurvePoint(EcCurve2 curve, FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean withCompression) {
        super(curve, x, y, zs);
        this.withCompression = withCompression;
    }

    /**
     * With Y = 0, 2P is infinity, so 3P = P and the point itself is returned. doublePoint(false)
     * leaves the intermediate a·Z⁴ unset because add computes a fresh one for its result.
     */
    @Override
    public CurvePoint threeTimes() {
        if (isInfinity() || y.isZero()) {
            return this;
        }
        return doublePoint(false).add(this);
    }

    @Override
    public CurvePoint twice() {
        if (isInfinity()) {
            return this;
        }
        final EcCurve2 curve = this.getCurve();
        if (y.isZero()) {
            return curve.getInfinity();
        }
        return doublePoint(true);
    }

    /**
     * Computes 2·this + f, checked in order: f identical to this gives 3·this, infinity on either
     * side leaves f or 2·this, and Y = 0 makes 2·this infinity, leaving f.
     */
    @Override
    public CurvePoint twicePlus(CurvePoint f) {
        if (this == f) {
            return this.threeTimes();
        }
        if (this.isInfinity()) {
            return f;
        }
        if (f.isInfinity()) {
            return this.twice();
        }
        if (this.y.isZero()) {
            return f;
        }
        return this.doublePoint(false).add(f);
    }

    /**
     * Returns a·z⁴, and for z = 1 returns the coefficient object itself. A non-null tZZ8 must
     * already hold z², which saves one squaring; add passes H² when both inputs had Z = 1, since
     * the new Z is then H.
     */
    public ModularFieldElement deriveSecondCoordinate(ModularFieldElement z, int[] tZZ8) {
        ModularFieldElement b = (ModularFieldElement) getCurve().getCoefficientA();

        if (z.isOne()) {
            return b;
        }

        ModularFieldElement y1z = new ModularFieldElement();
        if (null == tZZ8) {
            tZZ8 = y1z.value;
            ModularField.square(z.value, tZZ8);
        }
        ModularField.square(tZZ8, y1z.value);
        ModularField.multiply(y1z.value, b.value, y1z.value);
        return y1z;
    }

    /**
     * Computes and stores the a·Z⁴ slot on first use, because doublePoint(false) leaves it null.
     */
    public ModularFieldElement getCachedDerivative() {
        ModularFieldElement z = (ModularFieldElement) zs[0];
        ModularFieldElement y1z = (ModularFieldElement) zs[1];
        if (y1z == null) {
            y1z = deriveSecondCoordinate(z, null);
            zs[1] = y1z;
        }
        return y1z;
    }

    /**
     * Callers must rule out infinity and Y = 0 first. With projective true it also sets a·Z3⁴ as
     * 2·8·Y1⁴·a·Z1⁴, which equals a·(2·Y1·Z1)⁴, reusing the cached input value.
     */
    public BinaryCurvePoint doublePoint(boolean projective) {
        ModularFieldElement x1 = (ModularFieldElement) x;
        ModularFieldElement y1 = (ModularFieldElement) y;
        ModularFieldElement z = (ModularFieldElement) zs[0];
        ModularFieldElement y1z = getCachedDerivative();

        int[] lambda = FieldOps.create();
        ModularField.square(x1.value, lambda);
        // Slope term M = 3·X1² + a·Z1⁴; the carries from both additions are summed and folded into
        // a single reduction.
        ModularField.reduceCarry(FieldOps.addBothTo(lambda, lambda, lambda) + FieldOps.addTo(y1z.value, lambda), lambda);

        int[] y1Squared = FieldOps.create();
        // y1Squared holds 2·Y1; below, y1Squared_x1 is 2·Y1², y3 is S = 4·X1·Y1² and L2 is 8·Y1⁴.
        ModularField.twice(y1.value, y1Squared);

        int[] y1Squared_x1 = FieldOps.create();
        ModularField.multiply(y1Squared, y1.value, y1Squared_x1);

        int[] y3 = FieldOps.create();
        ModularField.multiply(y1Squared_x1, x1.value, y3);
        ModularField.twice(y3, y3);

        int[] L2 = FieldOps.create();
        ModularField.square(y1Squared_x1, L2);
        ModularField.twice(L2, L2);

        ModularFieldElement xz = new ModularFieldElement(y1Squared_x1);

        // X3 = M² − 2S, by subtracting S twice.
        ModularField.square(lambda, xz.value);

        ModularField.subtract(xz.value, y3, xz.value);
        ModularField.subtract(xz.value, y3, xz.value);
        ModularFieldElement yz = new ModularFieldElement(y3);

        // Y3 = M·(S − X3) − 8·Y1⁴.
        ModularField.subtract(y3, xz.value, yz.value);
        ModularField.multiply(yz.value, lambda, yz.value);
        ModularField.subtract(yz.value, L2, yz.value);

        ModularFieldElement z3;
        // Z3 = 2·Y1·Z1, with the multiply skipped when Z1 is one.
        z3 = new ModularFieldElement(y1Squared);

        if (!FieldOps.isOne(z.value)) {
            ModularField.multiply(z3.value, z.value, z3.value);
        }
        ModularFieldElement yz3 = null;
        if (projective) {
            yz3 = new ModularFieldElement(L2);

            ModularField.multiply(yz3.value, y1z.value, yz3.value);
            ModularField.twice(yz3.value, yz3.value);
        }

        return new BinaryCurvePoint(getCurve(), xz, yz, new FieldElement2[]{z3, yz3}, withCompression);
    }

    /**
     * Uses U1 = X1·Z2², S1 = Y1·Z2³ and likewise U2, S2 from Z1, skipping either scaling when that
     * Z is one. f's coordinates are cast to ModularFieldElement, so f must share this field
     * representation.
     */
    @Override
    public CurvePoint add(CurvePoint f) {

        if (isInfinity()) {
            return f;
        }
        if (f.isInfinity()) {
            return this;
        }
        if (this == f) {
            return twice();
        }
        final EcCurve2 curve = getCurve();
        ModularFieldElement o1x = (ModularFieldElement) x;
        ModularFieldElement o1y = (ModularFieldElement) y;
        ModularFieldElement o1z = (ModularFieldElement) zs[0];
        ModularFieldElement o2x = (ModularFieldElement) f.getRawXCoord(), o2y = (ModularFieldElement) f.getRawYCoord(), o2z = (ModularFieldElement) f.getZCoord(0);

        int[] tt1 = FieldOps.createExt();
        int[] t1 = FieldOps.create();
        int[] t2 = FieldOps.create();
        int[] t3 = FieldOps.create();

        boolean o1z_1 = o1z.isOne();
        int[] u2;
        int[] s2;
        if (o1z_1) {
            u2 = o2x.value;
            s2 = o2y.value;
        } else {
            ModularField.square(o1z.value, t2);
            ModularField.multiply(t2, o2x.value, t1);
            ModularField.multiply(t2, o1z.value, t2);
            ModularField.multiply(t2, o2y.value, t2);
            u2 = t1;
            s2 = t2;
        }

        boolean o2z_1 = o2z.isOne();
        int[] u1;
        int[] s1;
        if (o2z_1) {
            u1 = o1x.value;
            s1 = o1y.value;
        } else {
            ModularField.square(o2z.value, t3);
            ModularField.multiply(t3, o1x.value, tt1);
            ModularField.multiply(t3, o2z.value, t3);
            ModularField.multiply(t3, o1y.value, t3);
            u1 = tt1;
            s1 = t3;
        }

        int[] hDiff = FieldOps.create();
        // H = U1 − U2 and R = S1 − S2, the opposite signs of the usual form. This flips both Y3
        // and Z3, and (X, −Y, −Z) is the same Jacobian point.
        ModularField.subtract(u1, u2, hDiff);
        // t1 now holds s1 - s2
        ModularField.subtract(s1, s2, t1);

        // Equal U means equal x: if S is also equal the points coincide and are doubled, otherwise
        // they are negatives and sum to infinity.
        if (FieldOps.isZero(hDiff)) {
            if (FieldOps.isZero(t1)) {
                return twice();
            }

            return curve.getInfinity();
        }

        int[] hSquared = FieldOps.create();
        ModularField.square(hDiff, hSquared);
        int[] g = FieldOps.create();
        ModularField.multiply(hSquared, hDiff, g);

        ModularField.multiply(hSquared, u1, t2);

        // g becomes −H³ so that S1·(−H³) can go into the wide product tt1; g is then reused as 2V
        // − H³, with V = U1·H² held in t2.
        ModularField.negate(g, g);
        FieldOps.mul(s1, g, tt1);
        ModularField.reduceCarry(FieldOps.addBothTo(t2, t2, g), g);

        ModularFieldElement ord = new ModularFieldElement(t3);
        // X3 = R² − 2V + H³.
        ModularField.square(t1, ord.value);
        ModularField.subtract(ord.value, g, ord.value);
        ModularFieldElement orx = new ModularFieldElement(g);
        // Y3 = (V − X3)·R − S1·H³, accumulated in tt1 and reduced once.
        ModularField.subtract(t2, ord.value, orx.value);
        ModularField.multiplyAddToExt(orx.value, t1, tt1);
        ModularField.reduce(tt1, orx.value);

        // Z3 = H·Z1·Z2, skipping each factor that is one.
        ModularFieldElement orz = new ModularFieldElement(hDiff);
        if (!o1z_1) {
            ModularField.multiply(orz.value, o1z.value, orz.value);
        }
        if (!o2z_1) {
            ModularField.multiply(orz.value, o2z.value, orz.value);
        }

        ModularFieldElement orz2;
        // Only when both Z were one is Z3 just H, so hSquared can stand in for Z3².
        if (o1z_1 && o2z_1) {
            orz2 = deriveSecondCoordinate(orz, hSquared);
        } else {
            orz2 = deriveSecondCoordinate(orz, null);
        }
        return new BinaryCurvePoint(curve, ord, orx, new FieldElement2[]{orz, orz2}, withCompression);
    }

    @Override
    public CurvePoint negate() {
        if (isInfinity()) {
            return this;
        }
        // Only Y changes sign; X and the Z slots, including a·Z⁴, do not depend on it.
        return new BinaryCurvePoint(getCurve(), x, y.negate(), zs, withCompression);
    }

    /**
     * Index 1 returns the cached a·Z⁴, computed if needed; other indices come from the base class.
     */
    @Override
    public FieldElement2 getZCoord(int zInv) {
        if (zInv == 1) {
            return getCachedDerivative();
        }
        return super.getZCoord(zInv);
    }

}
