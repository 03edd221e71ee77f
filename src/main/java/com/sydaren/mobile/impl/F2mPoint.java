/*
 * Doubles, adds, double-and-adds and negates points that carry an extra Z coordinate, using
 * fixed-size int-limb arithmetic from P160FieldOps and Nat160Ops. The formulas follow Jacobian
 * coordinates, where the affine point is (X/Z², Y/Z³). Each result is a new point with the same
 * compression flag. Scratch arrays are reused between steps, so statement order keeps each value
 * alive until its last read.
 */
package com.sydaren.mobile.impl;

public class F2mPoint
    extends CurvePoint.Base
{
    public F2mPoint(EcCurve2 curve, FieldElement2 x, FieldElement2 y)
    {
        this(curve, x, y, false);
    }

    public F2mPoint(EcCurve2 curve, FieldElement2 x, FieldElement2 y, boolean withCompression)
    {
        super(curve, x, y);

        // Rejects a point where only one of x and y is null; both null or both set pass.
        if ((x == null) != (y == null))
        {
            throw new IllegalArgumentException(StringTable.lookup.decode(39245));
        }

        this.useFlag = withCompression;
    }

    public F2mPoint(EcCurve2 curve, FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean withCompression)
    {
        super(curve, x, y, zs);

        this.useFlag = withCompression;
    }

    // Returns this point doubled.
    @Override
    public CurvePoint twice()
    {
        if (isInfinity())
        {
            return this;
        }

        return twiceUnchecked();
    }

    @Override
    public CurvePoint twiceUnchecked()
    {
        if (isInfinity())
        {
            return this;
        }

        EcCurve2 curve = getCurve();

        FieldElement Y1 = (FieldElement) this.y;
        // A point with Y = 0 doubles to infinity, since its tangent is vertical.
        if (Y1.isZero())
        {
            return curve.getInfinity();
        }

        FieldElement X1 = (FieldElement) x;
        FieldElement Z1 = (FieldElement) zs[0];

        int[] t1 = Nat160Ops.create();
        int[] t2 = Nat160Ops.create();

        int[] Y1Squared = Nat160Ops.create();
        P160FieldOps.square(Y1.limbs, Y1Squared);

        int[] T = Nat160Ops.create();
        P160FieldOps.square(Y1Squared, T);

        boolean Z1IsOne = Z1.isOne();

        int[] Z1Squared = Z1.limbs;
        if (!Z1IsOne)
        {
            P160FieldOps.square(Z1Squared, t2);
            Z1Squared = t2;
        }

        // With t1 = X - Z² and M = X + Z², M becomes 3·(X - Z²)(X + Z²), which is 3X² + a·Z⁴ for a
        // = -3; addBothTo adds M to itself twice and reduce32 folds the carry.
        P160FieldOps.subtract(X1.limbs, Z1Squared, t1);

        int[] M = t2;
        P160FieldOps.add(X1.limbs, Z1Squared, M);
        P160FieldOps.multiply(M, t1, M);
        P160FieldOps.reduce32(Nat160Ops.addBothTo(M, M, M), M);

        int[] S = Y1Squared;
        P160FieldOps.multiply(Y1Squared, X1.limbs, S);
        // A 2-bit shift multiplies by 4, so S = 4·X·Y². The next line shifts T = Y⁴ by 3 bits into
        // t1, giving 8·Y⁴, and must run before T's array is reused for X3.
        P160FieldOps.reduce32(NatOps.shiftUpBits(5, S, 2, 0), S);

        P160FieldOps.reduce32(NatOps.shiftUpBitsInto(5, T, 3, 0, t1), t1);

        // X3 = M² - 2S and Y3 = M·(S - X3) - 8Y⁴; Y3 reuses S's array only after S has been read
        // for X3.
        FieldElement X3 = new FieldElement(T);
        P160FieldOps.square(M, X3.limbs);
        P160FieldOps.subtract(X3.limbs, S, X3.limbs);
        P160FieldOps.subtract(X3.limbs, S, X3.limbs);

        FieldElement Y3 = new FieldElement(S);
        P160FieldOps.subtract(S, X3.limbs, Y3.limbs);
        P160FieldOps.multiply(Y3.limbs, M, Y3.limbs);
        P160FieldOps.subtract(Y3.limbs, t1, Y3.limbs);

        // Z3 = 2·Y·Z reuses M's array, which works because M is last read for Y3; when Z is one
        // the multiply is skipped.
        FieldElement Z3 = new FieldElement(M);
        P160FieldOps.twice(Y1.limbs, Z3.limbs);
        if (!Z1IsOne)
        {
            P160FieldOps.multiply(Z3.limbs, Z1.limbs, Z3.limbs);
        }

        return new F2mPoint(curve, X3, Y3, new FieldElement2[]{ Z3 }, useFlag);
    }

    @Override
    public CurvePoint twicePlus(CurvePoint b)
    {
        if (this == b)
        {
            return twiceUnchecked().add(this);
        }
        if (isInfinity())
        {
            return b;
        }
        if (b.isInfinity())
        {
            return twiceUnchecked();
        }
        // Y = 0 doubles to infinity, so the result is just b.
        if (y.isZero())
        {
            return b;
        }

        return twiceUnchecked().add(b);
    }

    @Override
    public CurvePoint add(CurvePoint b)
    {
        if (isInfinity())
        {
            return b;
        }
        if (b.isInfinity())
        {
            return this;
        }
        // Only object identity routes to doubling here; equal points held in different objects are
        // caught below when H and R are both zero.
        if (this == b)
        {
            return twiceUnchecked();
        }

        EcCurve2 curve = getCurve();

        FieldElement X1 = (FieldElement) x;
        FieldElement Y1 = (FieldElement) y;
        FieldElement X2 = (FieldElement) b.getRawXCoord();
        FieldElement Y2 = (FieldElement) b.getRawYCoord();

        FieldElement Z1 = (FieldElement) zs[0];
        FieldElement Z2 = (FieldElement) b.getZCoord(0);

        int[] tt1 = Nat160Ops.createExt();
        int[] t2 = Nat160Ops.create();
        int[] t3 = Nat160Ops.create();
        int[] t4 = Nat160Ops.create();

        boolean Z1IsOne = Z1.isOne();
        int[] U2, S2;
        // Brings b to this point's scale: U2 = X2·Z1², S2 = Y2·Z1³; when Z1 is one the raw limbs
        // are used directly.
        if (Z1IsOne)
        {
            U2 = X2.limbs;
            S2 = Y2.limbs;
        }
        else
        {
            P160FieldOps.square(Z1.limbs, t3);
            P160FieldOps.multiply(t3, X2.limbs, t2);
            P160FieldOps.multiply(t3, Z1.limbs, t3);
            P160FieldOps.multiply(t3, Y2.limbs, t3);
            U2 = t2;
            S2 = t3;
        }

        boolean Z2IsOne = Z2.isOne();
        int[] U1, S1;
        // Likewise U1 = X1·Z2², S1 = Y1·Z2³; U1 lives in tt1, which is read for V before tt1 is
        // overwritten.
        if (Z2IsOne)
        {
            U1 = X1.limbs;
            S1 = Y1.limbs;
        }
        else
        {
            P160FieldOps.square(Z2.limbs, t4);
            P160FieldOps.multiply(t4, X1.limbs, tt1);
            P160FieldOps.multiply(t4, Z2.limbs, t4);
            P160FieldOps.multiply(t4, Y1.limbs, t4);
            U1 = tt1;
            S1 = t4;
        }

        int[] H = Nat160Ops.create();
        P160FieldOps.subtract(U1, U2, H);

        int[] R = t2;
        P160FieldOps.subtract(S1, S2, R);

        // Equal U values mean equal affine x: if the S values also match, the points coincide and
        // are doubled; otherwise they are opposite and sum to infinity.
        if (Nat160Ops.isZero(H))
        {
            if (Nat160Ops.isZero(R))
            {
                return twiceUnchecked();
            }

            return curve.getInfinity();
        }

        int[] HSquared = t3;
        P160FieldOps.square(H, HSquared);

        int[] G = Nat160Ops.create();
        P160FieldOps.multiply(HSquared, H, G);

        int[] V = t3;
        P160FieldOps.multiply(HSquared, U1, V);

        // With G = -H³, tt1 holds the unreduced double-width product -S1·H³, and G then becomes 2V
        // - H³, so X3 = R² - H³ - 2V.
        P160FieldOps.negate(G, G);
        Nat160Ops.mul(S1, G, tt1);

        P160FieldOps.reduce32(Nat160Ops.addBothTo(V, V, G), G);

        FieldElement X3 = new FieldElement(t4);
        P160FieldOps.square(R, X3.limbs);
        P160FieldOps.subtract(X3.limbs, G, X3.limbs);

        FieldElement Y3 = new FieldElement(G);
        // Y3 = R·(V - X3) - S1·H³, accumulated at double width in tt1 and reduced once; Z3 below
        // is H·Z1·Z2.
        P160FieldOps.subtract(V, X3.limbs, Y3.limbs);
        P160FieldOps.multiplyAddToExt(Y3.limbs, R, tt1);
        P160FieldOps.reduce(tt1, Y3.limbs);

        FieldElement Z3 = new FieldElement(H);
        if (!Z1IsOne)
        {
            P160FieldOps.multiply(Z3.limbs, Z1.limbs, Z3.limbs);
        }
        if (!Z2IsOne)
        {
            P160FieldOps.multiply(Z3.limbs, Z2.limbs, Z3.limbs);
        }

        FieldElement2[] zs = new FieldElement2[]{ Z3 };
        return new F2mPoint(curve, X3, Y3, zs, useFlag);
    }

    @Override
    public CurvePoint negate()
    {
        if (isInfinity())
        {
            return this;
        }

        // Negation flips only Y and passes the same zs array to the new point.
        return new F2mPoint(curve, x, y.negate(), zs, useFlag);
    }
}
