/*
 * Describes a capture feature that carries an integer output format; its feature type is always
 * IMAGE_FORMAT, and its text form names the format.
 */
package com.sydaren.mobile.impl

class ImageFormatFeature(
    private val imageCaptureOutputFormat: Int,
) : CaptureFeature() {
    private val format: ImageCaptureFormat = ImageCaptureFormat.IMAGE_FORMAT

    override fun featureType(): ImageCaptureFormat {
        return format
    }

    fun outputFormat(): Int {
        return imageCaptureOutputFormat
    }

    /**
     * Formats 0 and 1 map to fixed names; any other value, for example 35, becomes a decoded
     * prefix followed by 35 and a closing parenthesis.
     */
    fun formatName(): String = when (imageCaptureOutputFormat) {
        0 -> {
            StringTable.StringDecoder.decode(4715)
        }
        1 -> {
            StringTable.StringDecoder.decode(4714)
        }
        else -> {
            StringTable.StringDecoder.decode(4713) +
                imageCaptureOutputFormat +
                ")"
        }
    }

    override fun toString(): String {
        return "ImageFormatFeature(imageCaptureOutputFormat=${formatName()})"
    }

    companion object {
    }
}
