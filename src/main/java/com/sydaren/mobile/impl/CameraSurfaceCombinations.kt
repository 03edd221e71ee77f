/*
 * Returns the extra surface combinations that a device quirk lists for a camera id. If the quirk
 * or its result is null, it returns an empty list.
 */
package com.sydaren.mobile.impl

import androidx.camera.camera2.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk

class CameraSurfaceCombinations {
    private val quirk = CameraQuirks.get(ExtraSupportedSurfaceCombinationsQuirk::class.java)

    fun getExtraSurfaceCombinations(cameraId: String): List<Any?> {
        return quirk?.getExtraSupportedSurfaceCombinations(cameraId) ?: CollectionUtils.emptyList()
    }
}
