package fm.icelink.opus;

import fm.icelink.AudioConfig;
import fm.icelink.AudioFormat;

// Stand-in for fm.icelink.opus.Format from the IceLink SDK, which no registry serves: the Opus format (48 kHz stereo by default).
public class Format extends AudioFormat {
    public Format(AudioConfig config) {
        super("opus", config);
    }

    public Format(int clockRate, int channelCount) {
        this(new AudioConfig(clockRate, channelCount));
    }

    public static AudioConfig getDefaultConfig() {
        return new AudioConfig(48000, 2);
    }
}
