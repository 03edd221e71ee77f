/*
 * Orders pairs ascending by first Int component; equal indexes return 0 regardless of second
 * value.
 */
package com.sydaren.mobile.impl

public object IndexComparator : Comparator<Pair<Int, Any?>> {
    public override fun compare(o1: Pair<Int, Any?>, o2: Pair<Int, Any?>): Int {
        val first = o1.component1()
        val second = o2.component1()
        return compareValues(first, second)
    }
}
