/*
 * Encodes as a DER SEQUENCE with parameters first and algorithmId second, the reverse of field
 * order.
 */
package com.sydaren.mobile.impl;

public class PairSequence3 extends ASN1Base {

    public ASN1Integer algorithmId;
    public ASN1Encodable parameters;

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1Vector vector = new ASN1Vector();

        vector.add(this.parameters);
        vector.add(this.algorithmId);

        return new DERSequence(vector);
    }

}
