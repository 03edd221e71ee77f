package fm.icelink.vpx;

import fm.icelink.DataBuffer;
import fm.icelink.VideoEncoder;
import fm.icelink.VideoFormat;

// Stand-in for fm.icelink.vpx.Encoder from the IceLink SDK, which no registry serves: the VPx encoder
// base. No libvpx here: frames pass through unchanged.
public abstract class Encoder extends VideoEncoder {
    public Encoder(VideoFormat outputFormat) {
        super(new VideoFormat("I420", outputFormat.getClockRate()), outputFormat);
    }

    public abstract Codec getCodec();

    public abstract boolean isKeyFrame(DataBuffer frame);
}
