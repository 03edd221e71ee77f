package fm.icelink;

// Stand-in for fm.icelink.VideoPipe from the IceLink SDK, which no registry serves: a video pipeline element.
public abstract class VideoPipe extends MediaPipe<IVideoOutput, IVideoOutputCollection, IVideoInput, IVideoInputCollection, VideoPipe, VideoFrame, VideoBuffer, VideoBufferCollection, VideoFormat> implements IVideoOutput, IVideoInput {
    public VideoPipe(VideoFormat inputFormat, VideoFormat outputFormat) {
        super(inputFormat, outputFormat);
    }

    protected VideoFrame createFrame(VideoBuffer buffer) {
        return new VideoFrame(buffer);
    }
}
