/*
 * Measures width and height separately and packs them into one Long, horizontal in the high 32
 * bits and vertical in the low 32.
 */
package com.sydaren.mobile.impl

class SizeCombiner : io {
    lateinit var horizontalMeasure: io.b
    lateinit var verticalMeasure: io.c

    /**
     * Example: size packed as 10 high and 20 low sends 10 with the layout direction to
     * horizontalMeasure and 20 to verticalMeasure; the low mask keeps a negative vertical result
     * from overwriting the high half.
     */
    override fun a(size: Long, space: Long, layoutDirection: kda): Long {
        return IntOffsetFactory.of(
            (horizontalMeasure.a(
                (size shr 32).toInt(),
                (space shr 32).toInt(),
                layoutDirection
            ).toLong() shl 32) or
                    (verticalMeasure.a(
                        (size and 4294967295L).toInt(),
                        (space and 4294967295L).toInt()
                    ).toLong() and 4294967295L)
        )
    }
}
