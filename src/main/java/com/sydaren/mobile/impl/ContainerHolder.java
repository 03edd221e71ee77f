/*
 * Declares an empty class that holds one empty static nested class.
 */
package com.sydaren.mobile.impl;

public class ContainerHolder {

    public static class NestedHolder {

    }
}
