package fm.icelink.android;

import fm.icelink.VideoConfig;
import fm.icelink.VideoFormat;
import fm.icelink.VideoSource;

// Stand-in for fm.icelink.android.CameraSource from the IceLink SDK, which no registry serves: the
// camera as a video source of the configured size. No camera is opened here.
public class CameraSource extends VideoSource {
    private final CameraPreview preview;
    private final VideoConfig config;

    public CameraSource(CameraPreview preview, VideoConfig config) {
        super(new VideoFormat("I420", 90000));
        this.preview = preview;
        this.config = config;
    }

    public String getLabel() {
        return "Android Camera Source";
    }
}
