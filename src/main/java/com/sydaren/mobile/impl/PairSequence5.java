/*
 * Encodes an algorithm and its parameters as a two-element DER sequence.
 */
package com.sydaren.mobile.impl;

public class PairSequence5 extends ASN1Object {

    public Algorithm algorithm;
    public ASN1Element parameters;

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1Vector v = new ASN1Vector();

        // The order of these add calls fixes the element order in the encoding, so the algorithm
        // always comes before the parameters.
        v.add(algorithm);
        v.add(parameters);

        return new DERSequence(v);
    }
}
