package com.sydaren.mobile.impl

/**
 * Main and cross axis bounds packed into a single Long.
 */
@JvmInline
value class PackedRect(val packedValue: Long) {

    /**
     * The fields are formatted from the packed value and closed with ")".
     */
    override fun toString(): String = dch.aa.b(27287) + LayoutConstraints.describe(packedValue) + ")"

    /**
     * pack stores the main axis in the width slot and the cross axis in the height slot.
     */
    companion object {
        /**
         * Creates a PackedRect from main and cross axis bounds.
         */
        inline fun pack(
            mainAxisMin: Int,
            mainAxisMax: Int,
            crossAxisMin: Int,
            crossAxisMax: Int
        ): Long = LayoutConstraintsFactory.create(
            mainAxisMin, mainAxisMax, crossAxisMin, crossAxisMax
        )

        /**
         * Creates a copy with modified bounds.
         */
        inline fun copyWithBounds(
            packedValue: Long,
            mainAxisMin: Int = LayoutConstraints.minWidth(packedValue),
            mainAxisMax: Int = LayoutConstraints.maxWidth(packedValue),
            crossAxisMin: Int = LayoutConstraints.minHeight(packedValue),
            crossAxisMax: Int = LayoutConstraints.maxHeight(packedValue)
        ): Long = pack(mainAxisMin, mainAxisMax, crossAxisMin, crossAxisMax)

        /**
         * Swaps the main and cross axis to get the rectangle for the other orientation.
         */
        inline fun swapAxes(packedValue: Long, orientation: Orientation): Long = pack(
            mainAxisMin = if (orientation == Orientation.Horizontal) LayoutConstraints.minWidth(packedValue) else LayoutConstraints.minHeight(packedValue),
            mainAxisMax = if (orientation == Orientation.Horizontal) LayoutConstraints.maxWidth(packedValue) else LayoutConstraints.maxHeight(packedValue),
            crossAxisMin = if (orientation == Orientation.Horizontal) LayoutConstraints.minHeight(packedValue) else LayoutConstraints.minWidth(packedValue),
            crossAxisMax = if (orientation == Orientation.Horizontal) LayoutConstraints.maxHeight(packedValue) else LayoutConstraints.maxWidth(packedValue)
        )

        /**
         * Converts main and cross axis bounds back to width and height bounds for the given orientation.
         */
        fun toConstraints(packedValue: Long, orientation: Orientation): Long {
            // Horizontal keeps the width slot as the main axis; vertical swaps the two axes.
            // Swapping twice with the same orientation returns the original value. Example: width
            // 0..100 and height 0..50 in vertical orientation give main 0..50 and cross 0..100.
            if (orientation == Orientation.Horizontal) {
                return LayoutConstraintsFactory.create(
                    LayoutConstraints.minWidth(packedValue),
                    LayoutConstraints.maxWidth(packedValue),
                    LayoutConstraints.minHeight(packedValue),
                    LayoutConstraints.maxHeight(packedValue)
                )
            }
            return LayoutConstraintsFactory.create(
                LayoutConstraints.minHeight(packedValue),
                LayoutConstraints.maxHeight(packedValue),
                LayoutConstraints.minWidth(packedValue),
                LayoutConstraints.maxWidth(packedValue)
            )
        }
    }
}
