package com.sydaren.mobile.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class ListUtils {

    /**
     * Returns an unmodifiable list with the elements of the given array, in order.
     *
     * @throws NullPointerException if the array is null or contains a null element
     */
    public static <T> List<T> toUnmodifiableList(T[] elements) {
        // The list is a copy, so later writes to the array do not show through.
        ArrayList<T> list = new ArrayList<>(elements.length);
        for (T e : elements) {
            list.add(Objects.requireNonNull(e));
        }
        return Collections.unmodifiableList(list);
    }
}
