/*
 * Interface with two methods: init takes a key array, and multiplyH takes a block array.
 */
package com.sydaren.mobile.impl;

public interface GcmMultiplier {
    void init(byte[] key);

    void multiplyH(byte[] block);
}
