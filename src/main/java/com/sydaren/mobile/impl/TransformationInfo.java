/*
 * An immutable value for Transformation.TransformationBase. It holds a crop Rect, rotation
 * degrees, target rotation, a camera-transform flag, a sensor-to-buffer Matrix and a mirroring
 * flag, each exposed by its getter. The Rect and Matrix are kept as the references passed in, so
 * changing them later also changes equals and hashCode. Equality compares through the getters, so
 * any implementation of the base type with matching values counts as equal.
 */
package com.sydaren.mobile.impl;

import android.graphics.Matrix;
import android.graphics.Rect;

final class TransformationInfo extends Transformation.TransformationBase {


    public final Rect cropRect;
    public final int rotationDegrees;
    public final int targetRotation;
    public final boolean cameraTransformed;
    public final Matrix sensorToBufferTransform;
    public final boolean mirroring;

    /**
     * cropRect is checked before any field is set, and the matrix only after the first four are
     * assigned. Either null throws, so no instance is created with a null Rect or Matrix.
     */
    public TransformationInfo(Rect cropRect, int rotationDegrees, int targetRotation, boolean cameraTransformed, Matrix sensorToBufferTransform, boolean mirroring) {
        if (cropRect == null) {
            throw new NullPointerException(StringTable.StringLookup.get(47330));
        } else {
            this.cropRect = cropRect;
            this.rotationDegrees = rotationDegrees;
            this.targetRotation = targetRotation;
            this.cameraTransformed = cameraTransformed;
            if (sensorToBufferTransform == null) {
                throw new NullPointerException(StringTable.StringLookup.get(47329));
            } else {
                this.sensorToBufferTransform = sensorToBufferTransform;
                this.mirroring = mirroring;
            }
        }
    }

    @Override
    public Rect getCropRect() {
        return this.cropRect;
    }

    @Override
    public int getRotationDegrees() {
        return this.rotationDegrees;
    }

    @Override
    public Matrix getSensorToBufferTransform() {
        return this.sensorToBufferTransform;
    }

    @Override
    public int getTargetRotation() {
        return this.targetRotation;
    }

    @Override
    public boolean hasCameraTransform() {
        return this.cameraTransformed;
    }

    @Override
    public boolean equals(Object o) {

        if (o == this) {
            return true;
        } else {
            // Every field is compared, mirroring included, through the other object's getters. The
            // Rect and Matrix are compared with their own equals methods.
            if (o instanceof Transformation.TransformationBase) {
                Transformation.TransformationBase other = (Transformation.TransformationBase)o;
                if (this.cropRect.equals(other.getCropRect()) && this.rotationDegrees == other.getRotationDegrees() && this.targetRotation == other.getTargetRotation() && this.cameraTransformed == other.hasCameraTransform() && this.sensorToBufferTransform.equals(other.getSensorToBufferTransform()) && this.mirroring == other.isMirroring()) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public boolean isMirroring() {
        return this.mirroring;
    }

    @Override
    public int hashCode() {
        // Fields are folded in the same order as equals compares them, each step multiplying by
        // 1000003 and then XOR-ing in the value.
        int h = 1;
        h *= 1000003;
        h ^= this.cropRect.hashCode();
        h *= 1000003;
        h ^= this.rotationDegrees;
        h *= 1000003;
        h ^= this.targetRotation;
        h *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        h ^= this.cameraTransformed ? 1231 : 1237;
        h *= 1000003;
        h ^= this.sensorToBufferTransform.hashCode();
        h *= 1000003;
        h ^= this.mirroring ? 1231 : 1237;
        return h;
    }

    @Override
    public String toString() {
        // Each label is the getter name rather than the field name, so the output lines up with
        // the getters that equals uses.
        return "TransformationInfo{getCropRect=" + this.cropRect + ", getRotationDegrees=" + this.rotationDegrees + ", getTargetRotation=" + this.targetRotation + ", hasCameraTransform=" + this.cameraTransformed + ", getSensorToBufferTransform=" + this.sensorToBufferTransform + ", isMirroring=" + this.mirroring + "}";
    }
}
