/*
 * Holds one static method, reset(), whose body does nothing.
 */
package com.sydaren.mobile.impl;

public abstract class Utilities {

    public static void reset() { }

}
