/*
 * Consumer bound to one key; invoke casts its argument to ListenerItem and returns Lookup.find for
 * that key and item.
 */
package com.sydaren.mobile.impl;

import com.sydaren.mobile.impl.Environment2.Listeners.ListenerItem;

class KeyedInvoker implements Consumer3 {
    public final String key;

    public KeyedInvoker(final String key) {
        this.key = key;
    }

    @Override
    public Object invoke(final Object value) {
        return Lookup.find(key, (ListenerItem) value);
    }
}
