package com.sydaren.mobile.impl;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public abstract class SetUtil {
    /**
     * Converts the given collection to an unmodifiable set.
     *
     * @param collection the collection to convert; its elements must not be null
     * @param <T>        the type of the elements
     * @return an unmodifiable set containing the elements of the given collection
     */
    public static <T> Set<T> toUnmodifiableSet(Collection<T> collection) {
        // Copies into a new set, so later changes to the source collection are not seen.
        Set<T> references = new HashSet<>(collection.size());
        for (T element : collection) {
            // A null element throws NullPointerException before any set is returned; duplicate
            // elements collapse into one.
            Objects.requireNonNull(element);
            references.add(element);
        }
        return Collections.unmodifiableSet(references);
    }
}
