package fm.liveswitch;

// Stand-in for fm.liveswitch.IAudioOutput from the LiveSwitch SDK, which no registry serves: an element that puts out audio.
public interface IAudioOutput {
    String getId();

    boolean getDisabled();

    AudioFormat getOutputFormat();

    AudioConfig getConfig();

    void processTrackStatsFromOutput(MediaTrackStats stats);
}
