/*
 * Holds a rotation, horizontal and vertical mirroring and four crop-rect edges as an immutable
 * value with field-by-field equality. Edges default to NaN, and DEFAULT is the all-defaults
 * instance.
 */
package com.sydaren.mobile.impl

class CropRectSettings(
    @JvmField val sourceRotation: Int = 0,
    @JvmField val isSourceMirroredHorizontally: Boolean = false,
    @JvmField val isSourceMirroredVertically: Boolean = false,
    @JvmField val cropRectLeft: Float = Float.NaN,
    @JvmField val cropRectTop: Float = Float.NaN,
    @JvmField val cropRectRight: Float = Float.NaN,
    @JvmField val cropRectBottom: Float = Float.NaN
) {

    companion object {
        /**
         * Shared default with rotation 0, no mirroring and NaN edges. It compares equal to any
         * fresh CropRectSettings().
         */
        @JvmField
        val DEFAULT = CropRectSettings()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CropRectSettings) return false
        if (sourceRotation != other.sourceRotation) return false
        if (isSourceMirroredHorizontally != other.isSourceMirroredHorizontally) return false
        if (isSourceMirroredVertically != other.isSourceMirroredVertically) return false
        // Edges compare by bit pattern, so NaN equals NaN and DEFAULT matches new default
        // instances, while 0f and -0f are unequal.
        return cropRectLeft.toBits() == other.cropRectLeft.toBits() &&
                cropRectTop.toBits() == other.cropRectTop.toBits() &&
                cropRectRight.toBits() == other.cropRectRight.toBits() &&
                cropRectBottom.toBits() == other.cropRectBottom.toBits()
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier chain. Float.hashCode uses the same bits as toBits, so it agrees
        // with equals. Two settings that differ only by 1 in sourceRotation hash 31^6 apart,
        // modulo Int overflow.
        return (((((sourceRotation * 31 + isSourceMirroredHorizontally.hashCode()) * 31 +
                isSourceMirroredVertically.hashCode()) * 31 + cropRectLeft.hashCode()) * 31 +
                cropRectTop.hashCode()) * 31 + cropRectRight.hashCode()) * 31 + cropRectBottom.hashCode()
    }

    override fun toString(): String {
        // Each field value follows a label fetched from StringTable, and a literal ")" closes the
        // text.
        return StringTable.StringDecoder.decode(13802) + sourceRotation +
                StringTable.StringDecoder.decode(13803) + isSourceMirroredHorizontally +
                StringTable.StringDecoder.decode(13804) + isSourceMirroredVertically +
                StringTable.StringDecoder.decode(13805) + cropRectLeft +
                StringTable.StringDecoder.decode(13806) + cropRectTop +
                StringTable.StringDecoder.decode(13807) + cropRectRight +
                StringTable.StringDecoder.decode(13808) + cropRectBottom + ")"
    }
}
