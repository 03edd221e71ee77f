package fm.icelink;

// Stand-in for fm.icelink.AudioSink from the IceLink SDK, which no registry serves: the end of an audio pipeline.
public abstract class AudioSink {
    private final AudioFormat inputFormat;

    public AudioSink(AudioFormat inputFormat) {
        this.inputFormat = inputFormat;
    }

    public AudioFormat getInputFormat() {
        return inputFormat;
    }

    public abstract void doProcessFrame(AudioFrame frame, AudioBuffer buffer);

    public abstract void doDestroy();

    public abstract String getLabel();
}
