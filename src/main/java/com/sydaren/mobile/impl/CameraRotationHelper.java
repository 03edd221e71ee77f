/*
 * Pushes sensorRotation into the builder when it differs from previousSensorRotation or that value
 * is -1. When both are known and their converted values differ by a quarter turn, the Size read
 * back from the config, if there is one, has its width and height swapped.
 */
package com.sydaren.mobile.impl;

import android.util.Size;

public final class CameraRotationHelper {

    public static void applySensorRotation(androidx.camera.core.impl.b0.b imageBuilder, int sensorRotation) {
        final androidx.camera.core.impl.r config = (androidx.camera.core.impl.r) imageBuilder.e();

        final int previousSensorRotation = config.I(-1);
        if (previousSensorRotation == -1 || previousSensorRotation != sensorRotation) {
            ((androidx.camera.core.impl.r.a) imageBuilder).b(sensorRotation);
        }
        if (previousSensorRotation == -1 || sensorRotation == -1 || previousSensorRotation == sensorRotation) {
            return;
        }

        // Swap the target width and height when the rotation changes by 90 degrees.
        int diff = Math.abs(OrientationUtil.rotationToDegrees(sensorRotation) - OrientationUtil.rotationToDegrees(previousSensorRotation));
        // For example, converted values 0 and 270 give 270 % 180 = 90, so 640x480 becomes 480x640;
        // values 90 and 270 give 180 and keep the size as it is.
        if (diff % 180 == 90) {
            final Size targetSize = config.R(null);
            if (targetSize != null) {
                ((androidx.camera.core.impl.r.a) imageBuilder).c(new Size(targetSize.getHeight(), targetSize.getWidth()));
            }
        }
    }
}
