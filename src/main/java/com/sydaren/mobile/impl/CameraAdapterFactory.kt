/*
 * Declares how camera use-case adapters are built, either for one camera chosen by its id or for a
 * primary and secondary camera pair.
 */
package com.sydaren.mobile.impl

import androidx.camera.core.internal.CameraUseCaseAdapter

@ApiLevelMarker
interface CameraAdapterFactory {

    fun createAdapter(cameraId: String): CameraUseCaseAdapter

    /**
     * Each camera takes its own adapter info and ScaleTransform, and the secondary ones belong to
     * secondaryCamera.
     */
    fun createDualCameraAdapter(
        camera: CameraInternal,
        secondaryCamera: CameraInternal,
        adapterCameraInfo: AdapterCameraInfo,
        secondaryAdapterCameraInfo: AdapterCameraInfo,
        compositionSettings: ScaleTransform,
        secondaryCompositionSettings: ScaleTransform,
    ): CameraUseCaseAdapter
}
