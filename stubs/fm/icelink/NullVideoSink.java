package fm.icelink;

// Stand-in for fm.icelink.NullVideoSink from the IceLink SDK, which no registry serves: a sink that drops the video it gets.
public class NullVideoSink extends VideoSink {
    public void doProcessFrame(VideoFrame frame, VideoBuffer buffer) {
    }

    public void doDestroy() {
    }

    public String getLabel() {
        return "Null Video Sink";
    }
}
