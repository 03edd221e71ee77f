package fm.liveswitch;

// Stand-in for fm.liveswitch.MediaFrame from the LiveSwitch SDK, which no registry serves: one frame: its buffer, synchronization source, RTP stream id and the system time it was made.
public abstract class MediaFrame<TBuffer> {
    private final TBuffer buffer;
    private final long systemTimestamp = ManagedStopwatch.getTimestamp();
    private int synchronizationSource = -1;
    private String rtpStreamId;

    protected MediaFrame(TBuffer buffer) {
        this.buffer = buffer;
    }

    public TBuffer getBuffer() {
        return buffer;
    }

    public TBuffer getLastBuffer() {
        return buffer;
    }

    public long getSystemTimestamp() {
        return systemTimestamp;
    }

    public int getSynchronizationSource() {
        return synchronizationSource;
    }

    public void setSynchronizationSource(int value) {
        synchronizationSource = value;
    }

    public String getRtpStreamId() {
        return rtpStreamId;
    }

    public void setRtpStreamId(String value) {
        rtpStreamId = value;
    }
}
