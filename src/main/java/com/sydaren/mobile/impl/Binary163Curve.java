/*
 * Defines one fixed binary-field elliptic curve of field size 163 on top of AbstractCurve. The
 * constructor fills in coefficients a and b, the group order and cofactor 2, and fixes the
 * coordinate system to 6, the only one supportsCoordinateSystem accepts. Field values come from
 * fromBigInteger as BinaryField163Element, points from the createRawPoint overloads as
 * Binary163Point, and a single shared point with null coordinates serves as the infinity.
 */
package com.sydaren.mobile.impl;

import com.sydaren.mobile.impl.EcCurve2.AbstractCurve;

import java.math.BigInteger;

public class Binary163Curve
    extends AbstractCurve
{
    /**
     * Created during field initialisation, which runs after the base constructor but before a, b
     * and order are assigned below.
     */
    public Binary163Point defaultPoint = new Binary163Point(this, null, null);

    private static final int M = 163, K1 = 3, K2 = 6, K3 = 7;

    public Binary163Curve()
    {
        super(M, K1, K2, K3);

        this.a = fromBigInteger(new BigInteger(1, ByteCodec.decode(StringLookup.INSTANCE.lookup(19855))));
        this.b = fromBigInteger(new BigInteger(1, ByteCodec.decode(StringLookup.INSTANCE.lookup(19856))));
        this.order = new BigInteger(1, ByteCodec.decode(StringLookup.INSTANCE.lookup(19857)));
        this.cofactor = BigInteger.valueOf(2);

        this.coord = 6;
    }

    @Override
    public CurvePoint createRawPoint(FieldElement2 x, FieldElement2 y, boolean withCompression)
    {
        return new Binary163Point(this, x, y, withCompression);
    }

    @Override
    public CurvePoint createRawPoint(FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean withCompression)
    {
        return new Binary163Point(this, x, y, zs, withCompression);
    }

    @Override
    public EcCurve2 cloneCurve()
    {
        return new Binary163Curve();
    }

    @Override
    public boolean supportsCoordinateSystem(int coord)
    {
        switch (coord)
        {
        case 6:
            return true;
        default:
            return false;
        }
    }

    @Override
    public FieldElement2 fromBigInteger(BigInteger x)
    {
        return new BinaryField163Element(x);
    }

    @Override
    public boolean isKoblitz()
    {
        return false;
    }

    @Override
    public int getFieldSize()
    {
        return M;
    }

    @Override
    public CurvePoint getInfinity() {
        return defaultPoint;
    }
}
