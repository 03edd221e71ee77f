/*
 * BufferedWriter subclass whose protected constructor passes null as the underlying writer.
 */
package com.sydaren.mobile.impl;

import java.io.BufferedWriter;

public class NullWriter extends BufferedWriter {

	protected NullWriter() {
		super(null);
	}
}
