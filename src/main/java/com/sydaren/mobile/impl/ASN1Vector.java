package com.sydaren.mobile.impl;

/** BouncyCastle's ASN.1 encodable vector, under the name the copies use. */
public class ASN1Vector extends org.bouncycastle.asn1.ASN1EncodableVector {
}
