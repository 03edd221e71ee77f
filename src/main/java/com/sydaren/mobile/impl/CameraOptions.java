/*
 * Interface with no members of its own, combining CameraCapabilities and CameraSessionOptions.
 */
package com.sydaren.mobile.impl;

public interface CameraOptions extends CameraCapabilities, CameraSessionOptions {
}
