package fm.icelink.matroska;

import fm.icelink.VideoBuffer;
import fm.icelink.VideoFormat;

// Stand-in for fm.icelink.matroska.VideoRecorder from the IceLink SDK, which no registry serves. There
// is no Matroska muxer here: the file is created empty and no frame is written (write gives false).
public class VideoRecorder extends fm.icelink.VideoRecorder {
    public VideoRecorder(String path, VideoFormat format) {
        super(path);
    }

    public void doWriteHeader() {
    }

    public void doUpdateHeader() {
    }

    public boolean doWrite(VideoBuffer buffer, long timestamp) {
        return false;
    }
}
