package fm.icelink;

// Stand-in for fm.icelink.VideoRecorder from the IceLink SDK, which no registry serves: a recorder of video buffers.
public abstract class VideoRecorder extends MediaRecorder {
    public VideoRecorder(String path) {
        super(path);
    }

    public boolean write(VideoBuffer buffer, long timestamp) {
        return getOpened() && doWrite(buffer, timestamp);
    }

    public abstract boolean doWrite(VideoBuffer buffer, long timestamp);
}
