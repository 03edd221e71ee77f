package com.sydaren.mobile.impl;

/**
 * Single getter returning Object, so callers cast to the type they expect.
 */
public interface ValueHolder3 extends ValueSource {

    /**
     * Gets the value from the holder.
     *
     * @return the value from the value holder
     */
    Object getValue();
}
