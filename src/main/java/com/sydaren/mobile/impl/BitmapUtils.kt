/*
 * Builds a Bitmap with no display metrics, passing the int config and ColorSpaceModel through
 * toBitmapConfig and toColorSpace.
 */
package com.sydaren.mobile.impl

import android.graphics.Bitmap

internal object BitmapUtils {
    @JvmStatic
    fun createBitmap(width: Int, height: Int, bitmapConfig: Int, hasAlpha: Boolean, colorSpace: ColorSpaceModel): Bitmap =
        Bitmap.createBitmap(null, width, height, bitmapConfig.toBitmapConfig(), hasAlpha, colorSpace.toColorSpace())
}
