/*
 * Exposes a boolean array as a ValueSequence by handing out the array's own iterator.
 */
package com.sydaren.mobile.impl

class BooleanArrayIterable(
    private val values: BooleanArray
): ValueSequence<Boolean> {
    override fun iterator(): Iterator<Boolean> = values.iterator()
}
