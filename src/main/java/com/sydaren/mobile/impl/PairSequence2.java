/*
 * Encodes two optional elements as an EncodedSequence, first then second.
 */
package com.sydaren.mobile.impl;

public class PairSequence2 extends ASN1Object {
    public TwoFieldSequence firstElement;
    public PrimitiveHolder secondElement;

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1Vector v = new ASN1Vector();
        TwoFieldSequence twoFieldSequence = this.firstElement;
        // A null element is left out rather than encoded, so the sequence can hold zero, one or
        // two entries.
        if (twoFieldSequence != null) {
            v.add(twoFieldSequence);
        }
        PrimitiveHolder primitiveHolder = this.secondElement;
        if (primitiveHolder != null) {
            v.add(primitiveHolder);
        }
        return new EncodedSequence(v);
    }
}
