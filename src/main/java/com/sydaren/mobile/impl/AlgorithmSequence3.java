/*
 * Encodes an algorithm identifier as a DER SEQUENCE: the algorithm value comes first, and the
 * parameter value follows it only when one is set.
 */
package com.sydaren.mobile.impl;

public class AlgorithmSequence3 extends ASN1Object {

    public AlgorithmOid algorithm;
    public AlgorithmParameterValue parameters;

    // parameters are encoded only when present
    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector seq = new ASN1EncodableVector();
        // The algorithm always goes first, so a decoder can find it at position 0 whether or not
        // parameters follow.
        seq.add(algorithm);
        if (parameters != null) {
            seq.add(parameters);
        }
        return new DERSequence(seq);
    }
}
