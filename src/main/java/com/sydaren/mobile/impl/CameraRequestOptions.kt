/*
 * Handles camera2 capture-request parameters kept under one config option: writes keep only
 * CaptureRequest.Key entries, and reads fetch that option from a holder's config.
 */
package com.sydaren.mobile.impl

import android.hardware.camera2.CaptureRequest
import androidx.camera.core.impl.Config

private val CAPTURE_REQUEST_OPTION: Config.Option<CaptureRequestParameters> = Config.Option.create(
    StringTable.StringLookup.get(48979), CaptureRequestParameters::class.java,
)

fun CaptureRequestParameters.setCaptureRequestParameters(parameters: Map<*, *>) {
    setParameters(parameters.filter { it.key is CaptureRequest.Key<*> })
}

fun CameraConfigHolder.getCaptureRequestOptions(): CaptureRequestParameters? {
    // Yields null when the option is absent from the config.
    return config.retrieveOption(CAPTURE_REQUEST_OPTION, null)
}
