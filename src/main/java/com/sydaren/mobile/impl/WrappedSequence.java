/*
 * Encodes by returning whatever content produces, adding no wrapping of its own.
 */
package com.sydaren.mobile.impl;

public class WrappedSequence extends ASN1Object {
    public ASN1Content content;

    @Override
    public ASN1Primitive toASN1Primitive() {
        return content.toASN1Primitive();
    }
}
