/*
 * Encodes its header followed by its body as a two-element DER sequence; the order of the add
 * calls fixes the encoded order.
 */
package com.sydaren.mobile.impl;

public class SequenceStructure extends ASN1Object {

    public DerEncodable header;

    public SequenceContent body;

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1Vector dataVector = new ASN1Vector();
        dataVector.add(header);
        dataVector.add(body);

        return new DERSequence(dataVector);
    }
}
