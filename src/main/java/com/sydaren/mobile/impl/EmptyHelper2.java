/*
 * Abstract holder of one static method that does nothing.
 */
package com.sydaren.mobile.impl;

public abstract class EmptyHelper2 {

    public static void noOp() {
    }
}
