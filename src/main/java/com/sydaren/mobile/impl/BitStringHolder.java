/*
 * Encodes as a two-element sequence, algorithm first and then data wrapped as OctetStringValue2,
 * with the element order fixed here.
 */
package com.sydaren.mobile.impl;

public class BitStringHolder extends ASN1Object {
    public ASN1Content algorithm;
    public byte[] data;

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1Vector vector = new ASN1Vector();
        vector.add(algorithm);
        vector.add(new OctetStringValue2(data));
        return new SequenceValue(vector);
    }
}
