/*
 * Subclasses supply read and write. nullSafe wraps them so that JSON null maps to Java null, and
 * toJsonTree reuses write against an in-memory tree writer.
 */
package com.sydaren.mobile.impl;

import com.nimbusds.jose.shaded.gson.JsonIOException;

import java.io.IOException;

/**
 * 可以从gson读取器读取和写入Java对象。 读取流中的JSON并将其转换为Java对象，<br>
 * 并将Java对象写入输出流中的JSON。
 */
public abstract class JsonTypeAdapter<T> {

    public abstract void write(JsonOutput out, T value) throws IOException;

    public abstract T read(JsonInput in) throws IOException;

    /**
     * An adapter that is already a NullSafeAdapter is returned as is, so wrapping twice adds no
     * second layer.
     */
    public final JsonTypeAdapter<T> nullSafe() {
        if (!(this instanceof JsonTypeAdapter.NullSafeAdapter)) {
            return new NullSafeAdapter();
        }
        return this;
    }

    public final JsonTree toJsonTree(T value) {
        try {
            TreeWriter jsonWriter = new TreeWriter();
            write(jsonWriter, value);
            return jsonWriter.getTree();
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked as JsonIOException.
            throw new JsonIOException(e);
        }
    }

    /**
     * Inner class that handles null itself and delegates everything else to the enclosing adapter.
     */
    public final class NullSafeAdapter extends JsonTypeAdapter<T> {
        public NullSafeAdapter() {}

        @Override
        public void write(JsonOutput out, T value) throws IOException {
            if (value == null) {
                out.writeNull();
                return;
            }
            JsonTypeAdapter.this.write(out, value);
        }

        @Override
        public T read(JsonInput in) throws IOException {
            if (in.peek() == JsonTokenType.NULL) {
                // The null token is consumed so the reader moves past it.
                in.nextNull();
                return null;
            }
            return JsonTypeAdapter.this.read(in);
        }

        @Override
        public String toString() {
            return Strings.StringLookup.get(29961) + JsonTypeAdapter.this + Strings.StringLookup.get(29962);
        }
    }
}
