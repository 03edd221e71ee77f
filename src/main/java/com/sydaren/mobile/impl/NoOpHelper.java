/*
 * Abstract holder of a static noOp method whose body does nothing.
 */
package com.sydaren.mobile.impl;

public abstract class NoOpHelper {

    public static void noOp() {
    }
}
