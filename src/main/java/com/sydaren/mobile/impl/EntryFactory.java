/*
 * PrimitiveFactory for SignedItem values. It turns a short into an EncodedWrapper over its
 * TlsUtils encoding and reports the code 2.
 */
package com.sydaren.mobile.impl;

public class EntryFactory extends PrimitiveFactory {
    public EntryFactory() {
    }

    @Override
    public boolean matchesType(TypedItem o) {
        // Matching is by runtime type only, so a null argument returns false.
        return o instanceof SignedItem;
    }

    @Override
    public Primitive fromShort(short value) {
        return new EncodedWrapper(new ByteSource(TlsUtils.encodeShort(value)));
    }

    @Override
    public short getCode() {
        return 2;
    }
}
