/*
 * Models a structure whose toASN1Primitive encodes its public fields, in a fixed order, as a DER
 * sequence. Three fields go in untagged and nine in tagged form.
 */
package com.sydaren.mobile.impl;

public class CertificateStructure extends ASN1Object {

    public static final ASN1Entry DEFAULT_TEMPLATE = new ASN1Entry(ASN1Name.wrap(new DERSequence()));

    public ASN1Integer version;
    public ASN1Entry serialNumber;
    public ASN1Entry signature;
    public ASN1Value issuer;
    public ASN1Element subject;
    public ASN1Element issuerUniqueId;
    public ASN1Element subjectUniqueId;
    public ASN1Element extensions;
    public ASN1Item signatureValue;
    public Asn1TaggedHolder signatureAlgorithm;
    public ASN1Content validity;
    public ASN1Element subjectPublicKeyInfo;

    /**
     * Skips null values, so an absent optional field leaves its tag number unused instead of
     * shifting later tags. For example, with subject null the sequence jumps from tag 1 to tag 3.
     */
    private void addTagged(ASN1Vector asn1Vector, int i, DerEncodable derEncodable) {
        if (derEncodable != null)
            asn1Vector.add(new ExplicitTaggedObject(true, i, derEncodable));
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1Vector asn1Vector = new ASN1Vector();
        // These three are added without a null check or a tag, ahead of all tagged entries.
        asn1Vector.add(this.version);
        asn1Vector.add(this.serialNumber);
        asn1Vector.add(this.signature);
        addTagged(asn1Vector, 0, this.issuer);
        addTagged(asn1Vector, 1, this.validity);
        addTagged(asn1Vector, 2, this.subject);
        addTagged(asn1Vector, 3, this.subjectPublicKeyInfo);
        addTagged(asn1Vector, 4, this.issuerUniqueId);
        addTagged(asn1Vector, 5, this.subjectUniqueId);
        addTagged(asn1Vector, 6, this.extensions);
        addTagged(asn1Vector, 7, this.signatureAlgorithm);
        addTagged(asn1Vector, 8, this.signatureValue);
        return new DERSequence(asn1Vector);
    }
}
