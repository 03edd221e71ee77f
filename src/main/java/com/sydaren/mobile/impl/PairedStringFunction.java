/*
 * On invoke it casts the argument to ListenerItem and returns what Lookup.resolvePair gives for
 * the stored key and default value.
 */
package com.sydaren.mobile.impl;

/**
 * Function that forwards the call to {@link Lookup#resolvePair}.
 */
class PairedStringFunction implements Consumer3 {

    public final String key;

    public final String defaultValue;

    public PairedStringFunction(String key, String defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public Object invoke(Object environment) {
        return Lookup.resolvePair(key, defaultValue, (Environment2.Listeners.ListenerItem) environment);
    }
}
