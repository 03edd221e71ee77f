/*
 * Holds an access method identifier and an access location, and encodes them as a two-element DER
 * sequence in that order; toString reports only the method identifier.
 */
package com.sydaren.mobile.impl;

/**
 * Sequence of an access method identifier and an access location.
 */
public class AccessDescription extends ASN1Object {

    public ASN1Ident accessMethod;
    public ASN1Entry accessLocation;

    public static final ASN1Ident FIRST_OID = new ASN1Ident(StringTable.StringLookup.resolve(45816));
    public static final ASN1Ident SECOND_OID = new ASN1Ident(StringTable.StringLookup.resolve(45817));

    public ASN1Ident getAccessMethod() {
        return accessMethod;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1Vector v = new ASN1Vector();
        v.add(accessMethod);
        v.add(accessLocation);
        return new DERSequence(v);
    }

    @Override
    public String toString() {
        // accessMethod must be set before this is called, otherwise getId throws a
        // NullPointerException.
        return "AccessDescription: Oid(" + accessMethod.getId() + ")";
    }
}
