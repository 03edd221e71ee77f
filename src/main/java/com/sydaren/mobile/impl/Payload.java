/*
 * Pairs a CipherKey with a byte array. The getters return the stored references, so a change to
 * the returned array also changes this payload.
 */
package com.sydaren.mobile.impl;

public class Payload implements CipherKey {
    public CipherKey key;
    public byte[] data;

    public Payload(CipherKey key, byte[] data) {
        this.key = key;
        this.data = data;
    }

    public CipherKey getKey() {
        return key;
    }

    public byte[] getData() {
        return data;
    }
}
