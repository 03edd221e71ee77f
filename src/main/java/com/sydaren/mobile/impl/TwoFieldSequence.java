/*
 * Builds an ASN.1 primitive from two elements, added to the vector first then second, so encoded
 * order follows field order.
 */
package com.sydaren.mobile.impl;

public class TwoFieldSequence extends m0 {
    public PrimitiveHolder first;
    public Asn1Element second;

    @Override
    public r0 toASN1Primitive() {
        ASN1Vector aSN1Vector = new ASN1Vector();
        aSN1Vector.add(this.first);
        aSN1Vector.add(this.second);
        return new bi4(aSN1Vector);
    }
}
