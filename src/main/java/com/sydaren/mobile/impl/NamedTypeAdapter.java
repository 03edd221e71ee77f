/*
 * JSON value adapter that delegates reading and nullability to another adapter. While writing, it
 * swaps the writer's indent to its own name for the duration of the delegate's write.
 */
package com.sydaren.mobile.impl;

import java.io.IOException;

class NamedTypeAdapter extends ValueAdapter<Object> {
    public ValueAdapter delegate;
    public String name;

    @Override
    public Object read(JsonReader in) {
        return delegate.read(in);
    }

    @Override
    public boolean isNullable() {
        return delegate.isNullable();
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        String oldName = out.getIndent();
        out.setIndent(name);
        try {
            delegate.write(out, value);
        } finally {
            out.setIndent(oldName);
        }
    }

    @Override
    public String toString() {
        return delegate + StringTable.StringDecoder.decode(29452) + name + StringTable.StringDecoder.decode(29453);
    }
}
