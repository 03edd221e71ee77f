package fm.icelink;

// Stand-in for fm.icelink.AudioFormat from the IceLink SDK, which no registry serves: an audio format; raw PCM is 16-bit little-endian.
public class AudioFormat extends MediaFormat<AudioFormat> {
    private final int channelCount;

    public AudioFormat(String name, AudioConfig config) {
        super(name, config.getClockRate());
        this.channelCount = config.getChannelCount();
    }

    public AudioConfig getConfig() {
        return new AudioConfig(getClockRate(), channelCount);
    }

    public boolean getLittleEndian() {
        return true;
    }
}
