/*
 * Contract for a request component that holds an optional CameraConfigWrapper bundle. startRequest
 * returns a CameraCaptureTask, with cancelPreviousTask defaulting to true.
 */
package com.sydaren.mobile.impl

@InternalApi
public interface RequestTask :
    Request5.Component {
    @TypeMarker2
    public abstract class Base

    public class Marker

    public var bundle: CameraConfigWrapper?

    public fun startRequest(
        requestControl: CameraRequestControl,
        cancelPreviousTask: Boolean = true,
    ): CameraCaptureTask

    public fun cancel()

    public fun dismiss()
}
