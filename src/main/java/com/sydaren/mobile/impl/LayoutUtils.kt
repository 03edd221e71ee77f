package com.sydaren.mobile.impl

internal object LayoutUtils {
    // Int.MAX_VALUE stands for an unbounded size and is kept as is; other results never go below zero.
    fun minusClamped(value: Int, other: Int): Int {
        if (value == Int.MAX_VALUE) return value
        // Example: minusClamped(5, 8) gives 0.
        return (value - other).coerceAtLeast(0)
    }
    /**
     * A null placeable counts as zero size.
     */
    fun heightOrZero(placeable: Placeable?) = placeable?.height ?: 0
    fun widthOrZero(placeable: Placeable?) = placeable?.width ?: 0
    /**
     * Null when parentData is not a LayoutIdProvider.
     */
    fun getLayoutId(measurableLayout: LayoutParams) = (measurableLayout.parentData as? LayoutIdProvider)?.layoutId
}
