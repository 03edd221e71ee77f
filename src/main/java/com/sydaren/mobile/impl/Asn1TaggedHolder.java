/*
 * Holds an Asn1Element and returns it directly as its primitive.
 */
package com.sydaren.mobile.impl;

public class Asn1TaggedHolder extends ASN1Object {
    public Asn1Element value;

    @Override
    public ASN1Primitive toASN1Primitive() {
        return value;
    }
}
