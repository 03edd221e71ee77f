/*
 * Binds a fixed key and dispatches it with each argument, which is cast to ListenerItem, so any
 * other argument type throws ClassCastException.
 */
package com.sydaren.mobile.impl;

class NamedFunction implements Function1 {
    public final String key;

    public NamedFunction(String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object v) {
        return EventHandler.dispatch(key, (Environment2.Group.ListenerItem) v);
    }
}
