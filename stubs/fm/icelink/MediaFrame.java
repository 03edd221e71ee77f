package fm.icelink;

import java.util.ArrayList;

// Stand-in for fm.icelink.MediaFrame from the IceLink SDK, which no registry serves: one frame: the buffers it has been through (the last is the current one) and its RTP timestamp.
public abstract class MediaFrame<TBuffer extends MediaBuffer<?>> {
    private final ArrayList<TBuffer> buffers = new ArrayList<TBuffer>();
    private long timestamp;

    protected MediaFrame(TBuffer buffer) {
        buffers.add(buffer);
    }

    @SuppressWarnings("unchecked")
    public void addBuffer(MediaBuffer<?> buffer) {
        buffers.add((TBuffer) buffer);
    }

    public TBuffer getLastBuffer() {
        return buffers.get(buffers.size() - 1);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long value) {
        timestamp = value;
    }
}
