/*
 * Enumerates the ASN.1 objects in a byte array by always holding one object read ahead.
 * hasMoreElements turns false once readObject yields null. IOExceptions are rethrown as the
 * unchecked ASN1ParsingException.
 */
package com.sydaren.mobile.impl;

import java.io.IOException;
import java.util.Enumeration;

import org.spongycastle.asn1.ASN1ParsingException;

class DerObjectEnumeration implements Enumeration {

    public DerStream reader;

    public Object nextObject;

    public DerObjectEnumeration(byte[] bytes) {

        this.reader = new DerStream(bytes, true);
        // The first object is read eagerly, so a malformed first object fails in the constructor.
        this.nextObject = readNext();
    }

    public final Object readNext() {

        try {

            return reader.readObject();
        }
        catch (IOException e) {
            throw new ASN1ParsingException(EncodedStrings.Table.get(34676) + e, e);
        }
    }

    @Override
    public boolean hasMoreElements() {

        return nextObject != null;
    }

    @Override
    public Object nextElement() {

        Object next = nextObject;

        // Reads ahead before returning, so a parse error in the following object surfaces on this
        // call.
        nextObject = readNext();

        return next;
    }
}
