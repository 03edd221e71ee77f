package fm.icelink;

// Stand-in for fm.icelink.Candidate from the IceLink SDK, which no registry serves: only the members this tree calls.
public class Candidate {
    private int _sdpMediaIndex;

    public fm.icelink.sdp.ice.CandidateAttribute getSdpCandidateAttribute() {
        return null;
    }

    public int getSdpMediaIndex() {
        return _sdpMediaIndex;
    }

    public void setDispatched(boolean value) {
    }

    public void setSdpMediaIndex(int value) {
        _sdpMediaIndex = value;
    }
}
