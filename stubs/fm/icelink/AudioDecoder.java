package fm.icelink;

// Stand-in for fm.icelink.AudioDecoder from the IceLink SDK, which no registry serves: an audio decoder.
public abstract class AudioDecoder extends AudioPipe {
    public AudioDecoder(AudioFormat inputFormat, AudioFormat outputFormat) {
        super(inputFormat, outputFormat);
    }
}
