/*
 * Wraps a 16-float array as a 4×4 transform. Entries 12–14 hold the translation and 3, 7 and 15
 * the perspective terms, so a point's x maps to values[0]·x + values[4]·y + values[12].
 * setIdentity, setTransform, the rotations, scale, translate and multiply all change that same
 * array in place, so every copy of this value sharing the array sees each change. The order of
 * calls therefore matters, since each composing call builds on the current contents.
 * transformPoint and transformRect only read the matrix, dividing by the perspective term. Every
 * method except toString does nothing when the array holds fewer than 16 floats.
 */
package com.sydaren.mobile.impl

import kotlin.math.cos
import kotlin.math.sin

/** 4x4 matrix stored as 16 floats; defaults to the identity. */
@ValueClassMarker
@JvmInline
value class Mat4(
    val values: FloatArray =
        floatArrayOf(
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f,
        ),
) {
    /** Maps [point] through this matrix, dividing by the perspective term. */
    fun transformPoint(point: Offset): Offset {
        // Without 16 entries the point is returned as given instead of throwing on the index reads
        // below.
        val matrix = values
        if (matrix.size < 16) {
            return point
        }
        val m0 = matrix[0]
        val m1 = matrix[1]
        val m3 = matrix[3]
        val m4 = matrix[4]
        val m5 = matrix[5]
        val m7 = matrix[7]
        val m12 = matrix[12]
        val m13 = matrix[13]
        val m15 = matrix[15]
        // Offset keeps x as raw float bits in the high 32 bits of packedValue and y in the low 32.
        // The point is treated as (x, y, 0, 1), so only the nine entries read above take part.
        val px = java.lang.Float.intBitsToFloat((point.packedValue shr 32).toInt())
        val py = java.lang.Float.intBitsToFloat((point.packedValue and 0xffffffffL).toInt())
        // Example: with an identity bottom row, w = 1/(0 + 0 + 1) = 1, so with values[12] = 5 the
        // point (1, 2) becomes (6, 2).
        var w = 1 / (m3 * px + m7 * py + m15)
        // Clearing the sign bit and comparing with 0x7f800000 matches exactly the bit patterns
        // with an all-ones exponent, i.e. ±Infinity and every NaN. So when m3·x + m7·y + m15 is 0,
        // a point with finite entries comes out as (0, 0).
        if ((java.lang.Float.floatToRawIntBits(w) and 0x7fffffff) >= 0x7f800000) {
            // an infinite or NaN perspective scale collapses the point
            w = 0f
        }
        val ty = w * (m1 * px + m5 * py + m13)
        // x and y are repacked in the same layout. The low half is masked because toLong
        // sign-extends: a y with its sign bit set would otherwise fill the upper 32 bits with ones
        // and overwrite x in the or.
        return Offset(
            (java.lang.Float.floatToRawIntBits((m0 * px + m4 * py + m12) * w).toLong() shl 32) or
                (java.lang.Float.floatToRawIntBits(ty).toLong() and 0xffffffffL),
        )
    }

    /** Replaces [rect] with the bounds of its four transformed corners. */
    fun transformRect(rect: MutableBounds) {
        val matrix = values
        if (matrix.size < 16) {
            return
        }
        val m0 = matrix[0]
        val m1 = matrix[1]
        val m3 = matrix[3]
        val m4 = matrix[4]
        val m5 = matrix[5]
        val m7 = matrix[7]
        val m12 = matrix[12]
        val m13 = matrix[13]
        val m15 = matrix[15]
        // The edges are read before any write because rect is overwritten in place at the end.
        val left = rect.left
        val top = rect.top
        val right = rect.right
        val bottom = rect.bottom

        // Applies the same projection as transformPoint to one output coordinate, and computes its
        // own w. When that reciprocal is infinite or NaN, the coordinate becomes 0.
        fun transformX(x: Float, y: Float): Float {
            // projected x coordinate of the point
            var w = 1f / (m3 * x + m7 * y + m15)
            if ((java.lang.Float.floatToRawIntBits(w) and 0x7fffffff) >= 0x7f800000) {
                w = 0f
            }
            return (m0 * x + m4 * y + m12) * w
        }

        fun transformY(x: Float, y: Float): Float {
            var w = 1f / (m3 * x + m7 * y + m15)
            if ((java.lang.Float.floatToRawIntBits(w) and 0x7fffffff) >= 0x7f800000) {
                w = 0f
            }
            return (m1 * x + m5 * y + m13) * w
        }

        // All four corners are projected, since rotation or perspective can move any of them to an
        // extreme.
        val p00x = transformX(left, top)
        val p00y = transformY(left, top)
        val p11x = transformX(right, bottom)
        val p11y = transformY(right, bottom)
        val p01x = transformX(left, bottom)
        val p01y = transformY(left, bottom)
        val p10x = transformX(right, top)
        val p10y = transformY(right, top)
        // Taking the min and max re-orders flipped edges. With values[0] = -1, left 0 and right
        // 10, the corners give x of 0 and -10, so the new left is -10 and the new right is 0.
        var minX = Math.min(p00x, Math.min(p01x, Math.min(p10x, p11x)))
        var minY = Math.min(p00y, Math.min(p01y, Math.min(p10y, p11y)))
        var maxX = Math.max(p00x, Math.max(p01x, Math.max(p10x, p11x)))
        var maxY = Math.max(p00y, Math.max(p01y, Math.max(p10y, p11y)))
        rect.left = minX
        rect.top = minY
        rect.right = maxX
        rect.bottom = maxY
    }

    /**
     * Writes the identity, the same as the constructor default, over all 16 entries in place.
     */
    fun setIdentity() {
        val matrix = values
        if (matrix.size < 16) {
            return
        }
        matrix[0] = 1f
        matrix[1] = 0f
        matrix[2] = 0f
        matrix[3] = 0f
        matrix[4] = 0f
        matrix[5] = 1f
        matrix[6] = 0f
        matrix[7] = 0f
        matrix[8] = 0f
        matrix[9] = 0f
        matrix[10] = 1f
        matrix[11] = 0f
        matrix[12] = 0f
        matrix[13] = 0f
        matrix[14] = 0f
        matrix[15] = 1f
    }

    /** Replaces this matrix with a rotation, scale and translation around the given pivot. */
    fun setTransform(
        pivotX: Float = 0f,
        pivotY: Float = 0f,
        translationX: Float = 0f,
        translationY: Float = 0f,
        translationZ: Float = 0f,
        rotationX: Float = 0f,
        rotationY: Float = 0f,
        rotationZ: Float = 0f,
        scaleX: Float = 1f,
        scaleY: Float = 1f,
        scaleZ: Float = 1f,
    ) {
        // Every entry is overwritten, so the previous contents do not matter. rotateX, rotateZ,
        // scale, translate and multiply, by contrast, build on them.
        val matrix = values
        // rotations in radians
        val rx = rotationX * 0.017453292519943295
        val sinX = sin(rx).toFloat()
        val cosX = cos(rx).toFloat()
        val negSinX = -sinX
        // translationY and translationZ are rotated about the x axis. ty becomes the final y
        // translation, and tz feeds the y-axis step.
        val ty = translationY * cosX - translationZ * sinX
        val tz = translationY * sinX + translationZ * cosX

        // This is the same degree-to-radian factor used for rotationX, equal to the Math.PI / 180
        // that rotateX uses.
        val ry = rotationY * 0.017453292519943295
        val sinY = sin(ry).toFloat()
        val cosY = cos(ry).toFloat()
        val negSinY = -sinY
        val sinXsinY = sinX * sinY
        val sinXcosY = sinX * cosY
        val cosXsinY = cosX * sinY
        val cosXcosY = cosX * cosY
        // tx and rotatedZ rotate (translationX, tz) about the y axis. rotationZ never touches the
        // translation.
        val tx = translationX * cosY + tz * sinY

        val rz = rotationZ * 0.017453292519943295
        val rotatedZ = -translationX * sinY + tz * cosY
        val sinZ = sin(rz).toFloat()
        val cosZ = cos(rz).toFloat()
        val negSinZ = -sinZ

        // Entries 0–2 carry scaleX, 4–6 carry scaleY and 8–10 carry scaleZ. With all angles 0,
        // each sine is 0 and each cosine 1, so only m00 = scaleX, m11 = scaleY and m22 = scaleZ
        // stay nonzero.
        val m00 = (cosY * cosZ + sinXsinY * sinZ) * scaleX
        val m01 = sinZ * cosX * scaleX
        val m02 = (cosZ * negSinY + sinZ * sinXcosY) * scaleX
        val m10 = (negSinZ * cosY + cosZ * sinXsinY) * scaleY
        val m11 = cosX * cosZ * scaleY
        val m12 = (negSinZ * negSinY + cosZ * sinXcosY) * scaleY
        val m20 = cosXsinY * scaleZ
        val m21 = negSinX * scaleZ
        val m22 = cosXcosY * scaleZ

        // The guard follows the arithmetic, so a short array is left unchanged even though the
        // values were computed.
        if (matrix.size < 16) {
            return
        }
        matrix[0] = m00
        matrix[1] = m01
        matrix[2] = m02
        matrix[3] = 0f
        matrix[4] = m10
        matrix[5] = m11
        matrix[6] = m12
        matrix[7] = 0f
        matrix[8] = m20
        matrix[9] = m21
        matrix[10] = m22
        matrix[11] = 0f
        // Subtracting the rotated, scaled pivot and adding the pivot back keeps the pivot fixed.
        // With scale 2, no rotation and pivotX 10, values[12] = -20 + 10 = -10, and x = 10 maps to
        // 20 - 10 = 10.
        val negPivotX = -pivotX
        matrix[12] = m00 * negPivotX - m10 * pivotY + tx + pivotX
        matrix[13] = m01 * negPivotX - m11 * pivotY + ty + pivotY
        // No pivot is added back here because the pivot has no z part. m12 is the local scaled
        // entry, not values[12].
        matrix[14] = negPivotX * m02 - pivotY * m12 + rotatedZ
        matrix[15] = 1f
    }

    /**
     * Mixes the y and z rows (entries 1/2, 5/6, 9/10 and 13/14) of every column, translation
     * included, so the rotation applies after the existing transform.
     */
    fun rotateX(degrees: Float) {
        val matrix = values
        if (matrix.size < 16) {
            return
        }
        val a = (Math.PI / 180.0) * degrees
        val s = sin(a).toFloat()
        val c = cos(a).toFloat()
        val row1Y = matrix[1]
        val row1Z = matrix[2]
        val row2Y = matrix[5]
        val row2Z = matrix[6]
        val row3Y = matrix[9]
        val row3Z = matrix[10]
        val row4Y = matrix[13]
        val row4Z = matrix[14]
        // On the identity at 90 degrees (s = 1, c = 0), values[6] becomes 1 and values[9] becomes
        // -1, so input y maps to output z and input z maps to -y.
        matrix[1] = (row1Y * c) - (row1Z * s)
        matrix[2] = (row1Y * s) + (row1Z * c)
        matrix[5] = (row2Y * c) - (row2Z * s)
        matrix[6] = (row2Y * s) + (row2Z * c)
        matrix[9] = (row3Y * c) - (row3Z * s)
        matrix[10] = (row3Y * s) + (row3Z * c)
        matrix[13] = (row4Y * c) - (row4Z * s)
        matrix[14] = (row4Y * s) + (row4Z * c)
    }

    /**
     * Mixes whole columns 0 and 1 (entries 0–7) rather than rows, so this rotation acts on the
     * input before the existing transform.
     */
    fun rotateZ(degrees: Float) {
        val matrix = values
        if (matrix.size < 16) {
            return
        }
        val a = (Math.PI / 180.0) * degrees
        val s = sin(a).toFloat()
        val c = cos(a).toFloat()

        // The old entries are copied first because each new entry reads both columns while they
        // are being overwritten.
        val row1X = matrix[0]
        val row2X = matrix[4]
        val nS = (-s)
        val row1Y = matrix[1]
        val row2Y = matrix[5]
        val row1Z = matrix[2]
        val row2Z = matrix[6]
        val row1Wi = matrix[3]
        val row2Wi = matrix[7]
        matrix[0] = (c * row1X) + (s * row2X)
        matrix[1] = (c * row1Y) + (s * row2Y)
        matrix[2] = (c * row1Z) + (s * row2Z)
        matrix[3] = (c * row1Wi) + (s * row2Wi)
        matrix[4] = (row1X * nS) + (row2X * c)
        matrix[5] = (row1Y * nS) + (c * row2Y)
        matrix[6] = (row1Z * nS) + (row2Z * c)
        matrix[7] = (nS * row1Wi) + (c * row2Wi)
    }

    /**
     * Multiplies column 0 by x, column 1 by y and column 2 by z, leaving the translation column
     * intact. On the identity, scale(2, 3, 1) gives values[0] = 2 and values[5] = 3.
     */
    fun scale(
        x: Float,
        y: Float,
        z: Float,
    ) {
        val matrix = values
        if (matrix.size < 16) {
            return
        }
        matrix[0] *= x
        matrix[1] *= x
        matrix[2] *= x
        matrix[3] *= x
        matrix[4] *= y
        matrix[5] *= y
        matrix[6] *= y
        matrix[7] *= y
        matrix[8] *= z
        matrix[9] *= z
        matrix[10] *= z
        matrix[11] *= z
    }

    /** Replaces this matrix with the product of this matrix and [m]. */
    fun multiply(m: FloatArray) {
        val matrix = values
        // Nothing changes if either array holds fewer than 16 entries.
        if (matrix.size < 16 || m.size < 16) {
            return
        }
        // Entry 4p+q of the result is the sum over k of values[4p+k]·m[4k+q], so an identity m
        // leaves values unchanged.
        val b00 = m[0]
        val b01 = m[1]
        val b02 = m[2]
        val b03 = m[3]
        val b10 = m[4]
        val b11 = m[5]
        val b12 = m[6]
        val b13 = m[7]
        val b20 = m[8]
        val b21 = m[9]
        val b22 = m[10]
        val b23 = m[11]
        val b30 = m[12]
        val b31 = m[13]
        val b32 = m[14]
        val b33 = m[15]

        val m00 = matrix[0]
        val m01 = matrix[1]
        val m02 = matrix[2]
        val m03 = matrix[3]
        val a00 = m00 * b00 + m01 * b10 + m02 * b20 + m03 * b30
        val a01 = m00 * b01 + m01 * b11 + m02 * b21 + m03 * b31
        val a02 = m00 * b02 + m01 * b12 + m02 * b22 + m03 * b32
        val a03 = m00 * b03 + m01 * b13 + m02 * b23 + m03 * b33

        val m10 = matrix[4]
        val m11 = matrix[5]
        val m12 = matrix[6]
        val m13 = matrix[7]
        val a10 = m10 * b00 + m11 * b10 + m12 * b20 + m13 * b30
        val a11 = m10 * b01 + m11 * b11 + m12 * b21 + m13 * b31
        val a12 = m10 * b02 + m11 * b12 + m12 * b22 + m13 * b32
        val a13 = m10 * b03 + m11 * b13 + m12 * b23 + m13 * b33

        val m20 = matrix[8]
        val m21 = matrix[9]
        val m22 = matrix[10]
        val m23 = matrix[11]
        val a20 = m20 * b00 + m21 * b10 + m22 * b20 + m23 * b30
        val a21 = m20 * b01 + m21 * b11 + m22 * b21 + m23 * b31
        val a22 = m20 * b02 + m21 * b12 + m22 * b22 + m23 * b32
        val a23 = m20 * b03 + m21 * b13 + m22 * b23 + m23 * b33

        val m30 = matrix[12]
        val m31 = matrix[13]
        val m32 = matrix[14]
        val m33 = matrix[15]
        val a30 = b00 * m30 + b10 * m31 + b20 * m32 + b30 * m33
        val a31 = b01 * m30 + b11 * m31 + b21 * m32 + b31 * m33
        val a32 = b02 * m30 + b12 * m31 + b22 * m32 + b32 * m33
        val a33 = m30 * b03 + m31 * b13 + m32 * b23 + m33 * b33

        // Every read happens before the first write, so passing values itself as m squares the
        // matrix instead of reading half-updated entries.
        matrix[0] = a00
        matrix[1] = a01
        matrix[2] = a02
        matrix[3] = a03
        matrix[4] = a10
        matrix[5] = a11
        matrix[6] = a12
        matrix[7] = a13
        matrix[8] = a20
        matrix[9] = a21
        matrix[10] = a22
        matrix[11] = a23
        matrix[12] = a30
        matrix[13] = a31
        matrix[14] = a32
        matrix[15] = a33
    }

    /**
     * There is no size guard here, so all 16 entries must exist. Each row's four entries are
     * joined by single spaces between StringTable texts, and the whole string then goes through
     * TextFormat.format.
     */
    override fun toString(): String {
        val matrix = values
        val header = StringTable.StringLookup.get(13244)
        val s0 = matrix[0]
        val s1 = matrix[1]
        val s2 = matrix[2]
        val s3 = matrix[3]
        val rowSeparator = StringTable.StringLookup.get(13245)
        return TextFormat.format(
            header + s0 + " " + s1 + " " + s2 + " " + s3 + rowSeparator +
                matrix[4] + " " + matrix[5] + " " + matrix[6] + " " + matrix[7] + rowSeparator +
                matrix[8] + " " + matrix[9] + " " + matrix[10] + " " + matrix[11] + rowSeparator +
                matrix[12] + " " + matrix[13] + " " + matrix[14] + " " + matrix[15] +
                StringTable.StringLookup.get(13246),
        )
    }

    /**
     * The new translation column is the matrix applied to (x, y, z, 1), so the offset is measured
     * in the matrix's input space, and entries 0–11 stay as they are.
     */
    fun translate(
        x: Float = 0f,
        y: Float = 0f,
        z: Float = 0f,
    ) {
        val matrix = values
        if (matrix.size < 16) {
            return
        }
        val m0 = matrix[0]
        val m4 = matrix[4]
        val m8 = matrix[8]
        val m12 = matrix[12]
        // Example: after scaling so that values[0] = 2, translate(5) adds 10 to values[12]. The w
        // entry 15 is updated the same way, so perspective terms take part.
        val col0X = m0 * x + m4 * y + m8 * z + m12
        val m1 = matrix[1]
        val m5 = matrix[5]
        val m9 = matrix[9]
        val m13 = matrix[13]
        val col0Y = m1 * x + m5 * y + m9 * z + m13
        val m2 = matrix[2]
        val m6 = matrix[6]
        val m10 = matrix[10]
        val m14 = matrix[14]
        val col0Z = m2 * x + m6 * y + m10 * z + m14
        val m3 = matrix[3]
        val m7 = matrix[7]
        val m11 = matrix[11]
        val m15 = matrix[15]
        val col0W = m3 * x + m7 * y + m11 * z + m15
        // Write the column back into the matrix's homogeneous translation entries
        matrix[12] = col0X
        matrix[13] = col0Y
        matrix[14] = col0Z
        matrix[15] = col0W
    }

    companion object
}
