/*
 * Encodes VP8 video through the shared VPX encoder, built with a VP8 Format. It reports the Vp8
 * codec and a fixed label, and hands key-frame checks to the VP8 Utility.
 */
package fm.liveswitch.vp8;

import strings.StringDecoder;

import fm.liveswitch.DataBuffer;
import fm.liveswitch.IVideoOutput;
import fm.liveswitch.vpx.Codec;

public class Encoder extends fm.liveswitch.vpx.Encoder {
    public Encoder() {
        super(new Format());
    }

    public Encoder(IVideoOutput videoOutput) {
        // The default constructor sets up the Format before the supplied output is added as an
        // input.
        this();
        super.addInput(videoOutput);
    }

    @Override
    public Codec getCodec() {
        return Codec.Vp8;
    }

    @Override
    public String getLabel() {
        return StringDecoder.decode(25637);
    }

    @Override
    public boolean isKeyFrame(DataBuffer frame) {
        return fm.liveswitch.vp8.Utility.isKeyFrame(frame);
    }
}
