/*
 * Encodes three values as a sequence: first, second and third are added to an ASN1Vector in that
 * order and wrapped in bi4.
 */
package com.sydaren.mobile.impl;

public class TripleSequence extends m0 {
	public ASN1Identifier first;
	public k0 second;
	public k0 third;

	@Override
	public r0 toASN1Primitive() {
		final ASN1Vector vector = new ASN1Vector();
		vector.add(first);
		vector.add(second);
		vector.add(third);
		return new bi4(vector);
	}
}
