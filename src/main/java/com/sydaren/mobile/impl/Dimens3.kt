/*
 * Holds fixed dimension values, each computed from a base number through DpUtils.toDp once, when
 * the object is first accessed.
 */
package com.sydaren.mobile.impl

object Dimens3 {

    private const val BASE_ICON_SIZE = 24f
    private const val BASE_STROKE_WIDTH = 2f
    private const val BASE_PADDING_LARGE = 20f
    private const val BASE_PADDING_SMALL = 12f

    val iconSize = DpUtils.toDp(BASE_ICON_SIZE)
    val strokeWidth = DpUtils.toDp(BASE_STROKE_WIDTH)
    val largePadding = DpUtils.toDp(BASE_PADDING_LARGE)
    /**
     * Half the large base, so 10 before conversion.
     */
    val mediumPadding = DpUtils.toDp(BASE_PADDING_LARGE / 2f)
    val smallPadding = DpUtils.toDp(BASE_PADDING_SMALL)
    val dividerHeight = DpUtils.toDp(BASE_STROKE_WIDTH)
}
