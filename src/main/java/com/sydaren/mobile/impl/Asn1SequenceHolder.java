/*
 * Holds a prebuilt ASN.1 primitive and returns that same object as its encoding.
 */
package com.sydaren.mobile.impl;

import org.bouncycastle.asn1.*;

public class Asn1SequenceHolder extends ASN1Object {
    public ASN1Primitive value;

    @Override
    public ASN1Primitive toASN1Primitive() {
        return value;
    }
}
