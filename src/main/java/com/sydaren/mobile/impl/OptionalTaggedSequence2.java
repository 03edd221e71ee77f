/*
 * Encodes algorithm, subject and publicKey, in that order, as a DER SEQUENCE. extensions is
 * appended only when set, wrapped under tag 0.
 */
package com.sydaren.mobile.impl;

public class OptionalTaggedSequence2 extends ASN1Object {

    public AlgorithmKeyInfo publicKey;
    public ASN1Integer algorithm;
    public ASN1Tagged extensions;
    public ASN1Name subject;

    @Override
    public ASN1Primitive toASN1Primitive() {
        final ASN1Vector vector = new ASN1Vector();
        // The encoding order differs from the field declaration order, and reordering these adds
        // changes the output bytes.
        vector.add(algorithm);
        vector.add(subject);
        vector.add(publicKey);
        if (extensions != null) {
            vector.add(new ExplicitTaggedObject2(false, 0, extensions));
        }
        return new DERSequence(vector);
    }
}
