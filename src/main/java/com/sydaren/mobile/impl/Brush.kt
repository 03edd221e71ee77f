package com.sydaren.mobile.impl

/**
 * Sealed, so every subclass is known at compile time.
 */
@ImmutableType
internal sealed class Brush {
    /**
     * Defaults to the packed value of Size.Unspecified. Subclasses may override it.
     */
    open val size: Long = Size.Unspecified.packedValue

    /**
     * size is a packed Long, matching the size property. alpha is applied together with the shader
     * on p.
     */
    abstract fun applyTo(
        size: Long,
        p: Paint,
        alpha: Float,
    )

    /**
     * The vertical helpers pack an Offset with x in the high 32 bits and y in the low 32 bits. x
     * is fixed at 0, so the line runs straight down. y is masked to 32 bits so a negative y's sign
     * extension cannot overwrite x. With the defaults the gradient runs from (0, 0) to (0,
     * +infinity). createBlend turns both brushes into shaders when it is called, not when the
     * blend is drawn.
     */
    companion object {
        /**
         * Create a [LinearGradient] brush instance with the provided [colors]. The
         * [start] and [end] parameters allow for controlling the direction
         * and distribution of the colors along the gradient
         */
        fun createLinearGradient(
            colors: List<Color>,
            start: Long = Offset.Zero.packedValue,
            end: Long = Offset.Infinite.packedValue,
            tileMode: TileMode = TileMode.Clamp,
        ): Brush = LinearGradient(colors = colors, colorStops = null, start = start, end = end, tileMode = tileMode)

        /**
         * Create a [LinearGradient] brush instance with the colors and their
         * relative positions on the gradient line specified in [colorStops]. The
         * [start] and [end] parameters allow for controlling the direction
         * and distribution of the colors along the gradient
         */
        fun createLinearGradientWithStops(
            vararg colorStops: Pair<Color, Float>,
            start: Long,
            end: Long,
            tileMode: TileMode,
        ): Brush {
            // Colors and stops come from the same pairs, so both lists have equal length and the
            // same order.
            return LinearGradient(
                colors =
                    colorStops.map {
                        it.color
                    },
                colorStops = colorStops.map { it.stop },
                start = start,
                end = end,
                tileMode = tileMode,
            )
        }

        /**
         * Creates a [LinearGradient] with the provided [colors]. The
         * vertical position will be interpolated from the [startY] to the [endY]
         * parameters, which specify that vertical starting position at the beginning
         * of the gradient and ending location used to interpolate the colors
         */
        fun createVerticalGradient(
            colors: List<Color>,
            startY: Float = 0.0f,
            endY: Float = Float.POSITIVE_INFINITY,
            tileMode: TileMode = TileMode.Clamp,
        ): Brush =
            createLinearGradient(
                colors = colors,
                start = Offset((0.0f.toRawBits().toLong() shl 32) or (startY.toRawBits().toLong() and 0xffffffffL)).packedValue,
                end = Offset((0.0f.toRawBits().toLong() shl 32) or (endY.toRawBits().toLong() and 0xffffffffL)).packedValue,
                tileMode = tileMode,
            )

        /**
         * Creates a [LinearGradient] with the colors and their
         * relative positions specified in [colorStops]. The
         * vertical position will be interpolated from the [startY] to the [endY]
         * parameters, which specify that vertical starting position at the beginning
         * of the gradient and ending location used to interpolate the colors
         */
        fun createVerticalGradientWithStops(
            vararg colorStops: Pair<Color, Float>,
            startY: Float = 0.0f,
            endY: Float = Float.POSITIVE_INFINITY,
            tileMode: TileMode = TileMode.Clamp,
        ): Brush =
            createLinearGradientWithStops(
                *colorStops,
                start = Offset((0.0f.toRawBits().toLong() shl 32) or (startY.toRawBits().toLong() and 0xffffffffL)).packedValue,
                end = Offset((0.0f.toRawBits().toLong() shl 32) or (endY.toRawBits().toLong() and 0xffffffffL)).packedValue,
                tileMode = tileMode,
            )

        /**
         * Creates a radial [RadialGradient] brush with the provided [colors]
         * extending outward from the provided [center] with a
         * radius defined by [radius].
         *
         * @see RadialGradient
         */
        fun createRadialGradient(
            colors: List<Color>,
            center: Long = Offset.Unspecified.packedValue,
            radius: Float = Float.POSITIVE_INFINITY,
            tileMode: TileMode = TileMode.Clamp,
        ): Brush =
            RadialGradient(
                colors = colors,
                colorStops = null,
                center = center,
                radius = radius,
                tileMode = tileMode,
            )

        /**
         * Creates a brush that combines the shaders of the destination [dstBrush]
         * and the source [srcBrush] with the given [blendMode]
         *
         * @see BlendMode
         */
        fun createBlend(
            dstBrush: Brush,
            srcBrush: Brush,
            blendMode: BlendMode,
        ): Brush =
            BlendShaderBrush(
                dstBrush.toShader(),
                srcBrush.toShader(),
                blendMode,
            )
    }
}
