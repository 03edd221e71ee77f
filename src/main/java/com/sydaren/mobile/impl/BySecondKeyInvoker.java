/*
 * Holds a key and, when invoked, passes it with the owner, cast to a listener item, to
 * Lookup.invokeBySecondKey.
 */
package com.sydaren.mobile.impl;

class BySecondKeyInvoker implements Consumer3 {

    public final String key;

    public BySecondKeyInvoker(String key) {
        this.key = key;
    }

    @Override
    public Object invoke(Object owner) {
        return Lookup.invokeBySecondKey(key, (ListenerModel.Listeners.ListenerItem) owner);
    }
}
