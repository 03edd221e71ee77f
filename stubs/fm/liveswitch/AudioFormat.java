package fm.liveswitch;

// Stand-in for fm.liveswitch.AudioFormat from the LiveSwitch SDK, which no registry serves: an audio format: codec, clock rate and channels; raw PCM is 16-bit little-endian.
public class AudioFormat extends MediaFormat<AudioFormat> {
    private final int channelCount;

    public AudioFormat(String name, int clockRate, int channelCount) {
        super(name, clockRate);
        this.channelCount = channelCount;
    }

    public AudioFormat(String name, AudioConfig config) {
        this(name, config.getClockRate(), config.getChannelCount());
    }

    public static String getOpusName() {
        return "opus";
    }

    public static String getPcmName() {
        return "pcm";
    }

    public int getChannelCount() {
        return channelCount;
    }

    public boolean getLittleEndian() {
        return true;
    }

    public AudioConfig getConfig() {
        return new AudioConfig(getClockRate(), channelCount);
    }

    @Override
    public boolean isEquivalent(AudioFormat format) {
        return super.isEquivalent(format) && channelCount == format.getChannelCount();
    }
}
