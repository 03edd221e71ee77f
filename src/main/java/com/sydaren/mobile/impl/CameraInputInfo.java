/*
 * Holds the size, crop rectangle, camera object, rotation and mirroring flag of a camera input and
 * returns them through the SurfaceOutput.OutputConfig getters. All fields are final and set once
 * in the constructor. The constructor rejects a null size or crop rectangle but allows a null
 * camera object. equals accepts any OutputConfig and compares it through its getters. hashCode
 * mixes the same five values, so equal objects hash alike.
 */
package com.sydaren.mobile.impl;

import android.graphics.Rect;
import android.util.Size;

final class CameraInputInfo
        extends SurfaceOutput.OutputConfig {
    public final Size size;
    public final Rect cropRect;
    public final CameraInternal cameraInternal;
    public final int rotationDegrees;
    public final boolean mirroring;
    public CameraInputInfo(Size size,
                           Rect cropRect,
                           CameraInternal cameraInternal,
                           int rotationDegrees,
                           boolean mirroring) {
        // equals and hashCode dereference size and cropRect without checks, so a null for either
        // is refused here with a NullPointerException before any field is assigned.
        if (size == null) {
            throw new NullPointerException(
                    StringTable.StringLookup.decode(39884));
        }

        this.size = size;

        if (cropRect == null) {
            throw new NullPointerException(
                    StringTable.StringLookup.decode(39883));
        }

        this.cropRect = cropRect;

        this.cameraInternal = cameraInternal;

        this.rotationDegrees = rotationDegrees;

        this.mirroring = mirroring;
    }

    @Override
    public CameraInternal getDynamicRange() {
        return cameraInternal;
    }

    @Override
    public Rect getCropRect() {
        return cropRect;
    }

    @Override
    public Size getSize2() {
        return size;
    }

    @Override
    public boolean isMirrored() {
        return mirroring;
    }

    @Override
    public int getRotationDegrees() {
        return rotationDegrees;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            if (o instanceof SurfaceOutput.OutputConfig) {
                SurfaceOutput.OutputConfig outputConfig = (SurfaceOutput.OutputConfig) o;
                if (size.equals(outputConfig.getSize2())
                        && (cropRect.equals(
                        outputConfig.getCropRect()))) {
                    CameraInternal cameraInternal = this.cameraInternal;
                    // cameraInternal may be null: two nulls count as equal, and a non-null value
                    // is compared with its own equals.
                    if (cameraInternal == null ? outputConfig.getDynamicRange() == null :
                            cameraInternal.equals(outputConfig.getDynamicRange())) {
                        if (rotationDegrees
                                == outputConfig.getRotationDegrees()
                                && (mirroring == outputConfig.isMirrored())) {
                            return true;
                        }
                    }
                }
                return false;
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        int h = 1;
        // Each step multiplies the running value by 1000003 and then XORs in one field, so the
        // order of the fields changes the result.
        h *= 1000003;
        h ^= size.hashCode();
        h *= 1000003;
        h ^= cropRect.hashCode();
        h *= 1000003;
        CameraInternal cameraInternal = this.cameraInternal;
        h ^= (cameraInternal == null) ? 0 : cameraInternal.hashCode();
        h *= 1000003;
        h ^= rotationDegrees;
        h *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        h ^= mirroring ? 1231 : 1237;
        return h;
    }

    @Override
    public String toString() {
        return "CameraInputInfo{inputSize=" + size + ", inputCropRect=" + cropRect + ", cameraInternal=" + cameraInternal + ", rotationDegrees=" + rotationDegrees
                + ", mirroring=" + mirroring + "}";
    }
}
