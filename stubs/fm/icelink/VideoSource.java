package fm.icelink;

// Stand-in for fm.icelink.VideoSource from the IceLink SDK, which no registry serves: a video source.
public abstract class VideoSource extends MediaSource<VideoFormat> {
    public VideoSource(VideoFormat outputFormat) {
        super(outputFormat);
    }
}
