/*
 * Immutable image packet carrying data with its EXIF, format, size, crop, rotation,
 * sensor-to-buffer matrix and capture result. The constructor stores each argument and rejects
 * null for every object field except exif. equals, hashCode and toString cover the same eight
 * fields, so a new field must be added to all three.
 */
package com.sydaren.mobile.impl;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;

final class ImagePacket<T> extends DataPacket<T> {
    public final Object data;
    public final ExifData exif;
    public final int format;
    public final Size size;
    public final Rect cropRect;
    /**
     * Stored as given, with no range check on the rotation.
     */
    public final int rotationDegrees;
    public final Matrix sensorToBufferTransform;
    public final TimestampedInfo cameraCaptureResult;

    public ImagePacket(Object obj, ExifData exif, int format, Size size, Rect cropRect, int rotationDegrees, Matrix sensorToBufferTransform, TimestampedInfo cameraCaptureResult) {
        // The checks run between assignments, so a later null still aborts construction after
        // earlier fields were set on the discarded object.
        if (obj == null) {
            throw new NullPointerException(StringLookup.instance.get(15636));
        }
        this.data = obj;
        // exif is the only nullable object field, and equals and hashCode handle its null case
        // explicitly.
        this.exif = exif;
        this.format = format;
        if (size == null) {
            throw new NullPointerException(StringLookup.instance.get(15635));
        }
        this.size = size;
        if (cropRect == null) {
            throw new NullPointerException(StringLookup.instance.get(15634));
        }
        this.cropRect = cropRect;
        this.rotationDegrees = rotationDegrees;
        if (sensorToBufferTransform == null) {
            throw new NullPointerException(StringLookup.instance.get(15633));
        }
        this.sensorToBufferTransform = sensorToBufferTransform;
        if (cameraCaptureResult == null) {
            throw new NullPointerException(StringLookup.instance.get(15632));
        }
        this.cameraCaptureResult = cameraCaptureResult;
    }

    @Override
    public TimestampedInfo getCameraCaptureResult() {
        return this.cameraCaptureResult;
    }

    @Override
    public Rect getCropRect() {
        return this.cropRect;
    }

    @Override
    public Object getData() {
        return this.data;
    }

    @Override
    public ExifData getExif() {
        return this.exif;
    }

    @Override
    public int getFormat() {
        return this.format;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any DataPacket is compared through its getters, so a different implementation holding
        // the same values is equal.
        if (obj instanceof DataPacket) {
            DataPacket dataPacket = (DataPacket) obj;
            // format and rotationDegrees compare with ==, and exif matches when both are null or
            // when equals says so.
            if (this.data.equals(dataPacket.getData()) && ((this.exif == null ? dataPacket.getExif() == null : this.exif.equals(dataPacket.getExif())) && this.format == dataPacket.getFormat() && this.size.equals(dataPacket.getSize()) && this.cropRect.equals(dataPacket.getCropRect()) && this.rotationDegrees == dataPacket.getRotationDegrees() && this.sensorToBufferTransform.equals(dataPacket.getSensorToBufferTransform()) && this.cameraCaptureResult.equals(dataPacket.getCameraCaptureResult()))) {
                return true;
            }
        }
        return false;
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
    public Size getSize() {
        return this.size;
    }

    @Override
    public int hashCode() {
        // The data hash is XORed with 1000003 and multiplied by it. Each later field is folded in
        // by multiplying by 1000003 and then XORing its hash, with a null exif counting as 0.
        int hashCode = ((this.data.hashCode() ^ 1000003) * 1000003) ^ (this.exif == null ? 0 : this.exif.hashCode());
        return (((((((((((hashCode * 1000003) ^ this.format) * 1000003) ^ this.size.hashCode()) * 1000003) ^ this.cropRect.hashCode()) * 1000003) ^ this.rotationDegrees) * 1000003) ^ this.sensorToBufferTransform.hashCode()) * 1000003) ^ this.cameraCaptureResult.hashCode();
    }

    @Override
    public String toString() {
        return "Packet{data=" + this.data + ", exif=" + this.exif + ", format=" + this.format + ", size=" + this.size + ", cropRect=" + this.cropRect + ", rotationDegrees=" + this.rotationDegrees + ", sensorToBufferTransform=" + this.sensorToBufferTransform + ", cameraCaptureResult=" + this.cameraCaptureResult + "}";
    }
}
