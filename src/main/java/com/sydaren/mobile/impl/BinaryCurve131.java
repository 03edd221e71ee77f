/*
 * Defines a curve over a 131-bit field whose coefficients and group order are decoded from
 * string-table constants, with cofactor 2. The curve creates BinaryCurve131Point and
 * BinaryCurve131FieldElement objects for its points and coordinates, and it supports only
 * coordinate system 6, which the constructor also selects.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class BinaryCurve131 extends EcCurve2.AbstractCurve {

    public BinaryCurve131Point infinity;

    public BinaryCurve131() {
        super(131, 2, 3, 8);
        // The infinity point is built with null coordinates before the coefficients are assigned.
        this.infinity = new BinaryCurve131Point(this, null, null);
        this.coefficientA = fromBigInteger(new BigInteger(1, ByteCodec.decode(StringTable.StringLookup.get(37783))));
        this.coefficientB = fromBigInteger(new BigInteger(1, ByteCodec.decode(StringTable.StringLookup.get(37784))));
        this.order = new BigInteger(1, ByteCodec.decode(StringTable.StringLookup.get(37785)));
        this.cofactor = BigInteger.valueOf(2L);
        this.coordinateSystem = 6;
    }

    @Override
    public boolean supportsCoordinateSystem(int coord) {
        return coord == 6;
    }

    @Override
    public boolean isSpecialForm() {
        return false;
    }

    @Override
    public EcCurve2 cloneCurve() {
        // Cloning builds a fresh instance with its own infinity point instead of copying fields.
        return new BinaryCurve131();
    }

    @Override
    public CurvePoint createPoint(FieldElement2 x, FieldElement2 y, boolean withCompression) {
        return new BinaryCurve131Point(this, x, y, withCompression);
    }

    @Override
    public CurvePoint createPointWithZs(FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean withCompression) {
        return new BinaryCurve131Point(this, x, y, zs, withCompression);
    }

    @Override
    public FieldElement2 fromBigInteger(BigInteger value) {
        return new BinaryCurve131FieldElement(value);
    }

    @Override
    public int getFieldSize() {
        return 131;
    }

    @Override
    public CurvePoint getInfinity() {
        return this.infinity;
    }
}
