/*
 * Encodes certificate fields as a DER sequence in a fixed order and leaves out the tagged issuer
 * and extensions when they are null.
 */
package com.sydaren.mobile.impl;

public class TbsCertificate extends ASN1Object {
    public ASN1Content validity;
    public ASN1Integer version;
    public SerialNumber serialNumber;
    public ASN1Content signature;
    public ASN1Tagged issuer;
    public ASN1Encodable subject;
    public ASN1Tagged extensions;

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1Vector v = new ASN1Vector();
        v.add(version);
        v.add(serialNumber);
        v.add(signature);
        // The order of the add calls fixes the encoded field order; the optional fields are
        // wrapped with tags 0 and 1.
        if (issuer != null) {
            v.add(new ExplicitTaggedObject(false, 0, issuer));
        }
        v.add(validity);
        v.add(subject);
        if (extensions != null) {
            v.add(new ExplicitTaggedObject(false, 1, extensions));
        }
        return new DERSequence(v);
    }
}
