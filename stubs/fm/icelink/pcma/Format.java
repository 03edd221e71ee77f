package fm.icelink.pcma;

import fm.icelink.AudioConfig;
import fm.icelink.AudioFormat;

// Stand-in for fm.icelink.pcma.Format from the IceLink SDK, which no registry serves: G.711 A-law (8 kHz mono unless given).
public class Format extends AudioFormat {
    public Format() {
        this(fm.icelink.g711.Format.getDefaultConfig());
    }

    public Format(AudioConfig config) {
        super("PCMA", config);
    }
}
