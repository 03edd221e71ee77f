/*
 * DER encoding of a context-specific tagged object. In explicit mode the inner object's full
 * encoding is wrapped in a constructed tag plus a length; in implicit mode the outer tag replaces
 * the inner object's own tag. encode and getEncodedLength must stay in step, because enclosing
 * lengths are computed from getEncodedLength.
 */
package com.sydaren.mobile.impl;

import java.io.IOException;

public class TaggedDerObject extends TaggedBase {

    public static final byte[] EMPTY = new byte[0];

    public TaggedDerObject(boolean explicit, int tagNo, DerEncodable derEncodable) {
        super(explicit, tagNo, derEncodable);
    }

    @Override
    public void encode(DerEncoder derEncoder) throws IOException {
        if (!this.empty) {
            ASN1Primitive primitive = this.obj.toASN1Primitive().toDerObject();
            if (this.explicit) {
                // Explicit tagging always uses 160 (0xA0, context-specific constructed), since the
                // content is a complete nested encoding.
                derEncoder.writeTag(160, this.tagNo);
                derEncoder.writeLength(primitive.getEncodedLength());
                derEncoder.writeObject(primitive);
                return;
            } else {
                // Implicit tagging keeps the inner object's constructed bit: 160 if the inner
                // object is constructed, 128 (0x80, context-specific primitive) otherwise.
                derEncoder.writeTag(primitive.isConstructed() ? 160 : 128, this.tagNo);
                derEncoder.writeImplicitObject(primitive);
                return;
            }
        }
        // An empty tagged object is still written as a constructed tag, with zero content bytes.
        derEncoder.writeEncoded(160, this.tagNo, EMPTY);
    }

    @Override // com.sydaren.mobile.impl.TaggedBase
    public int getEncodedLength() throws IOException {
        if (!this.empty) {
            int length = this.obj.toASN1Primitive().toDerObject().getEncodedLength();
            // Explicit length is tag + length field + content; with a one-byte tag, a one-byte
            // length field and content of 5, that is 7. Implicit length takes the inner encoding
            // and drops one byte for the inner tag that the outer tag replaces.
            return this.explicit ? EncodingLengths.tagLength(this.tagNo) + EncodingLengths.lengthFieldLength(length) + length : EncodingLengths.tagLength(this.tagNo) + (length - 1);
        }
        // Tag bytes plus one byte for the zero length.
        return EncodingLengths.tagLength(this.tagNo) + 1;
    }

    @Override // com.sydaren.mobile.impl.TaggedBase
    public boolean isConstructed() {
        if (!this.empty) {
            return this.explicit || this.obj.toASN1Primitive().toDerObject().isConstructed();
        }
        // The empty case matches encode, which writes a constructed tag.
        return true;
    }
}
