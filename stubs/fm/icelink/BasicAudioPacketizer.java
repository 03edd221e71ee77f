package fm.icelink;

// Stand-in for fm.icelink.BasicAudioPacketizer from the IceLink SDK, which no registry serves: puts each encoded audio frame into one RTP payload, unchanged.
public abstract class BasicAudioPacketizer extends AudioPipe {
    public BasicAudioPacketizer(AudioFormat format) {
        this(format, format);
    }

    public BasicAudioPacketizer(AudioFormat inputFormat, AudioFormat outputFormat) {
        super(inputFormat, outputFormat);
    }

    public void doProcessFrame(AudioFrame frame, AudioBuffer buffer) {
        raiseFrame(frame);
    }

    public void doDestroy() {
    }
}
