/*
 * Holds a single public Object value and returns it from getValue.
 */
package com.sydaren.mobile.impl;

public final class ValueHolder6<T> {
    public Object value;

    public final Object getValue() {
        return this.value;
    }
}
