/*
 * Builds an ASN.1 SEQUENCE from certificate fields in a fixed order: version, serial number and
 * signature algorithm first, then issuer and validity only when present, then subject. Decoders
 * read elements by position and tag, so the order of the add calls is part of the encoding.
 */
package com.sydaren.mobile.impl;

public class TbsCertificateBlock extends ASN1Object implements AsnEncodable {
    public ASN1Integer version;
    public ASN1Tagged serialNumber;
    public SignatureAlgorithm signature;
    public ASN1Tagged issuer;
    public ASN1Tagged validity;
    public ASN1Tagged subject;

    public TbsCertificateBlock() {
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1Vector v = new ASN1Vector();

        v.add(this.version);
        v.add(this.serialNumber);
        v.add(this.signature);

        // Optional members are written as implicitly tagged elements.
        if (this.issuer != null) {
            // Tag numbers 0 and 1 tell issuer and validity apart, so either one can be left out
            // without shifting the meaning of the other.
            v.add(new TaggedElement(false, 0, this.issuer));
        }

        if (this.validity != null) {
            v.add(new TaggedElement(false, 1, this.validity));
        }

        v.add(this.subject);

        return new SequenceElement(v);
    }
}
