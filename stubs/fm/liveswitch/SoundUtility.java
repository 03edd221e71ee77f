package fm.liveswitch;

// Stand-in for fm.liveswitch.SoundUtility from the LiveSwitch SDK, which no registry serves: sizes of 16-bit PCM audio.
public class SoundUtility {
    /** The bytes of duration milliseconds of 16-bit PCM in this config. */
    public static int calculateDataLength(int duration, AudioConfig config) {
        return config.getClockRate() * config.getChannelCount() * 2 * duration / 1000;
    }
}
