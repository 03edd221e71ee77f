/*
 * Gives mainAxisStart for vertical orientation and mainAxisEnd for any other.
 */
package com.sydaren.mobile.impl

internal fun LazyItemInfo.orientedSize(orientation: Orientation): Int = if (orientation == Orientation.Vertical) {
    mainAxisStart
} else {
    mainAxisEnd
}
