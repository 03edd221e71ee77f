/*
 * Models a four-field ASN.1 structure and encodes it as a DER sequence.
 */
package com.sydaren.mobile.impl;

public class AsnSequence extends ASN1Object {
    public AsnInteger firstElement;
    public AsnOctets fourthElement;
    public AsnAlgorithmId secondElement;
    public AsnKeyInfo thirdElement;

    @Override
    public ASN1Primitive toASN1Primitive() {
        // Elements are added as first, second, third, fourth, and that order alone fixes the
        // encoded order.
        ASN1EncodableVector vector = new ASN1EncodableVector();
        vector.add(firstElement);
        vector.add(secondElement);
        vector.add(thirdElement);
        vector.add(fourthElement);
        return new DerSequence(vector);
    }
}
