package fm.liveswitch.pcm;

import fm.liveswitch.AudioConfig;
import fm.liveswitch.AudioFormat;

// Stand-in for fm.liveswitch.pcm.Format from the LiveSwitch SDK, which no registry serves: raw 16-bit PCM.
public class Format extends AudioFormat {
    public Format(AudioConfig config) {
        super(AudioFormat.getPcmName(), config);
    }
}
