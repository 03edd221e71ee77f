/*
 * Casts an arbitrary object to a camera extension capture callback; an object of another type
 * makes the cast throw ClassCastException.
 */
package com.sydaren.mobile.impl;

import android.hardware.camera2.CameraExtensionSession;

/**
 * Casts objects to extension capture callbacks.
 */
public abstract class CaptureCallbacks {

    public static CameraExtensionSession.ExtensionCaptureCallback toCaptureCallback(Object source) {
        return (CameraExtensionSession.ExtensionCaptureCallback) source;
    }
}
