/*
 * Mutable one-object holder; toString delegates and throws when value is null.
 */
package com.sydaren.mobile.impl;

public class ObjectHolder {
    public Object value;

    @Override
    public String toString() {
        return value.toString();
    }
}
