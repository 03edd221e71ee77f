package fm.icelink.vp9;

import fm.icelink.DataBuffer;
import fm.icelink.VideoFormat;
import fm.icelink.vpx.Codec;

// Stand-in for fm.icelink.vp9.Encoder from the IceLink SDK, which no registry serves. No libvpx here:
// frames pass through unchanged. A VP9 frame is a key frame when its uncompressed header says so
// (frame marker 2, profile bits, show_existing_frame 0, frame_type 0).
public class Encoder extends fm.icelink.vpx.Encoder {
    public Encoder() {
        super(new VideoFormat("VP9", 90000));
    }

    public Codec getCodec() {
        return Codec.Vp9;
    }

    public boolean isKeyFrame(DataBuffer frame) {
        if (frame.getLength() == 0) {
            return false;
        }
        int b = frame.read8(0);
        int profile = ((b >> 5) & 1) | ((b >> 3) & 2);
        int shift = profile == 3 ? 1 : 0;
        return (b >> 6) == 2 && ((b >> (3 - shift)) & 1) == 0 && ((b >> (2 - shift)) & 1) == 0;
    }

    public String getLabel() {
        return "VP9 Encoder";
    }
}
