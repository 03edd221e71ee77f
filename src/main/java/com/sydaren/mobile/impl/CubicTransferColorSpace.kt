/*
 * Converts colors between a three-component space and XYZ by placing a per-component nonlinearity
 * between two 3x3 matrices. Going to XYZ, components are cubed. Coming from XYZ, they pass through
 * TransferFunctions.transfer. All four matrices are built once in the companion object, and the
 * two inverses are derived from the two forward matrices. toXyzInPlace, toPackedXy and luminanceOf
 * share the clamp, matrix, cube, matrix path. fromXyzInPlace and toPackedColor share the reverse
 * path, which does not clamp.
 */
package com.sydaren.mobile.impl

/**
 * A color space whose first component lies in [0, 1] and whose other two components lie in
 * [-0.5, 0.5].
 *
 * Converting to XYZ applies a 3x3 matrix, cubes each component and applies a second 3x3 matrix.
 * Converting from XYZ applies a 3x3 matrix, a transfer function on each component and a second
 * 3x3 matrix.
 */
@Keep
internal class CubicTransferColorSpace(
    name: String,
    id: Int
) : ColorSpace(name, ColorModel.Lab, id) {

    override fun toXyzInPlace(v: FloatArray): FloatArray {
        // Clamping writes into the caller's array before any matrix step, so 1.3 becomes 1.0 and
        // -0.7 becomes -0.5.
        v[0] = v[0].coerceIn(0f, 1f)
        v[1] = v[1].coerceIn(-0.5f, 0.5f)
        v[2] = v[2].coerceIn(-0.5f, 0.5f)

        // rgbInverse is the inverse of rgbMatrix, the last matrix applied in fromXyzInPlace, so
        // this step undoes that one.
        transformInPlace(rgbInverse, v)

        // Cubing keeps the sign, so -0.2 becomes -0.008 and 0.5 becomes 0.125.
        v[0] = v[0] * v[0] * v[0]
        v[1] = v[1] * v[1] * v[1]
        v[2] = v[2] * v[2] * v[2]

        // xyzInverse undoes xyzMatrix, the first matrix applied in fromXyzInPlace.
        transformInPlace(xyzInverse, v)

        return v
    }

    override fun fromXyzInPlace(v: FloatArray): FloatArray {
        // Nothing is clamped on this path, so results can fall outside the ranges reported by
        // getMinValue and getMaxValue.
        transformInPlace(xyzMatrix, v)

        v[0] = TransferFunctions.transfer(v[0])
        v[1] = TransferFunctions.transfer(v[1])
        v[2] = TransferFunctions.transfer(v[2])

        transformInPlace(rgbMatrix, v)

        return v
    }

    override fun getMinValue(component: Int): Float {
        // Component 0 is the only index treated specially, so every other index, even one above 2,
        // gets -0.5.
        return if (component == 0) 0.0f else -0.5f
    }

    override fun getMaxValue(component: Int): Float {
        return if (component == 0) 1.0f else 0.5f
    }

    /**
     * Runs the same math as toXyzInPlace on scalar copies, so no array is allocated or changed.
     */
    override fun toPackedXy(x: Float, y: Float, z: Float): Long {
        var r = x
        var g = y
        var b = z

        // Clamp to the range of the color space.
        if (r < 0.0f) r = 0.0f
        if (r > 1.0f) r = 1.0f
        if (g < -0.5f) g = -0.5f
        if (g > 0.5f) g = 0.5f
        if (b < -0.5f) b = -0.5f
        if (b > 0.5f) b = 0.5f

        val inverse = rgbInverse
        // Output i reads matrix elements i, i+3 and i+6, so the arrays are read column by column.
        val xTerm = inverse[0] * r + inverse[3] * g + inverse[6] * b
        val yTerm = inverse[1] * r + inverse[4] * g + inverse[7] * b
        val zTerm = inverse[2] * r + inverse[5] * g + inverse[8] * b

        val xCubed = xTerm * xTerm * xTerm
        val yCubed = yTerm * yTerm * yTerm
        val zCubed = zTerm * zTerm * zTerm

        // Only the first two XYZ components are packed.
        val xyz = xyzInverse
        val u = xyz[0] * xCubed + xyz[3] * yCubed + xyz[6] * zCubed
        val v = xyz[1] * xCubed + xyz[4] * yCubed + xyz[7] * zCubed

        // The u bits fill the high half. Masking v stops sign extension: for -1.0f the raw bits
        // 0xBF800000 are a negative Int, and widening that Int unmasked would set all 32 high
        // bits.
        return (u.toRawBits().toLong() shl 32) or (v.toRawBits().toLong() and 0xffffffffL)
    }

    /**
     * Uses the same clamp and first product as toPackedXy, but returns only the third output row,
     * which uses elements 2, 5 and 8.
     */
    override fun luminanceOf(x: Float, y: Float, z: Float): Float {
        var r = x
        var g = y
        var b = z

        // Clamp to the range of the color space.
        if (r < 0.0f) r = 0.0f
        if (r > 1.0f) r = 1.0f
        if (g < -0.5f) g = -0.5f
        if (g > 0.5f) g = 0.5f
        if (b < -0.5f) b = -0.5f
        if (b > 0.5f) b = 0.5f

        val inverse = rgbInverse
        val xTerm = inverse[0] * r + inverse[3] * g + inverse[6] * b
        val yTerm = inverse[1] * r + inverse[4] * g + inverse[7] * b
        val zTerm = inverse[2] * r + inverse[5] * g + inverse[8] * b

        val xyz = xyzInverse
        return xyz[2] * (xTerm * xTerm * xTerm) + xyz[5] * (yTerm * yTerm * yTerm) + xyz[8] * (zTerm * zTerm * zTerm)
    }

    /**
     * Mirrors fromXyzInPlace on scalars without clamping. Alpha and colorSpace go to
     * ColorPacking.pack unchanged.
     */
    override fun toPackedColor(x: Float, y: Float, z: Float, a: Float, colorSpace: ColorSpace?): Long {
        val xyz = xyzMatrix

        val xa = xyz[0] * x + xyz[3] * y + xyz[6] * z
        val xb = xyz[1] * x + xyz[4] * y + xyz[7] * z
        val xc = xyz[2] * x + xyz[5] * y + xyz[8] * z

        val ta = TransferFunctions.transfer(xa)
        val tb = TransferFunctions.transfer(xb)
        val tc = TransferFunctions.transfer(xc)

        val rgb = rgbMatrix
        val red = rgb[0] * ta + rgb[3] * tb + rgb[6] * tc
        val green = rgb[1] * ta + rgb[4] * tb + rgb[7] * tc
        val blue = rgb[2] * ta + rgb[5] * tb + rgb[8] * tc

        return ColorPacking.pack(red, green, blue, a, colorSpace)
    }

    companion object {

        private val xyzMatrix: FloatArray

        private val rgbMatrix: FloatArray

        private val xyzInverse: FloatArray

        private val rgbInverse: FloatArray

        /**
         * Each inverse is computed from its finished forward matrix, so the inverses must be
         * assigned after the forward matrices.
         */
        init {
            // Base matrix combined with a chromatic adaptation between two white points
            xyzMatrix = mul3x3(
                floatArrayOf(
                    0.818933f, 0.032984544f, 0.0482003f,
                    0.36186674f, 0.9293119f, 0.26436627f,
                    -0.12885971f, 0.03614564f, 0.6338517f
                ),
                chromaticAdaptation(
                    Adaptation.Default.transform,
                    Illuminant.Source.toXyz(),
                    Illuminant.Target.toXyz()
                )
            )

            // This matrix gets no chromatic adaptation, unlike xyzMatrix.
            rgbMatrix = floatArrayOf(
                0.21045426f, 1.9779985f, 0.025904037f,
                0.7936178f, -2.4285922f, 0.78277177f,
                -0.004072047f, 0.4505937f, -0.80867577f
            )

            xyzInverse = inverse3x3(xyzMatrix)

            rgbInverse = inverse3x3(rgbMatrix)
        }
    }
}
