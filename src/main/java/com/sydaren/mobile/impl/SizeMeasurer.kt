package com.sydaren.mobile.impl

/**
 * Computes a size from two float values.
 */
internal fun interface SizeMeasurer {
    /**
     * Both inputs are in pixels; the size is returned as a Long.
     */
    fun measure(fontSizePx: Float, strokeWPx: Float): Long
}
