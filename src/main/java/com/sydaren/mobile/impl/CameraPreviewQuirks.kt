package com.sydaren.mobile.impl

import android.hardware.camera2.CaptureRequest
import android.util.Rational
import android.util.Size

import androidx.camera.camera2.compat.quirk.PreviewPixelHDRnetQuirk
import androidx.camera.core.impl.y

/**
 * Adjusts preview capture options on devices that have [PreviewPixelHDRnetQuirk].
 */
object CameraPreviewQuirks {
    val sixteenNineRatio = Rational(16, 9)

    /**
     * Checks whether [resolution] has exactly the given [aspectRatio].
     */
    fun isAspectRatioMatching(resolution: Size, aspectRatio: Rational): Boolean {
        // Rational reduces to lowest terms, so 1920x1080 matches 16:9. The match is exact, so
        // 1920x1088 does not.
        return aspectRatio == Rational(resolution.width, resolution.height)
    }

    /**
     * Requests high-quality tonemapping when [PreviewPixelHDRnetQuirk] is present and the
     * resolution is not 16:9.
     */
    fun applyPreviewTonemapFix(
        builder: y.b,
        resolution: Size
    ) {
        val quirk: PreviewPixelHDRnetQuirk? = CameraQuirks.get(PreviewPixelHDRnetQuirk::class.java)
        // Only devices with the quirk and a non-16:9 preview get the tonemap option. Otherwise
        // builder is left unchanged.
        if (quirk != null && !isAspectRatioMatching(
                resolution,
                sixteenNineRatio
            )
        ) {
            val optionBuilder = Camera2Options.Builder()
            optionBuilder.setCaptureRequestOption(
                CaptureRequest.TONEMAP_MODE,
                CaptureRequest.TONEMAP_MODE_HIGH_QUALITY
            )
            builder.g(optionBuilder.build())
        }
    }
}
