/*
 * Elliptic curve with field size 409. Coefficient A is 1, coefficient B and the order are decoded
 * from string-table entries, and the cofactor is 2. It supports only coordinate system 6, reports
 * that it is not Koblitz, and builds its points and field elements as EcCurvePoint and
 * Sect409FieldElement bound to this curve.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class Sect409R1Curve extends EcCurve.AbstractCurve {
    /**
     * The point with null coordinates serves as the point at infinity, and getInfinity returns
     * this same instance.
     */
    public EcCurvePoint infinity = new EcCurvePoint(this, null, null);

    public Sect409R1Curve() {
        super(409, 87, 0, 0);
        this.coefficientA = fromBigInteger(BigInteger.valueOf(1L));
        this.coefficientB = fromBigInteger(new BigInteger(1, ByteCodec.decode(StringTable.StringLookup.get(27819))));
        this.order = new BigInteger(1, ByteCodec.decode(StringTable.StringLookup.get(27820)));
        this.cofactor = BigInteger.valueOf(2L);
        this.coordinateSystem = 6;
    }

    @Override
    public boolean supportsCoordinateSystem(int coord) {
        return coord == 6;
    }

    @Override
    public boolean isKoblitz() {
        return false;
    }

    @Override
    public EcCurve cloneCurve() {
        // Returns a new instance built from the same fixed parameters, not from any state of this
        // object.
        return new Sect409R1Curve();
    }

    @Override
    public CurvePoint createRawPoint(FieldElement x, FieldElement y, boolean withCompression) {
        return new EcCurvePoint(this, x, y, withCompression);
    }

    @Override
    public CurvePoint createRawPointWithZs(FieldElement x, FieldElement y, FieldElement[] zs, boolean withCompression) {
        return new EcCurvePoint(this, x, y, zs, withCompression);
    }

    @Override
    public FieldElement fromBigInteger(BigInteger value) {
        return new Sect409FieldElement(value);
    }

    @Override
    public int getFieldSize() {
        return 409;
    }

    @Override
    public CurvePoint getInfinity() {
        return this.infinity;
    }
}
