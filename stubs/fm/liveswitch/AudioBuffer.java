package fm.liveswitch;

// Stand-in for fm.liveswitch.AudioBuffer from the LiveSwitch SDK, which no registry serves: an audio buffer.
public class AudioBuffer extends MediaBuffer<AudioFormat> {
    public AudioBuffer(DataBuffer dataBuffer, AudioFormat format) {
        super(dataBuffer, format);
    }
}
