/*
 * Primitive encodable value holding the bytes that ByteUtils.copyOf returns for the constructor
 * argument. equalsPrimitive matches only another OctetStringValue with equal bytes, and hashCode
 * hashes the same bytes so the two stay consistent. encode writes the bytes with the fixed
 * identifier 21, and encodedLength adds the size LengthEncoding gives for the content length, one
 * more byte and the content length: 3 bytes with a length size of 1 give 1 + 1 + 3 = 5.
 */
package com.sydaren.mobile.impl;

import java.io.IOException;

public class OctetStringValue extends EncodablePrimitive implements Asn1Comparable {
    public final byte[] mOrigin;

    public OctetStringValue(byte[] value) {
        this.mOrigin = ByteUtils.copyOf(value);
    }

    @Override
    public boolean equalsPrimitive(EncodablePrimitive asn1Primitive) {
        if (!(asn1Primitive instanceof OctetStringValue)) {
            return false;
        }
        OctetStringValue identifierEncoded = (OctetStringValue) asn1Primitive;

        return ByteUtils.areEqual(mOrigin, identifierEncoded.mOrigin);
    }

    @Override
    public void encode(DerEncoder derEncoder) throws IOException {
        derEncoder.writeEncoded(21, this.mOrigin);
    }

    @Override
    public String getString() {
        return CaseKeyNormalizer.toText(this.mOrigin);
    }

    @Override
    public int encodedLength() {
        return LengthEncoding.encodedSize(this.mOrigin.length) + 1 + this.mOrigin.length;
    }

    @Override
    public int hashCode() {
        return ByteUtils.hashBytes(mOrigin);
    }

    @Override
    public boolean isConstructed() {
        return false;
    }
}
