package com.sydaren.mobile.impl

import androidx.camera.camera2.compat.quirk.AspectRatioLegacyApi21Quirk
import androidx.camera.camera2.compat.quirk.Nexus4AndroidLTargetAspectRatioQuirk

/**
 * Aspect ratio quirk resolver
 *
 * Returns the aspect ratio given by the device's Nexus 4 quirk, else by the
 * camera's legacy API 21 quirk, else the default ratio 3.
 */
class AspectRatioQuirkResolver {
    fun resolveTargetAspectRatio(
        cameraMetadata: CameraMetadataSource,
        streamConfigurationMapCompat: StreamConfigurationMapWrapper
    ): Int {
        val provider = androidx.camera.camera2.compat.quirk
            .a(cameraMetadata, streamConfigurationMapCompat)
        // The device-wide quirk is checked first and wins over the camera-specific one.
        DeviceQuirkRegistry.get(Nexus4AndroidLTargetAspectRatioQuirk::class.java)?.let {
            return it.f()
        }
        provider.b().b(AspectRatioLegacyApi21Quirk::class.java)?.let {
            return it.f()
        }
        // Fallback when neither quirk is present for this device or camera.
        return 3
    }

    /**
     * Quirk marker class
     */
    @TypeDefMarker
    @Retention(AnnotationRetention.SOURCE)
    @ApiLevelMarker
    annotation class QuirkMarker

    companion object
}
