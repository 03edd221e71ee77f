/*
 * Contract for opening a camera by id, synchronously or by suspending call, whose default
 * foreground observer returns true for any input.
 */
package com.sydaren.mobile.impl

internal interface CameraOpener {

    fun prepareSession(cameraId: String, camera2DeviceCloser: Camera2DeviceCloser): CameraSession?

    suspend fun openCamera(
        cameraId: String,
        camera2DeviceCloser: Camera2DeviceCloser,
        isForegroundObserver: RefCounted = RefCounted { _ -> true },
    ): CameraSession?

    fun release()
}
