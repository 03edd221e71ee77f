/*
 * Wraps an input stream and feeds every byte it reads into digest, so digest must be set before
 * any read.
 */
package com.sydaren.mobile.impl;

import java.io.FilterInputStream;
import java.io.IOException;

public class DigestingInputStream extends FilterInputStream {

    public Digester digest;

    protected DigestingInputStream() {
        super(null);
    }

    @Override
    public int read() throws IOException {
        int b = in.read();
        // A negative result means end of stream; it is returned without updating the digest.
        if (b < 0) {
            return b;
        }
        digest.update((byte) b);
        return b;
    }

    @Override
    public int read(byte[] buf, int offset, int count) throws IOException {
        int n = in.read(buf, offset, count);
        // Only the n bytes actually read are digested, and 0 or -1 adds nothing.
        if (n > 0) {
            digest.update(buf, offset, n);
        }
        return n;
    }
}
