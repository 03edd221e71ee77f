/*
 * Holds one static monitor object; all code that synchronizes on SharedLock.lock shares this
 * single lock within its class loader.
 */
package com.sydaren.mobile.impl;

@Keep
public class SharedLock {

    public static final Object lock = new Object();
}
