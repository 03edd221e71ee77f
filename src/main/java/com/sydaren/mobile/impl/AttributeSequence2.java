/*
 * Encodes an optional identifier and an optional attribute list as a DER SEQUENCE, nesting the
 * attributes in an inner SEQUENCE of their own.
 */
package com.sydaren.mobile.impl;

public class AttributeSequence2 extends ASN1Object {
    public ASN1Ident name;
    public ASN1Entry[] attributes;

    @Override
    public ASN1Primitive toASN1Primitive() {
        final ASN1Vector topVector = new ASN1Vector();
        if (name != null) {
            topVector.add(name);
        }
        // A null array leaves out the inner SEQUENCE, but an empty array still adds an empty one.
        // With both fields null the result is an empty SEQUENCE.
        if (attributes != null) {
            final ASN1Vector vector = new ASN1Vector();
            for (int i = 0; i < attributes.length; i++) {
                vector.add(attributes[i]);
            }

            topVector.add(new DERSequence(vector));
        }
        return new DERSequence(topVector);
    }
}
