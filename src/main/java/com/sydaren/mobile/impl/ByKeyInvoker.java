/*
 * Holds a key and, when invoked, passes it with the owner, cast to a listener item, to
 * Lookup.invokeByKey.
 */
package com.sydaren.mobile.impl;

class ByKeyInvoker implements Consumer3 {

    public final String key;

    public ByKeyInvoker(String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object owner) {
        return Lookup.invokeByKey(key, (ListenerModel.Listeners.ListenerItem) owner);
    }
}
