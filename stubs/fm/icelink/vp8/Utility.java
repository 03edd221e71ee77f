package fm.icelink.vp8;

import fm.icelink.DataBuffer;

// Stand-in for fm.icelink.vp8.Utility from the IceLink SDK, which no registry serves: reads the VP8
// frame header (RFC 6386, 9.1): bit 0 of the first byte is 0 on a key frame, whose bytes 6-9 hold the
// 14-bit width and height, little-endian.
public class Utility {
    public static boolean isKeyFrame(DataBuffer frame) {
        return frame.getLength() > 0 && (frame.read8(0) & 1) == 0;
    }

    public static int deriveWidth(DataBuffer frame) {
        return (frame.read8(6) | (frame.read8(7) << 8)) & 0x3FFF;
    }

    public static int deriveHeight(DataBuffer frame) {
        return (frame.read8(8) | (frame.read8(9) << 8)) & 0x3FFF;
    }
}
