/*
 * Defines one binary-field elliptic curve over GF(2^163) and builds its points and field elements
 * as its own 163-bit types. The constructor fixes the coefficients, order and cofactor:
 * coefficient a is 1 and the cofactor is 2. Coefficient b and the order come from the shared
 * string table as bytes, read as non-negative big-endian integers. Point creation, the infinity
 * point and field conversion all go through this curve. cloneCurve returns a fresh instance rather
 * than sharing this one.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

/**
 * Binary curve (or characteristic two curve) over GF(2^163)
 */
public class BinaryCurve163 extends EcCurve2.AbstractCurve {

    /**
     * The point at infinity.
     */
    public BinaryPoint163 infinity = new BinaryPoint163(this, null, null);

    /**
     * Instantiates a new Binary curve 163.
     */
    public BinaryCurve163() {
        // The infinity field initializer has already run when this body starts, so that point was
        // built while the coefficients set below were still unset.
        super(163, 3, 6, 7);
        // fromBigInteger is usable this early because it only wraps the value in a new field
        // element and reads no instance state.
        this.coefficientA = this.fromBigInteger(BigInteger.valueOf(1));
        this.coefficientB = this.fromBigInteger(new BigInteger(1, ByteCodec.decode(StringTable.StringLookup.get(2865))));
        this.order = new BigInteger(1, ByteCodec.decode(StringTable.StringLookup.get(2866)));
        this.cofactor = BigInteger.valueOf(2);
        this.coordinateSystem = 6;
    }

    @Override
    public EcCurve2 cloneCurve() {
        return new BinaryCurve163();
    }

    @Override
    public boolean supportsCoordinateSystem(int unsupportedFixedPointRepresentation) {
        // Only coordinate system 6, the one the constructor selects, is reported as supported.
        return unsupportedFixedPointRepresentation == 6;
    }

    @Override
    public CurvePoint createPoint(FieldElement2 x, FieldElement2 y, boolean withCompression) {
        return new BinaryPoint163(this, x, y, withCompression);
    }

    @Override
    public CurvePoint createPointWithZs(FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean withCompression) {
        return new BinaryPoint163(this, x, y, zs, withCompression);
    }

    @Override
    public CurvePoint getInfinity() {
        return this.infinity;
    }

    @Override
    public boolean isKoblitz() {
        return false;
    }

    @Override
    public int getFieldSize() {
        return 163;
    }

    @Override
    public FieldElement2 fromBigInteger(BigInteger x) {
        return new BinaryField163Element(x);
    }
}
