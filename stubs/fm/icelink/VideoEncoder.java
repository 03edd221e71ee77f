package fm.icelink;

// Stand-in for fm.icelink.VideoEncoder from the IceLink SDK, which no registry serves: a video encoder. No codec runs here: frames pass through unchanged.
public abstract class VideoEncoder extends VideoPipe {
    public VideoEncoder(VideoFormat inputFormat, VideoFormat outputFormat) {
        super(inputFormat, outputFormat);
    }

    public void doProcessFrame(VideoFrame frame, VideoBuffer buffer) {
        raiseFrame(frame);
    }

    public void doDestroy() {
    }
}
