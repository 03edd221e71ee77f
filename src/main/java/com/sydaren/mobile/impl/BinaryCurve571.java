/*
 * Defines one fixed curve with field size 571 and coefficients a = 0 and b = 1, which matches
 * isKoblitz returning true. The order comes from an encoded table entry and the cofactor is 4.
 * Only coordinate system 6 is accepted. Points are BinaryFieldPoint objects and field elements are
 * Sect571FieldElement.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class BinaryCurve571 extends EcCurve2.AbstractCurve
{
    /**
     * One point with null coordinates per curve instance, returned by getInfinity; cloneCurve
     * builds a new curve, so the clone has its own.
     */
    public CurvePoint infinityPoint = new BinaryFieldPoint(this, null, null);

    public BinaryCurve571()
    {
        super(571, 2, 5, 10);

        this.curveA = fromBigInteger(BigInteger.valueOf(0));
        this.curveB = fromBigInteger(BigInteger.valueOf(1));
        this.order = new BigInteger(1, HexCodec.decode(EncodedStrings.Table.get(34854)));
        this.cofactor = BigInteger.valueOf(4);
        // lambda-projective coordinates
        this.coordinateSystem = 6;
    }

    @Override
    public CurvePoint createRawPoint(FieldElement2 x, FieldElement2 y, boolean z)
    {
        return new BinaryFieldPoint(this, x, y, z);
    }

    @Override
    public CurvePoint createRawPointProjective(FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean z)
    {
        return new BinaryFieldPoint(this, x, y, zs, z);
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
        return new Sect571FieldElement(x);
    }

    @Override
    public EcCurve2 cloneCurve()
    {
        return new BinaryCurve571();
    }

    @Override
    public KeyGenerator2 createDefaultKeyGenerator() {
        // A new KeyPairSource is returned on every call, not a shared one.
        return new KeyPairSource();
    }
    
    @Override
    public boolean isKoblitz()
    {
        return true;
    }
    
    @Override
    public int getFieldSize() {
        return 571;
    }
    
    @Override
    public CurvePoint getInfinity() {
        return infinityPoint;
    }
}
