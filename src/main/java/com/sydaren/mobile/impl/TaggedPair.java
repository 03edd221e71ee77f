/*
 * Encodes up to two optional values as a sequence, with tag 0 before tag 1 and null values left
 * out; with both null, the sequence is empty.
 */
package com.sydaren.mobile.impl;

public class TaggedPair
        extends AsnObject {
    public ASN1Tagged taggedZero;
    public ASN1Tagged taggedOne;

    @Override
    public AsnPrimitive toASN1Primitive() {
        ASN1Vector v = new ASN1Vector();
        if (taggedZero!= null)
            v.add(new ExplicitTaggedObject(false, 0, taggedZero));
        if (taggedOne!= null)
            v.add(new ExplicitTaggedObject(false, 1, taggedOne));

        return new DerSequenceObject(v);
    }

}
