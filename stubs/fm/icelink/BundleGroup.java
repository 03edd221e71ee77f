package fm.icelink;

// Stand-in for fm.icelink.BundleGroup from the IceLink SDK, which no registry serves: only the members this tree calls.
public class BundleGroup {
    public Object getMediaStreamIdentifiers() {
        return null;
    }
}
