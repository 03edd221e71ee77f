/*
 * Encodes its identifier and parameters fields, in that order, as a two-element DER sequence.
 */
package com.sydaren.mobile.impl;

public class AsnPairSequence
    extends ASN1Object
{
    public AlgorithmId3 identifier;
    public Asn1Element parameters;

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1Vector v = new ASN1Vector();

        v.add(identifier);
        v.add(parameters);

        return new DERSequence(v);
    }
}
