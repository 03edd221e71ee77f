/*
 * Encodes an identifier, key info and an optional extension as a DER sequence. A null extension
 * gives a two-element sequence instead of three.
 */
package com.sydaren.mobile.impl;

public class TripleSequence2 extends ASN1Object {

    public ASN1Ident identifier;
    public KeyInfo keyInfo;
    public ExtensionValue extension;

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1Vector v = new ASN1Vector();

        v.add(identifier);
        v.add(keyInfo);
        if (extension != null) {
            v.add(extension);
        }

        return new DERSequence(v);
    }
}
