/*
 * Subclass of ASN1Ident whose protected constructor passes a null byte array to its parent.
 */
package com.sydaren.mobile.impl;

public class EncodedPrimitive
    extends ASN1Ident
{
    protected EncodedPrimitive()
    {
        super((byte[]) null);

    }
}
