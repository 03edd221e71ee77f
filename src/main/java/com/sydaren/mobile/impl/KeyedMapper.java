/*
 * Casts its argument to ListenerItem and returns Lookup.find for it, using the fixed key.
 */
package com.sydaren.mobile.impl;

class KeyedMapper implements fl7 {
    public final String key;

    public KeyedMapper(String str) {
        this.key = str;
    }

    @Override
    public Object invoke(Object listenerItem) {
        return Lookup.find(key, (ListenerRegistry.Group.ListenerItem) listenerItem);
    }
}
