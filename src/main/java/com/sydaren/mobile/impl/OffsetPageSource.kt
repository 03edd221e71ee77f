/*
 * Describes a source that reports whether more items exist and returns items starting from a
 * possibly null offset.
 */
package com.sydaren.mobile.impl

internal interface OffsetPageSource {
    fun hasMore(): Boolean

    fun getItemsFrom(currentOffset: Int?): List<Any>
}
