/*
 * Wraps one immutable boolean in an object and shares a ready-made false instance.
 */
package com.sydaren.mobile.impl;

public class BooleanHolder {
    public static final BooleanHolder FALSE = new BooleanHolder(false);
    public final boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }
}
