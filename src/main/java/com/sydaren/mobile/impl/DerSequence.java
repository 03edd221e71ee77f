/*
 * Encodes an ASN.1 SEQUENCE in DER from the element list held by Asn1Element. encode and
 * getEncodedLength both call computeContentLength, which converts each element to its DER
 * primitive form and adds up the encoded lengths.
 */
package com.sydaren.mobile.impl;

import java.io.IOException;
import java.util.Enumeration;

public class DerSequence
    extends Asn1Element
{
    /**
     * A value of -1 means not computed yet. Once it is set, the cached sum is returned without
     * walking the elements again.
     */
    public int cachedLength = -1;

    /**
     * create an empty sequence
     */
    public DerSequence()
    {
    }

    /**
     * create a sequence containing one object
     */
    public DerSequence(
        DerEncodable obj)
    {
        super(obj);
    }

    /**
     * create a sequence containing a vector of objects.
     */
    public DerSequence(
        ASN1Vector v)
    {
        super(v);
    }


    private int computeContentLength() throws IOException {
        if (cachedLength < 0) {
            int length = 0;
            for (Enumeration e = getObjects(); e.hasMoreElements(); ) {
                length += ((DerEncodable) e.nextElement()).toASN1Primitive().toDerPrimitive().getEncodedLength();
            }
            cachedLength = length;
        }
        return cachedLength;
    }

    @Override
    public void encode(DerEncoder out)
        throws IOException
    {
        DerEncoder dOut = out.getDerEncoder();

        int length = computeContentLength();

        // 48 is 0x30, the DER tag for a constructed SEQUENCE, and it is followed by the content
        // length computed above.
        out.write(48);
        out.writeLength(length);
        for (Enumeration e = getObjects(); e.hasMoreElements();)
        {
            dOut.writeObject((DerEncodable)e.nextElement());
        }
    }

    @Override
    public int getEncodedLength()
            throws IOException {
        int length = computeContentLength();
        // The total is one tag byte, plus the bytes that encode the length, plus the content
        // bytes.
        return 1 + LengthEncoding.lengthOfLength(length) + length;
    }
}
