/*
 * Provides an IntBase subclass whose protected constructor always passes zero to the base class.
 */
package com.sydaren.mobile.impl;

public class NullBase extends IntBase {
    protected NullBase() {
        super(0);
    }
}
