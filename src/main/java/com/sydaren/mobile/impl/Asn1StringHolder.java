/*
 * Wraps an ASN.1 primitive that is either a string element or a generic element and reads its text
 * through one accessor. The factory accepts either kind, and the CHOICE-style type hands the
 * wrapped primitive back unchanged when encoding.
 */
package com.sydaren.mobile.impl;

public class Asn1StringHolder
    extends ASN1Object
    implements ASN1ChoiceType
{
    public ASN1Primitive value;
    
    public Asn1StringHolder(ASN1Primitive value)
    {
        if (value instanceof ASN1StringElement || value instanceof ASN1Element)
        {
            this.value = value;
        }
        else
        {
            throw new IllegalArgumentException(StringPool.Table.decode(17762));
        }
    }
    
    public static Asn1StringHolder getInstance(Object obj)
    {
        // A null argument returns null, and an existing holder is returned as is rather than
        // wrapped again. Any other type reaches the throw, where obj is known to be non-null.
        if (obj == null || obj instanceof Asn1StringHolder)
        {
            return (Asn1StringHolder)obj;
        }
        else if (obj instanceof ASN1StringElement)
        {
            return new Asn1StringHolder((ASN1StringElement)obj);
        }
        else if (obj instanceof ASN1Element)
        {
            return new Asn1StringHolder((ASN1Element)obj);
        }
        throw new IllegalArgumentException(
                        "unknown object in factory: " + obj.getClass().getName());
    }
    
    public String getString()
    {
        // The unchecked cast in the else branch relies on value still holding one of the two types
        // the constructor accepts.
        if (value instanceof ASN1StringElement)
        {
            return ((ASN1StringElement)value).getText();
        }
        else
        {
            return ((ASN1Element)value).getValueString();
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        return value;
    }

    @Override
    public String toString()
    {
        return getString();
    }
}
