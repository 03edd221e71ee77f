/*
 * Outer class whose only member is an empty nested Listener interface.
 */
package com.sydaren.mobile.impl;

public class ListenerHolder {
    public interface Listener {
    }
}
