/*
 * Holds two validated shorts and reads or writes them as a pair through dej helpers. Both values
 * must pass dej.a0 and second must be non-zero. read goes through the constructor, so streamed
 * data is checked the same way.
 */
package com.sydaren.mobile.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ShortPair {
	public short first;
	public short second;

	public ShortPair(short first, short second) {

		if (!dej.a0(first)) {
			throw new IllegalArgumentException(dch.aa.b(31348));
		}

		if (!dej.a0(second)) {
			throw new IllegalArgumentException(dch.aa.b(31347));
		}

		// Zero is rejected for second even when it passes dej.a0.
		if (second == 0) {
			throw new IllegalArgumentException(dch.aa.b(31346));
		}

		this.first = first;
		this.second = second;
	}

	public static ShortPair read(InputStream inputStream) throws IOException {
		short first = dej.q0(inputStream);
		// The values are read in the same order that write emits them, first then second.
		short second = dej.q0(inputStream);
		return new ShortPair(first, second);
	}

	public void write(OutputStream outputStream) throws IOException {
		dej.L0(getFirst(), outputStream);
		dej.L0(getSecond(), outputStream);
	}

	public short getFirst() {
		return first;
	}

	public short getSecond() {
		return second;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ShortPair)) {
			return false;
		}

		ShortPair other = (ShortPair) obj;

		return other.getFirst() == getFirst() && other.getSecond() == getSecond();
	}

	@Override
	public int hashCode() {
		// For first 1 and second 2 this gives 65538; second is sign-extended before the OR, so a
		// negative second also sets the upper 16 bits.
		return (getFirst() << 16) | (getSecond());
	}
}
