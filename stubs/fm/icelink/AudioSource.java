package fm.icelink;

// Stand-in for fm.icelink.AudioSource from the IceLink SDK, which no registry serves: an audio source.
public abstract class AudioSource extends MediaSource<AudioFormat> {
    public AudioSource(AudioFormat outputFormat) {
        super(outputFormat);
    }
}
