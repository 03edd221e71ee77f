package com.sydaren.mobile.impl;

/**
 * ASN.1 object whose primitive form is the stored value itself, or null when unset.
 */
public class PrimitiveWrapper extends ASN1Object {
    public Asn1Element value;

    @Override
    public ASN1Primitive toASN1Primitive() {
        return this.value;
    }
}
