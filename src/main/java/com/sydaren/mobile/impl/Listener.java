package com.sydaren.mobile.impl;

/**
 * Told of a change through onNotify (see ListenerList).
 */
public interface Listener {
    void onNotify();
}
