/*
 * Declares a callback that applies a list of capture configs and may throw CameraUpdateException.
 */
package com.sydaren.mobile.impl;

import androidx.camera.core.impl.CameraUpdateException;

import java.util.List;

public interface CaptureConfigListener {
    void applyConfigs(List list) throws CameraUpdateException;
}
