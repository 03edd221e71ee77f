/*
 * Builds an ASN.1 DER sequence from an optional algorithm identifier followed by an identifier.
 */
package com.sydaren.mobile.impl;

public class Asn1Pair
extends ASN1Object {
    public AlgorithmId2 algorithmId;
    public ASN1Ident identifier;

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1Vector aSN1Vector = new ASN1Vector();
        AlgorithmId2 algorithmId2 = this.algorithmId;
        // When algorithmId is null it is left out, so the sequence then holds one element instead
        // of two.
        if (algorithmId2 != null) {
            aSN1Vector.add(algorithmId2);
        }
        aSN1Vector.add(this.identifier);
        return new DERSequence(aSN1Vector);
    }
}
