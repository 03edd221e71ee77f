/*
 * Collects mainItem and then optionalItem, the second only when it is non-null, into a new e0 in
 * that order, and returns them wrapped in a new bi4 as the primitive form.
 */
package com.sydaren.mobile.impl;

public class Asn1SequenceWrapper extends m0 {
    public DerEncodable mainItem;
    public ElementEncodable optionalItem;

    @Override
    public r0 toASN1Primitive() {
        e0 techLoginInfo = new e0();
        techLoginInfo.a(mainItem);
        if (optionalItem != null)
            techLoginInfo.a(optionalItem);
        return new bi4(techLoginInfo);
    }
}
