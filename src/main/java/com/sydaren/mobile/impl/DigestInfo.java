/*
 * ASN.1 node that holds an algorithm identifier and its parameters and encodes them as a
 * two-element sequence.
 */
package com.sydaren.mobile.impl;

public class DigestInfo extends Asn1Node {
    @Override
    public Asn1Value toASN1Primitive() {
        // Algorithm is added first and parameters second, so a decoder reading by position gets
        // them in that order.
        ASN1Vector vector = new ASN1Vector();
        vector.add(this.algorithm);
        vector.add(this.parameters);
        return new SequenceValue(vector);
    }

    public AlgorithmId algorithm;
    public EncodableValue parameters;
}
