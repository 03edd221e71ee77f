package fm.icelink.sdp;

// Stand-in for fm.icelink.sdp.BundleGroup from the IceLink SDK, which no registry serves: only the members this tree calls.
public class BundleGroup {
    public Object getTaggedMSection() {
        return null;
    }
}
