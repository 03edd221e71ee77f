/*
 * Builds a NORMAL-style blur mask and sets it on a DrawPaint's Android paint.
 */
package com.sydaren.mobile.impl

import android.graphics.BlurMaskFilter

fun createBlurMaskFilter(radius:Float) = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)


fun applyBlurMask(receiver:DrawPaint,blur: BlurMaskFilter){
    receiver.asAndroidPaint().setMaskFilter(blur)
}
