/*
 * Declares the contract for a camera capture session: its lifecycle, a future that completes on
 * close, and output delivered through a caller-supplied executor. Its input is tagged by the
 * nested InputMarker and may be a surface or an image-reader session.
 */
package com.sydaren.mobile.impl;

import android.view.Surface;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public interface CaptureSession {

    public interface ReaderSession extends InputMarker, ValueProvider<ImageProxy2> {
    }

    public interface SurfaceInput extends InputMarker {
        Surface getSurface();
    }

    void finish();

    CaptureResult2 getCaptureResult();

    ListenableFuture getCloseFuture();

    int getMaxImages();

    InputMarker getInput();

    void pause();

    void release();

    void setOutput(CameraImage cameraImage, Executor executor);

    void setTimestamp(long j);

    void start();

    public interface InputMarker {
    }
}
