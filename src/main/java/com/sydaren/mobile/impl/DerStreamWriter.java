/*
 * Writes ASN.1 objects to an output stream in DER form. derStream and dlStream both return this
 * writer, so nested encodings stay on the same DER stream. writeObject rejects null with an
 * IOException.
 */
package com.sydaren.mobile.impl;

import java.io.IOException;
import java.io.OutputStream;

public class DerStreamWriter
    extends DerEncoder
{
    public DerStreamWriter(
        OutputStream    os)
    {
        super(os);
    }

    @Override
    public DerEncoder derStream()
    {
        return this;
    }

    @Override
    public DerEncoder dlStream()
    {
        return this;
    }

    @Override
    public void writeObject(DerEncodable so) throws IOException
    {
        if (so == null)
        {
            throw new IOException(StringTable.StringLookup.get(24750));
        }

        // The object is converted to its primitive, then to DER form, then encoded into this same
        // stream.
        so.toASN1Primitive().toDERObject().encode(this);
    }
}
