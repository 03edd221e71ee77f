package fm.icelink;

// Stand-in for fm.icelink.SessionDescriptionManager from the IceLink SDK, which no registry serves: only the members this tree calls.
public class SessionDescriptionManager {
    public void clear() {
    }

    public void createAnswer(SessionDescriptionRequirements sessionDescriptionRequirements, Promise<SessionDescription> promise) {
    }

    public void createOffer(SessionDescriptionRequirements sessionDescriptionRequirements, Promise<SessionDescription> promise) {
    }

    public Pair<Stream,Integer>[] getDisableSecondaryComponents() {
        return null;
    }

    public SessionDescription getLocalDescription() {
        return null;
    }

    public Object getOriginalSignallingExchangeComplete() {
        return null;
    }

    public Candidate[] getRemoteCandidates() {
        return null;
    }

    public SessionDescription getRemoteDescription() {
        return null;
    }

    public boolean setDescription(SessionDescription sessionDescription, boolean value) {
        return false;
    }

    public void setMediaStreamIdentifications(AudioStream[] audioStreams, VideoStream[] videoStreams, DataStream[] dataStreams) {
    }

    public Pair<StreamDescription[],Object[]> updateMediaStreamIdentifications(SessionDescription sessionDescription, AudioStream[] audioStreams, VideoStream[] videoStreams, DataStream[] dataStreams) {
        return null;
    }
}
