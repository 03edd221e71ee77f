/*
 * Adds a HashMap index from keys to IterableLinkedMap nodes, so getEntry looks up a key without
 * walking the list. putIfAbsent and remove update the index alongside the parent's entries,
 * keeping the two in step.
 */
package com.sydaren.mobile.impl;

import java.util.HashMap;
import java.util.Map;

@ApiLevelMarker
public class KeyedCache<K, V> extends IterableLinkedMap<K, V> {
    public final HashMap entriesByKey = new HashMap<>();

    public boolean contains(Object key) {
        return this.entriesByKey.containsKey(key);
    }

    @Override
    public IterableLinkedMap.Node getEntry(Object key) {
        return (IterableLinkedMap.Node)this.entriesByKey.get(key);
    }

    @Override
    public Object putIfAbsent(Object key, Object value) {
        IterableLinkedMap.Node current = this.getEntry(key);
        if (current != null) {
            return current.value;
        } else {
            // The node returned by addEntry is indexed under the same key; an existing key keeps
            // its value, and that value is returned.
            this.entriesByKey.put(key, this.addEntry(key, value));
            return null;
        }
    }

    @Override
    public Object remove(Object key) {
        Object result = super.remove(key);
        this.entriesByKey.remove(key);
        return result;
    }

    public Map.Entry findEntry(Object key) {
        if (this.contains(key)) {
            IterableLinkedMap.Node cached = (IterableLinkedMap.Node)this.entriesByKey.get(key);
            // Returns the cached node's adjacent field; the result is null when the key is not
            // indexed.
            return cached.adjacent;
        } else {
            return null;
        }
    }
}
