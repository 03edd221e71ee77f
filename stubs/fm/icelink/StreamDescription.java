package fm.icelink;

// Stand-in for fm.icelink.StreamDescription from the IceLink SDK, which no registry serves: only the members this tree calls.
public class StreamDescription {
    public String getMediaDescriptionIdentifier() {
        return null;
    }
}
