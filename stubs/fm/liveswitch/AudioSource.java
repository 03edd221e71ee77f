package fm.liveswitch;

// Stand-in for fm.liveswitch.AudioSource from the LiveSwitch SDK, which no registry serves: an audio source that raises frames of a fixed duration (20 ms).
public abstract class AudioSource extends MediaSource<AudioFormat, AudioFrame> {
    private boolean forceTimestampReset;

    public AudioSource(AudioFormat outputFormat) {
        super(outputFormat);
    }

    public AudioConfig getConfig() {
        return getOutputFormat().getConfig();
    }

    public int getFrameDuration() {
        return 20;
    }

    /** The milliseconds that dataLength bytes of 16-bit PCM last. */
    public int calculateDuration(int dataLength) {
        AudioConfig config = getConfig();
        return dataLength * 1000 / (config.getClockRate() * config.getChannelCount() * 2);
    }

    public void setForceTimestampReset(boolean value) {
        forceTimestampReset = value;
    }
}
