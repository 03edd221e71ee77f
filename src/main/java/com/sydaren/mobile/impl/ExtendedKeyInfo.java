/*
 * Encodes its fields as an ASN.1 sequence in a fixed order: the serial number as an integer, then
 * algorithm, notBefore, notAfter and subject. Reordering the add calls changes the encoding.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class ExtendedKeyInfo extends ASN1Object {
    public DataArrayWrapper subject;
    public BigInteger serialNumber;
    public ASN1Element notBefore;
    public ASN1Element notAfter;
    public String comment;
    public ASN1Content algorithm;

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1Vector asn1Vector = new ASN1Vector();
        asn1Vector.add(new ASN1Integer(this.serialNumber));
        asn1Vector.add(this.algorithm);
        asn1Vector.add(this.notBefore);
        asn1Vector.add(this.notAfter);
        asn1Vector.add(this.subject);
        // The comment goes last, and only when it is set, so a null comment just makes the
        // sequence one element shorter.
        if (this.comment != null) {
            asn1Vector.add(new AlgorithmId2(this.comment));
        }
        return new EncodedSequence(asn1Vector);
    }
}
