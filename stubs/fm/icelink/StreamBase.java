package fm.icelink;

// Stand-in for fm.icelink.StreamBase from the IceLink SDK, which no registry serves: only the members this tree calls.
public class StreamBase {
    public StreamType getType() {
        return null;
    }
}
