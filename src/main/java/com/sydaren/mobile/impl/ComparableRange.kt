package com.sydaren.mobile.impl

import android.util.Range

/**
 * Exposes the bounds of an [android.util.Range] as a [BoundedRange].
 */
class ComparableRange : BoundedRange<Comparable<Any>> {
    /**
     * Must be set before either bound is read; both bounds are inclusive.
     */
    lateinit var range: Range<Comparable<Any>>

    override val start: Comparable<Any>
        get() = range.lower
    override val endInclusive: Comparable<Any>
        get() = range.upper
}
