package com.sydaren.mobile.impl;

import java.util.Date;

/**
 * Type adapter for java.util.Date that delegates to a {@link DateAdapter}.
 */
public final class DateTypeAdapter extends TypeAdapter<java.util.Date> {
    /**
     * Both methods call this with no null check, so it must be set first.
     */
    public DateAdapter delegate;

    @Override
    public java.util.Date read(JsonReader in) {
        return delegate.read(in);
    }

    @Override
    public void write(JsonWriter out, java.util.Date value) {
        delegate.write(out, value);
    }
}
