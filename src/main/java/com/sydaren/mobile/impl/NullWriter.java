/*
 * Provides a BufferedWriter whose characters are discarded once flushed.
 */
package com.sydaren.mobile.impl;

import com.google.common.io.CharStreams;

import java.io.BufferedWriter;

public class NullWriter extends BufferedWriter {

	protected NullWriter() {
		// Guava's null writer drops everything written to it.
		super(CharStreams.nullWriter());
	}
}
