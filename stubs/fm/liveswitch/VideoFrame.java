package fm.liveswitch;

// Stand-in for fm.liveswitch.VideoFrame from the LiveSwitch SDK, which no registry serves: a video frame.
public class VideoFrame extends MediaFrame<VideoBuffer> {
    public VideoFrame(VideoBuffer buffer) {
        super(buffer);
    }
}
