/*
 * Abstract holder of a set of items that offers a read-only list snapshot and a bulk add;
 * subclasses supply clone.
 */
package com.sydaren.mobile.impl;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public abstract class ItemSetHolder<C> {

    public Set<C> items;

    @NonNull
    @Override
    public abstract ItemSetHolder clone();

    @NonNull
    public List<C> getUnmodifiableItems() {
        // Copies into a new list, so later changes to the set don't show; order follows the set's
        // iteration.
        return Collections.unmodifiableList(new ArrayList<>(items));
    }

    public void addAll(List<C> cs) {
        items.addAll(cs);
    }
}
