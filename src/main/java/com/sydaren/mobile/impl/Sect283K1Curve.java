/*
 * Defines a Koblitz curve over a 283-bit binary field with a = 0, b = 1 and cofactor 4, accepting
 * only coordinate system 6. Points, field elements and the default multiplier are built by
 * dedicated classes. Every request for the point at infinity returns the same object.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class Sect283K1Curve extends EcCurve2.AbstractCurve
{
    private static final int FINITE_FIELD_BITS = 283;
    private static final int INFINITE_FIELD_MIDST1 = 5;
    private static final int INFINITE_FIELD_MIDST_2 = 7;
    private static final int INFINITE_FIELD_REM1 = 12;

    private static final int FIELD_PROJECTION_DEFAULT = 6;

    /**
     * Built during field initialization, after super() but before the constructor assigns the
     * coefficients; its coordinates are null.
     */
    public Sect283K1Point infinityPoint = new Sect283K1Point(this, null, null);

    public Sect283K1Curve()
    {
        super(FINITE_FIELD_BITS, INFINITE_FIELD_MIDST1, INFINITE_FIELD_MIDST_2, INFINITE_FIELD_REM1);
        coefficientA = fromBigInteger(BigInteger.valueOf(0));
        coefficientB = fromBigInteger(BigInteger.valueOf(1));
        // The order is decoded from an encoded string as a non-negative value; signum 1 keeps a
        // set top bit from making it negative.
        order = new BigInteger(1, ByteCodec.decode(EncodedStrings.Decoder.decode(24951)));
        cofactor = BigInteger.valueOf(4);
        coordinateSystem = FIELD_PROJECTION_DEFAULT;
    }

    @Override
    public EcCurve2 cloneCurve()
    {
        // Builds a fresh curve, which gets its own point at infinity.
        return new Sect283K1Curve();
    }

    @Override
    public boolean isCoordinateSupported(int coord)
    {
        return coord == FIELD_PROJECTION_DEFAULT;
    }

    @Override
    public boolean isKoblitz()
    {
        return true;
    }

    @Override
    public int getFieldSize()
    {
        return FINITE_FIELD_BITS;
    }

    @Override
    public CurvePoint createPoint(
            FieldElement2 x,
            FieldElement2 y,
            boolean withCompression
    ) {
        return new Sect283K1Point(this, x, y, withCompression);
    }

    @Override
    public CurvePoint createPointWithCoords(
            FieldElement2 x,
            FieldElement2 y,
            FieldElement2[] zs,
            boolean withCompression
    ) {
        return new Sect283K1Point(this, x, y, zs, withCompression);
    }

    @Override
    public KeyGenerator2 createDefaultMultiplier() {
        return new KeyPairSource();
    }

    @Override
    public FieldElement2 fromBigInteger(BigInteger x) {
        return new Sect283K1FieldElement(x);
    }

    @Override
    public CurvePoint getInfinity() {
        return infinityPoint;
    }
}
