/*
 * Callback contract for a camera capture flow. It receives raw frames, integer status codes, the
 * captured bitmap and the final CaptureFlow output, and it gets capture errors and save errors
 * through separate methods. isActive lets the caller ask whether the callback still wants events.
 */
package com.sydaren.mobile.impl;

import android.graphics.Bitmap;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

public interface CaptureCallback {
    boolean isActive();

    void onCaptureError(ImageCaptureException imageCaptureException);

    void onCaptureStarted();

    void onDone();

    void onFrame(ImageProxy imageProxy);

    void onImageCaptured(Bitmap bitmap);

    void onResult(CaptureFlow.Output result);

    void onSaveError(ImageCaptureException imageCaptureException);

    void onStatus(int status);
}
