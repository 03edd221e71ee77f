package com.sydaren.mobile.impl

/**
 * A simple Iterator of double values that avoids boxing.
 *
 * @see [Iterator]
 */
public abstract class DoubleIterator : Iterator<Double> {
    /**
     * Final so subclasses implement only nextDouble; boxing happens only when called through
     * next().
     */
    final override fun next() = nextDouble()

    /** Returns the next value in the sequence without boxing. */
    public abstract fun nextDouble(): Double
}
