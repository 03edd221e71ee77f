/*
 * Lockable whose lock and unlock do nothing, shared through one INSTANCE.
 */
package com.sydaren.mobile.impl;

public final class NoOpLock implements Lockable {
    public static final NoOpLock INSTANCE = new NoOpLock();

    @Override
    public void lock() {}

    @Override
    public void unlock() {}
}
