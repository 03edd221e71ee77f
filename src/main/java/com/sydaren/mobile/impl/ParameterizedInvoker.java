/*
 * Consumer3 that binds a namespace and key. invoke then forwards them, with its argument cast to
 * ListenerItem, to ListenerQueries.select.
 */
package com.sydaren.mobile.impl;

class ParameterizedInvoker implements Consumer3 {
    public final String namespace;
    public final String key;

    public ParameterizedInvoker(String namespace, String key) {
        this.namespace = namespace;
        this.key = key;
    }

    @Override
    public Object invoke(Object o) {
        // An argument that is not a ListenerItem raises a ClassCastException here.
        return ListenerQueries.select(namespace, key, (Environment2.Registry.ListenerItem) o);
    }
}
