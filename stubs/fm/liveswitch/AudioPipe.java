package fm.liveswitch;

// Stand-in for fm.liveswitch.AudioPipe from the LiveSwitch SDK, which no registry serves: a audio pipe.
public abstract class AudioPipe extends MediaPipe<AudioFormat, AudioFrame, AudioBuffer> {
    public AudioPipe(AudioFormat inputFormat, AudioFormat outputFormat) {
        super(inputFormat, outputFormat);
    }
}
