/*
 * Defers parsing of a sequence's DER contents. Encoding and length come straight from the kept
 * bytes, while size and element access parse them once into the inherited elements list and drop
 * the bytes. From then on every method defers to the superclass, and getElements walks the bytes
 * without filling the list.
 */
package com.sydaren.mobile.impl;

import java.io.IOException;
import java.util.Enumeration;

/**
 * A sequence that keeps its encoded contents and only parses them into elements when they are first needed.
 */
class LazySequence extends Asn1Element {
    /**
     * Non-null only until materialize runs; once it is null, the inherited elements list holds the
     * content.
     */
    public byte[] encoded;

    public LazySequence(byte[] encoded) {
        this.encoded = encoded;
    }

    @Override
    public void encode(final DerEncoder out) throws IOException {
        byte[] encoded = this.encoded;
        if (encoded != null) {
            // 48 is the SEQUENCE tag with the constructed bit set, written in front of the kept
            // content bytes.
            out.writeEncoded(48, encoded);
            return;
        }
        super.toAsn1Primitive().encode(out);
    }

    @Override
    public int encodedLength() throws IOException {
        byte[] encoded = this.encoded;
        if (encoded != null) {
            return LengthEncoding.lengthFieldSize(encoded.length) + 1 + this.encoded.length;
        }
        return super.toAsn1Primitive().encodedLength();
    }

    @Override
    public ASN1Primitive toDerObject() {
        if (encoded != null) {
            materialize();
        }
        return super.toDerObject();
    }

    @Override
    public ASN1Primitive toAsn1Primitive() {
        if (encoded != null) {
            materialize();
        }
        return super.toAsn1Primitive();
    }

    @Override
    public synchronized DerEncodable getObjectAt(int index) {
        if (encoded != null) {
            materialize();
        }
        return super.getObjectAt(index);
    }

    @Override
    public synchronized Enumeration getElements() {
        byte[] encoded = this.encoded;
        if (encoded == null) {
            return super.getElements();
        }

        // Each call returns a new enumeration over the kept bytes and leaves them unparsed.
        return new DerObjectEnumeration(encoded);
    }

    @Override
    public synchronized int size() {
        if (encoded != null) {
            materialize();
        }
        return super.size();
    }

    /**
     * Appends each parsed element to the inherited list, then clears encoded so later calls
     * neither parse again nor add the elements a second time; each caller runs it only while
     * encoded is non-null.
     */
    public final void materialize() {
        Enumeration en = new DerObjectEnumeration(encoded);
        while (en.hasMoreElements()) {
            elements.addElement(en.nextElement());
        }
        encoded = null;
    }
}
