/*
 * Encodes a key description as a DER sequence whose element order is fixed by toASN1Primitive.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class KeyInfoAsn1 extends ASN1Object {

    public BigInteger number;

    public String kty;

    public ASN1Element parameters;
    public ASN1Element extraParams;

    public ASN1Encodable reserved;

    public String  label;

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1Vector v = new ASN1Vector();

        v.add(new ASN1Integer(number));
        v.add(new AlgorithmId2(kty));
        v.add(parameters);
        v.add(extraParams);
        v.add(reserved);
        // The label entry is appended only when label is non-null, so the sequence has five or six
        // elements.
        if (label != null) {
            v.add(new AlgorithmId2(label));
        }

        return new DERSequence(v);
    }
}
