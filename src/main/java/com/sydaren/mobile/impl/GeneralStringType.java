/*
 * Holds the raw bytes of an ASN.1 GeneralString and encodes them as a primitive value under
 * universal tag 27. Equality and hashing go by content, and text comes from
 * CaseKeyNormalizer.fromByteArray.
 */
package com.sydaren.mobile.impl;

import java.io.IOException;

/**
 * ASN.1 'GeneralString' type.
 */
public class GeneralStringType
        extends ASN1Primitive
        implements Asn1Comparable {
    /**
     * The constructor keeps the caller's array as is, so later changes to it show up in equality,
     * hashing and encoding.
     */
    public final byte[] contents;

    public GeneralStringType(
            byte[] string) {
        contents = string;
    }

    @Override
    public boolean asn1Equals(ASN1Primitive other) {
        if (!(other instanceof GeneralStringType)) {
            return false;
        }

        GeneralStringType that = (GeneralStringType) other;

        return ByteUtils.areEqual(this.contents, that.contents);
    }

    @Override
    public boolean isConstructed() {
        return false;
    }

    @Override
    public int encodedLength() {
        // Counts one tag byte, the bytes of the length field for contents.length, and the contents
        // themselves.
        return LengthEncoding.lengthFieldSize(contents.length) + 1 + contents.length;
    }

    @Override
    public void encode(final DerEncoder out) throws IOException {
        out.writeEncoded(27, contents);
    }

    @Override
    public int hashCode() {
        return ByteUtils.arrayHashCode(contents);
    }

    @Override
    public String getString() {
        return CaseKeyNormalizer.fromByteArray(contents);
    }

    @Override
    public String toString() {
        return getString();
    }
}
