/*
 * Declares a class whose only member is an empty static nested class, Inner.
 */
package com.sydaren.mobile.impl;

public class NestedHolder {
    @InnerMarker
    public static class Inner {
    }
}
