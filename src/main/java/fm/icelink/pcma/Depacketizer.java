/*
 * Builds a basic audio depacketizer for A-law, taking its Format from the given, output's or
 * default G.711 config.
 */
package fm.icelink.pcma;

import fm.icelink.AudioConfig;
import fm.icelink.BasicAudioDepacketizer;
import fm.icelink.IAudioOutput;

import strings.StringTable;

public class Depacketizer extends BasicAudioDepacketizer {

    public Depacketizer() {
        // The default config comes from the shared G.711 format, not the A-law Format.
        this(fm.icelink.g711.Format.getDefaultConfig());
    }

    public Depacketizer(AudioConfig config) {
        super(new Format(config));
    }

    public Depacketizer(IAudioOutput output) {
        this(output.getConfig());
        addInput(output);
    }

    @Override
    public String getLabel() {
        return StringTable.lookup(38081);
    }
}
