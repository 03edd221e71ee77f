/*
 * ASN.1 UTF8String primitive that keeps its content as UTF-8 bytes; matches and hashCode both work
 * on those raw bytes, so equal bytes mean equal values, and getString and toString decode them
 * back.
 */
package com.sydaren.mobile.impl;

import java.io.IOException;

public class Asn1Utf8String extends ASN1Primitive implements Asn1Comparable {

    public final byte[] value;

    public Asn1Utf8String(byte[] value) {
        // Keeps the given array reference; no copy is made here.
        this.value = value;
    }

    public Asn1Utf8String(String string) {
        this(Strings.toUtf8Bytes(string));
    }


    @Override
    public boolean matches(ASN1Primitive other) {
        if (!(other instanceof Asn1Utf8String)) return false;
        Asn1Utf8String that = (Asn1Utf8String) other;
        return ArrayUtils.areEqual(this.value, that.value);
    }



    @Override
    public int encodedLength() {
        // Length octets, plus one tag byte, plus content; a 5-byte value gives encodingLength(5) +
        // 1 + 5.
        return Asn1Length.encodingLength(value.length) + 1 + value.length;
    }

    @Override
    public void encodeTo(Asn1Output output) throws IOException {
        // 12 is the ASN.1 UTF8String tag
        output.writeTagged(12, value);
    }

    @Override
    public String getString() {
        return Strings.fromUtf8Bytes(value);
    }

    @Override
    public int hashCode() {
        return ArrayUtils.arrayHashCode(value);
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public String toString() {
        return getString();
    }
}
