package com.sydaren.mobile.impl;

import java.io.OutputStream;

/**
 * OutputStream that feeds everything written to it into a digest.
 */
public class DigestOutputStream extends OutputStream {

    /**
     * Must be set before the first write, since both write methods dereference it.
     */
    public StreamDigest digest;

    @Override
    public void write(int i) {
        // Only the low eight bits of i reach the digest.
        digest.update((byte) i);
    }

    @Override
    public void write(byte[] b, int off, int len) {
        digest.update(b, off, len);
    }
}
