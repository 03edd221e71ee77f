/*
 * Holds a public items list, which getItems returns as is.
 */
package com.sydaren.mobile.impl;

import java.util.List;

public class ItemListHolder implements Component {
    public List items;

    public ItemListHolder() {
    }

    public List getItems() {
        return items;
    }
}
