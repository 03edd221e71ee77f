package com.sydaren.mobile.impl;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Set utilities.
 */
public class SetUtils {

    /**
     * Return <code>true</code> if the supplied Set contains null.
     *
     * @param possible_null the set to check
     * @return {@code true} if it contains {@code null}, otherwise {@code false}
     */
    public static boolean containsNull(Set possible_null) {
        // Copies into a HashSet because some Set implementations throw on contains(null), while
        // HashSet accepts it. A null set throws NullPointerException.
        return new HashSet(possible_null).contains(null);
    }

    /** A mutable set of the given elements that keeps their order. */
    public static <T> Set<T> mutableSetOf(T[] elements) {
        return new LinkedHashSet<>(Arrays.asList(elements));
    }
}
