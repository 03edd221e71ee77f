package fm.icelink;

// Stand-in for fm.icelink.IAudioOutput from the IceLink SDK, which no registry serves: an element that puts out audio.
public interface IAudioOutput {
    AudioFormat getOutputFormat();

    AudioConfig getConfig();
}
