/*
 * Encodes first and then second as a two-element DER SEQUENCE; swapping the adds changes the
 * encoding.
 */
package com.sydaren.mobile.impl;

public class PairSequence7 extends ASN1Object {
    public ASN1Element first;
    public ASN1Element second;

    @Override
    public ASN1Primitive toASN1Primitive() {
        final ASN1Vector vector = new ASN1Vector();
        vector.add(first);
        vector.add(second);
        return new DERSequence(vector);
    }
}
