/*
 * Encodes keyDerivationFunc followed by encryptionScheme as a two-element ASN.1 sequence; the
 * order they are added to the vector is their order in the encoding.
 */
package com.sydaren.mobile.impl;

public class PairSequence8
    extends EncodableObject
{
    public ASN1Ident keyDerivationFunc;
    public DerEncodable encryptionScheme;

    @Override
    public PrimitiveValue toASN1Primitive()
    {
        ASN1Vector v = new ASN1Vector();

        v.add(this.keyDerivationFunc);
        v.add(this.encryptionScheme);

        return new EncodedSequence(v);
    }
}
