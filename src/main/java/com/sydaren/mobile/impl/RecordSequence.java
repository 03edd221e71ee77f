/*
 * Serializes a response record into an ASN.1 sequence. toASN1Primitive adds the first five fields
 * unconditionally in fixed order, then appends the signature algorithm, the signature, certs_intr
 * and two tagged entries only when present, so absent optional parts are left out of the encoding
 * rather than written as empty values.
 */
package com.sydaren.mobile.impl;

public class RecordSequence
    extends EncodableObject
{

    public IntegerValue responseVersion;
    public ASN1Ident    responderIdent;
    public BitStringHolder producedAt;
    public IntegerValue       responses;
    public ASN1Element responseExtensions;

    public AlgorithmInfo signatureAlgo;
    public EncodableSet signature;

    public IntegerValue certs_intr;
    public ASN1Entry basticOcspResponse;
    public TaggedContent ocspResponse_basticOcspResponse_mapped;

    public RecordSequence()
    {
    }

    @Override
    public PrimitiveValue toASN1Primitive()
    {
        ASN1Vector dataSequence = new ASN1Vector();

        dataSequence.add(this.responseVersion);
        dataSequence.add(this.responderIdent);
        dataSequence.add(this.producedAt);
        dataSequence.add(this.responses);
        dataSequence.add(this.responseExtensions);

        if (this.signatureAlgo != null)
            dataSequence.add(this.signatureAlgo);

        // The signature set is skipped when it is null or has no elements, so an empty set is
        // never written.
        if (this.signature != null && this.signature.hasElements())
            dataSequence.add(this.signature);

        if (this.certs_intr != null)
            dataSequence.add(this.certs_intr);

        // The two optional tagged entries use tag numbers 0 and 1, which let a decoder tell them
        // apart; this one is built with the flag true, the next with false.
        if (this.basticOcspResponse != null)
            dataSequence.add(new ExplicitTaggedObject(true, 0, this.basticOcspResponse));

        if(this.ocspResponse_basticOcspResponse_mapped != null)
            dataSequence.add(new ExplicitTaggedObject(false, 1, this.ocspResponse_basticOcspResponse_mapped));

        return new EncodedSequence(dataSequence);
    }
}
