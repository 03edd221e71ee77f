/*
 * Looks up SmallDisplaySizeQuirk once when constructed; getSmallDisplaySize returns null whenever
 * that quirk is absent.
 */
package com.sydaren.mobile.impl

import android.util.Size
import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk

class SmallDisplayQuirkHelper {
    private val quirk: SmallDisplaySizeQuirk? =
        CameraQuirks.find(SmallDisplaySizeQuirk::class.java)

    fun getSmallDisplaySize(): Size? = quirk?.g()
}
