/*
 * Stateless Consumer3 whose invoke returns ValueUtils.unwrap of its argument; INSTANCE is a shared
 * instance.
 */
package com.sydaren.mobile.impl;

class ValueUnwrapper implements Consumer3 {
    public static final ValueUnwrapper INSTANCE = new ValueUnwrapper();

    public ValueUnwrapper() {}

    @Override
    public Object invoke(Object value) {
        return ValueUtils.unwrap(value);
    }
}
