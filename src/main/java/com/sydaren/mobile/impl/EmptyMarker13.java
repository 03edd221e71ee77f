/*
 * Final class with no state that exposes one shared INSTANCE.
 */
package com.sydaren.mobile.impl;

public final class EmptyMarker13 {

    public static final EmptyMarker13 INSTANCE = new EmptyMarker13();
}
