/*
 * Abstract holder of a static reset method whose body does nothing.
 */
package com.sydaren.mobile.impl;

public abstract class SharedUtils {
    public static void reset() {
    }
}
