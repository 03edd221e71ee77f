/*
 * Defers reading a tagged record: it keeps a tag and an Asn1Source and builds a RecordPrimitive
 * from the source's next object only when asked.
 */
package com.sydaren.mobile.impl;

import java.io.IOException;

import org.spongycastle.asn1.ASN1ParsingException;

public class DeferredRecord implements LazyLoader {
    public final int tag;
    public final Asn1Source source;

    public DeferredRecord(int tag2, Asn1Source source2) {
        this.tag = tag2;
        this.source = source2;
    }

    @Override
    public r0 getLoadedObject() throws IOException {
        return new RecordPrimitive(this.tag, this.source.readObject());
    }

    @Override
    public r0 toASN1Primitive() {
        // This method declares no checked exception, so read failures are rethrown as the
        // unchecked ASN1ParsingException with the original message and cause.
        try {
            return getLoadedObject();
        } catch (IOException e) {
            throw new ASN1ParsingException(e.getMessage(), e);
        }
    }
}
