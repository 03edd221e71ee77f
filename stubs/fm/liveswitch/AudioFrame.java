package fm.liveswitch;

// Stand-in for fm.liveswitch.AudioFrame from the LiveSwitch SDK, which no registry serves: an audio frame of a duration in milliseconds.
public class AudioFrame extends MediaFrame<AudioBuffer> {
    private final int duration;

    public AudioFrame(int duration, AudioBuffer buffer) {
        super(buffer);
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }
}
