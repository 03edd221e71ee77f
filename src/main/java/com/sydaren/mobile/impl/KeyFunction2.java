/*
 * Keeps a fixed key; invoke casts its argument to ListenerItem, throwing ClassCastException
 * otherwise, and returns Lookup.apply of the key and item.
 */
package com.sydaren.mobile.impl;

class KeyFunction2
        implements Consumer3
{
    public final String key;

    public KeyFunction2(final String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object obj1)
    {
        return Lookup.apply(key, (Environment2.Listeners.ListenerItem) obj1);
    }
}
