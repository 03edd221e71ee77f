/*
 * Builds a DER SEQUENCE of header and payload, followed by the extension and then the signature,
 * each added only when non-null.
 */
package com.sydaren.mobile.impl;

public class ExtendedSequence extends ASN1Base {

    public SequenceHeader header;
    public Asn1Element payload;

    public AlgorithmId2 optionalExtension;
    public ChoiceValue optionalSignature;

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1Vector vector = new ASN1Vector();
        vector.add(header);
        vector.add(payload);
        if (optionalExtension != null) {
            vector.add(optionalExtension);
        }

        // Without an extension, a present signature directly follows payload.
        if (optionalSignature != null) {
            vector.add(optionalSignature);
        }
        return new DERSequence(vector);
    }
}
