/*
 * Wraps Android Camera2 so that a camera chosen by the delegate is opened, its frames are shown on
 * a preview SurfaceTexture, and each YUV_420_888 frame is copied into a planar buffer handed to
 * the delegate. start picks the output size nearest the delegate's target, computes the buffer
 * orientation, starts a handler thread and opens the device; onOpened stores the device and passes
 * this source to the preview. startCaptureSession then builds the ImageReader, the capture session
 * and a repeating request, and it returns early until both the device and the preview texture are
 * set. Frames arrive in raiseFrame on the background handler, which throttles them to the target
 * rate and coordinates with stop through the volatile isCapturing and isRaising flags. stop waits
 * for any frame in flight, detaches callbacks, closes the session, reader and device, and stops
 * the thread.
 */
package fm.media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Size;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import strings.StringDecoder;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class NativeCamera2Source {

    /**
     * Carries one copied frame: a planar byte array supplied by the delegate, plus the dimensions,
     * strides and orientation that raiseFrame fills in before delivery.
     */
    public static class NativeImageBuffer {
        NativeImageBufferEventListener delegate;
        int bufferOrientation;
        int imageHeight;
        int imageWidth;

        /**
         * raiseFrame writes Y, then U, then V into this array back to back with no row padding,
         * starting at index 0.
         */
        byte yuvBufferPlanar[];
        int yRowStride;
        int uRowStride;
        int vRowStride;
        int yuvBufferPlanarIndex;
        int ySize, uSize, vSize;

        public NativeImageBuffer(byte yuvBufferPlanar[], int ySize, int uSize, int vSize, int yuvBufferPlanarIndex,
            NativeImageBufferEventListener delegate) {
            this.yuvBufferPlanar = yuvBufferPlanar;
            this.ySize = ySize;
            this.uSize = uSize;
            this.vSize = vSize;
            this.yuvBufferPlanarIndex = yuvBufferPlanarIndex;
            this.delegate = delegate;
        }

        /**
         * raiseFrame calls this in its finally block right after raiseImageBuffer returns, and
         * also when the copy throws.
         */
        public void free() {
            this.delegate.freeBuffer();
        }

        public int getBufferOrientation() {
            return this.bufferOrientation;
        }

        public int getImageHeight() {
            return this.imageHeight;
        }

        public int getImageWidth() {
            return this.imageWidth;
        }

        public int getURowStride() {
            return this.uRowStride;
        }

        public int getVRowStride() {
            return this.vRowStride;
        }

        public int getYRowStride() {
            return this.yRowStride;
        }

        public byte[] getYuvBufferPlanar() {
            return this.yuvBufferPlanar;
        }

        public int getYuvBufferPlanarIndex() {
            return this.yuvBufferPlanarIndex;
        }

        /**
         * Returns whatever object the listener supplies; this class never inspects it.
         */
        public Object getYuvDataBuffer() {
            return this.delegate.getYuvDataBuffer();
        }

        public void setBufferOrientation(int bufferOrientation) {
            this.bufferOrientation = bufferOrientation;
        }

        public void setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
        }

        public void setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
        }

        public void setURowStride(int uRowStride) {
            this.uRowStride = uRowStride;
        }

        public void setVRowStride(int vRowStride) {
            this.vRowStride = vRowStride;
        }

        public void setYRowStride(int yRowStride) {
            this.yRowStride = yRowStride;
        }

    }

    /**
     * Lets a NativeImageBuffer release itself and expose an extra data object without knowing who
     * allocated it.
     */
    public interface NativeImageBufferEventListener {

        public void freeBuffer();

        public Object getYuvDataBuffer();

    }

    /**
     * Alias for the outer instance, used inside anonymous classes where this would refer to the
     * inner object.
     */
    private final NativeCamera2Source me = this;

    /**
     * Degrees in the range 0 to 359, computed by setRotation and stamped on every delivered frame.
     */
    private int bufferOrientation = 0;
    /**
     * -1 matches no Surface rotation constant, so the next setRotation call always recomputes;
     * start resets it for that reason.
     */
    private int lastRotation = -1;
    /**
     * Written by start and stop on the caller's thread and read by raiseFrame and onOpened on the
     * background thread, hence volatile.
     */
    private volatile boolean isCapturing = false;
    /**
     * True while raiseFrame is copying or delivering a frame; overlapping frames are dropped and
     * stop polls it before tearing down.
     */
    private volatile boolean isRaising = false;
    /**
     * Makes a nested or repeated stop call return after clearing isCapturing, without a second
     * teardown; it is cleared at the end of stop.
     */
    private boolean isStopping = false;
    /**
     * Milliseconds from SystemClock.elapsedRealtime for the last delivered frame; the starting
     * value of 0 is far in the past, so the first frame passes the throttle.
     */
    private long lastTimestamp = 0;
    /**
     * Minimum gap between delivered frames in milliseconds, set by start to 1000 divided by the
     * target frame rate, e.g. 33.3 for 30 fps.
     */
    private float desiredFrameDuration = 0.0f;

    private final OrientationEventListener orientationEventListener;
    private SurfaceTexture previewTexture;
    private Surface previewOutputSurface;
    private ImageReader videoBufferImageReader = null;
    private CameraCaptureSession cameraCaptureSession = null;
    private CameraDevice cameraDevice;
    private final CameraManager cameraManager;
    private final NativeCamera2SourceEvent delegate;
    private final Display defaultDisplay;
    private Handler backgroundCameraHandler;
    private HandlerThread backgroundCameraThread;

    /**
     * Scratch copies of the U and V planes, used only when chroma bytes are interleaved; they are
     * reallocated only when the plane size changes and are dropped by stop.
     */
    private byte[] _uSourceBufferData;
    private byte[] _vSourceBufferData;

    private final NativeCameraPreview preview;

    /**
     * Validates arguments and the permission, looks up system services and prepares an orientation
     * listener; the camera is not opened here.
     */
    public NativeCamera2Source(NativeCameraPreview preview, NativeCamera2SourceEvent delegate) {

        super();

        if (preview == null) {
            throw new RuntimeException(StringDecoder.decode(39925));
        }

        if (delegate == null) {
            throw new RuntimeException(StringDecoder.decode(39924));
        }

        this.delegate = delegate;

        Context context = preview.getContext();

        // The permission name comes from StringDecoder; a missing grant fails construction with a
        // RuntimeException.
        if (context.checkCallingOrSelfPermission(StringDecoder.decode(39920))
            != PackageManager.PERMISSION_GRANTED) {
            throw new RuntimeException(StringDecoder.decode(39923));
        }

        this.preview = preview;

        // The service name is decoded at run time and the result is cast to CameraManager, so any
        // other service type fails here with a ClassCastException.
        this.cameraManager = (CameraManager) context.getSystemService(StringDecoder.decode(39921));

        this.defaultDisplay = ((WindowManager) context.getApplicationContext().getSystemService(StringDecoder.decode(39922)))
            .getDefaultDisplay();

        // The listener ignores the reported angle and re-reads the display rotation; setRotation
        // does no work unless that rotation changed. It is enabled only between start and stop.
        this.orientationEventListener
            = new OrientationEventListener(context.getApplicationContext(), SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int iOrientation) {
                    me.setRotation(defaultDisplay);
                }
            };
    }

    /*
     * Determine the optimal number of image buffers based on device capabilities
     *
     * @return The optimal number of image buffers
     */
    private int getMaxImages() {
        // Use DeviceAnalyzer to determine optimal buffer size
        DeviceAnalyzerEvent analyzerEvent = new DeviceAnalyzerEvent() {
            @Override
            public void onErrorMessageLogged(String error) {
                NativeCamera2Source.this.delegate.onErrorMessageLogged(error);
            }

            @Override
            public void onErrorMessageLogged(String error, Exception e) {
                NativeCamera2Source.this.delegate.onErrorMessageLogged(error, e);
            }

            @Override
            public void onDebugMessageLogged(String debug) {
                NativeCamera2Source.this.delegate.onDebugMessageLogged(debug, null);
            }

            @Override
            public void onInfoMessageLogged(String info) {
                NativeCamera2Source.this.delegate.onInfoMessageLogged(info);
            }
        };

        // Depends on selectedSize, so it must run after start has chosen a size; the analyzer's
        // log events are forwarded to the delegate, with debug messages passed a null exception.
        DeviceAnalyzer analyzer = new DeviceAnalyzer(this.preview.getContext(), this.selectedSize, analyzerEvent);

        try {
            return analyzer.determineOptimalCameraImageBufferSize();
        } catch (Exception e) {
            this.delegate.onDebugMessageLogged("Error determining optimal camera buffer size, using default of 2", e);
            // Any failure in the analyzer falls back to two images.
            return 2; // Default to double buffering
        }
    }



    /**
     * Reads the YUV_420_888 and SurfaceTexture output sizes for the current cameraId; on any error
     * it logs and leaves imageSizes and videoSizes unchanged.
     */
    private void setPreviewSize() {
        try {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap configurationMap
                = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

            if (configurationMap == null) {
                throw new IllegalStateException("Failed to get configuration map: " + cameraId);
            }
            // imageSizes drives size selection in start and therefore the ImageReader size;
            // videoSizes is only exposed through getVideoSizes.
            this.imageSizes = configurationMap.getOutputSizes(ImageFormat.YUV_420_888);
            this.videoSizes = configurationMap.getOutputSizes(SurfaceTexture.class);
        } catch (Exception e) {
            this.delegate.onErrorMessageLogged("Error setting up camera2.", e);
            return;
        }
    }

    /**
     * Sets up a separate thread for camera background Camera2 calls.
     */
    private void startBackgroundThreads() {
        // openCamera, the device and session callbacks, the repeating request and raiseFrame all
        // run on this thread's handler.
        this.backgroundCameraThread = new HandlerThread("camera_background_thread");
        this.backgroundCameraThread.start();
        this.backgroundCameraHandler = new Handler(this.backgroundCameraThread.getLooper());
    }

    /**
     * Stops the asynchronous thread for camera calls previously started.
     */
    private void stopBackgroundThread() {
        // Returns at once when no thread exists, so a second call does nothing.
        if (this.backgroundCameraThread == null) {
            return; // Already stopped or never started
        }

        try {
            // First remove all pending messages from the handler
            if (this.backgroundCameraHandler != null) {
                // Passing null removes every queued callback and message for this handler before
                // the looper is told to quit.
                this.backgroundCameraHandler.removeCallbacksAndMessages(null);
            }

            // Let the looper finish delivering messages that are already due before it exits
            this.backgroundCameraThread.quitSafely();

            // Wait for the thread to complete with a timeout
            try {
                // Join with a timeout to avoid indefinite hanging
                this.backgroundCameraThread.join(500);
            } catch (InterruptedException e) {
                // An interrupt during the 500 ms join is logged and shutdown continues; the
                // finally block clears both references either way.
                this.delegate.onDebugMessageLogged("Interrupted while waiting for background thread to exit", e);
            }
        } catch (Exception e) {
            // If any exception occurs during shutdown, log it and don't propagate
            this.delegate.onDebugMessageLogged("Error stopping background thread", e);
        } finally {
            // Always null out references to help GC
            this.backgroundCameraThread = null;
            this.backgroundCameraHandler = null;
        }
    }

    /**
     * Closes the session and preview surface, then the image reader, then the device, each group
     * in its own try so a failure in one group does not skip the others.
     */
    private void stopCamera() {
        try {
            if (this.cameraCaptureSession != null) {
                this.cameraCaptureSession.close();
                this.cameraCaptureSession = null;
            }
            if (this.previewOutputSurface != null) {
                this.previewOutputSurface.release();
                this.previewOutputSurface = null;
            }
        } catch (Exception e) {
            this.delegate.onDebugMessageLogged("CameraCaptureSession failed to close gracefully. Not an issue.", e);
        }

        try {
            if (this.videoBufferImageReader != null) {
                this.videoBufferImageReader.close();
                this.videoBufferImageReader = null;
            }
        } catch (Exception e) {
            this.delegate.onDebugMessageLogged("Video Image NativeImageBuffer failed to close gracefully. Not an issue.",
                e);
        }

        try {
            if (this.cameraDevice != null) {
                this.cameraDevice.close();
                this.cameraDevice = null;
            }
        } catch (Exception e) {
            this.delegate.onDebugMessageLogged("Camera device failed to close gracefully. Not an issue.", e);
        }
    }

    /**
     * Returns the first id in getCameraIdList order whose LENS_FACING is back.
     */
    public String getBackInputId() {
        try {
            String[] cameraIds = this.cameraManager.getCameraIdList();
            for (String id : cameraIds) {
                CameraCharacteristics cameraCharacteristics = this.cameraManager.getCameraCharacteristics(id);
                int facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing == CameraMetadata.LENS_FACING_BACK) {
                    return id;
                }
            }
            // An empty string means no back-facing camera was found; the same value is returned
            // when access fails.
            return "";
        } catch (CameraAccessException e) {
            this.delegate.onErrorMessageLogged("Error getting camera access in getBackInput().");
            return "";
        }
    }

    public CameraDevice getCamera() {
        return this.cameraDevice;
    }

    public String getCameraId() {
        return this.cameraId;
    }

    /**
     * Yields an empty array, never null, when the manager is missing or camera access fails.
     */
    public String[] getCameraIds() {
        String[] results = new String[0];
        if (this.cameraManager != null) {
            try {
                results = this.cameraManager.getCameraIdList();
            } catch (CameraAccessException e) {
                this.delegate.onErrorMessageLogged("Error getting camera access in getInputs().");
                results = new String[0];
            }
        }

        return results;
    }

    /**
     * Maps the lens facing to a fixed label, falling back to "Camera" for unknown values and "" on
     * access failure.
     */
    public String getCameraName(String id) {
        try {
            int facing = this.cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            switch (facing) {
                case CameraMetadata.LENS_FACING_BACK:
                return "Back-Facing Camera";
                case CameraMetadata.LENS_FACING_FRONT:
                return "Front-Facing Camera";
                case CameraMetadata.LENS_FACING_EXTERNAL:
                return "External Camera";
                default:
                return "Camera";
            }
        } catch (CameraAccessException e) {
            this.delegate.onErrorMessageLogged("Could not access camera", e);
            return "";
        }
    }

    public float getDesiredFrameDuration() {
        return desiredFrameDuration;
    }

    /**
     * Same scan as getBackInputId, matching an external lens instead.
     */
    public String getExternalInputId() {
        try {
            String[] cameraIds = this.cameraManager.getCameraIdList();
            for (String id : cameraIds) {
                CameraCharacteristics cameraCharacteristics = this.cameraManager.getCameraCharacteristics(id);
                int facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing == CameraMetadata.LENS_FACING_EXTERNAL) {
                    return id;
                }
            }
            return "";
        } catch (CameraAccessException e) {
            this.delegate.onErrorMessageLogged("Error getting camera access in getExternalInput().");
            return "";
        }
    }

    /**
     * Same scan as getBackInputId, matching a front lens instead.
     */
    public String getFrontInputId() {
        try {
            String[] cameraIds = this.cameraManager.getCameraIdList();
            for (String id : cameraIds) {
                CameraCharacteristics cameraCharacteristics = this.cameraManager.getCameraCharacteristics(id);
                int facing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing == CameraMetadata.LENS_FACING_FRONT) {
                    return id;
                }
            }
            return "";
        } catch (CameraAccessException e) {
            this.delegate.onErrorMessageLogged("Error getting camera access in getFrontInput().");
            return "";
        }
    }

    /**
     * Null until start has run setPreviewSize.
     */
    public Size[] getImageSizes() {
        return this.imageSizes;
    }

    public String getLabel() {
        return "Native Android Camera2 Source";
    }

    public boolean getMirrorPreview() {
        return this.mirrorPreview;
    }

    /**
     * Reports (0, 0) until start has chosen a size.
     */
    public Size getSelectedSize() {
        return this.selectedSize;
    }

    public Size[] getVideoSizes() {
        return videoSizes;
    }

    public void setMirrorPreview(boolean mirrorPreview) {
        this.mirrorPreview = mirrorPreview;
    }

    public void setPreviewTexture(SurfaceTexture texture) {
        this.previewTexture = texture;
    }

    /**
     * Returns false when the display rotation is unchanged; otherwise it records the rotation,
     * recomputes bufferOrientation, passes it to the preview and returns true, even when the
     * characteristics lookup failed.
     */
    public boolean setRotation(Display defaultDisplay) {
        int rotation = defaultDisplay.getRotation();

        if (rotation == this.lastRotation) {
            return false;
        }

        // Recorded before the lookup, so a failed lookup is not retried until the rotation changes
        // again.
        this.lastRotation = rotation;

        try {
            CameraCharacteristics camera = this.cameraManager.getCameraCharacteristics(this.cameraId);
            int rotationToUse = camera.get(CameraCharacteristics.SENSOR_ORIENTATION).intValue();
            int sensorToDeviceRotation = 0;

            switch (rotation) {
                case Surface.ROTATION_90: {
                    sensorToDeviceRotation = 90;
                    break;
                }
                case Surface.ROTATION_180: {
                    sensorToDeviceRotation = 180;
                    break;
                }
                case Surface.ROTATION_270: {
                    sensorToDeviceRotation = 270;
                    break;
                }
                default:
                sensorToDeviceRotation = 0;
                break;
            }


            // A front lens adds the device angle and a back lens subtracts it, with +360 keeping
            // the value non-negative. For example, a back sensor at 90 with ROTATION_90 gives
            // (90-90+360)%360 = 0, and a front sensor at 270 with ROTATION_90 gives (270+90)%360 =
            // 0.
            if (camera.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT) {
                this.bufferOrientation = (rotationToUse + sensorToDeviceRotation) % 360;
            } else {
                this.bufferOrientation = (rotationToUse - sensorToDeviceRotation + 360) % 360;
            }

            this.preview.setCameraRotation(this.bufferOrientation);

        } catch (CameraAccessException e) {
            this.delegate.onErrorMessageLogged("Camera access exception in Rotation.", e);
        } catch (IllegalArgumentException e) {
            this.delegate.onErrorMessageLogged("Illegal argument exception in Rotation.", e);
        }

        return true;
    }

    /**
     * Runs on the background handler for each available image. It takes the newest image, drops it
     * when a frame is still being raised or when it arrives too soon, and copies it as contiguous
     * Y, U and V planes into the delegate's buffer. It then sets dimensions, strides and
     * orientation, delivers the buffer and frees it.
     */
    ImageReader.OnImageAvailableListener raiseFrame = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            // Fast early exit if not capturing
            if (!isCapturing) {
                return;
            }

            // try-with-resources closes the Image on every path, including the early returns, so
            // it goes back to the reader.
            try (
                Image image = reader.acquireLatestImage()) {
                    // acquireLatestImage discards older queued images, so under load only the
                    // newest frame is considered.
                    if (image == null || isRaising) {
                        return;
                    }

                    // isRaising is set before isCapturing is checked again, and stop clears
                    // isCapturing before waiting on isRaising. In either order, stop sees this
                    // frame as in flight, or this frame sees that capture has stopped.
                    isRaising = true;

                    if (!isCapturing) {
                        isRaising = false;
                        return;
                    }

                    final long currentTimestamp = SystemClock.elapsedRealtime();
                    // Frames closer together than 90% of the desired duration are dropped, so
                    // slightly early frames still pass. At 30 fps the threshold is 30 ms: a frame
                    // 31 ms after the last one is delivered and one 25 ms after is skipped.
                    if (lastTimestamp != -1 && currentTimestamp - lastTimestamp < (desiredFrameDuration * 0.9)) {
                        isRaising = false;
                        return;
                    }

                    lastTimestamp = currentTimestamp;

                    final int width = image.getWidth();
                    final int height = image.getHeight();
                    final Image.Plane[] planes = image.getPlanes();
                    final Image.Plane yPlane = planes[0];
                    final Image.Plane uPlane = planes[1];
                    final Image.Plane vPlane = planes[2];
                    final ByteBuffer yBuffer = yPlane.getBuffer();
                    final ByteBuffer uBuffer = uPlane.getBuffer();
                    final ByteBuffer vBuffer = vPlane.getBuffer();
                    // Y has one byte per pixel and U and V a quarter each for 4:2:0 data. For
                    // 640x480 this gives 307200 + 76800 + 76800 = 460800 bytes.
                    final int ySize = width * height;

                    final int vSize = ySize / 4;
                    final int uSize = ySize / 4;
                    // Get or create a native buffer
                    final NativeImageBuffer nativeBuffer = delegate.getBuffer(ySize, vSize, uSize);
                    // Use try-finally to ensure buffer is freed
                    try {
                        // Pre-calculate constants once
                        final int yRowStride = yPlane.getRowStride();
                        final int uRowStride = uPlane.getRowStride();
                        final int vRowStride = vPlane.getRowStride();
                        final int uPixelStride = uPlane.getPixelStride();
                        final int vPixelStride = vPlane.getPixelStride();
                        // The delegate's array must hold at least ySize + uSize + vSize bytes, or
                        // the copies below throw.
                        final byte[] destBuffer = nativeBuffer.getYuvBufferPlanar();
                        // Copy Y plane
                        for (int row = 0; row < height; row++) {
                            // Source rows may be padded out to yRowStride, so each row is
                            // positioned separately and only width bytes are copied. With width
                            // 640 and stride 704, row 1 is read from offset 704 and written at
                            // 640.
                            yBuffer.position(row * yRowStride);
                            yBuffer.get(destBuffer, row * width,
                                width);
                        }

                        // Copy U data row by row when its pixels are packed
                        if (uPixelStride == 1) {
                            // Packed chroma uses the same row-by-row copy with width/2 bytes per
                            // row and height/2 rows, placed right after Y.
                            for (int row = 0; row < height / 2; row++) {
                                uBuffer.position(row * uRowStride);
                                uBuffer.get(destBuffer, ySize + (row * width / 2),
                                    width / 2);
                            }
                        } else {
                            // Cache or reuse source buffer
                            if (_uSourceBufferData == null ||
                                _uSourceBufferData.length != uBuffer.remaining()) {
                                // Interleaved chroma is first copied out whole; remaining() is
                                // used because the last row can be shorter than a full row stride.
                                _uSourceBufferData = new byte[uBuffer.remaining()];
                            }
                            uBuffer.get(_uSourceBufferData);

                            int destIndex = ySize;

                            int srcIndex = 0;
                            // Within a row the source index steps by the pixel stride, and each
                            // new row restarts at row times the row stride. With pixel stride 2
                            // and row stride 640, row 0 reads offsets 0, 2 … and row 1 starts at
                            // 640.
                            for (int row = 0; row < height / 2; row++) {
                                for (int col = 0; col < width / 2; col++) {
                                    destBuffer[destIndex] =
                                        _uSourceBufferData[srcIndex];
                                    srcIndex += uPixelStride;
                                    destIndex++;
                                }
                                srcIndex = (row + 1) * uRowStride;
                            }
                        }
                        // Copy V data the same way
                        final int uOffset = ySize + vSize;
                        // V data starts at uOffset = ySize + vSize, directly after U; because
                        // uSize equals vSize, U ends exactly there.
                        if (vPixelStride == 1) {
                            for (int row = 0; row < height / 2; row++) {
                                vBuffer.position(row * vRowStride);
                                vBuffer.get(destBuffer, uOffset + (row * width / 2),
                                    width / 2);
                            }
                        } else {
                            if (_vSourceBufferData == null ||
                                _vSourceBufferData.length != vBuffer.remaining()) {
                                _vSourceBufferData = new byte[vBuffer.remaining()];
                            }
                            vBuffer.get(_vSourceBufferData);

                            int destIndex = uOffset;

                            int srcIndex = 0;
                            for (int row = 0; row < height / 2; row++) {
                                for (int col = 0; col < width / 2; col++) {
                                    destBuffer[destIndex] =
                                        _vSourceBufferData[srcIndex];
                                    srcIndex += vPixelStride;
                                    destIndex++;
                                }
                                srcIndex = (row + 1) * vRowStride;
                            }
                        }
                        // Set buffer properties
                        nativeBuffer.setImageWidth(image.getWidth());
                        nativeBuffer.setImageHeight(image.getHeight());
                        // Planar YUV: the chroma rows are half the luma width
                        nativeBuffer.setYRowStride(width);
                        nativeBuffer.setURowStride(width / 2);
                        nativeBuffer.setVRowStride(width / 2);
                        // Uses the orientation current at copy time; setRotation can change it
                        // between frames.
                        nativeBuffer.setBufferOrientation(bufferOrientation);
                        // Send to processing
                        delegate.raiseImageBuffer(nativeBuffer);
                    } catch (Exception e) {
                        // Copy or delivery failures are logged; the finally block still frees the
                        // buffer and clears isRaising so later frames are not blocked.
                        delegate.onErrorMessageLogged(StringDecoder.decode(21629), e);
                    } finally {
                        nativeBuffer.free(); // Always free the buffer when done processing
                        isRaising = false;

                    }

                } catch (IllegalStateException e) {
                    // acquireLatestImage throws IllegalStateException when all maxImages images
                    // are already held; this case is logged only at debug level.
                    delegate.onDebugMessageLogged(StringDecoder.decode(21631), e);
                } catch (Exception e) {
                    delegate.onErrorMessageLogged(StringDecoder.decode(21630), e);
                }
        }
    };

    /**
     * The starting id is decoded at run time; start replaces it with the delegate's input device
     * id.
     */
    private String cameraId = StringDecoder.decode(39919);
    private Size[] videoSizes = null;
    private Size[] imageSizes = null;
    /**
     * (0, 0) until start picks a size; getMaxImages, startCaptureSession and transformImage all
     * read it.
     */
    private Size selectedSize = new Size(0, 0);
    /**
     * transformImage adds a horizontal flip only when this is false.
     */
    private boolean mirrorPreview = true;

    /**
     * Callbacks run on the background handler passed to openCamera.
     */
    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onDisconnected(CameraDevice camera) {
            // Tears this source down first, then closes the device the system handed in and logs
            // the disconnect.
            try {
                me.stop();
            } catch (Exception e) {
                delegate.onErrorMessageLogged(StringDecoder.decode(21680), e);
            }
            camera.close();
            delegate.onErrorMessageLogged(StringDecoder.decode(21681));
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            try {
                me.stop();
            } catch (Exception e) {
                delegate.onErrorMessageLogged("Error during Camera 2 shutdown:",
                    e);
            } finally {
                camera.close();
                delegate.onErrorMessageLogged("Camera 2 device reported error :" + error);
            }
        }

        @Override
        public void onOpened(CameraDevice camera) {
            // When stop ran before the open completed, the device that arrives late is closed and
            // the thread is stopped here, because stop skips that step when cameraDevice is still
            // null.
            if (!isCapturing) {
                camera.close();
                stopBackgroundThread();
                return;
            }
            // The device is stored before the preview gets this source, so that
            // startCaptureSession finds it non-null.
            cameraDevice = camera;
            preview.updateSurfaceSize();
            preview.setCamera(me);
        }
    };

    /**
     * Open order matters: the frame duration, orientation listener, camera id, size list, chosen
     * size and rotation are set first. The handler thread is started before openCamera receives
     * its handler, and isCapturing is set before the open so that onOpened keeps the device.
     */
    public void start() throws Exception {

        this.desiredFrameDuration = (1000.0f / delegate.getTargetFrameRate());
        if (this.orientationEventListener.canDetectOrientation()) {
            this.orientationEventListener.enable();
        } else {
            this.delegate.onErrorMessageLogged(
                "Orientation event listener cannot detect orientation changes!");
        }

        this.cameraId = delegate.getInputDeviceId();

        this.setPreviewSize();

        if (this.imageSizes == null) {
            throw new Exception("No supported preview size.");
        }

        // -1 marks that no size has been scored yet. For a 1280x720 target, 1920x1080 scores
        // 640+360 = 1000 and 1280x960 scores 0+240 = 240, so 1280x960 wins; a tie keeps the
        // earlier size.
        int bestDiff = -1;

        int diff;

        for (Size sz : this.imageSizes) {
            diff = Math.abs(sz.getWidth() - delegate.getTargetWidth()) + Math.abs(sz.getHeight() - delegate.getTargetHeight());

            if (bestDiff == -1 || diff < bestDiff) {
                this.selectedSize = sz;
                bestDiff = diff;
            }
        }

        if (this.selectedSize == null) {
            throw new Exception("No supported preview size.");
        }

        // Resetting lastRotation forces setRotation to recompute for the newly chosen camera.
        this.lastRotation = -1;
        this.setRotation(this.defaultDisplay);
        this.startBackgroundThreads();
        this.isCapturing = true;
        this.cameraManager.openCamera(this.cameraId, this.stateCallback, this.backgroundCameraHandler);
    }

    /**
     * Replaces any earlier ImageReader with a new one sized to selectedSize. When the device and
     * preview texture exist, it opens a session with the preview surface and the reader's surface
     * and starts a repeating preview request on the background handler.
     */
    public void startCaptureSession() {
        try {
            // Clean up previous session if needed
            if (this.videoBufferImageReader != null) {
                // Detaching the listener before closing stops raiseFrame from being called on a
                // reader that is being closed.
                this.videoBufferImageReader.setOnImageAvailableListener(null, null);
                this.videoBufferImageReader.close();
                this.videoBufferImageReader = null;
            }
            System.gc();
            // Get an optimal max images value
            final int maxImages = getMaxImages();

            // Create a new image reader with optimal settings
            this.videoBufferImageReader = ImageReader.newInstance(
                this.selectedSize.getWidth(),
                this.selectedSize.getHeight(),
                ImageFormat.YUV_420_888,
                maxImages);
            // Set callback
            this.videoBufferImageReader.setOnImageAvailableListener(this.raiseFrame, this.backgroundCameraHandler);

            // The new reader stays in place even when this returns early, and the next call
            // replaces it.
            if (this.cameraDevice == null || this.previewTexture == null) {
                return;
            }

            // Set preview texture size to match selected size for better performance
            this.previewTexture.setDefaultBufferSize(
                this.selectedSize.getWidth(),
                this.selectedSize.getHeight());

            // Create surface for preview
            if (this.previewOutputSurface != null) {
                // The previous preview Surface is released before a new one is wrapped around the
                // same texture.
                this.previewOutputSurface.release();
            }
            final Surface previewSurface = new Surface(this.previewTexture);
            this.previewOutputSurface = previewSurface;

            // Create preview session
            this.cameraDevice.createCaptureSession(
                Arrays.asList(previewSurface, this.videoBufferImageReader.getSurface()),
                new CameraCaptureSession.StateCallback() {
                    @Override
                    public void onConfigureFailed(CameraCaptureSession session) {
                        delegate.onErrorMessageLogged(StringDecoder.decode(21791));
                    }

                    @Override
                    public void onConfigured(CameraCaptureSession session) {
                        if (cameraDevice == null) {
                            return;
                        }
                        // The delegate receives the session before the request is built;
                        // cameraCaptureSession is stored so that stopCamera can close it later.
                        delegate.onCameraCaptureSession(session);
                        cameraCaptureSession = session;
                        try {
                            // Create capture request
                            CaptureRequest.Builder requestBuilder
                                = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                            // Both surfaces are targets, so every repeating frame goes to the
                            // preview and to raiseFrame.
                            requestBuilder.addTarget(videoBufferImageReader.getSurface());
                            requestBuilder.addTarget(previewSurface);

                            // Set common request parameters
                            requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
                            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);

                            // Allow the delegate to add its own parameters
                            delegate.onCameraRequestBuilder(requestBuilder);

                            // Start the repeating request
                            session.setRepeatingRequest(requestBuilder.build(), null, backgroundCameraHandler);
                        } catch (CameraAccessException e) {
                            delegate.onErrorMessageLogged("Error configuring capture session.", e);
                        }
                    }
                },
                backgroundCameraHandler);
        } catch (CameraAccessException e) {
            delegate.onErrorMessageLogged("Camera Access Exception in Create Capture Session", e);
        } catch (Exception e) {
            delegate.onErrorMessageLogged("Error creating image reader or capture session", e);
        }
    }

    /**
     * Clears isCapturing, waits for an in-flight frame, detaches callbacks and the preview, and
     * closes the camera and thread only when a device is open. isCapturing is cleared before the
     * isStopping check so that even a nested call stops new frames.
     */
    public void stop() throws InterruptedException {
        // Signal we're no longer capturing
        this.isCapturing = false;

        // If already stopping, don't repeat the process
        if (this.isStopping) {
            return;
        }

        this.isStopping = true;

        // Wait for any in-progress frame processing to complete
        int maxWaitTime = 1000; // 1 second timeout
        int waitInterval = 10; // Check every 10ms
        int totalWaited = 0;

        // Polls every 10 ms for at most 1000 ms.
        while (this.isRaising && totalWaited < maxWaitTime) {
            Thread.sleep(waitInterval);
            totalWaited += waitInterval;
        }

        // If we timed out waiting for the raising thread, force termination
        if (this.isRaising) {
            // After the timeout the flag is cleared anyway, so teardown continues even if a frame
            // is still being processed.
            this.isRaising = false;
            this.delegate.onDebugMessageLogged("Force-terminating frame processing due to timeout", null);
        }

        this._uSourceBufferData = null;
        this._vSourceBufferData = null;

        // Remove callback before closing
        if (this.videoBufferImageReader != null) {
            this.videoBufferImageReader.setOnImageAvailableListener(null, null);
        }

        // Detaches this source from the preview before the device is closed.
        this.preview.setCamera((NativeCamera2Source) null);

        if (this.orientationEventListener != null) {
            this.orientationEventListener.disable();
        }

        // With an open device, it closes the session, reader and device, pauses 200 ms, then stops
        // the handler thread.
        if (this.cameraDevice != null) {
            this.stopCamera();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                // Interruption is ignored here
            }
            // The thread is stopped here only when a device was open; otherwise onOpened closes a
            // late device and stops it.
            this.stopBackgroundThread();
        }

        // Clears the texture so that a later startCaptureSession returns early until a new texture
        // is set.
        this.setPreviewTexture(null);

        this.isStopping = false;
    }

    /**
     * Builds a Matrix that maps the selected buffer onto a view of the given size, according to
     * the display rotation and mirroring, and applies it on the view's own thread.
     */
    public void transformImage(int width, int height) {

       
        if(this.preview == null || this.selectedSize == null) {
            return;
        }

        int rotation = this.defaultDisplay.getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, width, height);
        // The buffer rectangle uses the selected height as its width and the selected width as its
        // height.
        RectF bufferRect = new RectF(0, 0, this.selectedSize.getHeight(), this.selectedSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();

        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            // The larger ratio is used so that the buffer fills the view. For a 1920x1080 view and
            // a 1280x720 size, both ratios are 1.5.
            float scale = Math.max((float) height / this.selectedSize.getHeight(), (float) width / this.selectedSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            // ROTATION_90 (1) gives 90*(1-2) = -90 degrees and ROTATION_270 (3) gives +90.
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (Surface.ROTATION_180 == rotation) {
            matrix.postRotate(180, centerX, centerY);
        }

        if (!this.mirrorPreview) {
            matrix.postScale(-1.f, 1.f, centerX, centerY);
        }

        // setTransform is posted to the view's handler rather than called on the current thread.
        this.preview.getCameraView().post(() -> me.preview.getCameraView().setTransform(matrix));
    }

}
