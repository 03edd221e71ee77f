/*
 * Holds a key; invoke casts its argument to ListenerItem and returns Lookup.resolve for that key
 * and item.
 */
package com.sydaren.mobile.impl;

class StringKeyFunction implements Consumer3 {
    public final String key;

    public StringKeyFunction(String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object o) {
        return Lookup.resolve(key, (Environment2.Listeners.ListenerItem) o);
    }
}
