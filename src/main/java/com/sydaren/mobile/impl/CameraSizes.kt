package com.sydaren.mobile.impl

import android.util.Size
import androidx.camera.camera2.compat.quirk.RepeatingStreamConstraintForVideoRecordingQuirk

val minVideoSize: Size = Size(320, 240)
private val sizeComparator: Comparator<Size> = SizeComparator()

/**
 * When the video recording stream quirk is present, drops all sizes smaller than [minVideoSize].
 */
fun filterSizesForVideoRecording(sizes: Array<Size>): Array<Size> {
    val quirk: RepeatingStreamConstraintForVideoRecordingQuirk? = CameraQuirks.get(RepeatingStreamConstraintForVideoRecordingQuirk::class.java)
    // Without the quirk the input array itself is returned. With it, a new array holds only sizes
    // the comparator ranks at or above 320x240, and it may be empty.
    return if (quirk == null) sizes else sizes.filter { sizeComparator.compare(it, minVideoSize) >= 0 }.toTypedArray()
}
