/*
 * Encodes two values as a sequence: first then second are added to an ASN1Vector in that order and
 * wrapped in bi4.
 */
package com.sydaren.mobile.impl;

public class PairSequence extends m0 {
	public ASN1Content first;

	@Override
	public r0 toASN1Primitive() {
		final ASN1Vector vector = new ASN1Vector();
		vector.add(first);
		vector.add(second);
		return new bi4(vector);
	}

	public o0 second;
}
