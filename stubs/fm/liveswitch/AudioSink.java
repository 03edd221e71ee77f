package fm.liveswitch;

// Stand-in for fm.liveswitch.AudioSink from the LiveSwitch SDK, which no registry serves: an audio sink; the output device it writes to is chosen with setOutput.
public abstract class AudioSink extends MediaSink<IAudioOutput, AudioFormat, AudioFrame, AudioBuffer> {
    private SinkOutput output;

    public AudioSink(AudioFormat inputFormat) {
        super(inputFormat);
    }

    public SinkOutput getOutput() {
        return output;
    }

    public void setOutput(SinkOutput value) {
        output = value;
    }

    public abstract Future<SinkOutput[]> getOutputs();
}
