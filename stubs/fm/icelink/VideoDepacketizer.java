package fm.icelink;

// Stand-in for fm.icelink.VideoDepacketizer from the IceLink SDK, which no registry serves: rebuilds video frames from RTP payload fragments. Reassembly is not part of the stand-in: frames pass through unchanged.
public abstract class VideoDepacketizer<TFragment> extends VideoPipe {
    public VideoDepacketizer(VideoFormat format) {
        super(format, format);
    }

    public abstract TFragment doCreateFragment(RtpPacketHeader header, DataBuffer payload);

    public abstract boolean isKeyFrame(DataBuffer frame);

    public void doProcessFrame(VideoFrame frame, VideoBuffer buffer) {
        raiseFrame(frame);
    }
}
