/*
 * Pairs a list with a CaptureCallback; isActive asks the callback on every call, so state must be
 * non-null.
 */
package com.sydaren.mobile.impl;

import java.util.List;

public final class ItemsWithState {
    public final List items;
    public final CaptureCallback state;

    public ItemsWithState(List l, CaptureCallback state) {

        this.items = l;
        this.state = state;
}

    public List getItems() {
        return items;
    }

    public boolean isActive() {
        return state.isActive();
    }
}
