package fm.liveswitch.opus;

import fm.liveswitch.AudioConfig;
import fm.liveswitch.AudioFormat;

// Stand-in for fm.liveswitch.opus.Format from the LiveSwitch SDK, which no registry serves: the Opus format (48 kHz stereo unless given).
public class Format extends AudioFormat {
    public Format() {
        this(new AudioConfig(48000, 2));
    }

    public Format(AudioConfig config) {
        super(AudioFormat.getOpusName(), config);
    }
}
