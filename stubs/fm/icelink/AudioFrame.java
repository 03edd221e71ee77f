package fm.icelink;

// Stand-in for fm.icelink.AudioFrame from the IceLink SDK, which no registry serves: a audio frame.
public class AudioFrame extends MediaFrame<AudioBuffer> {
    public AudioFrame(AudioBuffer buffer) {
        super(buffer);
    }
}
