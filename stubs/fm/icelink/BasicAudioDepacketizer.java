package fm.icelink;

// Stand-in for fm.icelink.BasicAudioDepacketizer from the IceLink SDK, which no registry serves: takes each encoded audio frame out of its RTP payload, unchanged.
public abstract class BasicAudioDepacketizer extends AudioPipe {
    public BasicAudioDepacketizer(AudioFormat format) {
        super(format, format);
    }

    public void doProcessFrame(AudioFrame frame, AudioBuffer buffer) {
        raiseFrame(frame);
    }

    public void doDestroy() {
    }
}
