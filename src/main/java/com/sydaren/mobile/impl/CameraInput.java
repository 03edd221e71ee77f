/*
 * Describes a camera output that creates a Surface for frames, reports its size and format, writes
 * a transform matrix into a caller's array, and must be closed. Two value types travel with it.
 * OutputConfig bundles a resolution, crop rectangle, dynamic range, rotation in degrees and a
 * boolean flag. OutputSpec pairs a format code with a CameraInput. Each is built through a static
 * create method that returns a concrete implementation.
 */
package com.sydaren.mobile.impl;

import android.graphics.Rect;
import android.util.Size;
import android.view.Surface;

import com.google.auto.value.AutoValue;

import java.io.Closeable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.Executor;

public interface CameraInput extends Closeable {
    /**
     * Does nothing by default, so implementers that need no extra transform step can leave it out.
     */
    default void applyTransform(float[] matrix, float[] other, boolean lp) {}

    Surface createSurface(Executor executor, ConfigurationListener listener);

    default int getFormat() {
        return 34;
    }

    Size getSize();

    void writeTransform(float[] mtx, float[] outMatrix);

    @Override
    void close();

    @ApiLevelMarker @AutoValue abstract class OutputConfig {
        public static OutputConfig create(Size resolution, Rect cropRect, CameraInternal dynamicRange, int rotationDegrees, boolean cw) {
            return new CameraInputInfo(resolution, cropRect, dynamicRange, rotationDegrees, cw);
        }

        public abstract Rect getCropRect();
        public abstract Size getSize2();
        public abstract CameraInternal getDynamicRange();
        public abstract boolean isMirrored();
        public abstract int getRotationDegrees();
    }

    @AutoValue abstract class OutputSpec {
        public abstract int getFormat2();

        public abstract CameraInput getOutput();

        public static OutputSpec create(int format, CameraInput cameraInput) {
            return new OutputSpecImpl(format, cameraInput);
        }

        @ApiLevelMarker
        @Retention(RetentionPolicy.SOURCE) public @interface OutputSpecMarker {}
    }
}
