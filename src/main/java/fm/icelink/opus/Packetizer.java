/*
 * Sets up a basic audio packetizer for Opus, using the given or default config for its first
 * format and a second Format fixed at 48000 and 2.
 */
package fm.icelink.opus;

import fm.icelink.AudioConfig;
import fm.icelink.BasicAudioPacketizer;
import fm.icelink.IAudioOutput;

import strings.StringTable;

public class Packetizer extends BasicAudioPacketizer {

    public Packetizer() {
        this(Format.getDefaultConfig());
    }

    public Packetizer(AudioConfig config) {
        super(new Format(config), new Format(48000, 2));
    }

    public Packetizer(IAudioOutput output) {
        this(output.getConfig());
        // The chained constructor has already built both formats from this output's config, so the
        // output is attached as input only once they exist.
        addInput(output);
    }

    @Override
    public String getLabel() {
        return StringTable.lookup(36079);
    }
}
