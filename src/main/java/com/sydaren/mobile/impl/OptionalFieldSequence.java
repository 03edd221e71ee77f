/*
 * Encodes primaryField followed by whichever optional fields are set, always in the same order,
 * into a bi4 built from an ASN1Vector.
 */
package com.sydaren.mobile.impl;

public class OptionalFieldSequence extends m0 {

    public LeadingComponent primaryField;
    public k0 firstOptional;
    public Asn1TaggedHolder secondOptional;

    private void addOptional(ASN1Vector v, DerEncodable obj)
    {
        // A null optional is left out instead of being added as an empty slot.
        if (obj != null) {
            v.add(obj);
        }
    }

    @Override
    public r0 toASN1Primitive()
    {
        ASN1Vector v = new ASN1Vector();

        v.add(primaryField);
        addOptional(v, firstOptional);
        addOptional(v, secondOptional);

        return new bi4(v);
    }
}
