/*
 * Encodes a collection of ASN.1 elements in indefinite-length form, with an open header, each
 * element in order, and an end-of-contents marker. encodedLength predicts the byte count that
 * encode writes.
 */
package com.sydaren.mobile.impl;

import java.io.IOException;
import java.util.Enumeration;

public class IndefiniteLengthSequence extends ASN1Tagged {
    public IndefiniteLengthSequence(DerEncodable derEncodable) {
        super(derEncodable);
    }

    public IndefiniteLengthSequence(DerEncodable[] derEncodableArr) {
        super(derEncodableArr, false);
    }

    public IndefiniteLengthSequence(ASN1Vector aSN1Vector) {
        super(aSN1Vector, false);
    }

    public IndefiniteLengthSequence() {
    }

    // Indefinite-length form: header 0x31 0x80, elements, then end-of-contents 0x00 0x00.
    @Override
    public void encode(DerEncoder derEncoder) throws IOException {
        derEncoder.writeByte(49);
        derEncoder.writeByte(128);
        Enumeration objects = getObjects();
        while (objects.hasMoreElements()) {
            derEncoder.writeObject((DerEncodable) objects.nextElement());
        }
        derEncoder.writeByte(0);
        derEncoder.writeByte(0);
    }

    @Override
    public int encodedLength() throws IOException {
        // Sums each element's primitive encoding, then adds 2 header bytes and 2 end-of-contents
        // bytes: two 3-byte elements give 3 + 3 + 4 = 10, and an empty collection gives 4.
        int i = 0;
        Enumeration objects = getObjects();
        while (objects.hasMoreElements()) {
            i += ((DerEncodable) objects.nextElement()).toASN1Primitive().encodedLength();
        }
        return i + 4;
    }
}
