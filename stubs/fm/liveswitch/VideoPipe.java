package fm.liveswitch;

// Stand-in for fm.liveswitch.VideoPipe from the LiveSwitch SDK, which no registry serves: a video pipe.
public abstract class VideoPipe extends MediaPipe<VideoFormat, VideoFrame, VideoBuffer> {
    public VideoPipe(VideoFormat inputFormat, VideoFormat outputFormat) {
        super(inputFormat, outputFormat);
    }
}
