package fm.icelink;

// Stand-in for fm.icelink.AudioBuffer from the IceLink SDK, which no registry serves: an audio buffer.
public class AudioBuffer extends MediaBuffer<AudioFormat> {
    public AudioBuffer(DataBuffer dataBuffer, AudioFormat format) {
        super(new DataBuffer[] { dataBuffer }, format);
    }
}
