/*
 * Stateless shared function that forwards any object to ValueWrapper2.requireType and returns its
 * result.
 */
package com.sydaren.mobile.impl;

class ValueAdapter implements Consumer3 {
    public static final ValueAdapter INSTANCE = new ValueAdapter();

    public ValueAdapter() {
    }

    @Override
    public Object invoke(Object o) {
        return ValueWrapper2.requireType(o);
    }
}
