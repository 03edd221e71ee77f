/*
 * Holds one shared zero-length DoubleArray for callers that need an empty value.
 */
package com.sydaren.mobile.impl

object EmptyDoubles {
    val empty: DoubleArray = DoubleArray(size = 0)
}
