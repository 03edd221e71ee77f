/*
 * Two-argument function that casts both arguments to ComparableValue and returns
 * ComparisonUtil.compare on them; arguments of other types throw ClassCastException.
 */
package com.sydaren.mobile.impl;

class NoOpAdapter implements SuspendFunction2 {
    public static final NoOpAdapter INSTANCE = new NoOpAdapter();

    public NoOpAdapter() {
    }

    @Override
    public Object invoke(Object key, Object value) {
        return ComparisonUtil.compare((ComparableValue) key, (ComparableValue) value);
    }
}
