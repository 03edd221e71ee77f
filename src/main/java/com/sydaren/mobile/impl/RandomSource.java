/*
 * Declares a single operation that fills a caller-supplied byte array in place.
 */
package com.sydaren.mobile.impl;

public interface RandomSource {
    void nextBytes(byte[] bytes);
}
