/*
 * Declares a MAC's lifecycle: init with a credential, update with bytes, doFinal into a buffer at
 * an offset, then reset.
 */
package com.sydaren.mobile.impl;

public interface MacAlgorithm {
    int doFinal(byte[] bArr, int i);

    String getAlgorithmName();

    int getMacSize();

    void init(Credential2 credential2);

    void reset();

    void update(byte b);

    void update(byte[] bArr, int i, int i2);
}
