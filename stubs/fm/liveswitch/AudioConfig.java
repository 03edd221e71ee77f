package fm.liveswitch;

// Stand-in for fm.liveswitch.AudioConfig from the LiveSwitch SDK, which no registry serves: a clock rate and a channel count.
public class AudioConfig {
    private final int clockRate;
    private final int channelCount;

    public AudioConfig(int clockRate, int channelCount) {
        this.clockRate = clockRate;
        this.channelCount = channelCount;
    }

    public int getClockRate() {
        return clockRate;
    }

    public int getChannelCount() {
        return channelCount;
    }
}
