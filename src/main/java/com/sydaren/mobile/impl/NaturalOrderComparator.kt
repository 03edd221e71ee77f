/*
 * Compares elements with their own compareTo; reversed returns the ReverseOrderComparator object
 * instead of wrapping this one.
 */
package com.sydaren.mobile.impl

internal object NaturalOrderComparator : java.util.Comparator<Comparable<Any>> {
    override fun compare(
        a: Comparable<Any>,
        b: Comparable<Any>
    ): Int = a.compareTo(b)

    override fun reversed(): Comparator<Comparable<Any>> {
        return ReverseOrderComparator
    }
}
