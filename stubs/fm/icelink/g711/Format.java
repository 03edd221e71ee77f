package fm.icelink.g711;

import fm.icelink.AudioConfig;

// Stand-in for fm.icelink.g711.Format from the IceLink SDK, which no registry serves: G.711 runs at 8 kHz mono.
public class Format {
    public static AudioConfig getDefaultConfig() {
        return new AudioConfig(8000, 1);
    }
}
