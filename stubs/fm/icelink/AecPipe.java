package fm.icelink;

// Stand-in for fm.icelink.AecPipe from the IceLink SDK, which no registry serves: an echo-cancelling audio pipe on 16-bit PCM.
public abstract class AecPipe extends AudioPipe {
    public AecPipe(AudioConfig config) {
        super(new fm.icelink.pcm.Format(config), new fm.icelink.pcm.Format(config));
    }
}
