/*
 * Final class that holds two empty static nested classes and nothing else.
 */
package com.sydaren.mobile.impl;

public final class ObjectHolder2 {

    public static class NestedA {}

    public static class NestedB {}
}
