/*
 * Base for item sources backed by a raw List. isTrivial and toString both read that list, and
 * getItems returns the same list object, so changes made through it are seen by both.
 */
package com.sydaren.mobile.impl;

import java.util.Arrays;
import java.util.List;

abstract class AbstractItemList<V,O> implements ItemSource<V,O>
{
    public final List items;

    public AbstractItemList(List items) {this.items = items;}

    /**
     * True for an empty list or for a single blank ItemValue; the cast means a one-element list
     * must hold an ItemValue.
     */
    @Override
    public boolean isTrivial() {return items.isEmpty() || (items.size() == 1 && ((ItemValue) items.get(0)).isBlank());}

    @Override
    public List getItems() {return items;}

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        if (!items.isEmpty()) {
            // For example, items [a, b] give the looked-up prefix followed by "[a, b]", while an
            // empty list gives "".
            sb.append(StringTable.StringLookup.lookup(45274)).append(Arrays.toString(items.toArray()));
        }

        return sb.toString();
    }
}
