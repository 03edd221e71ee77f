/*
 * Wraps another JSON adapter so that writes emit nulls. Reading and nullability are forwarded
 * unchanged to the delegate.
 */
package com.sydaren.mobile.impl;

import java.io.IOException;

class SerializeNullsAdapter extends JsonValueAdapter<Object> {
    public JsonValueAdapter<Object> delegate;

    @Override
    public Object read(JsonValueReader reader) {
        return this.delegate.read(reader);
    }

    @Override
    public void write(JsonValueWriter out, Object value) throws IOException {
        // The writer's current setting is saved, forced on for the delegated write, and restored
        // in finally, even when the delegate throws.
        boolean oldSerializeNulls = out.getSerializeNulls();
        out.setSerializeNulls(true);
        try {
            this.delegate.write(out, value);
        } finally {
            out.setSerializeNulls(oldSerializeNulls);
        }
    }

    public String toString() {
        return this.delegate + StringTable.StringLookup.get(6410);
    }

    @Override
    public boolean isNullable() {
        return this.delegate.isNullable();
    }
}
