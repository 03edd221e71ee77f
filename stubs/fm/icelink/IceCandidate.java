package fm.icelink;

// Stand-in for fm.icelink.IceCandidate from the IceLink SDK, which no registry serves: only the members this tree calls.
public class IceCandidate {
    public Candidate toCandidate(int value, Object value2) {
        return null;
    }

    public static IceCandidate fromSdpCandidateAttribute(Object value, fm.icelink.sdp.ice.CandidateAttribute candidateAttribute) {
        return null;
    }
}
