/*
 * A camera response naming the camera to close, with a completion created at construction.
 */
package com.sydaren.mobile.impl

internal class RequestCloseById(val activeCameraId: CameraId) : CameraResponse() {
    val completion : Completable<Unit> = createCompletable()
    
    override fun toString(): String {
        return "RequestCloseById($activeCameraId)"
    }
}
