/*
 * Read-only view of start and end indexes, span count, item count and emptiness.
 */
package com.sydaren.mobile.impl

internal interface ListPositionSource {
    val startIndex: Int

    val endIndex: Int

    val spanCount: Int
    val isEmpty: Boolean
    val itemCount: Int
}
