/*
 * Decodes VP8 video through the shared VPX decoder, built with a VP8 Format. It reports the Vp8
 * codec and a fixed label, and hands key-frame detection to the VP8 Utility.
 */
package fm.liveswitch.vp8;

import strings.StringDecoder;

import fm.liveswitch.DataBuffer;
import fm.liveswitch.IVideoOutput;
import fm.liveswitch.vpx.Codec;

public class Decoder extends fm.liveswitch.vpx.Decoder {
    public Decoder() {
        super(new Format());
    }

    public Decoder(IVideoOutput videoOutput) {
        // Runs the default Format setup first, then registers the given output as an input.
        this();
        super.addInput(videoOutput);
    }

    @Override
    public Codec getCodec() {
        return Codec.Vp8;
    }

    @Override
    public String getLabel() {
        return StringDecoder.decode(36701);
    }

    @Override
    public boolean isKeyFrame(DataBuffer frame) {
        return fm.liveswitch.vp8.Utility.isKeyFrame(frame);
    }
}
