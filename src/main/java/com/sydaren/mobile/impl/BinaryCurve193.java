/*
 * Defines one fixed curve with field size 193, the value getFieldSize also reports. The
 * constructor loads a, b and the group order from encoded table entries, sets cofactor 2 and
 * selects coordinate system 6, the only system supportsCoordinateSystem accepts. Points are built
 * as PointBase193 objects and field elements as FieldElement193. Each curve instance hands out its
 * own single infinity point.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class BinaryCurve193 extends EcCurve2.AbstractCurve
{
    /**
     * Created with null coordinates during field initialization, which runs after the superclass
     * constructor but before curveA and curveB are assigned.
     */
    public CurvePoint infinityPoint = new PointBase193(this, null, null);

    public BinaryCurve193()
    {
        super(193, 15, 0, 0);

        this.curveA = fromBigInteger(new BigInteger(1, HexCodec.decode(EncodedStrings.Table.get(35070))));
        this.curveB = fromBigInteger(new BigInteger(1, HexCodec.decode(EncodedStrings.Table.get(35071))));
        this.order = new BigInteger(1, HexCodec.decode(EncodedStrings.Table.get(35072)));
        this.cofactor = BigInteger.valueOf(2);
        // lambda-projective coordinates
        this.coordinateSystem = 6;
    }

    @Override
    public CurvePoint createRawPoint(FieldElement2 x, FieldElement2 y, boolean withCompression)
    {
        return new PointBase193(this, x, y, withCompression);
    }

    @Override
    public CurvePoint createRawPointProjective(FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean withCompression)
    {
        return new PointBase193(this, x, y, zs, withCompression);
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
        return new FieldElement193(x);
    }

    @Override
    public EcCurve2 cloneCurve()
    {
        // Builds a fresh curve from the same fixed parameters, so the copy gets its own infinity
        // point.
        return new BinaryCurve193();
    }

    @Override
    public boolean isKoblitz()
    {
        return false;
    }

    @Override
    public int getFieldSize()
    {
        return 193;
    }

    @Override
    public CurvePoint getInfinity()
    {
        return infinityPoint;
    }
}
