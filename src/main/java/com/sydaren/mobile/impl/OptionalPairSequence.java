/*
 * Encodes as an ASN.1 sequence holding first alone, or first then second when second is non-null,
 * so it always has one or two elements.
 */
package com.sydaren.mobile.impl;

public class OptionalPairSequence
extends EncodableObject {
    public Asn1Element first;
    public Asn1Element second;

    @Override
    public PrimitiveObject toASN1Primitive() {
        ASN1Vector v1 = new ASN1Vector();
        v1.add(this.first);
        if (this.second != null) {
            v1.add(this.second);
        }
        return new SequenceObject(v1);
    }
}
