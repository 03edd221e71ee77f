/*
 * Provides each value by asking the accessor delegate with the given context.
 */
package com.sydaren.mobile.impl;

class ValueResolver extends ValueProvider<Object> {
    public ValueDelegate accessor;

    @Override
    public Object provide(ValueContext context) {
        return accessor.getValue(context);
    }
}
