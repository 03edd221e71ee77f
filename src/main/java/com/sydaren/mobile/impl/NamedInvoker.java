/*
 * Binds a fixed name into a callback: each invoke casts the item to a listener entry and forwards
 * both to ListenerHelpers.applyName.
 */
package com.sydaren.mobile.impl;

class NamedInvoker implements Consumer3 {
    public final String name;

    public NamedInvoker(String name) {
        this.name = name;
    }

    @Override
    public Object invoke(Object item) {
        return ListenerHelpers.applyName(name, (ListenerRegistry.Entry.ListenerItem) item);
    }
}
