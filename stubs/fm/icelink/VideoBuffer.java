package fm.icelink;

// Stand-in for fm.icelink.VideoBuffer from the IceLink SDK, which no registry serves: a video buffer (one data buffer per plane).
public class VideoBuffer extends MediaBuffer<VideoFormat> {
    public VideoBuffer(DataBuffer[] dataBuffers, VideoFormat format) {
        super(dataBuffers, format);
    }
}
