/*
 * Encodes an ASN.1 sequence of version and then payload. extensions and trailer follow, in that
 * order, only when they are non-null, and an absent one leaves no placeholder.
 */
package com.sydaren.mobile.impl;

public class ProtocolSequence extends EncodableObject {
    public IntegerObject version;
    public PayloadObject payload;
    public ExtensionsObject extensions;
    public EncodableElement trailer;

    @Override
    public PrimitiveObject toASN1Primitive() {
        EncodableVector v = new EncodableVector();
        v.add(this.version);
        v.add(this.payload);
        if (this.extensions != null) {
            v.add(this.extensions);
        }

        if (this.trailer != null) {
            v.add(this.trailer);
        }

        return new EncodedSequence(v);
    }
}
