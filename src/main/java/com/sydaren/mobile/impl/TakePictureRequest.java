/*
 * Value object with final fields that describes one picture capture request. It holds an executor
 * with an in-memory callback and an on-disk listener, two optional file option sets, the crop
 * rectangle, the sensor-to-buffer matrix and the rotation, JPEG quality, capture mode, a
 * simultaneous-capture flag and a list of session capture callbacks. The constructor rejects null
 * for four of these references. Each getter returns its field as stored. equals, hashCode and
 * toString cover all twelve fields in declaration order.
 */
package com.sydaren.mobile.impl;

import android.graphics.Matrix;
import android.graphics.Rect;

import java.util.List;
import java.util.concurrent.Executor;

final class TakePictureRequest extends TakePictureRequestBase {

    public final Executor appExecutor;
    /**
     * This field and the next three are not null-checked and may be null. equals matches null only
     * with null, and hashCode counts null as 0.
     */
    public final ImageCaptureTypes.InMemoryCallback inMemoryCallback;
    public final ImageCaptureTypes.ImageCaptureListener onDiskCallback;
    public final ImageCaptureTypes.OutputFileOptions outputFileOptions;
    public final ImageCaptureTypes.OutputFileOptions secondaryOutputFileOptions;
    /**
     * cropRect, sensorToBufferTransform and the callback list are stored without copying. A caller
     * that later mutates that Rect, Matrix or List changes what the getters return and what equals
     * and hashCode compute.
     */
    public final Rect cropRect;
    public final Matrix sensorToBufferTransform;
    /**
     * rotationDegrees, jpegQuality and captureMode are stored with no range checks.
     */
    public final int rotationDegrees;
    public final int jpegQuality;
    public final int captureMode;
    public final boolean simultaneousCapture;
    public final List sessionConfigCameraCaptureCallbacks;

    public TakePictureRequest(Executor appExecutor, ImageCaptureTypes.InMemoryCallback inMemoryCallback,
            ImageCaptureTypes.ImageCaptureListener onDiskCallback,
            ImageCaptureTypes.OutputFileOptions outputFileOptions,
            ImageCaptureTypes.OutputFileOptions secondaryOutputFileOptions, Rect cropRect,
            Matrix sensorToBufferTransform, int rotationDegrees, int jpegQuality,
            int captureMode, boolean simultaneousCapture,
            List sessionConfigCameraCaptureCallbacks) {
        // appExecutor, cropRect, sensorToBufferTransform and the callback list are required; each
        // throws NullPointerException when null, checked just before that field is assigned.
        if (appExecutor == null) {
            throw new NullPointerException(dch.aa.b(6688));
        }
        this.appExecutor = appExecutor;
        this.inMemoryCallback = inMemoryCallback;
        this.onDiskCallback = onDiskCallback;
        this.outputFileOptions = outputFileOptions;
        this.secondaryOutputFileOptions = secondaryOutputFileOptions;
        if (cropRect == null) {
            throw new NullPointerException(dch.aa.b(6687));
        }
        this.cropRect = cropRect;
        if (sensorToBufferTransform == null) {
            throw new NullPointerException(dch.aa.b(6686));
        }
        this.sensorToBufferTransform = sensorToBufferTransform;
        this.rotationDegrees = rotationDegrees;
        this.jpegQuality = jpegQuality;
        this.captureMode = captureMode;
        this.simultaneousCapture = simultaneousCapture;
        if (sessionConfigCameraCaptureCallbacks == null) {
            throw new NullPointerException(dch.aa.b(6685));
        }
        this.sessionConfigCameraCaptureCallbacks = sessionConfigCameraCaptureCallbacks;
    }

    @Override
    public Executor getAppExecutor() {
        return this.appExecutor;
    }

    @Override
    public ImageCaptureTypes.InMemoryCallback getInMemoryCallback() {
        return this.inMemoryCallback;
    }

    @Override
    public ImageCaptureTypes.ImageCaptureListener getOnDiskCallback() {
        return this.onDiskCallback;
    }

    @Override
    public ImageCaptureTypes.OutputFileOptions getOutputFileOptions() {
        return this.outputFileOptions;
    }

    @Override
    public ImageCaptureTypes.OutputFileOptions getSecondaryOutputFileOptions() {
        return this.secondaryOutputFileOptions;
    }

    @Override
    public Rect getCropRect() {
        return this.cropRect;
    }

    @Override
    public Matrix getSensorToBufferTransform() {
        return this.sensorToBufferTransform;
    }

    @Override
    public int getRotationDegrees() {
        return this.rotationDegrees;
    }

    @Override
    public int getJpegQuality() {
        return this.jpegQuality;
    }

    @Override
    public int getCaptureMode() {
        return this.captureMode;
    }

    @Override
    public boolean isSimultaneousCapture() {
        return this.simultaneousCapture;
    }

    @Override
    public List getSessionConfigCameraCaptureCallbacks() {
        return this.sessionConfigCameraCaptureCallbacks;
    }

    @Override
    public String toString() {
        // Nullable fields print as "null" through string concatenation instead of throwing.
        return "TakePictureRequest{appExecutor=" + this.appExecutor + ", inMemoryCallback="
                + this.inMemoryCallback + ", onDiskCallback=" + this.onDiskCallback
                + ", outputFileOptions=" + this.outputFileOptions
                + ", secondaryOutputFileOptions=" + this.secondaryOutputFileOptions + ", cropRect="
                + this.cropRect + ", sensorToBufferTransform=" + this.sensorToBufferTransform
                + ", rotationDegrees=" + this.rotationDegrees + ", jpegQuality=" + this.jpegQuality
                + ", captureMode=" + this.captureMode + ", simultaneousCapture="
                + this.simultaneousCapture + ", sessionConfigCameraCaptureCallbacks="
                + this.sessionConfigCameraCaptureCallbacks + "}";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any TakePictureRequestBase can match, not only this class, because the other side is
        // read only through its getters. Fields are compared in declaration order, and the first
        // mismatch returns false.
        if (obj instanceof TakePictureRequestBase) {
            TakePictureRequestBase other = (TakePictureRequestBase) obj;
            // The four required fields call equals on this side directly, which cannot hit a null
            // receiver because the constructor rejected null for them.
            if (this.appExecutor.equals(other.getAppExecutor())) {
                ImageCaptureTypes.InMemoryCallback inMemory = this.inMemoryCallback;
                // Nullable fields use a null-safe comparison, so two nulls match and a single null
                // does not.
                if (inMemory == null ? other.getInMemoryCallback() == null : inMemory.equals(other.getInMemoryCallback())) {
                    ImageCaptureTypes.ImageCaptureListener onDisk = this.onDiskCallback;
                    if (onDisk == null ? other.getOnDiskCallback() == null : onDisk.equals(other.getOnDiskCallback())) {
                        ImageCaptureTypes.OutputFileOptions output = this.outputFileOptions;
                        if (output == null ? other.getOutputFileOptions() == null : output.equals(other.getOutputFileOptions())) {
                            ImageCaptureTypes.OutputFileOptions secondaryOutput = this.secondaryOutputFileOptions;
                            // Primitive fields compare with == and object fields with equals,
                            // joined by && so evaluation stops at the first difference.
                            if ((secondaryOutput == null ? other.getSecondaryOutputFileOptions() == null : secondaryOutput.equals(other.getSecondaryOutputFileOptions())) && this.cropRect.equals(other.getCropRect()) && this.sensorToBufferTransform.equals(other.getSensorToBufferTransform()) && this.rotationDegrees == other.getRotationDegrees() && this.jpegQuality == other.getJpegQuality() && this.captureMode == other.getCaptureMode() && this.simultaneousCapture == other.isSimultaneousCapture() && this.sessionConfigCameraCaptureCallbacks.equals(other.getSessionConfigCameraCaptureCallbacks())) {
                                return true;
                            }
                            return false;
                        }
                        return false;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int inMemoryHash;
        int onDiskHash;
        int outputHash;
        // Each field hash is folded in as h = (h ^ fieldHash) * 1000003, in the same order as
        // equals, and this first step equals starting from h = 1000003. int overflow wraps
        // silently: an appExecutor hash of 0 gives 1000003 * 1000003 = 1000006000009, which wraps
        // to -721379959.
        int executorHash = ((this.appExecutor.hashCode() ^ 1000003) * 1000003);
        ImageCaptureTypes.InMemoryCallback inMemory = this.inMemoryCallback;
        // Starting at 0 lets a null secondaryOutputFileOptions contribute 0 without an else
        // branch.
        int secondaryHash = 0;
        if (inMemory == null) {
            inMemoryHash = 0;
        } else {
            inMemoryHash = inMemory.hashCode();
        }
        int withInMemory = ((executorHash ^ inMemoryHash) * 1000003);
        ImageCaptureTypes.ImageCaptureListener onDisk = this.onDiskCallback;
        if (onDisk == null) {
            onDiskHash = 0;
        } else {
            onDiskHash = onDisk.hashCode();
        }
        int withOnDisk = ((withInMemory ^ onDiskHash) * 1000003);
        ImageCaptureTypes.OutputFileOptions output = this.outputFileOptions;
        if (output == null) {
            outputHash = 0;
        } else {
            outputHash = output.hashCode();
        }
        int withOutput = ((withOnDisk ^ outputHash) * 1000003);
        ImageCaptureTypes.OutputFileOptions secondaryOutput = this.secondaryOutputFileOptions;
        if (secondaryOutput != null) {
            secondaryHash = secondaryOutput.hashCode();
        }
        // The last field is XORed in with no final multiply, and the boolean maps to 1231 or 1237,
        // the same values Boolean.hashCode uses.
        return ((((((((((((((withOutput ^ secondaryHash) * 1000003) ^ this.cropRect.hashCode()) * 1000003) ^ this.sensorToBufferTransform.hashCode()) * 1000003) ^ this.rotationDegrees) * 1000003) ^ this.jpegQuality) * 1000003) ^ this.captureMode) * 1000003) ^ (this.simultaneousCapture ? 1231 : 1237)) * 1000003) ^ this.sessionConfigCameraCaptureCallbacks.hashCode();
    }
}
