/*
 * Wrapper around a ContainingType whose equals, hashCode and toString all delegate to
 * resolve(value), so it behaves like the resolved value. EntryIterator walks an underlying map
 * entry iterator: entries whose value is a ValueWrapper come out as WrappedEntry views that unwrap
 * on getValue, other entries pass through unchanged, and remove goes straight to the underlying
 * iterator.
 */
package com.sydaren.mobile.impl;

import java.util.Iterator;
import java.util.Map;

public class ValueWrapper extends ValueWrapperBase {
    public ContainingType value;

    public ContainingType getValue() {
        return resolve(this.value);
    }

    @Override
    public boolean equals(Object obj) {
        return getValue().equals(obj);
    }

    @Override
    public int hashCode() {
        return getValue().hashCode();
    }

    @Override
    public String toString() {
        return getValue().toString();
    }

    public static class WrappedEntry<K> implements Map.Entry<K, Object> {

        public Map.Entry entry;

        public WrappedEntry(Map.Entry entry) {
            this.entry = entry;
        }

        @Override // java.util.Map.Entry
        public Object getValue() {
            ValueWrapper wrapper = (ValueWrapper) this.entry.getValue();
            // A null map value yields null instead of a NullPointerException.
            if (wrapper == null) {
                return null;
            }
            return wrapper.getValue();
        }

        @Override // java.util.Map.Entry
        public K getKey() {
            return (K) this.entry.getKey();
        }

        @Override // java.util.Map.Entry
        public Object setValue(Object obj) {
            // Only ContainingType values are forwarded to the wrapper's setValue; anything else,
            // null included, gets IllegalArgumentException.
            if (obj instanceof ContainingType) {
                return ((ValueWrapper) this.entry.getValue()).setValue((ContainingType) obj);
            }
            throw new IllegalArgumentException(StringTable.StringLookup.get(19529));
        }
    }

    public static class EntryIterator<K> implements Iterator<Map.Entry<K, Object>> {

        public Iterator iterator;

        public EntryIterator(Iterator it) {
            this.iterator = it;
        }

        @Override // java.util.Iterator
        public boolean hasNext() {
            return this.iterator.hasNext();
        }

        @Override // java.util.Iterator
        public Map.Entry next() {
            Map.Entry entry = (Map.Entry) this.iterator.next();
            // Values that are not wrappers, null among them, return the original entry unchanged.
            if (!(entry.getValue() instanceof ValueWrapper)) {
                return entry;
            }
            return new WrappedEntry<>(entry);
        }

        @Override // java.util.Iterator
        public void remove() {
            this.iterator.remove();
        }
    }
}
