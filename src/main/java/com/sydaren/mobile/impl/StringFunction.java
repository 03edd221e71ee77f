package com.sydaren.mobile.impl;

/**
 * Function that forwards the call to {@link Lookup#findItem}.
 */
class StringFunction implements Consumer3 {

    public final String name;

    public StringFunction(String name) {
        this.name = name;
    }

    @Override
    public Object invoke(Object environment) {
        // The argument must be a ListenerItem, or the cast throws.
        return Lookup.findItem(name, (Environment2.Listeners.ListenerItem) environment);
    }
}
