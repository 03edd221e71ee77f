/*
 * Reads one value from a JSON token reader, given a scale factor.
 */
package com.sydaren.mobile.impl;

import java.io.EOFException;

interface ValueReader<V> {
    Object read(JsonTokenReader jsonReader, float scale) throws JsonDataException2, EOFException;
}
