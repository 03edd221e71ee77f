/*
 * Builds an EncodedSequence from a vector read from an Asn1Source each time the object is
 * requested.
 */
package com.sydaren.mobile.impl;

import java.io.IOException;

public class StreamObjectWrapper implements MobileService {
    public Asn1Source source;

    public StreamObjectWrapper(Asn1Source source2) {
        this.source = source2;
    }

    @Override
    public ASN1Primitive getLoadedObject() throws IOException {
        return new EncodedSequence(this.source.readVector());
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        try {
            return getLoadedObject();
        } catch (IOException ex) {
            // The checked read failure is rethrown unchecked, keeping only its message, because
            // toASN1Primitive cannot declare IOException.
            throw new IllegalStateException(ex.getMessage());
        }
    }
}
