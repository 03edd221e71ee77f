/*
 * Encodes an algorithm identifier followed by its parameters as a two-element DER sequence, always
 * in that order.
 */
package com.sydaren.mobile.impl;

public class AlgorithmSequence2 extends ASN1Object {
    public ASN1Content algorithmId;
    public Asn1Tag parameters;

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1Vector sequence = new ASN1Vector();
        sequence.add(algorithmId);
        sequence.add(parameters);

        return new DERSequence(sequence);
    }
}
