/*
 * Wraps another ValueAdapter so nulls are dealt with before they reach it: on read a null token is
 * consumed here, and on write a null value is emitted here. Every non-null value goes to the
 * delegate.
 */
package com.sydaren.mobile.impl;

import java.io.IOException;

public final class NullSafeAdapter<T> extends ValueAdapter<T> {
    public final ValueAdapter delegate;

    public NullSafeAdapter(ValueAdapter valueAdapter) {
        this.delegate = valueAdapter;
    }

    @Override
    public Object read(TokenReader tokenReader) {
        if (tokenReader.peek() == TokenReader.Token.NULL) {
            // The null token is consumed here, so the delegate never sees it and the result is
            // whatever nextNull returns.
            return tokenReader.nextNull();
        }
        return this.delegate.read(tokenReader);
    }

    @Override
    public void write(TokenWriter tokenWriter, Object obj) throws IOException {
        if (obj == null) {
            tokenWriter.nullValue();
        } else {
            this.delegate.write(tokenWriter, obj);
        }
    }

    @Override
    public String toString() {
        // Appends a looked-up table entry to the delegate's string form.
        return this.delegate + StringTable.Lookup.get(24815);
    }
}
