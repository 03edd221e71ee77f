/*
 * Maps a text offset to a value relative to the scroll state's low half, then applies transform.
 */
package com.sydaren.mobile.impl

import kotlin.jvm.internal.Lambda

private class CursorOffsetMapper : Lambda<Int>(0), (Int) -> Int {
    lateinit var textLayout: TextLayoutProvider
    lateinit var transform: (Int) -> Int

    override fun invoke(offset: Int): Int {
        val currentScrollState = textLayout.me.movable(textLayout.source().currentKey())
            ?.value

        // A missing scroll value falls back to zero, making left 0.
        val scrollState = currentScrollState ?: IntSizeFactory.zero()

        // the offset is used as both halves of the packed size
        val cursor = TextLayoutProvider.computeOffset(
            textLayout,
            IntSizeFactory((offset.toLong() and 0xffffffffL) or (offset.toLong() shl 32)),
            scrollState,
        )

        // Low 32 bits of packed; e.g. left 10 and cursor.x 4 give relative 6.
        val left = (scrollState.packed and 0xffffffffL).toInt()
        val relative = left - cursor.x

        val onScreen = transform(relative)
        return onScreen
    }
}
