package fm.liveswitch;

// Stand-in for fm.liveswitch.MediaBuffer from the LiveSwitch SDK, which no registry serves: the bytes of one media buffer and their format.
public abstract class MediaBuffer<TFormat extends MediaFormat<TFormat>> {
    private final DataBuffer dataBuffer;
    private final TFormat format;

    protected MediaBuffer(DataBuffer dataBuffer, TFormat format) {
        this.dataBuffer = dataBuffer;
        this.format = format;
    }

    public DataBuffer getDataBuffer() {
        return dataBuffer;
    }

    public TFormat getFormat() {
        return format;
    }
}
