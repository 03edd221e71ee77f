package fm.icelink;

// Stand-in for fm.icelink.MediaBuffer from the IceLink SDK, which no registry serves: the bytes of one media buffer (one or more data buffers) and their format. Buffers are not pooled, so free() leaves them to the garbage collector.
public abstract class MediaBuffer<TFormat> {
    private final DataBuffer[] dataBuffers;
    private final TFormat format;

    protected MediaBuffer(DataBuffer[] dataBuffers, TFormat format) {
        this.dataBuffers = dataBuffers;
        this.format = format;
    }

    public DataBuffer getDataBuffer() {
        return dataBuffers[0];
    }

    public DataBuffer[] getDataBuffers() {
        return dataBuffers;
    }

    public TFormat getFormat() {
        return format;
    }

    public void free() {
    }
}
