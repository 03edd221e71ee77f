package fm.liveswitch;

// Stand-in for fm.liveswitch.VideoBuffer from the LiveSwitch SDK, which no registry serves: a video buffer with its size; rows are packed, so the stride is the row length in bytes.
public class VideoBuffer extends MediaBuffer<VideoFormat> {
    private final int width;
    private final int height;

    public VideoBuffer(int width, int height, DataBuffer dataBuffer, VideoFormat format) {
        super(dataBuffer, format);
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getStride() {
        return height == 0 ? 0 : getDataBuffer().getLength() / height;
    }
}
