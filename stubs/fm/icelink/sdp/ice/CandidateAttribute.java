package fm.icelink.sdp.ice;

// Stand-in for fm.icelink.sdp.ice.CandidateAttribute from the IceLink SDK, which no registry serves: only the members this tree calls.
public class CandidateAttribute {
    public Object getComponentId() {
        return null;
    }
}
