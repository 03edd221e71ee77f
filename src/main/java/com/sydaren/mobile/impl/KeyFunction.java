/*
 * Mapper that casts each event to a ListenerItem and passes it, together with the stored key, to
 * EventHandler.onKeyedItem.
 */
package com.sydaren.mobile.impl;

class KeyFunction implements Mapper {
    public final String key;

    public KeyFunction(String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object event) {
        return EventHandler.onKeyedItem(key, (Environment.Settings.ListenerItem) event);
    }
}
