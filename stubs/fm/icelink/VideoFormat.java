package fm.icelink;

// Stand-in for fm.icelink.VideoFormat from the IceLink SDK, which no registry serves: a video format.
public class VideoFormat extends MediaFormat<VideoFormat> {
    public VideoFormat(String name, int clockRate) {
        super(name, clockRate);
    }
}
