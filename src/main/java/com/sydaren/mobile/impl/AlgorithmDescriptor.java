/*
 * Encodes an algorithm identifier and its parameters as a two-element DER sequence, identifier
 * first.
 */
package com.sydaren.mobile.impl;

public class AlgorithmDescriptor extends ASN1Object {
    public ASN1Ident algorithm;
    public DerEncodable parameters;

    @Override
    public ASN1Primitive toASN1Primitive() {

        ASN1Vector v = new ASN1Vector();
        v.add(algorithm);
        v.add(parameters);

        return new DERSequence(v);
    }
}
