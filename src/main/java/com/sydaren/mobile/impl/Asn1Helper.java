/*
 * Builds DER sequences and tagged objects from a vector, returning a shared empty constant instead
 * of a new object when the vector is empty.
 */
package com.sydaren.mobile.impl;

class Asn1Helper {
	public static final Asn1Element EMPTY_SEQUENCE = new DERSequence();
	public static final ASN1Tagged EMPTY_TAGGED = new EmptyTagged();

	public static Asn1Element sequenceOf(ASN1Vector vector) {
		if (vector.size() < 1) {
			return EMPTY_SEQUENCE;
		}
		return new DerSequence(vector);
	}

	public static ASN1Tagged taggedOf(ASN1Vector vector) {
		if (vector.size() < 1) {
			return EMPTY_TAGGED;
		}
		return new DerTagged(vector);
	}

}
