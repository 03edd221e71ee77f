/*
 * Exposes a camera's CameraControl together with a CameraBase object for its info.
 */
package com.sydaren.mobile.impl;

import androidx.camera.core.CameraControl;

public interface CameraHandle {

	CameraControl getCameraControl();

	CameraBase getCameraInfo();
}
