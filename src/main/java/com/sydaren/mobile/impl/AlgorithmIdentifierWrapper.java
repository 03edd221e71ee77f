/*
 * Pairs an algorithm identifier with optional parameters and encodes them as a DER sequence.
 * Shared identifier constants are exposed as well, most of them taken from ObjectIdentifiers and
 * ExtendedObjectIdentifiers.
 */
package com.sydaren.mobile.impl;

public class AlgorithmIdentifierWrapper extends ASN1Object {

    public static final ASN1Ident primaryOid =  ObjectIdentifiers.primary;
    public static final ASN1Ident secondaryOid =  ObjectIdentifiers.secondary;
    public static final ASN1Ident tertiaryOid =  ObjectIdentifiers.tertiary;
    public static final ASN1Ident quaternaryOid =  new ASN1Ident(StringTable.StringLookup.decode(18372));
    public static final ASN1Ident quinaryOid =  ObjectIdentifiers.quinary;
    public static final ASN1Ident senaryOid =  ObjectIdentifiers.senary;
    public static final ASN1Ident curveOid =  ExtendedObjectIdentifiers.first;
    public static final ASN1Ident curveOidAlt =  ExtendedObjectIdentifiers.second;
    public static final ASN1Ident curveOidAltTwo =  ExtendedObjectIdentifiers.third;

    public ASN1Ident algorithm;
    public DerEncodable parameters;

    @Override
    public ASN1Primitive toASN1Primitive() {
        final var vector = new ASN1Vector();
        vector.add(algorithm);
        // When parameters is null, the sequence holds only the algorithm, so it has one element
        // instead of two.
        if (parameters != null) {
            vector.add(parameters);
        }
        return new DERSequence(vector);
    }
    
}
