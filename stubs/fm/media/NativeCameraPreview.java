package fm.media;

import android.content.Context;
import android.view.TextureView;

// Stand-in for fm.media.NativeCameraPreview from the vendor media SDK, which no registry serves: the
// camera preview view, with the rotation and the camera source it shows.
public class NativeCameraPreview {
    private Context context;
    private TextureView cameraView;
    private int cameraRotation;
    private NativeCamera2Source camera;

    public Context getContext() {
        return context;
    }

    public TextureView getCameraView() {
        return cameraView;
    }

    public void setCameraRotation(int value) {
        cameraRotation = value;
    }

    public void setCamera(NativeCamera2Source value) {
        camera = value;
    }

    public void updateSurfaceSize() {
    }
}
