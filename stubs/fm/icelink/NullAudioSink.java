package fm.icelink;

// Stand-in for fm.icelink.NullAudioSink from the IceLink SDK, which no registry serves: a sink that drops the audio it gets.
public class NullAudioSink extends AudioSink {
    public NullAudioSink() {
        super(null);
    }

    public void doProcessFrame(AudioFrame frame, AudioBuffer buffer) {
    }

    public void doDestroy() {
    }

    public String getLabel() {
        return "Null Audio Sink";
    }
}
