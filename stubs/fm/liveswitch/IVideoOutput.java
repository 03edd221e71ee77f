package fm.liveswitch;

// Stand-in for fm.liveswitch.IVideoOutput from the LiveSwitch SDK, which no registry serves: an element that puts out video.
public interface IVideoOutput {
    String getId();

    boolean getDisabled();

    VideoFormat getOutputFormat();

    long getOutputSynchronizationSource();

    void processTrackStatsFromOutput(MediaTrackStats stats);
}
