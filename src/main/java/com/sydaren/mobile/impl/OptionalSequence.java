package com.sydaren.mobile.impl;

/**
 * ASN.1 choice. When first is set, its own primitive is used; otherwise second and third are
 * encoded, in that order, as a DER sequence.
 */
public class OptionalSequence extends ASN1Object implements Asn1Choice {
    public EncodableValue first;
    public EncodableValue second;
    public Asn1Element third;

    @Override
    public ASN1Primitive toASN1Primitive() {
        EncodableValue value = this.first;
        if (value != null) {
            return value.toASN1Primitive();
        }
        ASN1Vector vector = new ASN1Vector();
        vector.add(this.second);
        vector.add(this.third);
        return new DERSequence(vector);
    }
}
