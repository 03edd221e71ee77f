/*
 * Holds a string as raw bytes and encodes it as a primitive ASN.1 value with universal tag 22, the
 * IA5String tag. Instances come from bytes, from a Java string (optionally restricted to ASCII),
 * from a tagged object's octets, or from parsing an encoded byte array. Equality and hashing go by
 * byte content, and the string form decodes the bytes back through Strings.
 */
package com.sydaren.mobile.impl;

import java.io.IOException;

public class OctetStringPrimitive
    extends ASN1Primitive
    implements Asn1Comparable
{
    public final byte[]      bytes;

    public OctetStringPrimitive(byte[] bytes)
    {
        // The array is kept as given, so later changes by the caller show up in this object.
        this.bytes = bytes;
    }

    public OctetStringPrimitive(
        String str)
    {
        this(str, false);
    }

    /**
     * Create the string from the passed in String. If {@code forceDerEncoding} is true, the
     * String must consist of ASCII characters only.
     */
    public OctetStringPrimitive(String str, boolean forceDerEncoding)
    {
        if (str == null)
        {
            throw new NullPointerException(StringStore.StringTable.get(23876));
        }

        if (forceDerEncoding && !isAllAscii(str))
        {
            throw new IllegalArgumentException(StringStore.StringTable.get(23875));
        }

        this.bytes = Strings.toByteArray(str);
    }

    public static OctetStringPrimitive getTaggedInstance(TaggedObject taggedObject, boolean explicit)
    {
        ASN1Primitive inner = taggedObject.getBaseObject();

        // Explicit tagging, or an inner object already of this type, goes through fromObject;
        // otherwise the inner object's octets are wrapped in a new instance.
        if (explicit || inner instanceof OctetStringPrimitive)
        {
            return fromObject(inner);
        }

        return new OctetStringPrimitive(((ASN1Encodable)inner).getOctets());
    }

    public static OctetStringPrimitive fromObject(Object obj)
    {
        // A null argument is returned as null.
        if (obj == null || obj instanceof OctetStringPrimitive)
        {
            return (OctetStringPrimitive)obj;
        }

        if (obj instanceof byte[])
        {
            try
            {
                // An array that parses to a different type fails the cast, which is caught and
                // rethrown as IllegalArgumentException.
                return (OctetStringPrimitive)ASN1Primitive.fromByteArray((byte[])obj);
            }
            catch (Exception e)
            {
                throw new IllegalArgumentException("encoding error in getInstance: " + e.toString());
            }
        }

        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    public static boolean isAllAscii(String aString)
    {
        // Scans from the end; the empty string counts as all ASCII.
        for (int i = aString.length() - 1; i >= 0; --i)
        {
            if (aString.charAt(i) > 0x007F)
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean asn1Equals(ASN1Primitive other)
    {
        if (!(other instanceof OctetStringPrimitive))
        {
            return false;
        }

        OctetStringPrimitive that = (OctetStringPrimitive)other;

        return ArrayUtils.areEqual(this.bytes, that.bytes);
    }

    @Override
    public void encode(Asn1Output asn1Out)
        throws IOException
    {
        asn1Out.writeEncoded(22, bytes);
    }

    @Override
    public String getString()
    {
        return Strings.fromByteArray(bytes);
    }

    @Override
    public int encodedLength()
    {
        // One tag byte, plus the size of the encoded length given by Asn1Length.lengthOf, plus the
        // content bytes.
        return Asn1Length.lengthOf(bytes.length) + 1 + bytes.length;
    }

    @Override
    public int hashCode()
    {
        return ArrayUtils.hashCode(bytes);
    }

    @Override
    public boolean isConstructed()
    {
        return false;
    }

    @Override
    public String toString()
    {
        return getString();
    }
}
