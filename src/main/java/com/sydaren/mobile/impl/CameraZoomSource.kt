package com.sydaren.mobile.impl

/**
 * This interface defines the source of the camera zoom ratio.
 */
interface CameraZoomSource {

    /**
     * This function returns the correct value for the camera zoom value.
     *
     * @param cameraMetadata The input camera metadata to compute the zoom ratio from.
     * @return The zoom ratio to use for the camera.
     */
    fun getZoomRatio(cameraMetadata: CameraMetadata): Float?

    @TypeMarker
    abstract class ZoomSourceBase

    /**
     * This object defines some common camera zoom sources.
     */
    object CameraZoomDefaults {

        /**
         * Zoom source that will never zoom.
         */
        @JvmField
        val ONE_ZOOM: CameraZoomSource = object : CameraZoomSource {
            // Ignores the metadata and never returns null despite the nullable type, so every
            // camera gets 1.0.
            override fun getZoomRatio(cameraMetadata: CameraMetadata): Float? {
                return 1.0f
            }
        }
    }
}
