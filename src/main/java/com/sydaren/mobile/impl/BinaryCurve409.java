/*
 * Defines a binary-field elliptic curve over GF(2^409) with a = 0, b = 1 and cofactor 4. Its order
 * is read from the shared string table as a non-negative big-endian integer. Points and field
 * elements are created as the 409-bit types bound to this curve, and isKoblitz reports true. Key
 * generation is handed to a new KeyPairSource on each call. Every cloneCurve call builds a
 * separate instance with its own infinity point.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

/**
 * Binary curve (or characteristic two curve) over GF(2^409)
 */
public class BinaryCurve409 extends EcCurve2.AbstractCurve {
    /**
     * The point at infinity.
     */
    public BinaryPoint409 infinity = new BinaryPoint409(this, null, null);


    /**
     * Instantiates a new Binary curve 409.
     */
    public BinaryCurve409() {
        // The infinity field initializer runs before these assignments, so its point is made while
        // the coefficients are still unset.
        super(409, 87, 0, 0);
        this.coefficientA = this.fromBigInteger(BigInteger.valueOf(0));
        this.coefficientB = this.fromBigInteger(BigInteger.valueOf(1));
        this.order = new BigInteger(1, ByteCodec.decode(StringTable.StringLookup.get(5314)));
        this.cofactor = BigInteger.valueOf(4);
        coordinateSystem = 6;
    }

    @Override
    public EcCurve2 cloneCurve() {
        return new BinaryCurve409();
    }


    @Override
    public KeyGenerator2 createKeyGenerator() {
        // Each call returns a new generator; nothing is cached on the curve.
        return new KeyPairSource();
    }

    @Override
    public boolean supportsCoordinateSystem(int unsupportedFixedPointRepresentation) {
        return unsupportedFixedPointRepresentation == 6;
    }

    @Override
    public CurvePoint createPoint(FieldElement2 x, FieldElement2 y, boolean withCompression) {
        return new BinaryPoint409(this, x, y, withCompression);
    }

    @Override
    public CurvePoint createPointWithZs(FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean withCompression) {
        return new BinaryPoint409(this, x, y, zs, withCompression);
    }

    @Override
    public CurvePoint getInfinity() {
        return this.infinity;
    }

    @Override
    public boolean isKoblitz() {
        return true;
    }

    @Override
    public int getFieldSize() {
        return 409;
    }

    @Override
    public FieldElement2 fromBigInteger(BigInteger x) {
        return new BinaryField409Element(x);
    }
}
