package fm.icelink.pcm;

import fm.icelink.AudioConfig;
import fm.icelink.AudioFormat;

// Stand-in for fm.icelink.pcm.Format from the IceLink SDK, which no registry serves: raw 16-bit PCM.
public class Format extends AudioFormat {
    public Format(AudioConfig config) {
        super("pcm", config);
    }
}
