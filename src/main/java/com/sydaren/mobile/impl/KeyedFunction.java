/*
 * Turns a fixed key into a Consumer3 whose invoke casts its argument to a listener item and passes
 * the key and item to EventHandler.mapKey.
 */
package com.sydaren.mobile.impl;

class KeyedFunction implements Consumer3 {
    public final String key;

    public KeyedFunction(String key) {
        this.key = key;

    }

    @Override
    public Object invoke(Object listenerItem) {
        return EventHandler.mapKey(key, (ListenerRegistry.Entry.ListenerItem) listenerItem);
    }
}
