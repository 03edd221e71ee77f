/*
 * Wraps the elements array in a new DERSequence on each toASN1Primitive call.
 */
package com.sydaren.mobile.impl;

public class ElementArrayHolder extends ASN1Object {

    public DerElement[] elements;

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new DERSequence(elements);
    }
}
