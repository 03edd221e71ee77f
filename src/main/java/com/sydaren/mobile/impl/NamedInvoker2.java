/*
 * Binds one name. On each invoke it casts the item to ListenerItem and returns the result of
 * Lookup.applyName.
 */
package com.sydaren.mobile.impl;

class NamedInvoker2 implements Consumer3 {

    public final String name;

    public NamedInvoker2(String name) {
        this.name = name;
    }

    @Override
    public Object invoke(Object item) {
        return Lookup.applyName(name, (Environment2.Listeners.ListenerItem) item);
    }
}
