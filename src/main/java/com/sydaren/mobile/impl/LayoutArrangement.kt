/*
 * Gives three ways to place one item along a layout axis from the layout size, item size and the
 * paddings before and after the content. None of the three uses itemIndex or itemCount. Each
 * object returns a looked-up string from toString.
 */
package com.sydaren.mobile.impl

/**
 * Computes where an item is placed inside a layout.
 */
interface LayoutArrangement {
    /**
     * Returns the offset of the item within the layout.
     */
    fun calculateOffset(
        layoutSize: Int,
        itemSize: Int,
        beforeContentPadding: Int,
        afterContentPadding: Int,
        itemIndex: Int,
        itemCount: Int,
    ): Int

    object CenteredArrangement : LayoutArrangement {

        /**
         * Centers the item in the space left after both paddings. For example, layoutSize 100,
         * paddings 10 and 10 and itemSize 30 give 80/2 - 15 = 25. Integer division drops odd
         * halves, and the result is negative when the item is larger than the padded space.
         */
        override fun calculateOffset(
            layoutSize: Int,
            itemSize: Int,
            beforeContentPadding: Int,
            afterContentPadding: Int,
            itemIndex: Int,
            itemCount: Int,
        ): Int = ((layoutSize - beforeContentPadding - afterContentPadding) / 2) - (itemSize / 2)

        override fun toString(): String = dch.aa.b(20789)
    }

    object EndArrangement : LayoutArrangement {

        /**
         * Puts the item's far edge at the end of the padded space. Layout 100, paddings 10 and 10
         * and item 30 give 50, and the result goes negative when the item does not fit.
         */
        override fun calculateOffset(
            layoutSize: Int,
            itemSize: Int,
            beforeContentPadding: Int,
            afterContentPadding: Int,
            itemIndex: Int,
            itemCount: Int,
        ): Int = layoutSize - beforeContentPadding - afterContentPadding - itemSize

        override fun toString(): String = dch.aa.b(20764)
    }

    object StartArrangement : LayoutArrangement {

        /**
         * Always 0, whatever the sizes or paddings.
         */
        override fun calculateOffset(
            layoutSize: Int,
            itemSize: Int,
            beforeContentPadding: Int,
            afterContentPadding: Int,
            itemIndex: Int,
            itemCount: Int,
        ): Int = 0

        override fun toString(): String = dch.aa.b(20763)
    }
}
