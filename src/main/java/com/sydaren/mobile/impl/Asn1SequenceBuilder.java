/*
 * Encodes firstField, secondField and thirdField, in that fixed order, as a DER SEQUENCE built
 * from an ASN1Vector.
 */
package com.sydaren.mobile.impl;

public class Asn1SequenceBuilder extends ASN1Object {
    public OptionalTaggedSequence2 firstField;
    public ASN1Content secondField;
    public Asn1Tag thirdField;

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1Vector vector = new ASN1Vector();
        vector.add(firstField);
        vector.add(secondField);
        vector.add(thirdField);
        return new DERSequence(vector);
    }
}
