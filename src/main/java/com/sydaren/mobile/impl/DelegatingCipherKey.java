/*
 * Key holder that keeps a private copy of a byte range together with a wrapped Credential2.
 */
package com.sydaren.mobile.impl;

public class DelegatingCipherKey implements Credential2 {

    public byte[] bytes;
    public Credential2 delegate;

    public DelegatingCipherKey(Credential2 delegate, byte[] bytes) {
        this(delegate, bytes, 0, bytes.length);
    }

    /**
     * Copies keyLength bytes starting at bytesOffset into a new array. A range outside bytes
     * throws from System.arraycopy. getBytes later returns this internal array itself.
     */
    public DelegatingCipherKey(Credential2 delegate, byte[] bytes, int bytesOffset, int keyLength) {
        this.bytes = new byte[keyLength];
        this.delegate = delegate;
        System.arraycopy(bytes, bytesOffset, this.bytes, 0, keyLength);
    }

    public byte[] getBytes() {
        return bytes;
    }

    public Credential2 getDelegate() {
        return delegate;
    }
}
