package com.sydaren.mobile.impl

/**
 * Definition of item start and end offset.
 * Both offsets take the total viewport size as a parameter and default to 0.
 */
@kth
@ug6
interface ListItemOffsets {
    /**
     * The space that the item takes at its start.
     *
     * @param viewport Total viewport size
     */
    fun UnitConverter.startOffset(viewport: Int): Int {
        // Zero by default, so implementers override only the side they need; viewport goes unused
        // here.
        return 0
    }

    /**
     * The space that the item takes at its end.
     *
     * @param viewport Total viewport size
     */
    fun UnitConverter.endOffset(viewport: Int): Int {
        return 0
    }
}
