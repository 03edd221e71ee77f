/*
 * Defines a one-method strategy that turns a packed source size and destination size into a packed
 * pair of scale factors, along with ready-made instances. Each instance unpacks the float halves
 * with Float.fromBits, then either divides them or delegates to ScaleFactors, and repacks the
 * result as raw float bits.
 */
package com.sydaren.mobile.impl

fun interface ScaleCalculator {
    fun scale(srcSize: Long, dstSize: Long): Long

    // Sizes and scale factors keep the horizontal value in the high 32 bits and the vertical one in the low 32 bits.
    companion object {
        /**
         * Applies one factor from ScaleFactors.fitFactor to both axes, so the aspect ratio is
         * kept.
         */
        val fit = ScaleCalculator { srcSize, dstSize ->
            val scaleFactor = ScaleFactors.fitFactor(srcSize, dstSize)
            (scaleFactor.toRawBits().toLong() shl 32) or (scaleFactor.toRawBits().toLong() and 0xffffffffL)
        }
        val fill = ScaleCalculator { srcSize, dstSize ->
            val scaleFactor = ScaleFactors.fillFactor(srcSize, dstSize)
            (scaleFactor.toRawBits().toLong() shl 32) or (scaleFactor.toRawBits().toLong() and 0xffffffffL)
        }
        /**
         * Scales each axis on its own: 200x100 into 400x400 gives 2.0 horizontally and 4.0
         * vertically.
         */
        val fillBoth = ScaleCalculator { srcSize, dstSize ->
            val scaleX = Float.fromBits((dstSize shr 32).toInt()) / Float.fromBits((srcSize shr 32).toInt())
            val scaleY = Float.fromBits((dstSize and 0xffffffffL).toInt()) / Float.fromBits((srcSize and 0xffffffffL).toInt())
            (scaleX.toRawBits().toLong() shl 32) or (scaleY.toRawBits().toLong() and 0xffffffffL)
        }
        /**
         * The width ratio fills both halves, so 200x100 into 400x400 gives 2.0 and 2.0.
         */
        val fillWidth = ScaleCalculator { srcSize, dstSize ->
            val scaleFactor = Float.fromBits((dstSize shr 32).toInt()) / Float.fromBits((srcSize shr 32).toInt())
            (scaleFactor.toRawBits().toLong() shl 32) or (scaleFactor.toRawBits().toLong() and 0xffffffffL)
        }
        val fillHeight = ScaleCalculator { srcSize, dstSize ->
            val scaleFactor = Float.fromBits((dstSize and 0xffffffffL).toInt()) / Float.fromBits((srcSize and 0xffffffffL).toInt())
            (scaleFactor.toRawBits().toLong() shl 32) or (scaleFactor.toRawBits().toLong() and 0xffffffffL)
        }
        val inside = ScaleCalculator { srcSize, dstSize ->
            val shouldShrinkX = !(Float.fromBits((srcSize shr 32).toInt()) <= Float.fromBits((dstSize shr 32).toInt()))
            val shouldShrinkY = !(Float.fromBits((srcSize and 0xffffffffL).toInt()) <= Float.fromBits((dstSize and 0xffffffffL).toInt()))
            // Only ever shrinks: a source already within the destination keeps 1.0 on both axes.
            if (shouldShrinkX || shouldShrinkY) {
                val scaleFactor = ScaleFactors.fitFactor(srcSize, dstSize)
                (scaleFactor.toRawBits().toLong() shl 32) or (scaleFactor.toRawBits().toLong() and 0xffffffffL)
            } else {
                (1.0f.toRawBits().toLong() shl 32) or (1.0f.toRawBits().toLong() and 0xffffffffL)
            }
        }
        /**
         * Built through FixedScale rather than as a lambda like the others.
         */
        val unit = FixedScale(1.0f)
    }
}
