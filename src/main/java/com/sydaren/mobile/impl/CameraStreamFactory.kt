/*
 * Turns a CameraStream and an image source config into a cp8.
 */
package com.sydaren.mobile.impl

interface CameraStreamFactory {
    fun create(
        cameraStream: CameraStream,
        imageSourceConfig: dp8,
    ): cp8
}
