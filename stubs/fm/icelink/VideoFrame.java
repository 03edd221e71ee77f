package fm.icelink;

// Stand-in for fm.icelink.VideoFrame from the IceLink SDK, which no registry serves: a video frame.
public class VideoFrame extends MediaFrame<VideoBuffer> {
    public VideoFrame(VideoBuffer buffer) {
        super(buffer);
    }
}
