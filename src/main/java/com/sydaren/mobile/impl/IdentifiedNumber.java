/*
 * Encodes an identifier followed by a BigInteger value as a two-element DER sequence, in that
 * order.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class IdentifiedNumber extends ASN1Object {

	public ASN1Content identifier;
	public BigInteger value;

	@Override
	public ASN1Primitive toASN1Primitive() {
		final var vector = new ASN1Vector();
		vector.add(identifier);
		vector.add(new ASN1Integer(value));
		return new DERSequence(vector);
	}
}
