/*
 * Encodes an ASN.1 context-specific tagged object under DER, either explicitly wrapping the inner
 * encoding or implicitly replacing its tag. isConstructed and encodedLength mirror the same three
 * cases as encode: empty, explicit and implicit.
 */
package com.sydaren.mobile.impl;

import java.io.IOException;

public class ExplicitTaggedObject extends AsnTaggedObject {
    public static final byte[] EMPTY_BYTES = new byte[0];

    public ExplicitTaggedObject(boolean isExplicit, int tagNo, DerEncodable obj) {
        super(isExplicit, tagNo, obj);
    }

    public ExplicitTaggedObject(int tagNo, DerEncodable obj) {
        super(true, tagNo, obj);
    }

    @Override
    public void encode(DerEncoder out) throws IOException {
        // An empty object is written as a constructed tag with zero-length contents.
        if (this.empty) {
            out.writeEncoded(160, this.tagNo, EMPTY_BYTES);
            return;
        }
        ASN1Primitive primitive = obj.toASN1Primitive().toDERObject();
        // Explicit tagging writes a constructed tag, then the inner object's full encoded length,
        // then the whole inner encoding including its own tag.
        if (this.explicit) {
            out.writeTag(160, this.tagNo);
            out.writeLength(primitive.encodedLength());
            out.writeObject(primitive);
        } else {
            // Implicit tagging keeps the inner object's constructed or primitive form in the tag
            // (160 versus 128) and writes the inner object without its own tag.
            out.writeTag(primitive.isConstructed() ? 160 : 128, this.tagNo);
            out.writeImplicitObject(primitive);
        }
    }

    @Override
    public boolean isConstructed() {
        if (this.empty) {
            return true;
        }
        return this.explicit || obj.toASN1Primitive().toDERObject().isConstructed();
    }

    @Override
    public int encodedLength() throws IOException {
        if (this.empty) {
            // The length is the tag bytes plus one byte for the zero length.
            return LengthEncoding.calculateTagLength(this.tagNo) + 1;
        }
        int ln2 = obj.toASN1Primitive().toDERObject().encodedLength();
        int lenTag = LengthEncoding.calculateTagLength(this.tagNo);
        if (this.explicit) {
            // Explicit tagging adds the size of the outer length field to the tag bytes; the inner
            // length already includes the inner tag.
            lenTag += LengthEncoding.calculateBodyLength(ln2);
        } else {
            // Implicit tagging drops the inner object's tag, so one byte is subtracted from its
            // encoded length.
            ln2--;
        }
        return lenTag + ln2;
    }
}
