/*
 * Wraps an algorithm, an identifier and a tagged value in a DER sequence, emitted in that order
 * rather than field order.
 */
package com.sydaren.mobile.impl;

public class AlgorithmSequence extends ASN1Object {

    public AlgorithmInfo algorithm;
    public ASN1Tagged tagged;
    public ASN1Ident identifier;

    @Override
    public ASN1Primitive toASN1Primitive() {
        Asn1Encodable[] elements = {algorithm, identifier, tagged};
        DERSequence v = new DERSequence(elements);
        return v;
    }
}
