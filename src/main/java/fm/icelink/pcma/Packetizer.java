/*
 * Builds a basic audio packetizer for A-law, taking its Format from the given, output's or default
 * G.711 config.
 */
package fm.icelink.pcma;

import fm.icelink.AudioConfig;
import fm.icelink.BasicAudioPacketizer;
import fm.icelink.IAudioOutput;

import strings.StringTable;

public class Packetizer extends BasicAudioPacketizer {

    public Packetizer() {
        // The default config comes from the shared G.711 format, not the A-law Format.
        this(fm.icelink.g711.Format.getDefaultConfig());
    }

    public Packetizer(AudioConfig config) {
        super(new Format(config));
    }

    public Packetizer(IAudioOutput output) {
        this(output.getConfig());
        addInput(output);
    }

    @Override
    public String getLabel() {
        return StringTable.lookup(4333);
    }
}
