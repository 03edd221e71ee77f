package fm.icelink;

// Stand-in for fm.icelink.AudioTrack from the IceLink SDK, which no registry serves: the audio track of local media, from its source.
public class AudioTrack extends MediaTrack {
    private final AudioSource source;

    public AudioTrack(AudioSource source) {
        this.source = source;
    }
}
