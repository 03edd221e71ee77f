package fm.icelink.android;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

import fm.icelink.LayoutScale;

// Stand-in for fm.icelink.android.CameraPreview from the IceLink SDK, which no registry serves: the
// view the camera preview is drawn in, and how it is scaled.
public class CameraPreview {
    private final TextureView view;
    private final LayoutScale scale;

    public CameraPreview(Context context, LayoutScale scale) {
        this.view = new TextureView(context);
        this.scale = scale;
    }

    public View getView() {
        return view;
    }
}
