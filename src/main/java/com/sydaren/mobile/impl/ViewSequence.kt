/*
 * Covariant contract whose iterator operator lets any implementation be used in a for loop.
 */
package com.sydaren.mobile.impl

public interface ViewSequence<out T> {
    public operator fun iterator(): Iterator<T>
}
