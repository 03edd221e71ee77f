/*
 * Builds an encoded sequence from four element fields in a fixed order.
 */
package com.sydaren.mobile.impl;

public class TaggedSequence extends ASN1Object {

    public Asn1Element first;

    public SequenceEntry second;

    public ASN1Content third;

    public EncodableElement fourth;

    @Override
    public ASN1Primitive toASN1Primitive() {
        // The add order sets the element order in the encoded sequence.
        final ASN1Vector v = new ASN1Vector();
        v.add(first);
        v.add(second);
        v.add(third);
        v.add(fourth);
        return new EncodedSequence(v);
    }
}
