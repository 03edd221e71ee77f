package fm.icelink.vpx;

import fm.icelink.DataBuffer;
import fm.icelink.VideoBuffer;
import fm.icelink.VideoFormat;
import fm.icelink.VideoFrame;
import fm.icelink.VideoPipe;

// Stand-in for fm.icelink.vpx.Decoder from the IceLink SDK, which no registry serves: the VPx decoder
// base. No libvpx here: frames pass through unchanged.
public abstract class Decoder extends VideoPipe {
    public Decoder(VideoFormat inputFormat) {
        super(inputFormat, new VideoFormat("I420", inputFormat.getClockRate()));
    }

    public abstract Codec getCodec();

    public abstract boolean isKeyFrame(DataBuffer frame);

    public void doProcessFrame(VideoFrame frame, VideoBuffer buffer) {
        raiseFrame(frame);
    }

    public void doDestroy() {
    }
}
