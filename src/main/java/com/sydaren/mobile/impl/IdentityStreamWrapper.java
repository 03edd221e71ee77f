/*
 * Both wrap methods return the given stream itself, so data passes through unchanged in either
 * direction.
 */
package com.sydaren.mobile.impl;

import java.io.OutputStream;

public class IdentityStreamWrapper implements StreamCipherWrapper {

    @Override
    public OutputStream wrapEncrypting(OutputStream stream) {
        return stream;
    }

    @Override
    public OutputStream wrapDecrypting(OutputStream stream) {
        return stream;
    }
}
