/*
 * Defines one elliptic curve with fixed parameters. The field size comes from a string-table
 * entry, a from a shared constant, b is 5, the order is a hex literal and the cofactor is 1. Only
 * coordinate system 2 is accepted, and every point is a CurvePointImpl bound to this curve. Since
 * nothing is configurable, cloneCurve just builds a new instance.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class EcCurve3 extends ECCurve.Base {
    public static final BigInteger fieldSize = new BigInteger(1, ByteCodec.toBytes(StringTable.StringDecoder.decode(43113)));
    /**
     * The point at infinity has null coordinates and is created once per curve instance;
     * getInfinity returns this same object.
     */
    public CurvePointImpl infinity = new CurvePointImpl(this, null, null);

    public EcCurve3() {
        super(fieldSize);
        this.coefficientA = fromBigInteger(CharacteristicConstants.CURVE_A);
        this.coefficientB = fromBigInteger(BigInteger.valueOf(5L));
        this.order = new BigInteger(1, ByteCodec.toBytes("010000000000000000000000000001DCE8D2EC6184CAF0A971769FB1F7"));
        this.cofactor = BigInteger.valueOf(1L);
        // Must stay equal to the single value that supportsCoordinateSystem accepts.
        this.coordinateSystem = 2;
    }

    @Override
    public ECCurve cloneCurve() {
        return new EcCurve3();
    }

    @Override
    public boolean supportsCoordinateSystem(int coordinateSystem) {
        return coordinateSystem == 2;
    }

    @Override
    public EcFieldElement fromBigInteger(BigInteger x) {
        return new FieldElementImpl(x);
    }

    @Override
    public CurvePoint createRawPoint(EcFieldElement x, EcFieldElement y, EcFieldElement[] zs, boolean withCompression) {
        return new CurvePointImpl(this, x, y, zs, withCompression);
    }

    @Override
    public CurvePoint createPoint(EcFieldElement x, EcFieldElement y, boolean withCompression) {
        return new CurvePointImpl(this, x, y, withCompression);
    }

    @Override
    public int getFieldSize() {
        // Returns the bit length of the field size, not its value.
        return fieldSize.bitLength();
    }

    @Override
    public CurvePoint getInfinity() {
        return this.infinity;
    }
}
