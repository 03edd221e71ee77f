/*
 * Adds each offset to the width or height and divides by scale; for example, 100 + 20 over 2 gives
 * 60. Scale starts at 0, so set it before measuring.
 */
package com.sydaren.mobile.impl

class ScaledOffsetMapper : SizeMeasurer {
    var offsetX: Float = 0.0f
    var scale: Float = 0.0f
    var offsetY: Float = 0.0f

    override fun measure(
        measurableWidth: Float,
        measurableHeight: Float
    ): Long {
        return pack(
            (measurableWidth + offsetX) / scale,
            (measurableHeight + offsetY) / scale
        )
    }
}
