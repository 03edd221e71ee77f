/*
 * Defines a prime-field curve with coefficient a = 0 and b = 7 and cofactor 1. The prime is
 * decoded once from a string-table constant and the group order is parsed from a hex literal. The
 * curve creates Secp256k1Point and Secp256k1FieldElement objects, and only coordinate system 2 is
 * supported.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class Secp256k1Curve extends EcCurve2.PrimeCurve {

    /**
     * Static, so the super constructor and every instance share one decoded prime.
     */
    public static final BigInteger prime = new BigInteger(1, ByteCodec.decode(StringTable.StringLookup.get(37961)));

    public Secp256k1Point infinity;

    public Secp256k1Curve() {
        super(prime);
        this.infinity = new Secp256k1Point(this, null, null);
        this.coefficientA = fromBigInteger(CurveConstants.ZERO);
        this.coefficientB = fromBigInteger(BigInteger.valueOf(7L));
        this.order = new BigInteger(1, ByteCodec.decode("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFEBAAEDCE6AF48A03BBFD25E8CD0364141"));
        this.cofactor = BigInteger.valueOf(1L);
        this.coordinateSystem = 2;
    }

    @Override
    public boolean supportsCoordinateSystem(int coord) {
        return coord == 2;
    }

    @Override
    public EcCurve2 cloneCurve() {
        return new Secp256k1Curve();
    }

    @Override
    public CurvePoint createPoint(FieldElement2 x, FieldElement2 y, boolean withCompression) {
        return new Secp256k1Point(this, x, y, withCompression);
    }

    @Override
    public CurvePoint createPointWithZs(FieldElement2 x, FieldElement2 y, FieldElement2[] zs, boolean withCompression) {
        return new Secp256k1Point(this, x, y, zs, withCompression);
    }

    @Override
    public FieldElement2 fromBigInteger(BigInteger value) {
        return new Secp256k1FieldElement(value);
    }

    @Override
    public int getFieldSize() {
        // Derived from the prime's bit length instead of a fixed number.
        return prime.bitLength();
    }

    @Override
    public CurvePoint getInfinity() {
        return this.infinity;
    }
}
