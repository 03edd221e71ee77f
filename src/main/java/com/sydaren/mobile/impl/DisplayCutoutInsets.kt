/*
 * Reads each of the four safe-inset edges of a display cutout, returning the platform's pixel
 * value unchanged with no clamping or density conversion.
 */
package com.sydaren.mobile.impl

import android.view.DisplayCutout

@PlatformApi
object DisplayCutoutInsets {
    fun getTopInset(displayCutout: DisplayCutout): Int {
        return displayCutout.safeInsetTop
    }

    fun getBottomInset(displayCutout: DisplayCutout): Int {
        return displayCutout.safeInsetBottom
    }

    fun getLeftInset(displayCutout: DisplayCutout): Int {
        return displayCutout.safeInsetLeft
    }

    fun getRightInset(displayCutout: DisplayCutout): Int {
        return displayCutout.safeInsetRight
    }
}
