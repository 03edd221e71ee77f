package fm.media;

// Stand-in for fm.media.NativeCamera2SourceEvent from the vendor media SDK, which no registry serves: only the members this tree calls.
public class NativeCamera2SourceEvent {
    public NativeCamera2Source.NativeImageBuffer getBuffer(int value, int value2, int value3) {
        return null;
    }

    public String getInputDeviceId() {
        return null;
    }

    public float getTargetFrameRate() {
        return 0;
    }

    public int getTargetHeight() {
        return 0;
    }

    public int getTargetWidth() {
        return 0;
    }

    public void onCameraCaptureSession(android.hardware.camera2.CameraCaptureSession cameraCaptureSession) {
    }

    public void onCameraRequestBuilder(android.hardware.camera2.CaptureRequest.Builder builder) {
    }

    public void onDebugMessageLogged(String value, Object value2) {
    }

    public void onErrorMessageLogged(String value, Object value2) {
    }

    public void onErrorMessageLogged(String value) {
    }

    public void onInfoMessageLogged(String value) {
    }

    public void raiseImageBuffer(NativeCamera2Source.NativeImageBuffer nativeImageBuffer) {
    }
}
