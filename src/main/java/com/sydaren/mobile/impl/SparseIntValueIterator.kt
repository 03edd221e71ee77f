/*
 * Walks the array's values in index order, which is ascending key order, and reads size again on
 * every hasNext.
 */
package com.sydaren.mobile.impl

import android.util.SparseIntArray

class SparseIntValueIterator(private val values: SparseIntArray) : IntIterator() {

    private var index = 0

    override fun hasNext(): Boolean {
        return index < values.size()
    }

    override fun nextInt(): Int {
        return values.valueAt(index++)
    }
}
